/*
 * Maps the selfie confirmation layout to typed fields: a header with a back button, the selfie
 * image, the confirm and retake actions and a tip text. inflate creates the layout and hands its
 * root to bind, which checks that six child views exist and throws naming the first one it could
 * not find.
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

public final class ConfirmSelfieBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   public final ConstraintLayout clHeader;

   public final ImageView ivBack;

   public final ImageView ivSelfie;

   public final TextView tvConfirm;

   public final TextView tvRetake;

   public final TextView tvTip;

   /**
    * Parameter order must match the argument order in bind; the constructor does no checks of its
    * own.
    */
   public ConfirmSelfieBinding(final ConstraintLayout rootView, final ConstraintLayout clHeader, final ImageView ivBack, final ImageView ivSelfie, final TextView tvConfirm, final TextView tvRetake, final TextView tvTip) {
      this.rootView = rootView;
      this.clHeader = clHeader;
      this.ivBack = ivBack;
      this.ivSelfie = ivSelfie;
      this.tvConfirm = tvConfirm;
      this.tvRetake = tvRetake;
      this.tvTip = tvTip;
   }

   /**
    * Each step records the id it is about to look up before calling findViewById. If tv_retake is
    * missing, the nesting stops there, viewId stays R.id.tv_retake, and tv_tip is never looked up.
    */
   public static ConfirmSelfieBinding bind(final View rootView) {
      int viewId = R.id.cl_header;
      final ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
      if (clHeader != null) {
         viewId = R.id.iv_back;
         final ImageView ivBack = rootView.findViewById(R.id.iv_back);
         if (ivBack != null) {
            viewId = R.id.iv_selfie;
            final ImageView ivSelfie = rootView.findViewById(R.id.iv_selfie);
            if (ivSelfie != null) {
               viewId = R.id.tv_confirm;
               final TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
               if (tvConfirm != null) {
                  viewId = R.id.tv_retake;
                  final TextView tvRetake = rootView.findViewById(R.id.tv_retake);
                  if (tvRetake != null) {
                     viewId = R.id.tv_tip;
                     final TextView tvTip = rootView.findViewById(R.id.tv_tip);
                     if (tvTip != null) {
                        // Every child was found by this point; the root itself must still be a
                        // ConstraintLayout, or the cast throws ClassCastException.
                        return new ConfirmSelfieBinding((ConstraintLayout)rootView, clHeader, ivBack, ivSelfie, tvConfirm, tvRetake, tvTip);
                     }
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }

   /**
    * Same as the three-argument form with no parent and no attaching, so the root's layout_
    * attributes go unused.
    */
   public static ConfirmSelfieBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ConfirmSelfieBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // Inflating with attachToRoot false returns the new root itself; attaching happens
      // afterwards with addView, which needs a non-null parent.
      final View root = inflater.inflate(R.layout.activity_confirm_selfie, parent, false);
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
