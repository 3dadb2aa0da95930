/*
 * Binds the item_video_frame layout, keeping its ConstraintLayout root and the single ImageView at
 * iv_frame. inflate creates the tree and passes it to bind, which throws with that id's resource
 * name when the image view is absent.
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

public final class ItemVideoFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFrame;

  public ItemVideoFrameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFrame) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the item's own view; a given parent only supplies
    // LayoutParams, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a break always means iv_frame is absent and the message
      // always ends in id/iv_frame.
      id = R.id.iv_frame;
      ImageView ivFrame = (ImageView) rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      return new ItemVideoFrameBinding((ConstraintLayout) rootView, ivFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
