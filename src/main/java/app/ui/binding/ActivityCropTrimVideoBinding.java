/*
 * Holds references to the views of the activity_crop_trim_video layout so that callers can reach
 * them without repeated lookups: thirteen children found by ID, plus the ConstraintLayout root. A
 * caller either inflates the layout through one of the inflate overloads or passes an already
 * inflated view to bind. Both paths end in bind, which looks up each required child by ID and
 * builds an instance only when every one is found. Every field is final and set once by the
 * constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.ClipImageView;

public final class ActivityCropTrimVideoBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AspectRatioFrameLayout aflPreview;

    public final ClipImageView clipRect;

    public final ConstraintLayout container;

    public final ImageView ivBack;

    public final View maskEnd;

    public final View maskStart;

    public final ImageView replace;

    public final RecyclerView rvThumbs;

    public final TextureView surfaceView;

    public final TextView tvConfirm;

    public final TextView tvDragDescription;

    public final TextView tvTotalDuration;

    public final ImageView volume;

    /**
     * Stores the given views without checking them, so only instances built through bind are
     * certain to have every field non-null.
     */
    public ActivityCropTrimVideoBinding(ConstraintLayout rootLayout,
            AspectRatioFrameLayout aflPreview, ClipImageView clipRect, ConstraintLayout container,
            ImageView ivBack, View maskEnd, View maskStart, ImageView replace,
            RecyclerView rvThumbs, TextureView surfaceView, TextView tvConfirm,
            TextView tvDragDescription, TextView tvTotalDuration, ImageView volume) {
        this.rootLayout = rootLayout;
        this.aflPreview = aflPreview;
        this.clipRect = clipRect;
        this.container = container;
        this.ivBack = ivBack;
        this.maskEnd = maskEnd;
        this.maskStart = maskStart;
        this.replace = replace;
        this.rvThumbs = rvThumbs;
        this.surfaceView = surfaceView;
        this.tvConfirm = tvConfirm;
        this.tvDragDescription = tvDragDescription;
        this.tvTotalDuration = tvTotalDuration;
        this.volume = volume;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With a null parent, no container generates LayoutParams for the root, and nothing is
     * attached.
     */
    public static ActivityCropTrimVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCropTrimVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that the inflated layout, not parent, is returned
        // and passed to bind. parent is used only to build the root's LayoutParams, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_crop_trim_video, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing, the root has already
        // been added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Resolves the children in a fixed order, from afl_preview to volume. The first ID not found
     * ends the search, so only that ID is reported even if several are absent.
     */
    public static ActivityCropTrimVideoBinding bind(View rootView) {
        // Holds the ID currently being looked up, so that after a break it still names the view
        // that was missing.
        int id;
        // A break leaves this labeled block, skips the constructor call and falls through to the
        // error path. A full pass returns from inside the block.
        missingId: {
            id = R.id.afl_preview;
            // findViewById searches rootView and its descendants. The result is cast to the
            // declared type on assignment, so a view with this ID but an unrelated class throws
            // ClassCastException instead of reaching the missing-ID path.
            AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
            if (aflPreview == null) {
                break missingId;
            }

            id = R.id.clip_rect;
            ClipImageView clipRect = rootView.findViewById(id);
            if (clipRect == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.mask_end;
            View maskEnd = rootView.findViewById(id);
            if (maskEnd == null) {
                break missingId;
            }

            id = R.id.mask_start;
            View maskStart = rootView.findViewById(id);
            if (maskStart == null) {
                break missingId;
            }

            id = R.id.replace;
            ImageView replace = rootView.findViewById(id);
            if (replace == null) {
                break missingId;
            }

            id = R.id.rv_thumbs;
            RecyclerView rvThumbs = rootView.findViewById(id);
            if (rvThumbs == null) {
                break missingId;
            }

            id = R.id.surface_view;
            TextureView surfaceView = rootView.findViewById(id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_drag_description;
            TextView tvDragDescription = rootView.findViewById(id);
            if (tvDragDescription == null) {
                break missingId;
            }

            id = R.id.tv_total_duration;
            TextView tvTotalDuration = rootView.findViewById(id);
            if (tvTotalDuration == null) {
                break missingId;
            }

            id = R.id.volume;
            ImageView volume = rootView.findViewById(id);
            if (volume == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout; otherwise ClassCastException is thrown
            // here, after every lookup has succeeded.
            return new ActivityCropTrimVideoBinding((ConstraintLayout) rootView, aflPreview,
                    clipRect, container, ivBack, maskEnd, maskStart, replace, rvThumbs,
                    surfaceView, tvConfirm, tvDragDescription, tvTotalDuration, volume);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so a missing
        // tv_confirm yields a message ending in id/tv_confirm. The exception type is
        // NullPointerException, whichever view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
