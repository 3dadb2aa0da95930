/*
 * Binds the item_portray_center_task layout, whose name differs from the class name, to eighteen
 * typed child views plus the root ConstraintLayout. bind checks the children one at a time in
 * declaration order and builds the object only after all are found, otherwise throwing with the
 * resource name of the first missing ID. Only the three-argument inflate is provided, so every
 * caller chooses a parent and whether to attach. Because many fields share a type, the positional
 * constructor is where views are most easily crossed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PortrayTaskItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   /**
    * A ConstraintLayout inside the root, distinct from rootView, which is the view handed to bind.
    */
   public final ConstraintLayout cslInfo;

   public final CardView cvContainer;

   /**
    * groupComplete and groupProgress are ConstraintLayout Groups; changing the visibility of
    * either applies to every view it references rather than to one view.
    */
   public final Group groupComplete;

   public final Group groupProgress;

   /**
    * iv1 to iv4 map to iv_1 to iv_4 in that order; all are ImageViews, so the compiler cannot
    * catch them being passed to the constructor out of order.
    */
   public final ImageView iv1;

   public final ImageView iv2;

   public final ImageView iv3;

   public final ImageView iv4;

   public final ImageView ivProgress;

   public final ImageView ivState;

   public final LinearLayoutCompat llComplete;

   /**
    * The seven AppCompatTextViews below are assigned purely by constructor position,
    * appCompatTextView through appCompatTextView7, so their order must match the call in bind.
    */
   public final AppCompatTextView tvLeftTime;

   public final AppCompatTextView tvPackDes;

   public final AppCompatTextView tvPackTitle;

   public final AppCompatTextView tvPackTitleProgress;

   public final AppCompatTextView tvState;

   public final AppCompatTextView tvTryAgain;

   public final AppCompatTextView tvViewResult;

   /**
    * Stores the given views without checks; bind is the path that guarantees none is null, so
    * constructing directly can leave fields null.
    */
   public PortrayTaskItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CardView cardView, Group group, Group group2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7) {
      this.rootView = constraintLayout;
      this.cslInfo = constraintLayout2;
      this.cvContainer = cardView;
      this.groupComplete = group;
      this.groupProgress = group2;
      this.iv1 = imageView;
      this.iv2 = imageView2;
      this.iv3 = imageView3;
      this.iv4 = imageView4;
      this.ivProgress = imageView5;
      this.ivState = imageView6;
      this.llComplete = linearLayoutCompat;
      this.tvLeftTime = appCompatTextView;
      this.tvPackDes = appCompatTextView2;
      this.tvPackTitle = appCompatTextView3;
      this.tvPackTitleProgress = appCompatTextView4;
      this.tvState = appCompatTextView5;
      this.tvTryAgain = appCompatTextView6;
      this.tvViewResult = appCompatTextView7;
   }

   public static PortrayTaskItemBinding bind(View view) {
      // i tracks the ID of the lookup in progress; when any findViewById returns null, the nesting
      // falls through to the throw with i unchanged, so for a layout lacking iv_3 the message
      // names iv_3, not iv_1 or iv_2, which were already resolved.
      int i = R.id.csl_info;
      ConstraintLayout constraintLayout = view.findViewById(i);
      if (constraintLayout != null) {
         i = R.id.cv_container;
         CardView cardView = view.findViewById(i);
         if (cardView != null) {
            i = R.id.group_complete;
            Group group = view.findViewById(i);
            if (group != null) {
               i = R.id.group_progress;
               Group group2 = view.findViewById(i);
               if (group2 != null) {
                  i = R.id.iv_1;
                  ImageView imageView = view.findViewById(i);
                  if (imageView != null) {
                     i = R.id.iv_2;
                     ImageView imageView2 = view.findViewById(i);
                     if (imageView2 != null) {
                        i = R.id.iv_3;
                        ImageView imageView3 = view.findViewById(i);
                        if (imageView3 != null) {
                           i = R.id.iv_4;
                           ImageView imageView4 = view.findViewById(i);
                           if (imageView4 != null) {
                              i = R.id.iv_progress;
                              ImageView imageView5 = view.findViewById(i);
                              if (imageView5 != null) {
                                 i = R.id.iv_state;
                                 ImageView imageView6 = view.findViewById(i);
                                 if (imageView6 != null) {
                                    i = R.id.ll_complete;
                                    LinearLayoutCompat linearLayoutCompat = view.findViewById(i);
                                    if (linearLayoutCompat != null) {
                                       i = R.id.tv_left_time;
                                       AppCompatTextView appCompatTextView = view.findViewById(i);
                                       if (appCompatTextView != null) {
                                          i = R.id.tv_pack_des;
                                          AppCompatTextView appCompatTextView2 = view.findViewById(i);
                                          if (appCompatTextView2 != null) {
                                             i = R.id.tv_pack_title;
                                             AppCompatTextView appCompatTextView3 = view.findViewById(i);
                                             if (appCompatTextView3 != null) {
                                                i = R.id.tv_pack_title_progress;
                                                AppCompatTextView appCompatTextView4 = view.findViewById(i);
                                                if (appCompatTextView4 != null) {
                                                   i = R.id.tv_state;
                                                   AppCompatTextView appCompatTextView5 = view.findViewById(i);
                                                   if (appCompatTextView5 != null) {
                                                      i = R.id.tv_try_again;
                                                      AppCompatTextView appCompatTextView6 = view.findViewById(i);
                                                      if (appCompatTextView6 != null) {
                                                         i = R.id.tv_view_result;
                                                         AppCompatTextView appCompatTextView7 = view.findViewById(i);
                                                         if (appCompatTextView7 != null) {
                                                            // Reached only when all eighteen lookups succeed;
                                                            // the root is cast to ConstraintLayout and throws
                                                            // ClassCastException if it is any other type.
                                                            return new PortrayTaskItemBinding((ConstraintLayout) view, constraintLayout, cardView, group, group2, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayoutCompat, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7);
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
                  }
               }
            }
         }
      }
      // Raised as NullPointerException with the full resource name of the missing ID, as produced
      // by getResourceName.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
   }

   public static PortrayTaskItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
      // Inflates without attaching, so the parent only supplies layout params; the root is added
      // to viewGroup afterwards when z is true, which then needs a non-null viewGroup. Passing z
      // false lets the caller add the view itself later.
      View inflate = layoutInflater.inflate(R.layout.item_portray_center_task, viewGroup, false);
      if (z) {
         viewGroup.addView(inflate);
      }
      return bind(inflate);
   }

   /**
    * Returns rootView, the same object bind received, not a new lookup.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
