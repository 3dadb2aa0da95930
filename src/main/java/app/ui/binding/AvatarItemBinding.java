/*
 * Binds the item_avatar layout: a ConstraintLayout root holding a selection background view and a
 * circular avatar image. inflate creates the tree and defers to bind. bind checks bg_selected
 * first and iv_avatar second, so when both are absent the error names bg_selected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarItemBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as plain View, so bind needs no cast for it and accepts any view class under the
     * bg_selected id.
     */
    @NonNull
    public final View bgSelected;

    @NonNull
    public final CircleImageView ivAvatar;

    public AvatarItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull View bgSelected, @NonNull CircleImageView ivAvatar) {
        this.rootView = rootView;
        this.bgSelected = bgSelected;
        this.ivAvatar = ivAvatar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        // Adding the view here, instead of letting the inflater attach it, means the item root
        // reaches bind. The inflater's attach form would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.bg_selected;
            View bgSelected = rootView.findViewById(id);
            if (bgSelected == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The root passed to bind must itself be a ConstraintLayout. This cast happens only
            // after both children were found, so a wrong root class gives a ClassCastException,
            // not the missing-view error.
            return new AvatarItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bgSelected,
                    ivAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
