/*
 * Wraps the activity_portray_center layout in an object exposing thirteen child views as final
 * fields, plus the root. bind walks the IDs in a fixed order, from btn_explore to tv_title, and
 * constructs the binding only once every lookup has succeeded; otherwise it throws with the name
 * of the first ID that was not found. Both inflate overloads end in bind, so they share its
 * checks. getRoot hands back the same ConstraintLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ActivityPortrayCenterBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public final AppCompatButton btnExplore;

   public final ConstraintLayout clHeader;

   /**
    * A ConstraintLayout Group, so visibility set on it applies to every view it references in the
    * layout rather than to a single view.
    */
   public final Group groupEmpty;

   public final ImageView ivBack;

   public final ImageView ivGuide;

   public final LinearLayoutCompat llBottom;

   public final RecyclerView rvOrder;

   public final RecyclerView rvProfile;

   /**
    * Typed only as View, so no widget-specific methods are available without a cast.
    */
   public final View topCard;

   public final AppCompatTextView tvDataDeleteDes;

   public final TextView tvEmpty;

   public final AppCompatTextView tvProfileDes;

   public final TextView tvTitle;

   public ActivityPortrayCenterBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, ConstraintLayout constraintLayout2, Group group, ImageView imageView, ImageView imageView2, LinearLayoutCompat linearLayoutCompat, RecyclerView recyclerView, RecyclerView recyclerView2, View view, AppCompatTextView appCompatTextView, TextView textView, AppCompatTextView appCompatTextView2, TextView textView2) {
      this.rootView = constraintLayout;
      this.btnExplore = appCompatButton;
      this.clHeader = constraintLayout2;
      this.groupEmpty = group;
      this.ivBack = imageView;
      this.ivGuide = imageView2;
      this.llBottom = linearLayoutCompat;
      // Two separate lists found under rv_order and rv_profile; both are RecyclerView, so swapping
      // the constructor arguments would silently cross them without a compile error.
      this.rvOrder = recyclerView;
      this.rvProfile = recyclerView2;
      this.topCard = view;
      this.tvDataDeleteDes = appCompatTextView;
      this.tvEmpty = textView;
      this.tvProfileDes = appCompatTextView2;
      this.tvTitle = textView2;
   }

   public static ActivityPortrayCenterBinding bind(View view) {
      // Each lookup is nested inside the success of the previous one, so checking stops at the
      // first missing view; with i reassigned before every findViewById, a layout lacking iv_guide
      // throws naming iv_guide even though btn_explore through iv_back were found.
      int i = R.id.btn_explore;
      AppCompatButton appCompatButton = view.findViewById(i);
      if (appCompatButton != null) {
         i = R.id.cl_header;
         ConstraintLayout constraintLayout = view.findViewById(i);
         if (constraintLayout != null) {
            i = R.id.group_empty;
            Group group = view.findViewById(i);
            if (group != null) {
               i = R.id.iv_back;
               ImageView imageView = view.findViewById(i);
               if (imageView != null) {
                  i = R.id.iv_guide;
                  ImageView imageView2 = view.findViewById(i);
                  if (imageView2 != null) {
                     i = R.id.ll_bottom;
                     LinearLayoutCompat linearLayoutCompat = view.findViewById(i);
                     if (linearLayoutCompat != null) {
                        i = R.id.rv_order;
                        RecyclerView recyclerView = view.findViewById(i);
                        if (recyclerView != null) {
                           i = R.id.rv_profile;
                           RecyclerView recyclerView2 = view.findViewById(i);
                           if (recyclerView2 != null) {
                              i = R.id.top_card;
                              View view2 = view.findViewById(i);
                              if (view2 != null) {
                                 i = R.id.tv_data_delete_des;
                                 AppCompatTextView appCompatTextView = view.findViewById(i);
                                 if (appCompatTextView != null) {
                                    i = R.id.tv_empty;
                                    TextView textView = view.findViewById(i);
                                    if (textView != null) {
                                       i = R.id.tv_profile_des;
                                       AppCompatTextView appCompatTextView2 = view.findViewById(i);
                                       if (appCompatTextView2 != null) {
                                          i = R.id.tv_title;
                                          TextView textView2 = view.findViewById(i);
                                          if (textView2 != null) {
                                             // The root must itself be a ConstraintLayout or the
                                             // cast throws ClassCastException; argument order must
                                             // match the constructor, where neighbours share a
                                             // type, such as the two ImageViews and the two
                                             // AppCompatTextViews.
                                             return new ActivityPortrayCenterBinding((ConstraintLayout) view, appCompatButton, constraintLayout, group, imageView, imageView2, linearLayoutCompat, recyclerView, recyclerView2, view2, appCompatTextView, textView, appCompatTextView2, textView2);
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
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
   }

   public static ActivityPortrayCenterBinding inflate(LayoutInflater layoutInflater) {
      // Uses a null parent, so the root is inflated without layout params from any container and
      // is not attached.
      return inflate(layoutInflater, null, false);
   }

   public static ActivityPortrayCenterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
      // Inflation does not attach; when z is true the root is added to viewGroup afterwards, which
      // requires viewGroup to be non-null, and the binding is built in either case.
      View inflate = layoutInflater.inflate(R.layout.activity_portray_center, viewGroup, false);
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
