/*
 * Gives the contact-us layout typed access to its header, a container, a back icon, a contact
 * image and a title. bind looks up five children in a fixed order and throws naming the first
 * missing id. inflate creates the layout and feeds its root to bind.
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

public final class ContactUsBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   /**
    * Bound from the id iv_back, so search the layout for iv_back, not back, when changing this
    * view.
    */
   public final ImageView back;

   public final ConstraintLayout clHeader;

   public final ConstraintLayout container;

   public final ImageView ivContactUs;

   /**
    * Bound from the id tv_title; only the field drops the prefix.
    */
   public final TextView title;

   /**
    * Parameter order differs from the field declaration order; bind passes clHeader and container
    * before back, matching this signature.
    */
   public ContactUsBinding(final ConstraintLayout rootView, final ConstraintLayout clHeader, final ConstraintLayout container, final ImageView back, final ImageView ivContactUs, final TextView title) {
      this.rootView = rootView;
      this.clHeader = clHeader;
      this.container = container;
      this.back = back;
      this.ivContactUs = ivContactUs;
      this.title = title;
   }

   /**
    * Lookups run in the order cl_header, container, iv_back, iv_contact_us and tv_title. If both
    * container and iv_back were missing, the message would name only container, because iv_back is
    * never reached.
    */
   public static ContactUsBinding bind(final View rootView) {
      int viewId = R.id.cl_header;
      final ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
      if (clHeader != null) {
         viewId = R.id.container;
         final ConstraintLayout container = rootView.findViewById(R.id.container);
         if (container != null) {
            viewId = R.id.iv_back;
            final ImageView back = rootView.findViewById(R.id.iv_back);
            if (back != null) {
               viewId = R.id.iv_contact_us;
               final ImageView ivContactUs = rootView.findViewById(R.id.iv_contact_us);
               if (ivContactUs != null) {
                  viewId = R.id.tv_title;
                  final TextView title = rootView.findViewById(R.id.tv_title);
                  if (title != null) {
                     return new ContactUsBinding((ConstraintLayout)rootView, clHeader, container, back, ivContactUs, title);
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }

   public static ContactUsBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ContactUsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // Inflates without attaching so the returned view is the layout root; addView then attaches
      // it only when asked, and parent must not be null in that case.
      final View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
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
