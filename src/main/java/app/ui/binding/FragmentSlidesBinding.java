/*
 * Binds a slides screen layout to a holder of four typed views: a network error text, a refresh
 * text, a ViewPager and its tab layout. inflate builds the layout and passes its root to bind,
 * which looks each view up in order and fails on the first one absent. The holder then exposes the
 * same root through getRoot.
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
import com.tallerex.quabevo.customviews.CustomRecyclerTabLayout;

public final class FragmentSlidesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView networkError;

  public final ViewPager pager;

  public final TextView refresh;

  public final CustomRecyclerTabLayout tabLayout;

  public FragmentSlidesBinding(ConstraintLayout rootView,
      TextView networkError, ViewPager pager, TextView refresh,
      CustomRecyclerTabLayout tabLayout) {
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

  public static FragmentSlidesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent lets the inflater build the root's
    // LayoutParams from the parent. The view is then added by hand, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_f_x_slides, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSlidesBinding bind(View rootView) {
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

      // The tabLayout field is filled from the view with id tl_7.
      id = R.id.tl_7;
      CustomRecyclerTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentSlidesBinding((ConstraintLayout) rootView, networkError, pager, refresh,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
