/*
 * Binds the works screen layout (a back image, a ViewPager2 and a TabLayout) to a holder whose
 * root is a ConstraintLayout. The one-argument inflate delegates with no parent, and the
 * three-argument one inflates and optionally attaches. Both end in bind, which fails on the first
 * of the three views it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tallerex.quabevo.R;

public final class MyWorksBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView back;

  public final ViewPager2 pager;

  public final TabLayout tab;

  public MyWorksBinding(ConstraintLayout rootView, ImageView back,
      ViewPager2 pager, TabLayout tab) {
    this.rootView = rootView;
    this.back = back;
    this.pager = pager;
    this.tab = tab;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with false, the only pairing that works without a parent, since true with
   * null would throw at addView.
   */
  public static MyWorksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyWorksBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myworks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyWorksBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // Only three lookups guard this cast; the root itself must still be a ConstraintLayout or a
      // ClassCastException follows.
      return new MyWorksBinding((ConstraintLayout) rootView, back, pager, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
