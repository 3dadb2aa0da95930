/*
 * Gives typed references to the views of the activity_crop_image layout, so callers avoid repeated
 * findViewById calls. inflate builds the layout and passes its root to bind, and bind can also
 * wrap a view that was inflated elsewhere. bind resolves eight children by ID and throws if any is
 * absent, so an instance returned by bind has no null field. The root is not looked up but cast
 * from the view handed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityCropImageBinding implements ViewBinding {
   /**
    * The view passed to bind itself, cast rather than found by ID; getRoot returns it.
    */
   public final ConstraintLayout rootView;

   public final ConstraintLayout clBottom;

   public final ImageView ivBack;

   public final TextView tvConfirm;

   public final TextView tvReplace;

   public final TextView tvReset;

   public final TextView tvRotate;

   public final UCropView ucrop;

   public final FrameLayout ucropFrame;

   public ActivityCropImageBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, UCropView uCropView, FrameLayout frameLayout) {
      this.rootView = constraintLayout;
      this.clBottom = constraintLayout2;
      this.ivBack = imageView;
      this.tvConfirm = textView;
      this.tvReplace = textView2;
      this.tvReset = textView3;
      this.tvRotate = textView4;
      this.ucrop = uCropView;
      this.ucropFrame = frameLayout;
   }

   public static ActivityCropImageBinding bind(View view) {
      // i is set to each ID just before its lookup, so when a lookup returns null and control
      // drops out of the nested ifs, i still names the missing view; a layout lacking tv_reset
      // yields a message naming tv_reset.
      int i = R.id.cl_bottom;
      ConstraintLayout constraintLayout = view.findViewById(i);
      if (constraintLayout != null) {
         i = R.id.iv_back;
         ImageView imageView = view.findViewById(i);
         if (imageView != null) {
            i = R.id.tv_confirm;
            TextView textView = view.findViewById(i);
            if (textView != null) {
               i = R.id.tv_replace;
               TextView textView2 = view.findViewById(i);
               if (textView2 != null) {
                  i = R.id.tv_reset;
                  TextView textView3 = view.findViewById(i);
                  if (textView3 != null) {
                     i = R.id.tv_rotate;
                     TextView textView4 = view.findViewById(i);
                     if (textView4 != null) {
                        i = R.id.ucrop;
                        UCropView uCropView = view.findViewById(i);
                        if (uCropView != null) {
                           i = R.id.ucrop_frame;
                           FrameLayout frameLayout = view.findViewById(i);
                           if (frameLayout != null) {
                              // Throws ClassCastException if the given view is not a
                              // ConstraintLayout, even when all eight children were found.
                              return new ActivityCropImageBinding((ConstraintLayout) view, constraintLayout, imageView, textView, textView2, textView3, textView4, uCropView, frameLayout);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
   }

   public static ActivityCropImageBinding inflate(LayoutInflater layoutInflater) {
      return inflate(layoutInflater, null, false);
   }

   public static ActivityCropImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
      // attachToRoot is always false here and attaching is done by addView below, which needs a
      // non-null viewGroup when z is true; the parent still supplies layout params for the root.
      View inflate = layoutInflater.inflate(R.layout.activity_crop_image, viewGroup, false);
      if (z) {
         viewGroup.addView(inflate);
      }
      return bind(inflate);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
