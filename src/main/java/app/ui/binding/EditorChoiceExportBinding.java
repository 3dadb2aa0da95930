/*
 * Collects the ConstraintLayout root and thirteen child views of the activity_editor_choice_export
 * layout into final typed fields. The inflate methods create the view hierarchy and pass its root
 * to bind. bind looks up each child id one by one and builds the holder only when all thirteen are
 * present. On the first missing id it stops and throws a NullPointerException whose message
 * carries that id's resource name, so a layout change that drops or renames a view fails as soon
 * as the screen binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class EditorChoiceExportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AspectRatioFrameLayout container;

  @NonNull
  public final ConstraintLayout cslContainer;

  @NonNull
  public final ConstraintLayout cslTop;

  @NonNull
  public final CardView cvHolder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ShapeableImageView ivFace;

  @NonNull
  public final ImageView ivShowCase;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RecyclerView rvMagzine;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final TextView tvSave;

  /**
   * Takes the root and the thirteen children in the same order as the fields. It validates
   * nothing, so code that calls it directly instead of bind must pass non-null views of the right
   * types itself.
   */
  public EditorChoiceExportBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clHeader, @NonNull AspectRatioFrameLayout container,
      @NonNull ConstraintLayout cslContainer, @NonNull ConstraintLayout cslTop,
      @NonNull CardView cvHolder, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ShapeableImageView ivFace, @NonNull ImageView ivShowCase, @NonNull ImageView ivVip,
      @NonNull RecyclerView rvMagzine, @NonNull TextView tvEffectName, @NonNull TextView tvSave) {
    this.root = root;
    this.clHeader = clHeader;
    this.container = container;
    this.cslContainer = cslContainer;
    this.cslTop = cslTop;
    this.cvHolder = cvHolder;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFace = ivFace;
    this.ivShowCase = ivShowCase;
    this.ivVip = ivVip;
    this.rvMagzine = rvMagzine;
    this.tvEffectName = tvEffectName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorChoiceExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChoiceExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, so when attachToParent is false the
    // returned root stays detached and the caller decides where it goes.
    View root = inflater.inflate(R.layout.activity_editor_choice_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChoiceExportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Children are checked in the alphabetical order of their id names, so when several are
    // missing the error names the earliest. For example, with both iv_bg and tv_save absent, it
    // reports iv_bg.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.container;
      // The cast throws a ClassCastException if the view under this id is some other type. A
      // missing view is null, which passes the cast and reaches the null check below.
      AspectRatioFrameLayout container = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.csl_container;
      ConstraintLayout cslContainer = (ConstraintLayout) rootView.findViewById(id);
      if (cslContainer == null) {
        break missingId;
      }

      id = R.id.csl_top;
      ConstraintLayout cslTop = (ConstraintLayout) rootView.findViewById(id);
      if (cslTop == null) {
        break missingId;
      }

      id = R.id.cv_holder;
      CardView cvHolder = (CardView) rootView.findViewById(id);
      if (cvHolder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ShapeableImageView ivFace = (ShapeableImageView) rootView.findViewById(id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_show_case;
      ImageView ivShowCase = (ImageView) rootView.findViewById(id);
      if (ivShowCase == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rv_magzine;
      RecyclerView rvMagzine = (RecyclerView) rootView.findViewById(id);
      if (rvMagzine == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = (TextView) rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Every lookup succeeded, so all thirteen arguments are non-null. The root cast still
      // requires the layout's root to be a ConstraintLayout.
      return new EditorChoiceExportBinding((ConstraintLayout) rootView, clHeader, container,
          cslContainer, cslTop, cvHolder, ivBack, ivBg, ivFace, ivShowCase, ivVip, rvMagzine,
          tvEffectName, tvSave);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
