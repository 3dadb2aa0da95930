/*
 * Binds an already-inflated view tree to four children: bind finds each by id, stops at the first
 * absent one, and passes them with the root to the constructor. There is no inflate method, so the
 * caller provides the tree, whose root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PayTotalBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout cslContainer;

  public final ImageView ivCheck;

  public final AppCompatTextView tvPayTitle;

  public final AppCompatTextView tvTotalPrice;

  public PayTotalBinding(ConstraintLayout rootView,
      ConstraintLayout cslContainer, ImageView ivCheck,
      AppCompatTextView tvPayTitle, AppCompatTextView tvTotalPrice) {
    this.rootView = rootView;
    this.cslContainer = cslContainer;
    this.ivCheck = ivCheck;
    this.tvPayTitle = tvPayTitle;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in field order, which fixes which id is reported when several views are
   * missing.
   */
  public static PayTotalBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.csl_container;
      ConstraintLayout cslContainer = rootView.findViewById(id);
      if (cslContainer == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      // Both text fields require AppCompatTextView; a plain TextView at this id fails with
      // ClassCastException rather than reaching the null check.
      AppCompatTextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      AppCompatTextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // tvPayTitle and tvTotalPrice share a type, so swapping them in this call would compile but
      // bind the wrong views.
      return new PayTotalBinding((ConstraintLayout) rootView, cslContainer, ivCheck, tvPayTitle,
          tvTotalPrice);
    }
    // Reached only through a break: if iv_check is absent, the message names iv_check and
    // tv_pay_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
