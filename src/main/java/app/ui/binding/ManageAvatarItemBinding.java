/*
 * Binds one avatar entry from item_manage_avatar: a circular avatar image and a check-mark image
 * inside a ConstraintLayout root. Only the three-argument inflate is offered, so each caller
 * supplies the parent whose layout params the item should use. bind then checks both children and
 * returns the binding.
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

import com.tallerex.quabevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ManageAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCheck;

  public ManageAvatarItemBinding(@NonNull ConstraintLayout root,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivCheck) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManageAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_manage_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAvatarItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Typed as CircleImageView from the circleimageview library, so the layout must use that
      // class under iv_avatar or the assignment throws ClassCastException.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      return new ManageAvatarItemBinding((ConstraintLayout) rootView, ivAvatar, ivCheck);
    }
    // Reached with id at R.id.iv_avatar whenever the avatar view is missing, whether or not
    // iv_check exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
