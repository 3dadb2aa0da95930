/*
 * Binds a selected-photo item: a card holding the image, an unselected indicator, duration and
 * index texts, and two plain overlay views. The three-argument inflate creates the item layout and
 * passes it to bind, which checks seven children and throws naming the first missing one. Both
 * overlays are kept as bare View, so only View-level operations such as visibility or background
 * apply without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PhotoSelectedItemBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   public final CardView cvHolder;

   public final TextView duration;

   public final TextView index;

   /**
    * Bound from view_mask; selectedMask below comes from view_selected_mask.
    */
   public final View mask;

   public final ImageView photoSelected;

   public final View selectedMask;

   public final ImageView unselected;

   /**
    * The parameter order differs from the field declarations; bind passes photoSelected and
    * unselected right after cvHolder.
    */
   public PhotoSelectedItemBinding(final ConstraintLayout rootView, final CardView cvHolder, final ImageView photoSelected, final ImageView unselected, final TextView duration, final TextView index, final View mask, final View selectedMask) {
      this.rootView = rootView;
      this.cvHolder = cvHolder;
      this.photoSelected = photoSelected;
      this.unselected = unselected;
      this.duration = duration;
      this.index = index;
      this.mask = mask;
      this.selectedMask = selectedMask;
   }

   /**
    * The chain starts at cv_holder and then checks iv_photo_selected, iv_unselected, tv_duration,
    * tv_index, view_mask and view_selected_mask. If tv_index is absent, viewId is R.id.tv_index
    * and both mask views go unchecked.
    */
   public static PhotoSelectedItemBinding bind(final View rootView) {
      int viewId = R.id.cv_holder;
      final CardView cvHolder = rootView.findViewById(R.id.cv_holder);
      if (cvHolder != null) {
         viewId = R.id.iv_photo_selected;
         final ImageView photoSelected = rootView.findViewById(R.id.iv_photo_selected);
         if (photoSelected != null) {
            viewId = R.id.iv_unselected;
            final ImageView unselected = rootView.findViewById(R.id.iv_unselected);
            if (unselected != null) {
               viewId = R.id.tv_duration;
               final TextView duration = rootView.findViewById(R.id.tv_duration);
               if (duration != null) {
                  viewId = R.id.tv_index;
                  final TextView index = rootView.findViewById(R.id.tv_index);
                  if (index != null) {
                     viewId = R.id.view_mask;
                     final View mask = rootView.findViewById(R.id.view_mask);
                     if (mask != null) {
                        viewId = R.id.view_selected_mask;
                        final View selectedMask = rootView.findViewById(R.id.view_selected_mask);
                        if (selectedMask != null) {
                           return new PhotoSelectedItemBinding((ConstraintLayout)rootView, cvHolder, photoSelected, unselected, duration, index, mask, selectedMask);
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
    * No single-argument inflate exists here, so the caller always supplies the parent; it must be
    * non-null when attachToParent is true. attachToRoot false keeps the returned view as the item
    * root for bind.
    */
   public static PhotoSelectedItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(R.layout.item_photo_selected, parent, false);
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
