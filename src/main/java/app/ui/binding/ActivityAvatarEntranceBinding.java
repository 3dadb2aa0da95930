/*
 * Holds typed references to every view in the activity_avatar_entrance layout that bind looks up,
 * so callers reach them as fields instead of repeated findViewById calls. Either inflate method
 * inflates the layout and hands its root to bind, and bind can also be called directly on a view
 * that already holds that layout. bind resolves twenty-two ids in a fixed order, stops at the
 * first one that is absent and throws with that id's resource name, and otherwise passes every
 * reference to the constructor. All fields are final and set once, so an instance reflects only
 * the tree it was bound to and must be rebuilt after a fresh inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ActivityAvatarEntranceBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it receives to ConstraintLayout, so a root of
   * any other class fails with ClassCastException just before construction.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class found at bg_female without a cast; the
   * same holds for bgMale.
   */
  @NonNull
  public final View bgFemale;

  @NonNull
  public final View bgMale;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout cslFemale;

  @NonNull
  public final ConstraintLayout cslIntroduce;

  @NonNull
  public final ConstraintLayout cslMale;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * bind casts the found view to ShapeableImageView, so the layout must declare that class or a
   * subclass at iv_female, otherwise the failure is a ClassCastException rather than the
   * missing-id exception.
   */
  @NonNull
  public final ShapeableImageView ivFemale;

  @NonNull
  public final ImageView ivFemaleArrow;

  @NonNull
  public final ShapeableImageView ivMale;

  @NonNull
  public final ImageView ivMaleArrow;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivTitle;

  /**
   * Only the reference is held; nothing in this class attaches a player to this view or releases
   * one.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView tvFemale;

  @NonNull
  public final AppCompatTextView tvGenerate;

  @NonNull
  public final AppCompatTextView tvIntroduce;

  @NonNull
  public final AppCompatTextView tvMale;

  @NonNull
  public final AppCompatTextView tvSeeOrder;

  @NonNull
  public final AppCompatTextView tvUpdate;

  public ActivityAvatarEntranceBinding(@NonNull ConstraintLayout rootView, @NonNull View bgFemale,
      @NonNull View bgMale, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout cslFemale, @NonNull ConstraintLayout cslIntroduce,
      @NonNull ConstraintLayout cslMale, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull ShapeableImageView ivFemale,
      @NonNull ImageView ivFemaleArrow, @NonNull ShapeableImageView ivMale,
      @NonNull ImageView ivMaleArrow, @NonNull ImageView ivPlaceholder,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivTitle,
      @NonNull PlayerView playerView, @NonNull AppCompatTextView tvFemale,
      @NonNull AppCompatTextView tvGenerate, @NonNull AppCompatTextView tvIntroduce,
      @NonNull AppCompatTextView tvMale, @NonNull AppCompatTextView tvSeeOrder,
      @NonNull AppCompatTextView tvUpdate) {
    this.rootView = rootView;
    this.bgFemale = bgFemale;
    this.bgMale = bgMale;
    this.clHeader = clHeader;
    this.cslFemale = cslFemale;
    this.cslIntroduce = cslIntroduce;
    this.cslMale = cslMale;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFemale = ivFemale;
    this.ivFemaleArrow = ivFemaleArrow;
    this.ivMale = ivMale;
    this.ivMaleArrow = ivMaleArrow;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPlay = ivPlay;
    this.ivTitle = ivTitle;
    this.playerView = playerView;
    this.tvFemale = tvFemale;
    this.tvGenerate = tvGenerate;
    this.tvIntroduce = tvIntroduce;
    this.tvMale = tvMale;
    this.tvSeeOrder = tvSeeOrder;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout; after inflate this
   * is the freshly inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
   * against and the view is left detached.
   */
  @NonNull
  public static ActivityAvatarEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams and root
    // stays the inflated layout rather than the parent; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_avatar_entrance, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarEntranceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; each step assigns it before findViewById, so when a step
    // breaks out it still names the view that was missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below; only a run in which every lookup succeeds returns a binding.
    missingId: {
      id = R.id.bg_female;
      // findViewById checks rootView itself and then its descendants, returning the first match;
      // null means no view in the tree carries this id.
      View bgFemale = rootView.findViewById(id);
      if (bgFemale == null) {
        break missingId;
      }

      id = R.id.bg_male;
      View bgMale = rootView.findViewById(id);
      if (bgMale == null) {
        break missingId;
      }

      id = R.id.cl_header;
      // The cast happens before the null check, so a view with the right id but a different class
      // throws ClassCastException here, not the missing-id error.
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.csl_female;
      ConstraintLayout cslFemale = (ConstraintLayout) rootView.findViewById(id);
      if (cslFemale == null) {
        break missingId;
      }

      id = R.id.csl_introduce;
      ConstraintLayout cslIntroduce = (ConstraintLayout) rootView.findViewById(id);
      if (cslIntroduce == null) {
        break missingId;
      }

      id = R.id.csl_male;
      ConstraintLayout cslMale = (ConstraintLayout) rootView.findViewById(id);
      if (cslMale == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ShapeableImageView ivFemale = (ShapeableImageView) rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_female_arrow;
      ImageView ivFemaleArrow = (ImageView) rootView.findViewById(id);
      if (ivFemaleArrow == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ShapeableImageView ivMale = (ShapeableImageView) rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_male_arrow;
      ImageView ivMaleArrow = (ImageView) rootView.findViewById(id);
      if (ivMaleArrow == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = (ImageView) rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = (AppCompatImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = (AppCompatImageView) rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_female;
      AppCompatTextView tvFemale = (AppCompatTextView) rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      AppCompatTextView tvGenerate = (AppCompatTextView) rootView.findViewById(id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      AppCompatTextView tvIntroduce = (AppCompatTextView) rootView.findViewById(id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_male;
      AppCompatTextView tvMale = (AppCompatTextView) rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_see_order;
      AppCompatTextView tvSeeOrder = (AppCompatTextView) rootView.findViewById(id);
      if (tvSeeOrder == null) {
        break missingId;
      }

      id = R.id.tv_update;
      AppCompatTextView tvUpdate = (AppCompatTextView) rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root cast is reached only after all twenty-two lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityAvatarEntranceBinding((ConstraintLayout) rootView, bgFemale, bgMale,
          clHeader, cslFemale, cslIntroduce, cslMale, ivBack, ivBg, ivFemale, ivFemaleArrow, ivMale,
          ivMaleArrow, ivPlaceholder, ivPlay, ivTitle, playerView, tvFemale, tvGenerate, tvIntroduce,
          tvMale, tvSeeOrder, tvUpdate);
    }
    // getResourceName turns the numeric id into its full resource name, so an absent tv_update
    // gives a message ending in id/tv_update.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup stops at the first absent id, so when several views are missing only the earliest in
    // the order above is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
