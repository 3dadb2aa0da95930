/*
 * Binds the editor screen layout, a ConstraintLayout root with seventeen child references, two of
 * which are sub-layouts wrapped in their own binding types. inflate creates the tree detached,
 * optionally attaches it to a parent, and passes it to bind. bind resolves each id in alphabetical
 * order of id name, stops at the first one not found and throws a NullPointerException carrying
 * that id's resource name; otherwise it builds the binding from every resolved view. All fields
 * are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CustomRecyclerView;
import com.tallerex.quabevo.customviews.DownloadView;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;

public final class EditorChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AspectRatioFrameLayout aflPreview;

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
   * Holds a nested binding rather than a view: bind wraps the view found under R.id.faces with
   * AvatarSelectBinding.bind.
   */
  @NonNull
  public final AvatarSelectBinding faces;

  /**
   * Also a nested binding: bind wraps the view found under R.id.faces_multi with
   * AvatarPickerBinding.bind.
   */
  @NonNull
  public final AvatarPickerBinding facesMulti;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references, so
   * toggling it affects several views at once.
   */
  @NonNull
  public final Group groupGuide;

  @NonNull
  public final View guideMask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShowCase;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CustomRecyclerView rvTemplatePhoto;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final TextView tvGuideSwipe;

  public EditorChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout aflPreview, @NonNull SVGAImageView animation,
      @NonNull ConstraintLayout bottomFace, @NonNull ConstraintLayout bottomFaceMulti,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout container,
      @NonNull DownloadView downloadView, @NonNull AvatarSelectBinding faces,
      @NonNull AvatarPickerBinding facesMulti, @NonNull Group groupGuide,
      @NonNull View guideMask, @NonNull ImageView ivBack, @NonNull ImageView ivShowCase,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CustomRecyclerView rvTemplatePhoto,
      @NonNull TextView tvEffectName, @NonNull TextView tvGuideSwipe) {
    this.root = rootView;
    this.aflPreview = aflPreview;
    this.animation = animation;
    this.bottomFace = bottomFace;
    this.bottomFaceMulti = bottomFaceMulti;
    this.clHeader = clHeader;
    this.container = container;
    this.downloadView = downloadView;
    this.faces = faces;
    this.facesMulti = facesMulti;
    this.groupGuide = groupGuide;
    this.guideMask = guideMask;
    this.ivBack = ivBack;
    this.ivShowCase = ivShowCase;
    this.refreshLayout = refreshLayout;
    this.rvTemplatePhoto = rvTemplatePhoto;
    this.tvEffectName = tvEffectName;
    this.tvGuideSwipe = tvGuideSwipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs for its cast; the manual addView then attaches it when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_eidtor_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChoiceBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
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
      // Looked up as a plain View because its binding type is built from it next; the null check
      // comes first so a missing view is reported under this layout's id.
      View facesView = rootView.findViewById(id);
      if (facesView == null) {
        break missingId;
      }
      // The wrapped binding, not facesView, is what the constructor receives.
      AvatarSelectBinding faces = AvatarSelectBinding.bind(facesView);

      id = R.id.faces_multi;
      View facesMultiView = rootView.findViewById(id);
      if (facesMultiView == null) {
        break missingId;
      }
      // Same two-step pattern as faces: check for null under this layout's id, then wrap the view
      // in its own binding type.
      AvatarPickerBinding facesMulti = AvatarPickerBinding.bind(facesMultiView);

      id = R.id.group_guide;
      Group groupGuide = rootView.findViewById(id);
      if (groupGuide == null) {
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

      id = R.id.iv_show_case;
      ImageView ivShowCase = rootView.findViewById(id);
      if (ivShowCase == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_template_photo;
      CustomRecyclerView rvTemplatePhoto = rootView.findViewById(id);
      if (rvTemplatePhoto == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_guide_swipe;
      TextView tvGuideSwipe = rootView.findViewById(id);
      if (tvGuideSwipe == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast to ConstraintLayout,
      // so binding any other root type throws a ClassCastException.
      return new EditorChoiceBinding((ConstraintLayout) rootView, aflPreview, animation,
          bottomFace, bottomFaceMulti, clHeader, container, downloadView, faces, facesMulti,
          groupGuide, guideMask, ivBack, ivShowCase, refreshLayout, rvTemplatePhoto, tvEffectName,
          tvGuideSwipe);
    }
    // Example: if the tree has every view but tv_guide_swipe, id still holds R.id.tv_guide_swipe
    // here, and the message ends with that id's full resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
