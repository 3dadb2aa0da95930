/*
 * Holds typed references to the views of the activity_change_face layout, so callers reach each
 * view without repeated lookups. A caller can inflate the layout through either inflate method,
 * both of which delegate to bind, or can pass an already inflated root to bind directly. bind
 * looks up the eleven required children by id in a fixed order and builds the binding only when
 * every one is found. The first missing id aborts the lookup and is reported by name. All fields
 * are final and set once, so a binding stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChangeFaceBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; bind casts the passed root to ConstraintLayout, so a root
     * of any other type fails with ClassCastException.
     */
    public final ConstraintLayout root;

    public final AspectRatioFrameLayout aflPreview;

    public final ConstraintLayout clHeader;

    public final ConstraintLayout container;

    public final ConstraintLayout cslFaceSwaping;

    public final CircleImageView ivAvatar;

    public final ImageView ivBack;

    public final PlayerView playerView;

    public final RoundCornerProgressBar seekView;

    public final TextView tvEffectName;

    public final TextView tvState;

    public final SVGAImageView vip;

    /**
     * Only stores the references and does no lookups or null checks, so nulls passed here are not
     * caught; bind is the path that guarantees every field is non-null.
     */
    public ActivityChangeFaceBinding(ConstraintLayout root,
            AspectRatioFrameLayout aflPreview, ConstraintLayout clHeader,
            ConstraintLayout container, ConstraintLayout cslFaceSwaping, CircleImageView ivAvatar,
            ImageView ivBack, PlayerView playerView, RoundCornerProgressBar seekView,
            TextView tvEffectName, TextView tvState, SVGAImageView vip) {
        this.root = root;
        this.aflPreview = aflPreview;
        this.clHeader = clHeader;
        this.container = container;
        this.cslFaceSwaping = cslFaceSwaping;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.playerView = playerView;
        this.seekView = seekView;
        this.tvEffectName = tvEffectName;
        this.tvState = tvState;
        this.vip = vip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the inflater cannot build layout params for the root and the
     * root's layout_ attributes have no effect until the view is added to a parent.
     */
    public static ActivityChangeFaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeFaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached and adds the view by hand, so the binding's root is the
        // inflated layout itself and never the parent; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_change_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChangeFaceBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a lookup that returns null leaves the block
        // with id naming that view; if several views are absent, only the first in this order is
        // reported.
        missingId: {
            id = R.id.afl_preview;
            AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
            if (aflPreview == null) {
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

            id = R.id.csl_face_swaping;
            ConstraintLayout cslFaceSwaping = rootView.findViewById(id);
            if (cslFaceSwaping == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.seek_view;
            RoundCornerProgressBar seekView = rootView.findViewById(id);
            if (seekView == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView tvEffectName = rootView.findViewById(id);
            if (tvEffectName == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.vip;
            SVGAImageView vip = rootView.findViewById(id);
            if (vip == null) {
                break missingId;
            }

            return new ActivityChangeFaceBinding((ConstraintLayout) rootView, aflPreview, clHeader,
                    container, cslFaceSwaping, ivAvatar, ivBack, playerView, seekView, tvEffectName,
                    tvState, vip);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, and that
        // name is thrown inside a NullPointerException instead of returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
