/*
 * Wraps the view tree inflated from R.layout.activity_search as a ViewBinding. inflate builds the
 * tree and passes its root to bind, which finds eleven child views by id and hands them, with the
 * root, to the constructor. The instance keeps final references, so callers reach the input field,
 * lists and tag layouts as fields. A missing view or one of an unexpected class stops bind before
 * any instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SearchBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TagFlowLayout flowLayout;

  public final TagFlowLayout flowLayoutTrend;

  public final ImageView ivDelete;

  public final RecyclerView rvHot;

  public final RecyclerView rvResult;

  public final ImageView search;

  public final TextView tvCancel;

  public final TextView tvEmpty;

  public final TextView tvHistory;

  public final TextView tvTrend;

  public final EditText viewSearch;

  /**
   * Stores the references without null checks, so only instances returned by bind are known to
   * hold every view.
   */
  public SearchBinding(ConstraintLayout rootView, TagFlowLayout flowLayout,
      TagFlowLayout flowLayoutTrend, ImageView ivDelete,
      RecyclerView rvHot, RecyclerView rvResult, ImageView search,
      TextView tvCancel, TextView tvEmpty, TextView tvHistory,
      TextView tvTrend, EditText viewSearch) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.flowLayoutTrend = flowLayoutTrend;
    this.ivDelete = ivDelete;
    this.rvHot = rvHot;
    this.rvResult = rvResult;
    this.search = search;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvHistory = tvHistory;
    this.tvTrend = tvTrend;
    this.viewSearch = viewSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is returned detached and without layout params
   * from a container.
   */
  public static SearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root rather than parent, as bind
   * requires; parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast, and every lookup searches it and all
   * of its descendants.
   */
  public static SearchBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.flow_layout;
      // A view with this id must be a TagFlowLayout; any other class fails with ClassCastException
      // instead of the missing-view exception.
      TagFlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.flow_layout_trend;
      TagFlowLayout flowLayoutTrend = rootView.findViewById(id);
      if (flowLayoutTrend == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = rootView.findViewById(id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = rootView.findViewById(id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_trend;
      TextView tvTrend = rootView.findViewById(id);
      if (tvTrend == null) {
        break missingId;
      }

      id = R.id.view_search;
      EditText viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }

      // Two TagFlowLayouts, two RecyclerViews, two ImageViews and four TextViews share types, so
      // the argument order must match the constructor's or views would be swapped silently.
      return new SearchBinding((ConstraintLayout) rootView, flowLayout, flowLayoutTrend, ivDelete,
          rvHot, rvResult, search, tvCancel, tvEmpty, tvHistory, tvTrend, viewSearch);
    }
    // Only the first missing id is reported; if rv_hot and view_search are both absent, the
    // message names rv_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
