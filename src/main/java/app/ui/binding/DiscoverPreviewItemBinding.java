/*
 * Binds the item_discover_preview layout to typed references. inflate builds the view tree and
 * passes its root to bind, which looks up the cover image and the VIP image by ID and wraps them
 * together with the root. The binding only holds references to views inside that one tree, and
 * nothing is cached between calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class DiscoverPreviewItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivEffectCover;

    @NonNull
    public final ImageView ivVip;

    public DiscoverPreviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivEffectCover, @NonNull ImageView ivVip) {
        this.rootView = rootView;
        this.ivEffectCover = ivEffectCover;
        this.ivVip = ivVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscoverPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // Attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_discover_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoverPreviewItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The labelled block lets every failed lookup jump to the shared error path, with id still
        // holding the ID that could not be found.
        missingId: {
            id = R.id.iv_effect_cover;
            ShapeableImageView ivEffectCover = rootView.findViewById(id);
            if (ivEffectCover == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so the layout's root element must be a
            // ConstraintLayout; any other root type throws ClassCastException here.
            return new DiscoverPreviewItemBinding((ConstraintLayout) rootView, ivEffectCover, ivVip
                    );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
