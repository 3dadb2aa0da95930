/*
 * Binds the views of the discover_fragment layout: an empty-state image and text, a
 * pull-to-refresh container, the discover list and a title. Either inflate overload inflates the
 * layout and passes the root to bind. bind resolves the five children by id and returns a binding
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;
import com.tallerex.quabevo.customviews.VRecyclerView;

public final class DiscoverFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivEmptyHolder;

  /**
   * SmartRefreshLayout and VRecyclerView are the app's own view classes. A view of another class
   * under refresh_layout or rv_discover makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final VRecyclerView rvDiscover;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  public DiscoverFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivEmptyHolder, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull VRecyclerView rvDiscover, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivEmptyHolder = ivEmptyHolder;
    this.refreshLayout = refreshLayout;
    this.rvDiscover = rvDiscover;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_fragment, parent, false);
    // Attaching after inflation, rather than letting the inflater attach, keeps the return value
    // the layout root instead of the parent. parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.iv_empty_holder;
      ImageView ivEmptyHolder = rootView.findViewById(id);
      if (ivEmptyHolder == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_discover;
      VRecyclerView rvDiscover = rootView.findViewById(id);
      if (rvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DiscoverFragmentBinding((ConstraintLayout) rootView, ivEmptyHolder, refreshLayout,
          rvDiscover, tvEmpty, tvTitle);
    }
    // The order of the lookups decides which id is reported: with both tv_empty and tv_title
    // absent, only tv_empty appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
