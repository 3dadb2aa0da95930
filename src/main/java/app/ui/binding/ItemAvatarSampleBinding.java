/*
 * Binds the item_avatar_sample layout to its three required children: a ShapeableImageView, a
 * state ImageView and an AppCompatTextView name label. inflate creates the tree and hands it to
 * bind, which resolves the IDs in order and builds the binding only if all three exist, otherwise
 * throwing a NullPointerException naming the first missing ID. There is only the three-argument
 * inflate, so every caller supplies the parent argument, which may still be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemAvatarSampleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Only assigns the fields; the views' presence is checked in bind, not here.
   */
  public ItemAvatarSampleBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivState,
      @NonNull AppCompatTextView tvName) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivState = ivState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAvatarSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout parameters but is not attached to, so the returned view is the
    // item's own ConstraintLayout.
    View root = inflater.inflate(R.layout.item_avatar_sample, parent, false);
    // A true flag needs a non-null parent, because addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarSampleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Three lookups in a fixed order; a break on any of them skips the constructor call.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = (ImageView) rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the item layout's top element to be a ConstraintLayout.
      return new ItemAvatarSampleBinding((ConstraintLayout) rootView, ivAvatar, ivState, tvName);
    }
    // Example: if iv_state is absent, id holds R.id.iv_state, and the message ends with its full
    // resource name; tv_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
