/*
 * Binds a row of the item_works layout, giving direct access to a check image and a cover image.
 * inflate creates the row and passes it to bind, which verifies that both children exist before
 * constructing the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemWorksBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final ShapeableImageView workCover;

  public ItemWorksBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView check,
      @NonNull ShapeableImageView workCover) {
    this.rootView = rootView;
    this.check = check;
    this.workCover = workCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers always state the parent and whether
    // to attach; the inflater itself never attaches, which keeps bind's input the row root.
    View root = inflater.inflate(R.layout.item_works, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksBinding bind(@NonNull View rootView) {
    int id;
    // The check image is looked up before the cover, so when both are missing, iv_check is the one
    // reported.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_work_cover;
      ShapeableImageView workCover = rootView.findViewById(id);
      if (workCover == null) {
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemWorksBinding((ConstraintLayout) rootView, check, workCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
