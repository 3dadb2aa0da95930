/*
 * Binds the item_key_frame layout, whose only required child is the image at iv_key_fame. inflate
 * builds the view and bind looks that child up, throwing NullPointerException with the ID's
 * resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class KeyFrameItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView keyFrame;

  public KeyFrameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView keyFrame) {
    this.rootView = rootView;
    this.keyFrame = keyFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent; the optional
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_key_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyFrameItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean that iv_key_fame was not found.
    missingId: {
      id = R.id.iv_key_fame;
      ShapeableImageView keyFrame = rootView.findViewById(id);
      if (keyFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new KeyFrameItemBinding((ConstraintLayout) rootView, keyFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
