/*
 * Binds the portrait recording screen: a camera preview, a guide overlay, a group of top tools,
 * icon buttons, a lyrics view, a record control, a sketch guide image and a countdown text.
 * inflate creates the layout and hands its root to bind. bind checks twelve required children in a
 * fixed order, stops at the first missing one and throws naming its id, and otherwise builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.GhostMediaGuideViewPortrait;
import com.tallerex.quabevo.customviews.RecordVideoView;
import com.tallerex.quabevo.customviews.lrcview.LrcView;

public final class PortraitBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   /**
    * Bound from the id camera; the layout must declare a camera view of this library class at that
    * id, or the assignment in bind fails.
    */
   public final CameraView camera;

   public final GhostMediaGuideViewPortrait ghostGuide;

   public final ImageView ivBack;

   public final ImageView ivCountDown;

   public final ImageView ivLight;

   public final ImageView ivSwitch;

   public final LrcView lrcView;

   public final RecordVideoView record;

   public final ImageView resetRecord;

   public final ImageView sketchGuide;

   /**
    * Bound from group_top_tools. A ConstraintLayout Group has no content of its own; it controls
    * properties such as visibility for the views it references.
    */
   public final Group topTools;

   public final TextView tvCountdown;

   /**
    * The parameter order puts topTools third, after ghostGuide, which is the order bind passes
    * them, not the field declaration order.
    */
   public PortraitBinding(final ConstraintLayout rootView, final CameraView camera, final GhostMediaGuideViewPortrait ghostGuide, final Group topTools, final ImageView ivBack, final ImageView ivCountDown, final ImageView ivLight, final ImageView ivSwitch, final LrcView lrcView, final RecordVideoView record, final ImageView resetRecord, final ImageView sketchGuide, final TextView tvCountdown) {
      this.rootView = rootView;
      this.camera = camera;
      this.ghostGuide = ghostGuide;
      this.topTools = topTools;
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

   /**
    * Each of the twelve lookups sets viewId first, so an exception names exactly the view that
    * failed. For example, a missing record view leaves viewId at R.id.record, and reset_record,
    * sketch_guide and tv_countdown are never looked up.
    */
   public static PortraitBinding bind(final View rootView) {
      int viewId = R.id.camera;
      final CameraView camera = rootView.findViewById(R.id.camera);
      if (camera != null) {
         viewId = R.id.ghost_guide;
         final GhostMediaGuideViewPortrait ghostGuide = rootView.findViewById(R.id.ghost_guide);
         if (ghostGuide != null) {
            viewId = R.id.group_top_tools;
            final Group topTools = rootView.findViewById(R.id.group_top_tools);
            if (topTools != null) {
               viewId = R.id.iv_back;
               final ImageView ivBack = rootView.findViewById(R.id.iv_back);
               if (ivBack != null) {
                  viewId = R.id.iv_count_down;
                  final ImageView ivCountDown = rootView.findViewById(R.id.iv_count_down);
                  if (ivCountDown != null) {
                     viewId = R.id.iv_light;
                     final ImageView ivLight = rootView.findViewById(R.id.iv_light);
                     if (ivLight != null) {
                        viewId = R.id.iv_switch;
                        final ImageView ivSwitch = rootView.findViewById(R.id.iv_switch);
                        if (ivSwitch != null) {
                           // The id is spelled lrcView in camelCase, unlike the snake_case ids
                           // around it, and the lookup must use that spelling.
                           viewId = R.id.lrcView;
                           final LrcView lrcView = rootView.findViewById(R.id.lrcView);
                           if (lrcView != null) {
                              viewId = R.id.record;
                              final RecordVideoView record = rootView.findViewById(R.id.record);
                              if (record != null) {
                                 viewId = R.id.reset_record;
                                 final ImageView resetRecord = rootView.findViewById(R.id.reset_record);
                                 if (resetRecord != null) {
                                    viewId = R.id.sketch_guide;
                                    final ImageView sketchGuide = rootView.findViewById(R.id.sketch_guide);
                                    if (sketchGuide != null) {
                                       viewId = R.id.tv_countdown;
                                       final TextView tvCountdown = rootView.findViewById(R.id.tv_countdown);
                                       if (tvCountdown != null) {
                                          // The root must be a ConstraintLayout here, or the cast
                                          // throws ClassCastException after every child check has
                                          // passed.
                                          return new PortraitBinding((ConstraintLayout)rootView, camera, ghostGuide, topTools, ivBack, ivCountDown, ivLight, ivSwitch, lrcView, record, resetRecord, sketchGuide, tvCountdown);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }

   /**
    * With no parent, the root's layout_ attributes are not applied, so the caller sizes the view,
    * for example through setContentView.
    */
   public static PortraitBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static PortraitBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot false makes inflate return the layout root itself for bind; attaching happens
      // only through addView below, which needs a non-null parent.
      final View root = inflater.inflate(R.layout.activity_portrait, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
