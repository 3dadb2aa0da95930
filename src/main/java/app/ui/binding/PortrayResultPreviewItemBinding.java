/*
 * Binds the item_portray_result_preview layout. It resolves the same two child ids, iv_avatar and
 * iv_check, with the same view classes as PortrayResultItemBinding, but from its own layout
 * resource. inflate hands the new tree to bind, which returns a binding only when both children
 * are found and otherwise throws naming the absent id.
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

public final class PortrayResultPreviewItemBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivCheck;

    public PortrayResultPreviewItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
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
    public static PortrayResultPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent below, so a null parent is usable
        // only with false.
        View root = inflater.inflate(R.layout.item_portray_result_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortrayResultPreviewItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // A tree lacking only iv_check passes the avatar lookup and fails here, and the
            // message then names iv_check.
            id = R.id.iv_check;
            AppCompatImageView ivCheck = (AppCompatImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            return new PortrayResultPreviewItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    ivAvatar, ivCheck);
        }
        // id holds the failing lookup's value at this point. getResourceName turns it into a
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
