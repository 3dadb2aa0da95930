/*
 * Binds the views of the single-profile chooser layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload inflates that layout and passes the resulting root to bind.
 * bind then requires nine child views and builds the binding, or throws naming the first view it
 * could not find. The binding keeps final references only, so one instance belongs to one inflated
 * view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.VRecyclerView;

public final class ChooseSingleProfileBinding implements ViewBinding {

   /**
    * Holds the same object that was passed to bind, after a cast, and getRoot returns it, so this
    * is the whole layout and not a child of it.
    */
   public final ConstraintLayout rootView;

   public final ConstraintLayout clHeader;

   public final ImageView ivBack;

   public final LinearLayoutCompat llBottom;

   public final LinearLayoutCompat llNext;

   /**
    * Comes from the id swipe_target, so the field name follows that id and not the view's list
    * role.
    */
   public final VRecyclerView swipeTarget;

   public final TextView tvAddProfile;

   public final TextView tvChooseProfile;

   public final AppCompatTextView tvNext;

   public final TextView tvTitle;

   /**
    * Stores references only and does no lookups. Parameters follow the order bind passes them, so
    * a new view must be added to the field list, this signature and the call in bind together.
    */
   public ChooseSingleProfileBinding(final ConstraintLayout rootView, final ConstraintLayout clHeader, final ImageView ivBack, final LinearLayoutCompat llBottom, final LinearLayoutCompat llNext, final VRecyclerView swipeTarget, final TextView tvAddProfile, final TextView tvChooseProfile, final AppCompatTextView tvNext, final TextView tvTitle) {
      this.rootView = rootView;
      this.clHeader = clHeader;
      this.ivBack = ivBack;
      this.llBottom = llBottom;
      this.llNext = llNext;
      this.swipeTarget = swipeTarget;
      this.tvAddProfile = tvAddProfile;
      this.tvChooseProfile = tvChooseProfile;
      this.tvNext = tvNext;
      this.tvTitle = tvTitle;
   }

   /**
    * Looks the views up one at a time, each inside the previous null check, and sets viewId before
    * each lookup so the error names the first view not found. For example, if ll_next is absent,
    * viewId is R.id.ll_next when the nesting ends, the message ends with its resource name in the
    * form package:id/ll_next, and the ids after it are never looked up.
    */
   public static ChooseSingleProfileBinding bind(final View rootView) {
      int viewId = R.id.cl_header;
      final ConstraintLayout clHeader = rootView.findViewById(R.id.cl_header);
      if (clHeader != null) {
         viewId = R.id.iv_back;
         final ImageView ivBack = rootView.findViewById(R.id.iv_back);
         if (ivBack != null) {
            viewId = R.id.ll_bottom;
            final LinearLayoutCompat llBottom = rootView.findViewById(R.id.ll_bottom);
            if (llBottom != null) {
               viewId = R.id.ll_next;
               final LinearLayoutCompat llNext = rootView.findViewById(R.id.ll_next);
               if (llNext != null) {
                  viewId = R.id.swipe_target;
                  final VRecyclerView swipeTarget = rootView.findViewById(R.id.swipe_target);
                  if (swipeTarget != null) {
                     viewId = R.id.tv_add_profile;
                     final TextView tvAddProfile = rootView.findViewById(R.id.tv_add_profile);
                     if (tvAddProfile != null) {
                        viewId = R.id.tv_choose_profile;
                        final TextView tvChooseProfile = rootView.findViewById(R.id.tv_choose_profile);
                        if (tvChooseProfile != null) {
                           viewId = R.id.tv_next;
                           final AppCompatTextView tvNext = rootView.findViewById(R.id.tv_next);
                           if (tvNext != null) {
                              viewId = R.id.tv_title;
                              final TextView tvTitle = rootView.findViewById(R.id.tv_title);
                              if (tvTitle != null) {
                                 // The cast requires the bound root to be a ConstraintLayout,
                                 // otherwise this throws ClassCastException even when every child
                                 // view was found.
                                 return new ChooseSingleProfileBinding((ConstraintLayout)rootView, clHeader, ivBack, llBottom, llNext, swipeTarget, tvAddProfile, tvChooseProfile, tvNext, tvTitle);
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
    * Passes a null parent, so the inflater has no parent to build layout params from and the
    * layout_ attributes on the XML root are not applied.
    */
   public static ChooseSingleProfileBinding inflate(final LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ChooseSingleProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot is always false here so that inflate returns the inflated root, not the
      // parent, and bind receives the right view; the parent is still used to create layout
      // params.
      final View root = inflater.inflate(R.layout.activity_choose_single_profile, parent, false);
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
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
