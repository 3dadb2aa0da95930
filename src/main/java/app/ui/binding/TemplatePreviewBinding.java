/*
 * Binds the views of the activity_template_preview layout. It holds a preview area, a
 * pull-to-refresh list, a header with back, more, share and report controls, favorite and guide
 * views, and three nested sections. Either inflate overload produces the root and hands it to
 * bind, which resolves each child by id in a fixed order. For the faces, faces_multi and
 * toast_collect subtrees, bind immediately builds a nested binding from that subtree. A missing
 * child ends the lookup with a NullPointerException naming its id, and an exception from a nested
 * bind leaves before later outer ids are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CustomRecyclerView;
import com.tallerex.quabevo.customviews.DownloadView;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;

public final class TemplatePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * AspectRatioFrameLayout comes from the ExoPlayer UI module and sizes its content to a set
   * aspect ratio.
   */
  @NonNull
  public final AspectRatioFrameLayout aflPreview;

  /**
   * An SVGAImageView from the SVGA player library, which plays SVGA animation files.
   */
  @NonNull
  public final SVGAImageView animation;

  @NonNull
  public final ConstraintLayout bottomFace;

  @NonNull
  public final ConstraintLayout bottomFaceMulti;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DownloadView downloadView;

  /**
   * Holds a nested binding rather than a view: the result of AvatarSelectBinding.bind on the faces
   * subtree, so that section's children are reached through this object.
   */
  @NonNull
  public final AvatarSelectBinding faces;

  /**
   * A nested AvatarPickerBinding over the faces_multi subtree; its fields point into the same view
   * tree as this binding.
   */
  @NonNull
  public final AvatarPickerBinding facesMulti;

  @NonNull
  public final FrameLayout flFavorite;

  /**
   * groupGuide and groupMore are ConstraintLayout Groups, which only change the visibility of the
   * views they reference.
   */
  @NonNull
  public final Group groupGuide;

  @NonNull
  public final Group groupMore;

  /**
   * guideMask and replaceMask are typed as plain View, so any view class under those ids satisfies
   * bind, and only View methods are available without a cast.
   */
  @NonNull
  public final View guideMask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llMoreSmall;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View replaceMask;

  @NonNull
  public final RelativeLayout rlReport;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final CustomRecyclerView rvTemplateVideo;

  /**
   * A nested MyCollectItemBinding built from the toast_collect subtree.
   */
  @NonNull
  public final MyCollectItemBinding toastCollect;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final AppCompatTextView tvFavorite;

  @NonNull
  public final TextView tvGuideSwipe;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShare;

  /**
   * Takes thirty-two arguments in field order. Many share the ConstraintLayout, ImageView or
   * TextView types, so a swapped pair still compiles and mislabels views; bind passes them in the
   * required order.
   */
  public TemplatePreviewBinding(@NonNull ConstraintLayout root,
      @NonNull AspectRatioFrameLayout aflPreview, @NonNull SVGAImageView animation,
      @NonNull ConstraintLayout bottomFace, @NonNull ConstraintLayout bottomFaceMulti,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout container,
      @NonNull DownloadView downloadView, @NonNull AvatarSelectBinding faces,
      @NonNull AvatarPickerBinding facesMulti, @NonNull FrameLayout flFavorite,
      @NonNull Group groupGuide, @NonNull Group groupMore, @NonNull View guideMask,
      @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull ImageView ivMoreArrow,
      @NonNull ImageView ivReport, @NonNull ImageView ivShare, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llMoreSmall, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View replaceMask, @NonNull RelativeLayout rlReport, @NonNull RelativeLayout rlShare,
      @NonNull CustomRecyclerView rvTemplateVideo, @NonNull MyCollectItemBinding toastCollect,
      @NonNull TextView tvEffectName, @NonNull AppCompatTextView tvFavorite,
      @NonNull TextView tvGuideSwipe, @NonNull TextView tvReport, @NonNull TextView tvShare) {
    this.root = root;
    this.aflPreview = aflPreview;
    this.animation = animation;
    this.bottomFace = bottomFace;
    this.bottomFaceMulti = bottomFaceMulti;
    this.clHeader = clHeader;
    this.container = container;
    this.downloadView = downloadView;
    this.faces = faces;
    this.facesMulti = facesMulti;
    this.flFavorite = flFavorite;
    this.groupGuide = groupGuide;
    this.groupMore = groupMore;
    this.guideMask = guideMask;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivMoreArrow = ivMoreArrow;
    this.ivReport = ivReport;
    this.ivShare = ivShare;
    this.llMore = llMore;
    this.llMoreSmall = llMoreSmall;
    this.refreshLayout = refreshLayout;
    this.replaceMask = replaceMask;
    this.rlReport = rlReport;
    this.rlShare = rlShare;
    this.rvTemplateVideo = rvTemplateVideo;
    this.toastCollect = toastCollect;
    this.tvEffectName = tvEffectName;
    this.tvFavorite = tvFavorite;
    this.tvGuideSwipe = tvGuideSwipe;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the layout itself. Attaching happens by
    // hand below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatePreviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookups follow the alphabetical order of the field names, and that order decides which
    // missing id is reported first.
    missingId: {
      id = R.id.afl_preview;
      AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
      if (aflPreview == null) {
        break missingId;
      }

      id = R.id.animation;
      SVGAImageView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.bottom_face;
      ConstraintLayout bottomFace = rootView.findViewById(id);
      if (bottomFace == null) {
        break missingId;
      }

      id = R.id.bottom_face_multi;
      ConstraintLayout bottomFaceMulti = rootView.findViewById(id);
      if (bottomFaceMulti == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download_view;
      DownloadView downloadView = rootView.findViewById(id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.faces;
      // Looked up as a plain View because only its subtree is needed: the null check covers the
      // faces container itself, and AvatarSelectBinding.bind then works on the views inside it.
      View faces = rootView.findViewById(id);
      if (faces == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so any exception thrown by this nested bind
      // surfaces ahead of checks for fl_favorite and every later id.
      AvatarSelectBinding binding_faces = AvatarSelectBinding.bind(faces);

      id = R.id.faces_multi;
      View facesMulti = rootView.findViewById(id);
      if (facesMulti == null) {
        break missingId;
      }
      // AvatarPickerBinding.bind searches only this subtree and casts it to ConstraintLayout. It
      // throws a NullPointerException naming its own first missing id, such as rv_avatar_target,
      // so such a failure names a child of faces_multi rather than an outer id.
      AvatarPickerBinding binding_facesMulti = AvatarPickerBinding.bind(facesMulti);

      id = R.id.fl_favorite;
      FrameLayout flFavorite = rootView.findViewById(id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.group_guide;
      Group groupGuide = rootView.findViewById(id);
      if (groupGuide == null) {
        break missingId;
      }

      id = R.id.group_more;
      Group groupMore = rootView.findViewById(id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.guide_mask;
      View guideMask = rootView.findViewById(id);
      if (guideMask == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = rootView.findViewById(id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_more_small;
      LinearLayout llMoreSmall = rootView.findViewById(id);
      if (llMoreSmall == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.replace_mask;
      View replaceMask = rootView.findViewById(id);
      if (replaceMask == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = rootView.findViewById(id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rv_template_video;
      // CustomRecyclerView, DownloadView and SmartRefreshLayout are the app's own classes. The
      // layout must declare these types or a subclass under their ids, or the assignment fails
      // with ClassCastException.
      CustomRecyclerView rvTemplateVideo = rootView.findViewById(id);
      if (rvTemplateVideo == null) {
        break missingId;
      }

      id = R.id.toast_collect;
      View toastCollect = rootView.findViewById(id);
      if (toastCollect == null) {
        break missingId;
      }
      // As with the other nested sections, toast_collect is checked for presence first, and its
      // inner views are resolved by MyCollectItemBinding.bind before tv_effect_name is looked up.
      MyCollectItemBinding binding_toastCollect = MyCollectItemBinding.bind(toastCollect);

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      AppCompatTextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_guide_swipe;
      TextView tvGuideSwipe = rootView.findViewById(id);
      if (tvGuideSwipe == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Only the three nested sections are passed as binding objects rather than views. The root
      // cast requires the layout's root to be a ConstraintLayout.
      return new TemplatePreviewBinding((ConstraintLayout) rootView, aflPreview, animation,
          bottomFace, bottomFaceMulti, clHeader, container, downloadView, binding_faces,
          binding_facesMulti, flFavorite, groupGuide, groupMore, guideMask, ivBack, ivMore,
          ivMoreArrow, ivReport, ivShare, llMore, llMoreSmall, refreshLayout, replaceMask,
          rlReport, rlShare, rvTemplateVideo, binding_toastCollect, tvEffectName, tvFavorite,
          tvGuideSwipe, tvReport, tvShare);
    }
    // Example: with download_view missing, id holds R.id.download_view and the message names it,
    // even if faces and later ids are missing too. An exception thrown from a nested bind call
    // leaves the block directly and never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
