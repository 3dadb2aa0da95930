/*
 * Holds typed references to every required view of the export layout so calling code can use them
 * without its own lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each view by id in a fixed order, wraps the three included sheets in their own
 * binding objects, and then builds the instance through the constructor. If any lookup returns
 * null, bind stops at once and throws with that id's resource name, so an instance made by bind
 * never holds a null view reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;

public final class ActivityExportBinding implements ViewBinding {

    /**
     * Root of the inflated layout, also returned by getRoot; bind obtains it by casting the view
     * it was given, so the layout root must be a ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final AspectRatioFrameLayout aflPreview;

    /**
     * Holds the nested binding of the included share sheet rather than the view itself; its child
     * views are reached through that binding's own fields.
     */
    public final ShareSheetBinding bottomShare;

    public final BottomSheetBinding bottomShareChina;

    public final ShareBottomSheetBinding bottomShareChinaDigg;

    public final ConstraintLayout clHeader;

    public final ConstraintLayout container;

    public final ConstraintLayout cslGuide;

    public final ImageView ivBack;

    public final AppCompatImageView ivFinger;

    public final ImageView ivHome;

    public final SVGAImageView ivLikeAnimation;

    public final ImageView ivResult;

    public final ImageView ivVideoControl;

    public final LinearLayoutCompat llRank;

    /**
     * This class only keeps the reference to this ExoPlayer UI view and does not attach a player
     * to it.
     */
    public final PlayerView playerView;

    public final TextView tvEffectName;

    public final AppCompatTextView tvGuide;

    public final AppCompatTextView tvId;

    public final AppCompatTextView tvRankBanner;

    /**
     * Stores the given references and does no checking, so an instance built here directly skips
     * the null checks that bind performs.
     */
    public ActivityExportBinding(ConstraintLayout rootView,
            AspectRatioFrameLayout aflPreview, ShareSheetBinding bottomShare,
            BottomSheetBinding bottomShareChina,
            ShareBottomSheetBinding bottomShareChinaDigg,
            ConstraintLayout clHeader, ConstraintLayout container,
            ConstraintLayout cslGuide, ImageView ivBack,
            AppCompatImageView ivFinger, ImageView ivHome,
            SVGAImageView ivLikeAnimation, ImageView ivResult,
            ImageView ivVideoControl, LinearLayoutCompat llRank,
            PlayerView playerView, TextView tvEffectName,
            AppCompatTextView tvGuide, AppCompatTextView tvId,
            AppCompatTextView tvRankBanner) {
        this.rootView = rootView;
        this.aflPreview = aflPreview;
        this.bottomShare = bottomShare;
        this.bottomShareChina = bottomShareChina;
        this.bottomShareChinaDigg = bottomShareChinaDigg;
        this.clHeader = clHeader;
        this.container = container;
        this.cslGuide = cslGuide;
        this.ivBack = ivBack;
        this.ivFinger = ivFinger;
        this.ivHome = ivHome;
        this.ivLikeAnimation = ivLikeAnimation;
        this.ivResult = ivResult;
        this.ivVideoControl = ivVideoControl;
        this.llRank = llRank;
        this.playerView = playerView;
        this.tvEffectName = tvEffectName;
        this.tvGuide = tvGuide;
        this.tvId = tvId;
        this.tvRankBanner = tvRankBanner;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
     * type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no parent to build LayoutParams from and is
     * not attached anywhere.
     */
    public static ActivityExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityExportBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, even when attachToParent is true. parent is passed
        // only so the root's layout attributes produce fitting LayoutParams. Attaching is done
        // separately below, so bind always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_export, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, and then parent must not be null, since
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExportBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, skipping the
        // constructor call, and id then names the first missing view in lookup order. For example,
        // if afl_preview is found but bottom_share is not, the second check breaks, the exception
        // names bottom_share, and the later views are never looked up.
        missingId: {
            id = R.id.afl_preview;
            // findViewById checks the root and its descendants. If the view found is of another
            // type, the assignment to this typed local throws ClassCastException instead of
            // reaching the null check.
            AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
            if (aflPreview == null) {
                break missingId;
            }

            id = R.id.bottom_share;
            View bottomShare = rootView.findViewById(id);
            if (bottomShare == null) {
                break missingId;
            }
            // The nested bind runs before the later ids here are checked, so a view missing inside
            // the included sheet makes that bind throw its own exception first.
            ShareSheetBinding bottomShareBinding = ShareSheetBinding.bind(bottomShare);

            id = R.id.bottom_share_china;
            View bottomShareChina = rootView.findViewById(id);
            if (bottomShareChina == null) {
                break missingId;
            }
            BottomSheetBinding bottomShareChinaBinding = BottomSheetBinding.bind(bottomShareChina);

            id = R.id.bottom_share_china_digg;
            View bottomShareChinaDigg = rootView.findViewById(id);
            if (bottomShareChinaDigg == null) {
                break missingId;
            }
            ShareBottomSheetBinding bottomShareChinaDiggBinding = ShareBottomSheetBinding.bind(bottomShareChinaDigg);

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

            id = R.id.csl_guide;
            ConstraintLayout cslGuide = rootView.findViewById(id);
            if (cslGuide == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_finger;
            AppCompatImageView ivFinger = rootView.findViewById(id);
            if (ivFinger == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = rootView.findViewById(id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_like_animation;
            SVGAImageView ivLikeAnimation = rootView.findViewById(id);
            if (ivLikeAnimation == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = rootView.findViewById(id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.iv_video_control;
            ImageView ivVideoControl = rootView.findViewById(id);
            if (ivVideoControl == null) {
                break missingId;
            }

            id = R.id.ll_rank;
            LinearLayoutCompat llRank = rootView.findViewById(id);
            if (llRank == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView tvEffectName = rootView.findViewById(id);
            if (tvEffectName == null) {
                break missingId;
            }

            id = R.id.tv_guide;
            AppCompatTextView tvGuide = rootView.findViewById(id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tv_id;
            AppCompatTextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_rank_banner;
            AppCompatTextView tvRankBanner = rootView.findViewById(id);
            if (tvRankBanner == null) {
                break missingId;
            }

            // Reached only once all lookups succeed; the root cast throws ClassCastException if
            // the view passed in is not a ConstraintLayout.
            return new ActivityExportBinding((ConstraintLayout) rootView, aflPreview,
                    bottomShareBinding, bottomShareChinaBinding, bottomShareChinaDiggBinding,
                    clHeader, container, cslGuide, ivBack, ivFinger, ivHome, ivLikeAnimation,
                    ivResult, ivVideoControl, llRank, playerView, tvEffectName, tvGuide, tvId,
                    tvRankBanner);
        }
        // Turns the numeric id into its full resource name, of the form <package>:id/bottom_share,
        // so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
