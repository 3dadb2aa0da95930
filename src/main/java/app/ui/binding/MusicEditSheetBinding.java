/*
 * Binds a bottom-sheet music editing layout: a sheet container, cancel and done icons, a control
 * icon, a custom trim view and two texts. Only bind is provided, so the caller inflates the layout
 * and passes its root in. bind checks seven children in a fixed order and throws naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.MusicEditView;

public final class MusicEditSheetBinding implements ViewBinding {

   public final ConstraintLayout rootView;

   public final ImageView cancel;

   /**
    * Bound from the id bottom_sheet, not cl_bottom_sheet, so search the layout for that id.
    */
   public final ConstraintLayout clBottomSheet;

   public final ImageView done;

   public final ImageView ivControl;

   /**
    * Bound from music_trim_view and typed as the custom MusicEditView, so the layout's view at
    * that id must be of that class or a subclass.
    */
   public final MusicEditView musicTrimView;

   public final TextView tvDes;

   public final TextView volumeTitle;

   /**
    * The parameter order puts clBottomSheet before cancel, matching bind and not the field
    * declarations.
    */
   public MusicEditSheetBinding(final ConstraintLayout rootView, final ConstraintLayout clBottomSheet, final ImageView cancel, final ImageView done, final ImageView ivControl, final MusicEditView musicTrimView, final TextView tvDes, final TextView volumeTitle) {
      this.rootView = rootView;
      this.clBottomSheet = clBottomSheet;
      this.cancel = cancel;
      this.done = done;
      this.ivControl = ivControl;
      this.musicTrimView = musicTrimView;
      this.tvDes = tvDes;
      this.volumeTitle = volumeTitle;
   }

   /**
    * The chain begins with bottom_sheet, so if that container is missing, the error names it and
    * none of its children are looked up.
    */
   public static MusicEditSheetBinding bind(final View rootView) {
      int viewId = R.id.bottom_sheet;
      final ConstraintLayout clBottomSheet = rootView.findViewById(R.id.bottom_sheet);
      if (clBottomSheet != null) {
         viewId = R.id.cancel;
         final ImageView cancel = rootView.findViewById(R.id.cancel);
         if (cancel != null) {
            viewId = R.id.done;
            final ImageView done = rootView.findViewById(R.id.done);
            if (done != null) {
               viewId = R.id.iv_control;
               final ImageView ivControl = rootView.findViewById(R.id.iv_control);
               if (ivControl != null) {
                  viewId = R.id.music_trim_view;
                  final MusicEditView musicTrimView = rootView.findViewById(R.id.music_trim_view);
                  if (musicTrimView != null) {
                     viewId = R.id.tv_des;
                     final TextView tvDes = rootView.findViewById(R.id.tv_des);
                     if (tvDes != null) {
                        viewId = R.id.volume_title;
                        final TextView volumeTitle = rootView.findViewById(R.id.volume_title);
                        if (volumeTitle != null) {
                           // The cast requires the passed root to be a ConstraintLayout; a
                           // different root type throws ClassCastException even after all seven
                           // lookups succeed.
                           return new MusicEditSheetBinding((ConstraintLayout)rootView, clBottomSheet, cancel, done, ivControl, musicTrimView, tvDes, volumeTitle);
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
    * Returns the view that was passed to bind, not the bottom_sheet container, which is held
    * separately in clBottomSheet.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
