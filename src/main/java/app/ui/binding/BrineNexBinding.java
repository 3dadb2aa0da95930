/*
 * Binds the activity_snap_selfie layout, exposing a CameraView, a header, back, gallery and switch
 * buttons, and a RecordProgressView as final fields. Callers either inflate through an inflate
 * overload or hand an existing root to bind. Both paths end in bind, which checks all six children
 * before constructing the object. A missing child produces a NullPointerException carrying its
 * resource name, and a root that is not a ConstraintLayout produces a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.RecordProgressView;

public final class BrineNexBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final RecordProgressView record;

  public BrineNexBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull ConstraintLayout header, @NonNull ImageView back, @NonNull ImageView gallery,
      @NonNull ImageView switchButton, @NonNull RecordProgressView record) {
    this.rootView = rootView;
    this.camera = camera;
    this.header = header;
    this.back = back;
    this.gallery = gallery;
    this.switchButton = switchButton;
    this.record = record;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrineNexBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; placing getRoot() into a window or container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrineNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind casts
    // and searches; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_snap_selfie, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrineNexBinding bind(@NonNull View rootView) {
    int id;
    // The camera is looked up first, so if both camera and record are absent, only the camera ID
    // is reported.
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this ID of another class fails with
      // ClassCastException at this assignment rather than reaching the null check.
      id = R.id.record;
      RecordProgressView record = rootView.findViewById(id);
      if (record == null) {
        break missingId;
      }

      return new BrineNexBinding((ConstraintLayout) rootView, camera, header, back, gallery,
          switchButton, record);
    }
    // The name comes from the view's resources, so the message shows the ID's resource name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
