/*
 * Binds the activity_landscape layout, which mixes platform image and text views with a CameraView
 * from the cameraview library and several app custom views. The inflate overloads produce a
 * detached or attached root and defer to bind, which requires eleven children under a
 * ConstraintLayout root and stores them in final fields. The first absent child stops binding with
 * a NullPointerException naming that id, so fields are never partly set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.GhostMediaGuideViewLandscape;
import com.tallerex.quabevo.customviews.RecordVideoView;
import com.tallerex.quabevo.customviews.lrcview.LrcView;

public final class LandscapeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final GhostMediaGuideViewLandscape ghostGuide;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountDown;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LrcView lrcView;

  @NonNull
  public final RecordVideoView record;

  @NonNull
  public final ImageView resetRecord;

  @NonNull
  public final ImageView sketchGuide;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Several parameters share the ImageView type, so swapped arguments would still compile and put
   * the wrong view in a field; bind passes them in the same order as this parameter list.
   */
  public LandscapeBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull GhostMediaGuideViewLandscape ghostGuide, @NonNull ImageView ivBack,
      @NonNull ImageView ivCountDown, @NonNull ImageView ivLight, @NonNull ImageView ivSwitch,
      @NonNull LrcView lrcView, @NonNull RecordVideoView record, @NonNull ImageView resetRecord,
      @NonNull ImageView sketchGuide, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.camera = camera;
    this.ghostGuide = ghostGuide;
    this.ivBack = ivBack;
    this.ivCountDown = ivCountDown;
    this.ivLight = ivLight;
    this.ivSwitch = ivSwitch;
    this.lrcView = lrcView;
    this.record = record;
    this.resetRecord = resetRecord;
    this.sketchGuide = sketchGuide;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent while still letting
    // parent supply layout params; addView then attaches it only on request, and a null parent
    // with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The labeled block replaces eleven nested null checks: each failure breaks straight to the
    // throw below, leaving id at the failed lookup. With ghost_guide absent, for example, id holds
    // R.id.ghost_guide and the nine ids after it are not searched.
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.ghost_guide;
      GhostMediaGuideViewLandscape ghostGuide = rootView.findViewById(id);
      if (ghostGuide == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_count_down;
      ImageView ivCountDown = rootView.findViewById(id);
      if (ivCountDown == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others; the layout must use exactly lrcView
      // for the lookup to succeed.
      id = R.id.lrcView;
      LrcView lrcView = rootView.findViewById(id);
      if (lrcView == null) {
        break missingId;
      }

      // findViewById is generic, so its result is cast to RecordVideoView on assignment; a view
      // with this id of another type throws ClassCastException.
      id = R.id.record;
      RecordVideoView record = rootView.findViewById(id);
      if (record == null) {
        break missingId;
      }

      id = R.id.reset_record;
      ImageView resetRecord = rootView.findViewById(id);
      if (resetRecord == null) {
        break missingId;
      }

      id = R.id.sketch_guide;
      ImageView sketchGuide = rootView.findViewById(id);
      if (sketchGuide == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new LandscapeBinding((ConstraintLayout) rootView, camera, ghostGuide, ivBack,
          ivCountDown, ivLight, ivSwitch, lrcView, record, resetRecord, sketchGuide, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
