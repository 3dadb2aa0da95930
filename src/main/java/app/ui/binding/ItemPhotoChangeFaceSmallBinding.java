/*
 * Binds one small item layout, item_photo_change_face_preview_small, exposing its two selection
 * containers, a cover image, two icons, a label row and a count text. inflate inflates the layout
 * detached, optionally adds it to parent, and passes the root to bind. bind looks up six children
 * by id, casts the root, looks up the last child, and then builds the binding. The same root
 * object is stored in two fields, root and rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemPhotoChangeFaceSmallBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout cslSelected;

    public final ConstraintLayout cslSelectedInner;

    public final ShapeableImageView ivEffectCover;

    public final ImageView ivHot;

    public final ImageView ivLabel;

    public final LinearLayoutCompat llLabelHotCount;

    /**
     * Holds the same object as root rather than a separate child, since bind fills both fields
     * from the one argument it is given.
     */
    public final ConstraintLayout rootView;

    public final AppCompatTextView tvHotCount;

    public ItemPhotoChangeFaceSmallBinding(ConstraintLayout root,
            ConstraintLayout cslSelected, ConstraintLayout cslSelectedInner,
            ShapeableImageView ivEffectCover, ImageView ivHot, ImageView ivLabel,
            LinearLayoutCompat llLabelHotCount, ConstraintLayout rootView,
            AppCompatTextView tvHotCount) {
        this.root = root;
        this.cslSelected = cslSelected;
        this.cslSelectedInner = cslSelectedInner;
        this.ivEffectCover = ivEffectCover;
        this.ivHot = ivHot;
        this.ivLabel = ivLabel;
        this.llLabelHotCount = llLabelHotCount;
        this.rootView = rootView;
        this.tvHotCount = tvHotCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemPhotoChangeFaceSmallBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // bind checks only ids and the root type, so this layout name is what ties the binding to
        // its layout file; the _preview_ segment is not in the class name.
        View root = inflater.inflate(R.layout.item_photo_change_face_preview_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seven children are required, and a null from any lookup sends control past the constructor
     * to the exception at the end.
     */
    public static ItemPhotoChangeFaceSmallBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.csl_selected;
            ConstraintLayout cslSelected = rootView.findViewById(id);
            if (cslSelected == null) {
                break missingId;
            }

            id = R.id.csl_selected_inner;
            ConstraintLayout cslSelectedInner = rootView.findViewById(id);
            if (cslSelectedInner == null) {
                break missingId;
            }

            id = R.id.iv_effect_cover;
            ShapeableImageView ivEffectCover = rootView.findViewById(id);
            if (ivEffectCover == null) {
                break missingId;
            }

            id = R.id.iv_hot;
            ImageView ivHot = rootView.findViewById(id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.iv_label;
            ImageView ivLabel = rootView.findViewById(id);
            if (ivLabel == null) {
                break missingId;
            }

            id = R.id.ll_label_hot_count;
            LinearLayoutCompat llLabelHotCount = rootView.findViewById(id);
            if (llLabelHotCount == null) {
                break missingId;
            }

            // This cast runs before the tv_hot_count lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException even when tv_hot_count is also missing,
            // and the missing-id message is never reached.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_hot_count;
            AppCompatTextView tvHotCount = rootView.findViewById(id);
            if (tvHotCount == null) {
                break missingId;
            }

            // rootView is cast again here for the root field; both casts yield the same reference
            // that rootLayout already holds.
            return new ItemPhotoChangeFaceSmallBinding((ConstraintLayout) rootView, cslSelected,
                    cslSelectedInner, ivEffectCover, ivHot, ivLabel, llLabelHotCount,
                    rootLayout, tvHotCount);
        }
        // id names the first of the seven lookups that returned null, and its resource name is
        // used in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
