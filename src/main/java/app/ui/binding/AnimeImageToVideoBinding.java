/*
 * Gives typed access to the views of the activity_anime_image_to_video layout, which holds a
 * PlayerView from ExoPlayer, a RecyclerView and header controls. inflate builds the view tree and
 * passes its root to bind. bind looks up eleven required children by ID in alphabetical ID order,
 * and either returns an instance holding all of them or throws naming the first ID that was not
 * found. Beyond holding references and returning the root, the instance does no work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;

/**
 * Field names do not always match layout IDs: bottomLayout holds ll_bottom, rvItemList holds
 * rv_items, tclHeader holds cl_header, tclResult holds container and afPreview holds afl_preview.
 */
public final class AnimeImageToVideoBinding implements ViewBinding {
    public final LinearLayoutCompat bottomLayout;
    public final AspectRatioFrameLayout afPreview;
    public final ImageView ivBack;
    public final ImageView ivHome;
    public final ImageView ivInpaint;
    public final ImageView ivVideoControl;
    /**
     * Nothing in this class attaches a player to playerView; it is only looked up and stored.
     */
    public final PlayerView playerView;
    public final ConstraintLayout rootView;
    public final RecyclerView rvItemList;
    public final ConstraintLayout tclHeader;
    public final ConstraintLayout tclResult;
    public final TextView tvEffectName;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * No argument is checked, so non-null fields are guaranteed only for instances made by bind.
     * The parameter order matches bind's lookup order rather than the field declaration order.
     */
    public AnimeImageToVideoBinding(ConstraintLayout rootView, AspectRatioFrameLayout afPreview, ConstraintLayout tclHeader, ConstraintLayout tclResult, ImageView ivBack, ImageView ivHome, ImageView ivInpaint, ImageView ivVideoControl, LinearLayoutCompat bottomLayout, PlayerView playerView, RecyclerView rvItemList, TextView tvEffectName) {
        this.rootView = rootView;
        this.afPreview = afPreview;
        this.tclHeader = tclHeader;
        this.tclResult = tclResult;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.ivInpaint = ivInpaint;
        this.ivVideoControl = ivVideoControl;
        this.bottomLayout = bottomLayout;
        this.playerView = playerView;
        this.rvItemList = rvItemList;
        this.tvEffectName = tvEffectName;
    }

    public static AnimeImageToVideoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given a container's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true. parent is still passed to
     * inflate when not attaching, so the root's layout parameters can come from it.
     */
    public static AnimeImageToVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_anime_image_to_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the ID being looked up, and the first null result drops control to the throw with
     * that ID. Example: if player_view is missing, afl_preview through ll_bottom succeed, id
     * becomes player_view, the null test fails, and rv_items and tv_effect_name are never checked.
     */
    public static AnimeImageToVideoBinding bind(View rootView) {
        int id = R.id.afl_preview;
        AspectRatioFrameLayout afPreview = (AspectRatioFrameLayout) rootView.findViewById(R.id.afl_preview);
        if (afPreview != null) {
            id = R.id.cl_header;
            ConstraintLayout tclHeader = (ConstraintLayout) rootView.findViewById(R.id.cl_header);
            if (tclHeader != null) {
                id = R.id.container;
                ConstraintLayout tclResult = (ConstraintLayout) rootView.findViewById(R.id.container);
                if (tclResult != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.iv_home;
                        ImageView ivHome = (ImageView) rootView.findViewById(R.id.iv_home);
                        if (ivHome != null) {
                            id = R.id.iv_inpaint;
                            ImageView ivInpaint = (ImageView) rootView.findViewById(R.id.iv_inpaint);
                            if (ivInpaint != null) {
                                id = R.id.iv_video_control;
                                ImageView ivVideoControl = (ImageView) rootView.findViewById(R.id.iv_video_control);
                                if (ivVideoControl != null) {
                                    id = R.id.ll_bottom;
                                    LinearLayoutCompat bottomLayout = (LinearLayoutCompat) rootView.findViewById(R.id.ll_bottom);
                                    if (bottomLayout != null) {
                                        id = R.id.player_view;
                                        // A view under player_view that is not a PlayerView or
                                        // subclass makes this cast throw ClassCastException
                                        // instead of the missing-view exception.
                                        PlayerView playerView = (PlayerView) rootView.findViewById(R.id.player_view);
                                        if (playerView != null) {
                                            id = R.id.rv_items;
                                            RecyclerView rvItemList = (RecyclerView) rootView.findViewById(R.id.rv_items);
                                            if (rvItemList != null) {
                                                id = R.id.tv_effect_name;
                                                TextView tvEffectName = (TextView) rootView.findViewById(R.id.tv_effect_name);
                                                if (tvEffectName != null) {
                                                    // The root must be a ConstraintLayout, or this cast
                                                    // throws.
                                                    return new AnimeImageToVideoBinding((ConstraintLayout) rootView, afPreview, tclHeader, tclResult, ivBack, ivHome, ivInpaint, ivVideoControl, bottomLayout, playerView, rvItemList, tvEffectName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing ID, resolved through the
        // root's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
