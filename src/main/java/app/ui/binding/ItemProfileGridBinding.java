/*
 * Binds the item_profile_grid layout, a ConstraintLayout holding one required ShapeableImageView
 * under the ID iv_avatar. inflate builds the tree and bind checks that single view, either
 * returning a binding of root and image or throwing a NullPointerException that names iv_avatar.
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

public final class ItemProfileGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Assigns both references with no checks; bind is where presence is verified.
   */
  public ItemProfileGridBinding(@NonNull ConstraintLayout root,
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
  public static ItemProfileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout parameters here; the inflated root itself is returned and
    // passed to bind.
    View root = inflater.inflate(R.layout.item_profile_grid, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileGridBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // With one lookup, the only ID the throw below can report is iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout.
      return new ItemProfileGridBinding((ConstraintLayout) rootView, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
