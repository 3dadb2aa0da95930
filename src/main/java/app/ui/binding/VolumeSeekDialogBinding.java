/*
 * Wraps an already inflated view in typed references to eight children, including a SeekBar, and
 * the root ConstraintLayout. Unlike the other bindings here it has no inflate method, so callers
 * must inflate the layout themselves and pass the root to bind. bind throws naming the first ID it
 * cannot find, so an instance it returns has every field non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class VolumeSeekDialogBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public final View bgView;

   public final ConstraintLayout bottomSheet;

   /**
    * Found under the ID seek_bar_volume_progress, not a name matching the field, which matters
    * when searching the layout for it.
    */
   public final SeekBar seekBarVolume;

   public final TextView tvVolumeSeekProgress;

   public final ImageView volumeCancel;

   public final ImageView volumeDone;

   public final TextView volumeHeadDes;

   public final TextView volumeTitle;

   public VolumeSeekDialogBinding(ConstraintLayout constraintLayout, View view, ConstraintLayout constraintLayout2, SeekBar seekBar, TextView textView, ImageView imageView, ImageView imageView2, TextView textView2, TextView textView3) {
      this.rootView = constraintLayout;
      this.bgView = view;
      this.bottomSheet = constraintLayout2;
      this.seekBarVolume = seekBar;
      this.tvVolumeSeekProgress = textView;
      this.volumeCancel = imageView;
      this.volumeDone = imageView2;
      this.volumeHeadDes = textView2;
      this.volumeTitle = textView3;
   }

   public static VolumeSeekDialogBinding bind(View view) {
      // Checks run in field order from bg_view to volume_title, and i is reassigned before each
      // lookup so the exception names the first absent ID; a layout lacking volume_done fails
      // naming volume_done once the five views before it were found.
      int i = R.id.bg_view;
      View view2 = view.findViewById(i);
      if (view2 != null) {
         i = R.id.bottom_sheet;
         ConstraintLayout constraintLayout = view.findViewById(i);
         if (constraintLayout != null) {
            i = R.id.seek_bar_volume_progress;
            SeekBar seekBar = view.findViewById(i);
            if (seekBar != null) {
               i = R.id.tv_volume_seek_progress;
               TextView textView = view.findViewById(i);
               if (textView != null) {
                  i = R.id.volume_cancel;
                  ImageView imageView = view.findViewById(i);
                  if (imageView != null) {
                     i = R.id.volume_done;
                     ImageView imageView2 = view.findViewById(i);
                     if (imageView2 != null) {
                        i = R.id.volume_head_des;
                        TextView textView2 = view.findViewById(i);
                        if (textView2 != null) {
                           i = R.id.volume_title;
                           TextView textView3 = view.findViewById(i);
                           if (textView3 != null) {
                              // textView, textView2 and textView3 go to tvVolumeSeekProgress,
                              // volumeHeadDes and volumeTitle by position; the root cast throws
                              // ClassCastException for a view that is not a ConstraintLayout.
                              return new VolumeSeekDialogBinding((ConstraintLayout) view, view2, constraintLayout, seekBar, textView, imageView, imageView2, textView2, textView3);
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

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
