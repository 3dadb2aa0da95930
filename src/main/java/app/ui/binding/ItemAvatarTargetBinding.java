/*
 * Binds the item_avatar_target layout to four required children: an add-mask image, a
 * CircleImageView avatar, a delete image and a plain View used under the ID mask. inflate produces
 * the tree and passes it to bind, which looks up each ID in order and throws a
 * NullPointerException naming the first one absent. A complete binding holds these four views and
 * the root, all final.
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

public final class ItemAvatarTargetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAddMask;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Kept as a plain View, so any element class in the layout fits this field.
   */
  @NonNull
  public final View mask;

  /**
   * Stores references only; the order of arguments matches the order bind looks them up.
   */
  public ItemAvatarTargetBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivAddMask,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivDelete, @NonNull View mask) {
    this.root = root;
    this.ivAddMask = ivAddMask;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAvatarTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the item's root and not the parent; attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.item_avatar_target, parent, false);
    // With true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarTargetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Lookups stop at the first null; later IDs in the list are then never queried.
    missingId: {
      id = R.id.iv_add_mask;
      ImageView ivAddMask = (ImageView) rootView.findViewById(id);
      if (ivAddMask == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.mask;
      // No cast is needed here since findViewById already returns View.
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ItemAvatarTargetBinding((ConstraintLayout) rootView, ivAddMask, ivAvatar, ivDelete,
          mask);
    }
    // Example: with iv_add_mask and iv_avatar found but iv_delete missing, id is R.id.iv_delete,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
