/*
 * Gives typed access to the views of the hot tab layout: error and refresh texts, a ViewPager and
 * a SlidingTabLayoutGrident. Calls run from inflate, which creates the layout, into bind, which
 * checks each view for null and builds the holder. Its structure matches the slides binding except
 * for the tab layout type and the layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SlidingTabLayoutGrident;

public final class HotTabBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView networkError;

  public final ViewPager pager;

  public final TextView refresh;

  public final SlidingTabLayoutGrident tabLayout;

  public HotTabBinding(ConstraintLayout rootView, TextView networkError,
      ViewPager pager, TextView refresh,
      SlidingTabLayoutGrident tabLayout) {
    this.rootView = rootView;
    this.networkError = networkError;
    this.pager = pager;
    this.refresh = refresh;
    this.tabLayout = tabLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Either pass attachToParent false and add getRoot to a container yourself, or pass a non-null
   * parent with true. Passing true with a null parent fails when addView is called.
   */
  public static HotTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hot_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HotTabBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.network_error;
      TextView networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refresh;
      TextView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      // A view with id tl_7 that is not a SlidingTabLayoutGrident makes this assignment throw
      // ClassCastException rather than take the null branch.
      id = R.id.tl_7;
      SlidingTabLayoutGrident tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new HotTabBinding((ConstraintLayout) rootView, networkError, pager, refresh,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
