/*
 * Binds the item_portray_result layout, a ConstraintLayout root holding an avatar
 * ShapeableImageView and a check AppCompatImageView. inflate creates the tree detached and hands
 * it to bind. bind finds both children by id or throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class PortrayResultItemBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivCheck;

    public PortrayResultItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivCheck) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivCheck = ivCheck;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PortrayResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent lets the inflater build the root's layout params, while false leaves
        // attaching to the step below. That way the root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_portray_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortrayResultItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // iv_avatar is checked first, so when both views are absent the message names
            // iv_avatar.
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_check;
            AppCompatImageView ivCheck = (AppCompatImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            // The cast requires the item root to be a ConstraintLayout. This check happens only
            // after both children were found.
            return new PortrayResultItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAvatar,
                    ivCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
