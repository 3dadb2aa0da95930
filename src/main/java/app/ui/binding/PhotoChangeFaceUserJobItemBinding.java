/*
 * Binds the views of the item_photo_change_face_user_job layout to typed final fields. inflate
 * builds the tree, and bind checks four child ids in order. On the first failure, bind throws a
 * NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class PhotoChangeFaceUserJobItemBinding implements ViewBinding {
    public final ConstraintLayout cslSelected;

    public final ConstraintLayout cslSelectedInner;

    public final ShapeableImageView ivEffectCover;

    /**
     * When created by bind, rootContainer and rootView refer to the same ConstraintLayout, because
     * the root is passed for both.
     */
    public final ConstraintLayout rootContainer;

    public final ConstraintLayout rootView;

    public final AppCompatTextView tvOwn;

    public PhotoChangeFaceUserJobItemBinding(ConstraintLayout rootView, ConstraintLayout cslSelected,
            ConstraintLayout cslSelectedInner, ShapeableImageView ivEffectCover,
            ConstraintLayout rootContainer, AppCompatTextView tvOwn) {
        this.rootView = rootView;
        this.cslSelected = cslSelected;
        this.cslSelectedInner = cslSelectedInner;
        this.ivEffectCover = ivEffectCover;
        this.rootContainer = rootContainer;
        this.tvOwn = tvOwn;
    }

    public static PhotoChangeFaceUserJobItemBinding bind(View rootView) {
        int id = R.id.csl_selected;
        ConstraintLayout selectedView = (ConstraintLayout) rootView.findViewById(id);
        if (selectedView != null) {
            id = R.id.csl_selected_inner;
            ConstraintLayout innerSelectedView = (ConstraintLayout) rootView.findViewById(id);
            if (innerSelectedView != null) {
                id = R.id.iv_effect_cover;
                ShapeableImageView effectImg = (ShapeableImageView) rootView.findViewById(id);
                if (effectImg != null) {
                    // The root is cast before tv_own is looked up. A root of another type
                    // therefore throws ClassCastException even if tv_own would also have been
                    // absent. The same reference then fills both root fields.
                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                    id = R.id.tv_own;
                    AppCompatTextView tvOwnText = (AppCompatTextView) rootView.findViewById(id);
                    if (tvOwnText != null) {
                        return new PhotoChangeFaceUserJobItemBinding(rootLayout, selectedView, 
                            innerSelectedView, effectImg, rootLayout, tvOwnText);
                    }
                }
            }
        }

        // Reached only when a lookup fails; id still holds the id of that lookup, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The inflater never attaches, so bind always receives the layout root. parent must be
     * non-null when attachToParent is true.
     */
    public static PhotoChangeFaceUserJobItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo_change_face_user_job, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
