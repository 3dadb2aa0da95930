/*
 * Holds typed references to the views of an already inflated guide layout, so callers skip
 * repeated lookups. Besides the constructor, the only way in is bind. It finds seven child views
 * under a given root, checks each for null in a fixed order and builds the holder, and getRoot
 * then returns that same root. There is no inflate method, so the caller must supply a view whose
 * root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CustomRecyclerView;

public final class AiGuideBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnNext;

  public final Group groupAi;

  public final ImageView ivGuide;

  public final CustomRecyclerView rvPhotoSelected;

  public final TextView tvLongPress;

  public final TextView tvTitle;

  public final TextView tvTitleAi;

  /**
   * Stores the given references without checking them, so a holder built here directly may carry
   * nulls that bind would have rejected.
   */
  public AiGuideBinding(ConstraintLayout rootView, AppCompatButton btnNext,
      Group groupAi, ImageView ivGuide,
      CustomRecyclerView rvPhotoSelected, TextView tvLongPress,
      TextView tvTitle, TextView tvTitleAi) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.groupAi = groupAi;
    this.ivGuide = ivGuide;
    this.rvPhotoSelected = rvPhotoSelected;
    this.tvLongPress = tvLongPress;
    this.tvTitle = tvTitle;
    this.tvTitleAi = tvTitleAi;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AiGuideBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.group_ai;
      Group groupAi = rootView.findViewById(id);
      if (groupAi == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.rv_photo_selected;
      CustomRecyclerView rvPhotoSelected = rootView.findViewById(id);
      if (rvPhotoSelected == null) {
        break missingId;
      }

      id = R.id.tv_long_press;
      TextView tvLongPress = rootView.findViewById(id);
      if (tvLongPress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_ai;
      TextView tvTitleAi = rootView.findViewById(id);
      if (tvTitleAi == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new AiGuideBinding((ConstraintLayout) rootView, btnNext, groupAi, ivGuide,
          rvPhotoSelected, tvLongPress, tvTitle, tvTitleAi);
    }
    // Reached only by a break, so id holds the first view that came back null. If btn_next and
    // group_ai are both absent, only btn_next is named, and getResourceName gives the full
    // package:type/name form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
