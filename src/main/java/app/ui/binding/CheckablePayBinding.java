/*
 * Binds an already-inflated view tree to three children: bind finds each by id, stops at the first
 * one absent, and passes them with the root to the constructor. There is no inflate method, so the
 * caller supplies the tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class CheckablePayBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout cslContainer;

  public final ImageView ivCheck;

  public final TextView tvPayTitle;

  public CheckablePayBinding(ConstraintLayout rootView,
      ConstraintLayout cslContainer, ImageView ivCheck,
      TextView tvPayTitle) {
    this.rootView = rootView;
    this.cslContainer = cslContainer;
    this.ivCheck = ivCheck;
    this.tvPayTitle = tvPayTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a ConstraintLayout, or the cast in the return throws
   * ClassCastException even when all three lookups succeed.
   */
  public static CheckablePayBinding bind(View rootView) {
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
      TextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      // All three views were found, so the constructor receives non-null references.
      return new CheckablePayBinding((ConstraintLayout) rootView, cslContainer, ivCheck,
          tvPayTitle);
    }
    // If csl_container is found but iv_check is not, id is R.id.iv_check here, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
