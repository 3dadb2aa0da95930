/*
 * Gives typed access to the eleven child views of the activity_media_preview layout, including an
 * ExoPlayer PlayerView and a video seek bar. The inflate overloads build the view tree and pass it
 * to bind. bind looks up each view by id in a fixed order and builds the binding only when all are
 * present. The first missing id stops the search and is reported in a NullPointerException.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;

public final class ActivityMediaPreviewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final AspectRatioFrameLayout aflPreview;
    /**
     * This is a child ConstraintLayout found by the id container and is separate from root, which
     * is the layout's top view.
     */
    public final ConstraintLayout container;
    public final ImageView ivBack;
    public final ImageView ivPreview;
    public final ImageView ivVideoControl;
    public final LinearLayout llVideoControl;
    public final PlayerView playerView;
    public final SeekBar seekBarVideoProgress;
    public final TextView tvConfirm;
    public final TextView tvCurrentPosition;
    public final TextView tvDuration;

    /**
     * Assigns each reference as given; non-null values are ensured only when the binding comes
     * from bind.
     */
    public ActivityMediaPreviewBinding(ConstraintLayout root, AspectRatioFrameLayout aflPreview, ConstraintLayout container, ImageView ivBack, ImageView ivPreview, ImageView ivVideoControl, LinearLayout llVideoControl, PlayerView playerView, SeekBar seekBarVideoProgress, TextView tvConfirm, TextView tvCurrentPosition, TextView tvDuration) {
        this.root = root;
        this.aflPreview = aflPreview;
        this.container = container;
        this.ivBack = ivBack;
        this.ivPreview = ivPreview;
        this.ivVideoControl = ivVideoControl;
        this.llVideoControl = llVideoControl;
        this.playerView = playerView;
        this.seekBarVideoProgress = seekBarVideoProgress;
        this.tvConfirm = tvConfirm;
        this.tvCurrentPosition = tvCurrentPosition;
        this.tvDuration = tvDuration;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching, so the root gets no
     * parent layout params.
     */
    public static ActivityMediaPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, so a true attachToParent leads to exactly one addView
        // below; a null parent with attachToParent true fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMediaPreviewBinding bind(View rootView) {
        int id;
        // Lookups run from afl_preview to tv_duration, and id is updated before each one; when
        // several views are missing, only the earliest in this order is reported.
        missingId: {
            id = R.id.afl_preview;
            AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
            if (aflPreview == null) {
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
            id = R.id.iv_preview;
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.iv_video_control;
            ImageView ivVideoControl = rootView.findViewById(id);
            if (ivVideoControl == null) {
                break missingId;
            }
            id = R.id.ll_video_control;
            LinearLayout llVideoControl = rootView.findViewById(id);
            if (llVideoControl == null) {
                break missingId;
            }
            id = R.id.player_view;
            // Typed as ExoPlayer's PlayerView, so the layout must use that view class or a
            // subclass, or the implicit cast from findViewById fails.
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.seek_bar_video_progress;
            SeekBar seekBarVideoProgress = rootView.findViewById(id);
            if (seekBarVideoProgress == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.tv_current_position;
            TextView tvCurrentPosition = rootView.findViewById(id);
            if (tvCurrentPosition == null) {
                break missingId;
            }
            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }
            // The root passed to bind must itself be a ConstraintLayout; any other view type makes
            // this cast throw a ClassCastException.
            return new ActivityMediaPreviewBinding((ConstraintLayout) rootView, aflPreview,
                    container, ivBack, ivPreview,
                    ivVideoControl, llVideoControl, playerView,
                    seekBarVideoProgress, tvConfirm, tvCurrentPosition,
                    tvDuration);
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
