/*
 * Binds item_template_editor_choice_photo_show. inflate builds the tree and passes the root to
 * bind, which resolves six IDs in order and wraps them with the root, or throws naming the
 * unresolved ID. Its container is an ExoPlayer AspectRatioFrameLayout, a frame that sizes itself
 * to a set aspect ratio. The other views are a card plus background, face and VIP images.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class PhotoShowChoiceItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Shares the container ID with PhotoShowCaseItemBinding but expects a different class. If the
     * view found under container is a ConstraintLayout, as that binder requires, the generic
     * lookup in bind throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final AspectRatioFrameLayout container;

    @NonNull
    public final ConstraintLayout cslContainer;

    @NonNull
    public final CardView cvHolder;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ShapeableImageView ivFace;

    @NonNull
    public final ImageView ivVip;

    public PhotoShowChoiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull AspectRatioFrameLayout container,
            @NonNull ConstraintLayout cslContainer, @NonNull CardView cvHolder,
            @NonNull ImageView ivBg, @NonNull ShapeableImageView ivFace, @NonNull ImageView ivVip) {
        this.rootView = rootView;
        this.container = container;
        this.cslContainer = cslContainer;
        this.cvHolder = cvHolder;
        this.ivBg = ivBg;
        this.ivFace = ivFace;
        this.ivVip = ivVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoShowChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so a null parent with attachToParent true fails at
        // addView. With a parent, the inflater still uses it to build the root's layout params.
        View root = inflater.inflate(R.layout.item_template_editor_choice_photo_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoShowChoiceItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.container;
            AspectRatioFrameLayout container = rootView.findViewById(id);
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

            id = R.id.iv_face;
            ShapeableImageView ivFace = rootView.findViewById(id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            // Reaching this return means all six lookups succeeded. The root is cast directly, so
            // it must be a ConstraintLayout.
            return new PhotoShowChoiceItemBinding((ConstraintLayout) rootView, container,
                    cslContainer, cvHolder, ivBg, ivFace, ivVip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
