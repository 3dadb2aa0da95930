/*
 * Binds the item_portray_photo_selected layout, holding its ConstraintLayout root, a
 * ShapeableImageView and an ImageView. There is only the three-argument inflate, so callers always
 * state a parent and whether to attach. Both inflate and direct calls to bind end in the same
 * check: bind throws a NullPointerException naming iv_cover or iv_unselected, whichever it fails
 * to find first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemPortrayPhotoSelectedBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ShapeableImageView ivCover;

    public final ImageView ivUnselected;

    public ItemPortrayPhotoSelectedBinding(ConstraintLayout rootLayout, ShapeableImageView ivCover,
            ImageView ivUnselected) {
        this.rootLayout = rootLayout;
        this.ivCover = ivCover;
        this.ivUnselected = ivUnselected;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; with true, addView would be called on
     * null.
     */
    public static ItemPortrayPhotoSelectedBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so that bind gets the inflated item view rather than
        // parent.
        View root = inflater.inflate(R.layout.item_portray_photo_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPortrayPhotoSelectedBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_cover;
            // Must be a ShapeableImageView instance, or the assignment throws ClassCastException.
            ShapeableImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_unselected;
            ImageView ivUnselected = rootView.findViewById(id);
            if (ivUnselected == null) {
                break missingId;
            }

            // Builds the instance only after both children were found, casting rootView to
            // ConstraintLayout.
            return new ItemPortrayPhotoSelectedBinding((ConstraintLayout) rootView, ivCover,
                    ivUnselected);
        }
        // Reached only through a break, with id still set to the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
