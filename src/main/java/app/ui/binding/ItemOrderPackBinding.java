/*
 * Holds the thirteen child views of an order pack list item: a card container and info panel, four
 * numbered images, a background, a state icon, a completion row and four texts. inflate creates
 * the item, optionally attaches it to its parent and hands it to bind. bind searches for each
 * child in declaration order and stops at the first that is absent. The item root must be a
 * ConstraintLayout, and the fields stay fixed for the life of the holder.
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
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ItemOrderPackBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout cslInfo;

  public final CardView cvContainer;

  /**
   * iv1 through iv4 map to ids iv_1 to iv_4 in that order, so swapping ids in the layout swaps
   * which field gets which image.
   */
  public final ImageView iv1;

  public final ImageView iv2;

  public final ImageView iv3;

  public final ImageView iv4;

  public final ImageView ivBg;

  public final ImageView ivState;

  public final LinearLayoutCompat llComplete;

  public final AppCompatTextView tvLeftTime;

  public final AppCompatTextView tvPackDes;

  public final AppCompatTextView tvPackProgress;

  public final AppCompatTextView tvPackTitle;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind, and all are stored
   * without null checks.
   */
  public ItemOrderPackBinding(ConstraintLayout rootView,
      ConstraintLayout cslInfo, CardView cvContainer, ImageView iv1,
      ImageView iv2, ImageView iv3, ImageView iv4,
      ImageView ivBg, ImageView ivState,
      LinearLayoutCompat llComplete, AppCompatTextView tvLeftTime,
      AppCompatTextView tvPackDes, AppCompatTextView tvPackProgress,
      AppCompatTextView tvPackTitle) {
    this.rootView = rootView;
    this.cslInfo = cslInfo;
    this.cvContainer = cvContainer;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivBg = ivBg;
    this.ivState = ivState;
    this.llComplete = llComplete;
    this.tvLeftTime = tvLeftTime;
    this.tvPackDes = tvPackDes;
    this.tvPackProgress = tvPackProgress;
    this.tvPackTitle = tvPackTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemOrderPackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still lets the inflater build the root's
    // LayoutParams from that parent, while leaving the add to the caller.
    View root = inflater.inflate(R.layout.item_order_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderPackBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Thirteen lookups run before any holder exists. If iv_3 is missing, the block exits after
    // cslInfo, cvContainer, iv1 and iv2 were found, and those found references are dropped.
    missingId: {
      id = R.id.csl_info;
      ConstraintLayout cslInfo = rootView.findViewById(id);
      if (cslInfo == null) {
        break missingId;
      }

      id = R.id.cv_container;
      CardView cvContainer = rootView.findViewById(id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_complete;
      LinearLayoutCompat llComplete = rootView.findViewById(id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      AppCompatTextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_pack_des;
      AppCompatTextView tvPackDes = rootView.findViewById(id);
      if (tvPackDes == null) {
        break missingId;
      }

      id = R.id.tv_pack_progress;
      AppCompatTextView tvPackProgress = rootView.findViewById(id);
      if (tvPackProgress == null) {
        break missingId;
      }

      id = R.id.tv_pack_title;
      AppCompatTextView tvPackTitle = rootView.findViewById(id);
      if (tvPackTitle == null) {
        break missingId;
      }

      return new ItemOrderPackBinding((ConstraintLayout) rootView, cslInfo, cvContainer, iv1, iv2,
          iv3, iv4, ivBg, ivState, llComplete, tvLeftTime, tvPackDes, tvPackProgress, tvPackTitle);
    }
    // id now names the view that failed, and the message joins the fixed prefix with its resource
    // name. For example, the message ends in id/tv_pack_title when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
