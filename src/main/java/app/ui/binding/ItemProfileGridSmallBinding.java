/*
 * Binds the item_profile_grid_small layout, a ConstraintLayout with one required
 * ShapeableImageView under the ID iv_avatar. inflate creates the view tree and bind confirms that
 * image exists, returning a binding of the root and the image or throwing a NullPointerException
 * that names iv_avatar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemProfileGridSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Keeps the two references as given; no lookup happens here.
   */
  public ItemProfileGridSmallBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView ivAvatar) {
    this.root = root;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemProfileGridSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the small item's own root comes back; the parent, if given,
    // only sets layout parameters.
    View root = inflater.inflate(R.layout.item_profile_grid_small, parent, false);
    // Callers asking to attach must pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileGridSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // This single lookup is the only way into the throw below, so a failure here always names
    // iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast requires this layout's top element to be a ConstraintLayout as well.
      return new ItemProfileGridSmallBinding((ConstraintLayout) rootView, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
