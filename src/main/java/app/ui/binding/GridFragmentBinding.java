/*
 * Binds the grid_fragment layout, a FrameLayout root holding a single RecyclerPreloadView found by
 * ID; inflate feeds its result to bind, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.tallerex.quabevo.R;

public final class GridFragmentBinding implements ViewBinding {
   public final FrameLayout rootView;

   public final RecyclerPreloadView pictureRecycler;

   public GridFragmentBinding(FrameLayout frameLayout, RecyclerPreloadView recyclerPreloadView) {
      this.rootView = frameLayout;
      this.pictureRecycler = recyclerPreloadView;
   }

   public static GridFragmentBinding bind(View view) {
      // With only one required child the ID is used directly instead of a tracking variable; if it
      // is absent the exception names picture_recycler, and a root that is not a FrameLayout fails
      // the cast below.
      RecyclerPreloadView recyclerPreloadView = view.findViewById(R.id.picture_recycler);
      if (recyclerPreloadView != null) {
         return new GridFragmentBinding((FrameLayout) view, recyclerPreloadView);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.picture_recycler)));
   }

   public static GridFragmentBinding inflate(LayoutInflater layoutInflater) {
      return inflate(layoutInflater, null, false);
   }

   public static GridFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
      View inflate = layoutInflater.inflate(R.layout.grid_fragment, viewGroup, false);
      // Added to viewGroup only when z is true, after inflation without attaching.
      if (z) {
         viewGroup.addView(inflate);
      }
      return bind(inflate);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
