/*
 * Holds the views of a share bottom sheet: a LinearLayoutCompat container and five
 * DrawableTextView share options. Unlike the other holders, its root is a FrameLayout. bind, its
 * only factory, casts the root to that type after the six lookups succeed in order, and a missing
 * child throws with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.DrawableTextView;

public final class ShareSheetBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so getRoot returns a FrameLayout and the layout root must be one.
   */
  public final FrameLayout rootView;

  public final LinearLayoutCompat llBottomSheet;

  public final DrawableTextView tvFacebook;

  public final DrawableTextView tvIns;

  public final DrawableTextView tvMore;

  public final DrawableTextView tvSave;

  public final DrawableTextView tvTiktok;

  /**
   * Takes the five options in alphabetical field order, which matches the lookup order in bind.
   */
  public ShareSheetBinding(FrameLayout rootView,
      LinearLayoutCompat llBottomSheet, DrawableTextView tvFacebook,
      DrawableTextView tvIns, DrawableTextView tvMore,
      DrawableTextView tvSave, DrawableTextView tvTiktok) {
    this.rootView = rootView;
    this.llBottomSheet = llBottomSheet;
    this.tvFacebook = tvFacebook;
    this.tvIns = tvIns;
    this.tvMore = tvMore;
    this.tvSave = tvSave;
    this.tvTiktok = tvTiktok;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ShareSheetBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The sheet container is checked first, so a root without it fails before any option is
      // searched.
      id = R.id.ll_bottom_sheet;
      LinearLayoutCompat llBottomSheet = rootView.findViewById(id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      DrawableTextView tvFacebook = rootView.findViewById(id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_ins;
      DrawableTextView tvIns = rootView.findViewById(id);
      if (tvIns == null) {
        break missingId;
      }

      id = R.id.tv_more;
      DrawableTextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_save;
      DrawableTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tiktok;
      DrawableTextView tvTiktok = rootView.findViewById(id);
      if (tvTiktok == null) {
        break missingId;
      }

      // A ConstraintLayout root here would throw ClassCastException even if all six children
      // exist.
      return new ShareSheetBinding((FrameLayout) rootView, llBottomSheet, tvFacebook, tvIns, tvMore,
          tvSave, tvTiktok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
