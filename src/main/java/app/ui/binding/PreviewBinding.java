/*
 * Binds the activity_preview layout, whose ConstraintLayout root holds two nested
 * ConstraintLayouts, a Group, two images, three texts and a GLSurfaceView. Both inflate overloads
 * lead to bind. bind resolves the nine children in order and throws naming the first absent id, so
 * a returned binding holds every view.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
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

import com.tallerex.quabevo.R;

public final class PreviewBinding implements ViewBinding {

    /**
     * The root field spells out the fully qualified name, while clHeader and topContainer use the
     * import. Both refer to the same ConstraintLayout class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
     * changing this field's visibility changes those views together.
     */
    @NonNull
    public final Group groupAction;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final TextView tvEffectName;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    /**
     * Only the reference is held here; nothing in this class sets a renderer or drives the
     * surface's lifecycle.
     */
    @NonNull
    public final GLSurfaceView video;

    public PreviewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ConstraintLayout clHeader, @NonNull Group groupAction, @NonNull ImageView ivBack,
            @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout topContainer, @NonNull TextView tvEffectName,
            @NonNull TextView tvSave, @NonNull TextView tvShare, @NonNull GLSurfaceView video) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.groupAction = groupAction;
        this.ivBack = ivBack;
        this.ivThumbnail = ivThumbnail;
        this.topContainer = topContainer;
        this.tvEffectName = tvEffectName;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
        this.video = video;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false is the pairing under which the addView branch cannot
        // dereference a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding the view afterwards means bind always receives the
        // activity_preview root, never the parent.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.cl_header;
            ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            // The Group is looked up like any view, so the layout must give it the id
            // group_action. Group is a View subclass, which lets findViewById return it.
            id = R.id.group_action;
            Group groupAction = (Group) rootView.findViewById(id);
            if (groupAction == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = (ImageView) rootView.findViewById(id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.top_container;
            ConstraintLayout topContainer = (ConstraintLayout) rootView.findViewById(id);
            if (topContainer == null) {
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

            id = R.id.tv_share;
            TextView tvShare = (TextView) rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            // video is the last lookup. A tree holding every other child but not video passes
            // eight checks before failing here with video in the message.
            id = R.id.video;
            GLSurfaceView video = (GLSurfaceView) rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            // The root cast comes only after all nine lookups. A root that is not a
            // ConstraintLayout, with all children present, fails with ClassCastException instead
            // of the missing-view NPE.
            return new PreviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clHeader,
                    groupAction, ivBack, ivThumbnail, topContainer, tvEffectName, tvSave, tvShare, video);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
