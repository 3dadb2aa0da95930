/*
 * Gives typed access to the views of the R.layout.activity_render layout. These include a
 * GLSurfaceView, a RecyclerView, two ConstraintLayout Groups, custom SeekView and tab views, and
 * two nested bindings for included sub-layouts. inflate creates the tree and hands its root to
 * bind. bind looks up each required id in a fixed order and wraps the two included roots in their
 * own binding classes. Only after every lookup succeeds does it cast the root and call the
 * constructor. The first id not found ends the search and is reported by resource name in a
 * NullPointerException, so the ids after it are never checked.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CommonTabLayoutWithFont;
import com.tallerex.quabevo.customviews.SeekView;

/**
 * One instance belongs to one inflated tree. Its public final fields are the only state and are
 * never reassigned after construction.
 */
public final class RenderBinding implements ViewBinding {
    /**
     * This is the same object passed to bind; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatButton replaceButton;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout replaceTextGuide;

    public final ConstraintLayout removeWatermarkLayout;

    public final ConstraintLayout saveGuideLayout;

    public final ConstraintLayout tooltipLayout;

    public final ConstraintLayout fragmentContainer;

    /**
     * A ConstraintLayout Group is a view found by id like any other. Setting its visibility
     * applies to the views it references, not to children of its own.
     */
    public final Group faceGroup;

    /**
     * A second Group, looked up and stored exactly like faceGroup.
     */
    public final Group fxTitleGroup;

    public final ImageView arrow;

    public final ImageView replaceArrowGuide;

    public final ImageView saveArrowGuide;

    public final ImageView backIcon;

    public final ImageView noMaterialIcon;

    public final ImageView thumbnail;

    public final ImageView videoControlIcon;

    public final ImageView watermarkIcon;

    public final LinearLayout adjustLayout;

    public final LinearLayout musicLayout;

    public final LinearLayout replaceLayout;

    /**
     * A nested binding rooted at the included view with id music_trim. Its inner views are reached
     * through this field rather than through fields of this class.
     */
    public final MusicEditSheetBinding musicTrim;

    /**
     * A nested binding rooted at the included view with id music_volume, built by
     * VolumeSeekDialogBinding.bind.
     */
    public final VolumeSeekDialogBinding musicVolume;

    public final ConstraintLayout operatePanel;

    public final RecyclerView materialsList;

    /**
     * A custom view stored as found; this class configures nothing on it.
     */
    public final SeekView seekView;

    public final CommonTabLayoutWithFont tabSlide;

    public final ConstraintLayout topContainer;

    public final TextView adjust1Text;

    public final TextView confirmText;

    public final TextView effectName;

    public final TextView idText;

    public final TextView keyFrameText;

    public final TextView keyFrameGuideText;

    public final TextView replaceText;

    public final TextView replaceTextGuideText;

    public final TextView resetText;

    public final TextView saveGuideText;

    public final TextView titleText;

    public final TextView trimText;

    public final TextView volumeText;

    /**
     * Only the reference is stored. Nothing here sets a renderer or starts or pauses rendering, so
     * that must be done by whoever holds the binding.
     */
    public final GLSurfaceView videoView;

    /**
     * The arguments must stay in the same order as the call at the end of bind. Long runs share a
     * type (ImageView, ConstraintLayout, TextView), so swapping two neighbours in either place
     * still compiles but binds the wrong views.
     */
    public RenderBinding(ConstraintLayout rootLayout, AppCompatButton replaceButton,
                          ConstraintLayout headerLayout, ConstraintLayout replaceTextGuide,
                          ConstraintLayout removeWatermarkLayout, ConstraintLayout saveGuideLayout,
                          ConstraintLayout tooltipLayout, ConstraintLayout fragmentContainer, Group faceGroup,
                          Group fxTitleGroup, ImageView arrow, ImageView replaceArrowGuide,
                          ImageView saveArrowGuide, ImageView backIcon, ImageView noMaterialIcon,
                          ImageView thumbnail, ImageView videoControlIcon, ImageView watermarkIcon,
                          LinearLayout adjustLayout, LinearLayout musicLayout, LinearLayout replaceLayout,
                          MusicEditSheetBinding musicTrim, VolumeSeekDialogBinding musicVolume,
                          ConstraintLayout operatePanel, RecyclerView materialsList, SeekView seekView,
                          CommonTabLayoutWithFont tabSlide, ConstraintLayout topContainer, TextView adjust1Text,
                          TextView confirmText, TextView effectName, TextView idText, TextView keyFrameText,
                          TextView keyFrameGuideText, TextView replaceText, TextView replaceTextGuideText,
                          TextView resetText, TextView saveGuideText, TextView titleText, TextView trimText,
                          TextView volumeText, GLSurfaceView videoView) {
        this.rootLayout = rootLayout;
        this.replaceButton = replaceButton;
        this.headerLayout = headerLayout;
        this.replaceTextGuide = replaceTextGuide;
        this.removeWatermarkLayout = removeWatermarkLayout;
        this.saveGuideLayout = saveGuideLayout;
        this.tooltipLayout = tooltipLayout;
        this.fragmentContainer = fragmentContainer;
        this.faceGroup = faceGroup;
        this.fxTitleGroup = fxTitleGroup;
        this.arrow = arrow;
        this.replaceArrowGuide = replaceArrowGuide;
        this.saveArrowGuide = saveArrowGuide;
        this.backIcon = backIcon;
        this.noMaterialIcon = noMaterialIcon;
        this.thumbnail = thumbnail;
        this.videoControlIcon = videoControlIcon;
        this.watermarkIcon = watermarkIcon;
        this.adjustLayout = adjustLayout;
        this.musicLayout = musicLayout;
        this.replaceLayout = replaceLayout;
        this.musicTrim = musicTrim;
        this.musicVolume = musicVolume;
        this.operatePanel = operatePanel;
        this.materialsList = materialsList;
        this.seekView = seekView;
        this.tabSlide = tabSlide;
        this.topContainer = topContainer;
        this.adjust1Text = adjust1Text;
        this.confirmText = confirmText;
        this.effectName = effectName;
        this.idText = idText;
        this.keyFrameText = keyFrameText;
        this.keyFrameGuideText = keyFrameGuideText;
        this.replaceText = replaceText;
        this.replaceTextGuideText = replaceTextGuideText;
        this.resetText = resetText;
        this.saveGuideText = saveGuideText;
        this.titleText = titleText;
        this.trimText = trimText;
        this.volumeText = volumeText;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static RenderBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root comes back detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static RenderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        // parent is passed with false so the inflater can build layout params from it without
        // attaching the view.
        View root = inflater.inflate(R.layout.activity_render, parent, false);
        if (attachToParent) {
            // Attachment is explicit, so attachToParent true requires a non-null parent or this
            // call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RenderBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every null check below breaks out of this labelled block, skipping the return and
        // landing on the throw with id at the failing value. The checks run top to bottom, so if
        // both iv_back and tv_id are missing, the break at iv_back happens first and only iv_back
        // is reported.
        missingId:
        {
            id = R.id.btn_replace_material;
            // findViewById infers its type from the variable. A view of another class under this
            // id would throw ClassCastException here instead of producing the missing-view
            // message.
            AppCompatButton replaceButton = rootView.findViewById(id);
            if (replaceButton == null) {
                break missingId;
            }

            id = R.id.cl_header;
            // Looked up with the same id name as the header in the account and gender bindings,
            // but resolved against this root only.
            ConstraintLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.csl_guide_replace_text;
            ConstraintLayout replaceTextGuide = rootView.findViewById(id);
            if (replaceTextGuide == null) {
                break missingId;
            }

            id = R.id.csl_remove_watermark;
            ConstraintLayout removeWatermarkLayout = rootView.findViewById(id);
            if (removeWatermarkLayout == null) {
                break missingId;
            }

            id = R.id.csl_save_guide;
            ConstraintLayout saveGuideLayout = rootView.findViewById(id);
            if (saveGuideLayout == null) {
                break missingId;
            }

            id = R.id.csl_tooltip_size1;
            ConstraintLayout tooltipLayout = rootView.findViewById(id);
            if (tooltipLayout == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            ConstraintLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.group_change_face_with_media;
            // Found and null-checked the same way as any other view.
            Group faceGroup = rootView.findViewById(id);
            if (faceGroup == null) {
                break missingId;
            }

            id = R.id.group_fx_title;
            Group fxTitleGroup = rootView.findViewById(id);
            if (fxTitleGroup == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.iv_arrow_guide_replace_text;
            ImageView replaceArrowGuide = rootView.findViewById(id);
            if (replaceArrowGuide == null) {
                break missingId;
            }

            id = R.id.iv_arrow_guide_save;
            ImageView saveArrowGuide = rootView.findViewById(id);
            if (saveArrowGuide == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_no_material;
            ImageView noMaterialIcon = rootView.findViewById(id);
            if (noMaterialIcon == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView thumbnail = rootView.findViewById(id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.iv_video_control_larger;
            ImageView videoControlIcon = rootView.findViewById(id);
            if (videoControlIcon == null) {
                break missingId;
            }

            id = R.id.iv_water_mark;
            ImageView watermarkIcon = rootView.findViewById(id);
            if (watermarkIcon == null) {
                break missingId;
            }

            id = R.id.ll_adjust1;
            LinearLayout adjustLayout = rootView.findViewById(id);
            if (adjustLayout == null) {
                break missingId;
            }

            id = R.id.ll_music;
            LinearLayout musicLayout = rootView.findViewById(id);
            if (musicLayout == null) {
                break missingId;
            }

            id = R.id.ll_replace1;
            LinearLayout replaceLayout = rootView.findViewById(id);
            if (replaceLayout == null) {
                break missingId;
            }

            id = R.id.music_trim;
            // Typed as plain View because only its presence is checked. The typed lookups inside
            // it happen in the nested bind.
            View musicTrim = rootView.findViewById(id);
            if (musicTrim == null) {
                break missingId;
            }
            // Runs only after the null check, so MusicEditSheetBinding.bind always receives a real
            // view. Whatever it throws propagates out unchanged, without the missing-id message
            // below.
            MusicEditSheetBinding binding_musicTrim = MusicEditSheetBinding.bind(musicTrim);

            id = R.id.music_volume;
            // id is overwritten here, so a failure inside the previous nested bind is never
            // reported under music_trim by this method.
            View musicVolume = rootView.findViewById(id);
            if (musicVolume == null) {
                break missingId;
            }
            // Wraps the included volume view the same way the trim view is wrapped above.
            VolumeSeekDialogBinding binding_musicVolume = VolumeSeekDialogBinding.bind(musicVolume);

            id = R.id.operate_panel;
            ConstraintLayout operatePanel = rootView.findViewById(id);
            if (operatePanel == null) {
                break missingId;
            }

            id = R.id.rv_materials;
            RecyclerView materialsList = rootView.findViewById(id);
            if (materialsList == null) {
                break missingId;
            }

            id = R.id.seek_view;
            // findViewById returns the custom SeekView type directly through inference, with no
            // explicit cast.
            SeekView seekView = rootView.findViewById(id);
            if (seekView == null) {
                break missingId;
            }

            id = R.id.tab_slide;
            // Resolved like the others; a view of a different class under this id fails with
            // ClassCastException on assignment.
            CommonTabLayoutWithFont tabSlide = rootView.findViewById(id);
            if (tabSlide == null) {
                break missingId;
            }

            id = R.id.top_container;
            ConstraintLayout topContainer = rootView.findViewById(id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.tv_adjust_1;
            TextView adjust1Text = rootView.findViewById(id);
            if (adjust1Text == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView effectName = rootView.findViewById(id);
            if (effectName == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView idText = rootView.findViewById(id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tv_key_frame;
            TextView keyFrameText = rootView.findViewById(id);
            if (keyFrameText == null) {
                break missingId;
            }

            id = R.id.tv_key_frame_guide;
            TextView keyFrameGuideText = rootView.findViewById(id);
            if (keyFrameGuideText == null) {
                break missingId;
            }

            id = R.id.tv_replace;
            TextView replaceText = rootView.findViewById(id);
            if (replaceText == null) {
                break missingId;
            }

            id = R.id.tv_replace_text_guide;
            TextView replaceTextGuideText = rootView.findViewById(id);
            if (replaceTextGuideText == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView resetText = rootView.findViewById(id);
            if (resetText == null) {
                break missingId;
            }

            id = R.id.tv_save_guide;
            TextView saveGuideText = rootView.findViewById(id);
            if (saveGuideText == null) {
                break missingId;
            }

            id = R.id.tv_title_replace_material;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_trim;
            TextView trimText = rootView.findViewById(id);
            if (trimText == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            TextView volumeText = rootView.findViewById(id);
            if (volumeText == null) {
                break missingId;
            }

            id = R.id.video;
            // This is the final lookup. Only if it succeeds is the constructor reached, so every
            // field of the result is non-null.
            GLSurfaceView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown after all lookups have already succeeded.
            return new RenderBinding((ConstraintLayout) rootView, replaceButton, headerLayout,
                    replaceTextGuide, removeWatermarkLayout, saveGuideLayout, tooltipLayout,
                    fragmentContainer, faceGroup, fxTitleGroup, arrow, replaceArrowGuide,
                    saveArrowGuide, backIcon, noMaterialIcon, thumbnail, videoControlIcon,
                    watermarkIcon, adjustLayout, musicLayout, replaceLayout, binding_musicTrim,
                    binding_musicVolume, operatePanel, materialsList, seekView, tabSlide, topContainer,
                    adjust1Text, confirmText, effectName, idText, keyFrameText, keyFrameGuideText,
                    replaceText, replaceTextGuideText, resetText, saveGuideText, titleText, trimText,
                    volumeText, videoView);
        }
        // The local variable shares its name with the block label, which Java allows because
        // labels and variables have separate namespaces. getResourceName gives the
        // package:type/entry form of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never gets a binding with null fields; the message ends
        // with the resolved resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
