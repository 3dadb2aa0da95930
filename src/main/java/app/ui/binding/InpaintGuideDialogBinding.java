/*
 * Holds the close icon and the guide image of the dialog_inpaint_guide layout beneath a
 * ConstraintLayout root. Both inflate forms end in bind, which finds each child by id and throws
 * if either is absent.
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

public final class InpaintGuideDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ShapeableImageView ivGuide;

    public InpaintGuideDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ShapeableImageView ivGuide) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivGuide = ivGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InpaintGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no parent layout params until
        // something adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InpaintGuideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_inpaint_guide, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation so that bind always gets the dialog root; a null
            // parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InpaintGuideDialogBinding bind(@NonNull View rootView) {
        int id;
        // ivClose is checked before ivGuide. If both are missing, only iv_close is named in the
        // exception.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_guide;
            ShapeableImageView ivGuide = (ShapeableImageView) rootView.findViewById(id);
            if (ivGuide == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new InpaintGuideDialogBinding((ConstraintLayout) rootView, ivClose, ivGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
