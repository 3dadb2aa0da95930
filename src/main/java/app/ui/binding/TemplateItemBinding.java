/*
 * Binds the thirteen fields of the item_template layout, among them a cover image, four icons, two
 * linear containers, a mask view and three text views. The root appears twice, as rootView and as
 * rootLayout, both set from the same inflated ConstraintLayout. inflate inflates without
 * attaching, optionally adds the root to the parent, and calls bind. bind looks up the eleven
 * id-based children in order, casting each to its field type. On the first absent child it throws
 * NullPointerException with that child's resource name, so no binding with a null field is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class TemplateItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivEffectCover;

    @NonNull
    public final ImageView ivHot;

    @NonNull
    public final ImageView ivLabel;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final LinearLayoutCompat llLabelHotCount;

    @NonNull
    public final LinearLayoutCompat llName;

    @NonNull
    public final View mask;

    @NonNull
    public final AppCompatTextView nameView;

    /**
     * The same object as rootView, since bind fills both from the root cast.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView tvHotCount;

    @NonNull
    public final TextView useCount;

    public TemplateItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivEffectCover,
            @NonNull ImageView ivHot, @NonNull ImageView ivLabel, @NonNull ImageView ivType,
            @NonNull ImageView ivVip, @NonNull LinearLayoutCompat llLabelHotCount,
            @NonNull LinearLayoutCompat llName, @NonNull View mask, @NonNull AppCompatTextView nameView,
            @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tvHotCount,
            @NonNull TextView useCount) {
        this.rootView = rootView;
        this.ivEffectCover = ivEffectCover;
        this.ivHot = ivHot;
        this.ivLabel = ivLabel;
        this.ivType = ivType;
        this.ivVip = ivVip;
        this.llLabelHotCount = llLabelHotCount;
        this.llName = llName;
        this.mask = mask;
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.tvHotCount = tvHotCount;
        this.useCount = useCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here, so every caller chooses a parent and whether to
     * attach.
     */
    @NonNull
    public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false, the inflater returns the item root rather than the parent; a non-null parent
        // still provides its layout params.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateItemBinding bind(@NonNull View rootView) {
        int id;
        // The eleven searches run from iv_effect_cover to use_count. Any null breaks past the
        // return, leaving id on the view that failed, so only the first missing view in this order
        // is reported.
        missingId: {
            id = R.id.iv_effect_cover;
            ShapeableImageView ivEffectCover = (ShapeableImageView) rootView.findViewById(id);
            if (ivEffectCover == null) {
                break missingId;
            }

            id = R.id.iv_hot;
            ImageView ivHot = (ImageView) rootView.findViewById(id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.iv_label;
            ImageView ivLabel = (ImageView) rootView.findViewById(id);
            if (ivLabel == null) {
                break missingId;
            }

            id = R.id.iv_type;
            ImageView ivType = (ImageView) rootView.findViewById(id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = (ImageView) rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.ll_label_hot_count;
            LinearLayoutCompat llLabelHotCount = (LinearLayoutCompat) rootView.findViewById(id);
            if (llLabelHotCount == null) {
                break missingId;
            }

            id = R.id.ll_name;
            LinearLayoutCompat llName = (LinearLayoutCompat) rootView.findViewById(id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.mask;
            // A plain View with no cast, so whatever class carries id mask is accepted.
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            // The field nameView is bound to the id name; renaming either one means updating this
            // lookup.
            id = R.id.name;
            AppCompatTextView nameView = (AppCompatTextView) rootView.findViewById(id);
            if (nameView == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by findViewById, so nothing can be missing
            // here and id is left unchanged.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_hot_count;
            AppCompatTextView tvHotCount = (AppCompatTextView) rootView.findViewById(id);
            if (tvHotCount == null) {
                break missingId;
            }

            id = R.id.use_count;
            TextView useCount = (TextView) rootView.findViewById(id);
            if (useCount == null) {
                break missingId;
            }

            // rootView is cast a second time to the same object already held in rootLayout.
            return new TemplateItemBinding((ConstraintLayout) rootView, ivEffectCover, ivHot, ivLabel, ivType,
                    ivVip, llLabelHotCount, llName, mask, nameView, rootLayout, tvHotCount, useCount);
        }
        // getResourceName turns the int id left by the failed lookup into a readable resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
