/*
 * Wraps one photo grid item: the photo and preview images, a selection text, a video duration text
 * and a plain mask view. inflate builds item_photo and passes the root to bind. bind resolves the
 * five children in order and throws on the first that is missing, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PhotoItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivPhoto;

  public final ImageView ivPreview;

  /**
   * ivSelectedState is a TextView, so it exposes text setters rather than image ones.
   */
  public final TextView ivSelectedState;

  public final TextView tvVideoDuration;

  /**
   * viewMask is typed as plain View, so any view class at view_mask passes the lookup.
   */
  public final View viewMask;

  public PhotoItemBinding(ConstraintLayout rootView, ImageView ivPhoto,
      ImageView ivPreview, TextView ivSelectedState,
      TextView tvVideoDuration, View viewMask) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPreview = ivPreview;
    this.ivSelectedState = ivSelectedState;
    this.tvVideoDuration = tvVideoDuration;
    this.viewMask = viewMask;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is checked as a ConstraintLayout only at the cast in bind, after the five lookups
    // succeed.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotoItemBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_selected_state;
      TextView ivSelectedState = rootView.findViewById(id);
      if (ivSelectedState == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      return new PhotoItemBinding((ConstraintLayout) rootView, ivPhoto, ivPreview, ivSelectedState,
          tvVideoDuration, viewMask);
    }
    // If tv_video_duration alone is missing, id still holds its value here and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
