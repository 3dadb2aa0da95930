/*
 * Binds item_template_editor_choice_photo_show_case, an item layout with a card and with
 * background, VIP background, face, result and flip-background images. It also holds title and
 * bottom texts and two plain views. inflate creates the tree and hands the root to bind, which
 * resolves twelve IDs in order and builds the binding, or throws naming the unresolved ID. The
 * root element and the container child are separate ConstraintLayout references held in different
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class PhotoShowCaseItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by ID under the root and kept apart from rootView. If the layout gave its root element
     * this ID, both fields would point to the same view, since findViewById matches the view it is
     * called on first.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout cslContainer;

    @NonNull
    public final CardView cvHolder;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBgVip;

    @NonNull
    public final ShapeableImageView ivFace;

    @NonNull
    public final ImageView ivFlipBg;

    @NonNull
    public final ImageView ivResult;

    @NonNull
    public final TextView tvBottom;

    /**
     * Typed as View despite its prefix, so the lookup accepts any widget class under tv_line.
     */
    @NonNull
    public final View tvLine;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewMargin;

    public PhotoShowCaseItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ConstraintLayout cslContainer,
            @NonNull CardView cvHolder, @NonNull ImageView ivBg, @NonNull ImageView ivBgVip,
            @NonNull ShapeableImageView ivFace, @NonNull ImageView ivFlipBg,
            @NonNull ImageView ivResult, @NonNull TextView tvBottom, @NonNull View tvLine,
            @NonNull TextView tvTitle, @NonNull View viewMargin) {
        this.rootView = rootView;
        this.container = container;
        this.cslContainer = cslContainer;
        this.cvHolder = cvHolder;
        this.ivBg = ivBg;
        this.ivBgVip = ivBgVip;
        this.ivFace = ivFace;
        this.ivFlipBg = ivFlipBg;
        this.ivResult = ivResult;
        this.tvBottom = tvBottom;
        this.tvLine = tvLine;
        this.tvTitle = tvTitle;
        this.viewMargin = viewMargin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoShowCaseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_template_editor_choice_photo_show_case, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoShowCaseItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // The order of these checks decides which ID the message reports. With both container
            // and view_margin missing, only container is named.
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.csl_container;
            ConstraintLayout cslContainer = rootView.findViewById(id);
            if (cslContainer == null) {
                break missingId;
            }

            id = R.id.cv_holder;
            CardView cvHolder = rootView.findViewById(id);
            if (cvHolder == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_bg_vip;
            ImageView ivBgVip = rootView.findViewById(id);
            if (ivBgVip == null) {
                break missingId;
            }

            id = R.id.iv_face;
            // A plain ImageView under iv_face would throw ClassCastException here, because the
            // generic lookup casts to ShapeableImageView.
            ShapeableImageView ivFace = rootView.findViewById(id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.iv_flip_bg;
            ImageView ivFlipBg = rootView.findViewById(id);
            if (ivFlipBg == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = rootView.findViewById(id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.tv_bottom;
            TextView tvBottom = rootView.findViewById(id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tv_line;
            View tvLine = rootView.findViewById(id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_margin;
            View viewMargin = rootView.findViewById(id);
            if (viewMargin == null) {
                break missingId;
            }

            // The root is cast directly, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all twelve lookups pass.
            return new PhotoShowCaseItemBinding((ConstraintLayout) rootView, container,
                    cslContainer, cvHolder, ivBg, ivBgVip, ivFace, ivFlipBg, ivResult, tvBottom,
                    tvLine, tvTitle, viewMargin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
