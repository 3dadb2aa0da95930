/*
 * Wraps the view tree inflated from R.layout.dialog_report_success as a ViewBinding. inflate
 * builds the tree and passes its root to bind, which finds three TextViews by id and hands them,
 * with the root, to the constructor. The instance keeps final references, so callers set text or
 * listeners through fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ReportSuccessBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView tvCenter;

  public final TextView tvConfirm;

  public final TextView tvTitle;

  public ReportSuccessBinding(ConstraintLayout rootView, TextView tvCenter,
      TextView tvConfirm, TextView tvTitle) {
    this.rootView = rootView;
    this.tvCenter = tvCenter;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached and without layout params
   * from a container.
   */
  public static ReportSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReportSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_report_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportSuccessBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three views are TextViews, so the order tvCenter, tvConfirm, tvTitle must match the
      // constructor's parameters or the fields would point at the wrong views.
      return new ReportSuccessBinding((ConstraintLayout) rootView, tvCenter, tvConfirm, tvTitle);
    }
    // If tv_center and tv_title are both missing, the message names tv_center, the first checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
