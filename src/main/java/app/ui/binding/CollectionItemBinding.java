/*
 * Binds the three required children of the item_collection layout (a cover image, a clickable row
 * and a name text) to final fields under a ConstraintLayout root. inflate builds the view tree and
 * passes its root to bind. bind looks each child up by id and either returns a filled binding or
 * throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class CollectionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCollectCover;

    @NonNull
    public final LinearLayout llClickSeeMore;

    @NonNull
    public final AppCompatTextView tvCollectName;

    public CollectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivCollectCover,
            @NonNull LinearLayout llClickSeeMore, @NonNull AppCompatTextView tvCollectName) {
        this.rootView = rootView;
        this.ivCollectCover = ivCollectCover;
        this.llClickSeeMore = llClickSeeMore;
        this.tvCollectName = tvCollectName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching, so it returns the item root rather than
        // the parent, while a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.item_collection, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, and a null result breaks out of this block past the
        // return. The error path below therefore sees the id of the first missing view, in this
        // order.
        missingId: {
            id = R.id.iv_collect_cover;
            ShapeableImageView ivCollectCover = (ShapeableImageView) rootView.findViewById(id);
            if (ivCollectCover == null) {
                break missingId;
            }

            id = R.id.ll_click_see_more;
            LinearLayout llClickSeeMore = (LinearLayout) rootView.findViewById(id);
            if (llClickSeeMore == null) {
                break missingId;
            }

            id = R.id.tv_collect_name;
            AppCompatTextView tvCollectName = (AppCompatTextView) rootView.findViewById(id);
            if (tvCollectName == null) {
                break missingId;
            }

            return new CollectionItemBinding((ConstraintLayout) rootView, ivCollectCover, llClickSeeMore,
                    tvCollectName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
