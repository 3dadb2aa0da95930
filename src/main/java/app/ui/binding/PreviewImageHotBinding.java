/*
 * Gathers the views of the activity_preview_image_hot layout into final typed fields. Two of these
 * fields hold nested binding objects for the sections found under faces and faces_multi. Callers
 * get a holder by inflating the layout or by passing an existing root to bind. bind looks up each
 * id in the alphabetical order of the id names and stops at the first one missing, throwing an
 * exception that names it. The nested sections are bound by their own bind methods during this
 * same walk, so a failure inside them ends the walk partway through.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.discussionavatarview.DiscussionAvatarView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.DownloadView;

public final class PreviewImageHotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AspectRatioFrameLayout arflResultSize;

  @NonNull
  public final ConstraintLayout bottomFace;

  @NonNull
  public final ConstraintLayout bottomFaceMulti;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout cslTop;

  @NonNull
  public final DiscussionAvatarView daview;

  @NonNull
  public final DownloadView downloadView;

  /**
   * Holds the binding of the faces section rather than a view; its child views are reached through
   * this object, not by searching the root.
   */
  @NonNull
  public final AvatarSelectBinding faces;

  /**
   * Nested binding for the faces_multi section, built the same way as faces but with
   * AvatarPickerBinding.
   */
  @NonNull
  public final AvatarPickerBinding facesMulti;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final SVGAImageView ivDoneSvga;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ShapeableImageView ivTop;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llSave;

  @NonNull
  public final LinearLayoutCompat llUnlock;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Takes the root and twenty-five values in field order, two of them nested bindings. It checks
   * nothing, so callers that bypass bind must supply every value themselves.
   */
  public PreviewImageHotBinding(@NonNull ConstraintLayout root,
      @NonNull AspectRatioFrameLayout arflResultSize, @NonNull ConstraintLayout bottomFace,
      @NonNull ConstraintLayout bottomFaceMulti, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout cslTop, @NonNull DiscussionAvatarView daview,
      @NonNull DownloadView downloadView, @NonNull AvatarSelectBinding faces,
      @NonNull AvatarPickerBinding facesMulti, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull SVGAImageView ivDoneSvga, @NonNull AppCompatImageView ivLike,
      @NonNull ImageView ivLock, @NonNull ImageView ivReplace, @NonNull ImageView ivReport,
      @NonNull ShapeableImageView ivTop, @NonNull ImageView ivVip,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llSave,
      @NonNull LinearLayoutCompat llUnlock, @NonNull RecyclerView rvItems,
      @NonNull TextView tvEffectName, @NonNull AppCompatTextView tvLikeCount,
      @NonNull TextView tvUnlock) {
    this.root = root;
    this.arflResultSize = arflResultSize;
    this.bottomFace = bottomFace;
    this.bottomFaceMulti = bottomFaceMulti;
    this.clHeader = clHeader;
    this.cslTop = cslTop;
    this.daview = daview;
    this.downloadView = downloadView;
    this.faces = faces;
    this.facesMulti = facesMulti;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivDoneSvga = ivDoneSvga;
    this.ivLike = ivLike;
    this.ivLock = ivLock;
    this.ivReplace = ivReplace;
    this.ivReport = ivReport;
    this.ivTop = ivTop;
    this.ivVip = ivVip;
    this.llBottom = llBottom;
    this.llSave = llSave;
    this.llUnlock = llUnlock;
    this.rvItems = rvItems;
    this.tvEffectName = tvEffectName;
    this.tvLikeCount = tvLikeCount;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewImageHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent returns a detached root that carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params here. Attaching happens below when requested, and in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.activity_preview_image_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id most recently tried, so breaking out of this block leaves the failing
    // id ready for the error message.
    missingId: {
      id = R.id.arfl_result_size;
      AspectRatioFrameLayout arflResultSize = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (arflResultSize == null) {
        break missingId;
      }

      id = R.id.bottom_face;
      ConstraintLayout bottomFace = (ConstraintLayout) rootView.findViewById(id);
      if (bottomFace == null) {
        break missingId;
      }

      id = R.id.bottom_face_multi;
      ConstraintLayout bottomFaceMulti = (ConstraintLayout) rootView.findViewById(id);
      if (bottomFaceMulti == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.csl_top;
      ConstraintLayout cslTop = (ConstraintLayout) rootView.findViewById(id);
      if (cslTop == null) {
        break missingId;
      }

      id = R.id.daview;
      // The cast rejects a view of another type with a ClassCastException. A null result passes
      // the cast and is caught by the check below.
      DiscussionAvatarView daview = (DiscussionAvatarView) rootView.findViewById(id);
      if (daview == null) {
        break missingId;
      }

      id = R.id.download_view;
      DownloadView downloadView = (DownloadView) rootView.findViewById(id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.faces;
      // Looked up as a plain View with no cast, because it is only handed on to the nested bind.
      View faces = rootView.findViewById(id);
      if (faces == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later ids are checked. Any exception it throws
      // leaves this method unchanged, since nothing here catches it, even if a later top-level
      // view is also missing.
      AvatarSelectBinding bindingFaces = AvatarSelectBinding.bind(faces);

      id = R.id.faces_multi;
      // Same pattern as faces. This view only feeds AvatarPickerBinding.bind, so no cast is
      // applied.
      View facesMulti = rootView.findViewById(id);
      if (facesMulti == null) {
        break missingId;
      }
      // Builds the second nested binding at this point. A failure here stops the walk before
      // iv_back and the ids after it are checked.
      AvatarPickerBinding bindingFacesMulti = AvatarPickerBinding.bind(facesMulti);

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = (ImageView) rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_done_svga;
      SVGAImageView ivDoneSvga = (SVGAImageView) rootView.findViewById(id);
      if (ivDoneSvga == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = (AppCompatImageView) rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = (ImageView) rootView.findViewById(id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = (ImageView) rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ShapeableImageView ivTop = (ShapeableImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = (LinearLayoutCompat) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayoutCompat llSave = (LinearLayoutCompat) rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayoutCompat llUnlock = (LinearLayoutCompat) rootView.findViewById(id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = (RecyclerView) rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = (TextView) rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AppCompatTextView tvLikeCount = (AppCompatTextView) rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = (TextView) rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      // All twenty-five lookups succeeded and both nested bindings were built. The cast still
      // requires the layout's root to be a ConstraintLayout.
      return new PreviewImageHotBinding((ConstraintLayout) rootView, arflResultSize, bottomFace,
          bottomFaceMulti, clHeader, cslTop, daview, downloadView, bindingFaces, bindingFacesMulti,
          ivBack, ivDone, ivDoneSvga, ivLike, ivLock, ivReplace, ivReport, ivTop, ivVip, llBottom,
          llSave, llUnlock, rvItems, tvEffectName, tvLikeCount, tvUnlock);
    }
    // For example, if only tv_unlock were missing, the message would end in id/tv_unlock, because
    // it is the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
