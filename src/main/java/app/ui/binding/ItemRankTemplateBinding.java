/*
 * Binds a rank template item: the cover image, label, like icon and count, a mine marker and a
 * mask view. Only the three-argument inflate exists. bind looks up seven child views by id and
 * also exposes the layout root twice, as rootView and as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemRankTemplateBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ShapeableImageView ivEffectCover;

    public final ImageView ivLabel;

    public final AppCompatImageView ivLike;

    public final AppCompatImageView ivMine;

    public final LinearLayoutCompat llLike;

    /**
     * Plain View, so whatever view type carries the mask id passes the lookup.
     */
    public final View mask;

    /**
     * The same object as rootView; bind fills both from the one view it receives.
     */
    public final ConstraintLayout root;

    public final AppCompatTextView tvLikeCount;

    /**
     * Nothing here ties root to rootView; only bind guarantees they are the same view.
     */
    public ItemRankTemplateBinding(ConstraintLayout rootView,
            ShapeableImageView ivEffectCover, ImageView ivLabel,
            AppCompatImageView ivLike, AppCompatImageView ivMine,
            LinearLayoutCompat llLike, View mask,
            ConstraintLayout root, AppCompatTextView tvLikeCount) {
        this.rootView = rootView;
        this.ivEffectCover = ivEffectCover;
        this.ivLabel = ivLabel;
        this.ivLike = ivLike;
        this.ivMine = ivMine;
        this.llLike = llLike;
        this.mask = mask;
        this.root = root;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRankTemplateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view equal to the item root, so bind gets the right view; the
        // parent only determines LayoutParams.
        View root = inflater.inflate(R.layout.item_rank_template, parent, false);
        if (attachToParent) {
            // This path requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRankTemplateBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_effect_cover;
            ShapeableImageView ivEffectCover = rootView.findViewById(id);
            if (ivEffectCover == null) {
                break missingId;
            }

            id = R.id.iv_label;
            ImageView ivLabel = rootView.findViewById(id);
            if (ivLabel == null) {
                break missingId;
            }

            id = R.id.iv_like;
            AppCompatImageView ivLike = rootView.findViewById(id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_mine;
            AppCompatImageView ivMine = rootView.findViewById(id);
            if (ivMine == null) {
                break missingId;
            }

            id = R.id.ll_like;
            LinearLayoutCompat llLike = rootView.findViewById(id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            // root comes from a cast rather than from findViewById, so it has no null check. A
            // root that is not a ConstraintLayout throws ClassCastException here, before
            // tv_like_count is ever looked up.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_like_count;
            AppCompatTextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) {
                break missingId;
            }

            // rootView is cast a second time for the constructor, giving the same object that root
            // already holds.
            return new ItemRankTemplateBinding((ConstraintLayout) rootView, ivEffectCover, ivLabel,
                    ivLike, ivMine, llLike, mask, root, tvLikeCount);
        }
        // Reports the first missing id in lookup order, for example iv_like when the cover and
        // label exist but the like icon does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
