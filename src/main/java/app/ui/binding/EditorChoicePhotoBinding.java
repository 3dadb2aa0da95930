/*
 * Wraps the view tree inflated from R.layout.item_template_editor_choice_photo_show_small. inflate
 * builds the tree and passes its root to bind, which finds eight child views by id and hands them,
 * with the root, to the constructor. Unlike some bindings, it has no single-argument inflate, so a
 * parent and the attach flag must always be given. The instance holds final references, so code
 * reads the views as fields after one lookup pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class EditorChoicePhotoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Here the id container is an AspectRatioFrameLayout; a layout that declares it as another class
   * fails the cast in bind.
   */
  public final AspectRatioFrameLayout container;

  public final ConstraintLayout cslContainer;

  public final ConstraintLayout cslSelected;

  public final ConstraintLayout cslSelectedInner;

  public final CardView cvHolder;

  public final ImageView ivBg;

  public final ShapeableImageView ivFace;

  public final ImageView ivVip;

  public EditorChoicePhotoBinding(ConstraintLayout rootView,
      AspectRatioFrameLayout container, ConstraintLayout cslContainer,
      ConstraintLayout cslSelected, ConstraintLayout cslSelectedInner,
      CardView cvHolder, ImageView ivBg, ShapeableImageView ivFace,
      ImageView ivVip) {
    this.rootView = rootView;
    this.container = container;
    this.cslContainer = cslContainer;
    this.cslSelected = cslSelected;
    this.cslSelectedInner = cslSelectedInner;
    this.cvHolder = cvHolder;
    this.ivBg = ivBg;
    this.ivFace = ivFace;
    this.ivVip = ivVip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated detached and added afterwards only when attachToParent is true; in that
   * case parent must be non-null or addView throws NullPointerException.
   */
  public static EditorChoicePhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_editor_choice_photo_show_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast; lookups cover rootView and all of its
   * descendants.
   */
  public static EditorChoicePhotoBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The return inside this block is the only successful exit; any break skips it and leaves id
    // set to the view that was not found.
    missingId: {
      id = R.id.container;
      AspectRatioFrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.csl_container;
      ConstraintLayout cslContainer = rootView.findViewById(id);
      if (cslContainer == null) {
        break missingId;
      }

      id = R.id.csl_selected;
      ConstraintLayout cslSelected = rootView.findViewById(id);
      if (cslSelected == null) {
        break missingId;
      }

      id = R.id.csl_selected_inner;
      ConstraintLayout cslSelectedInner = rootView.findViewById(id);
      if (cslSelectedInner == null) {
        break missingId;
      }

      id = R.id.cv_holder;
      CardView cvHolder = rootView.findViewById(id);
      if (cvHolder == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_face;
      // A plain ImageView at this id would fail with ClassCastException, since the field requires
      // ShapeableImageView.
      ShapeableImageView ivFace = rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // Four of the constructor's parameters are ConstraintLayouts, counting the root, so their
      // argument order must match the constructor's or views would be silently swapped.
      return new EditorChoicePhotoBinding((ConstraintLayout) rootView, container, cslContainer,
          cslSelected, cslSelectedInner, cvHolder, ivBg, ivFace, ivVip);
    }
    // Only the first absent id is named; if csl_selected and iv_vip are both missing, the message
    // names csl_selected because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
