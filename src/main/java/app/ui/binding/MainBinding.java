/*
 * Binds the activity_main layout: two FrameLayout containers and a BottomNavigationView under a
 * ConstraintLayout root. The inflate overloads create the tree and call bind, which resolves the
 * three children in order and throws NullPointerException naming the first missing one. The fields
 * are final and assigned once, so the references stay tied to the single tree that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tallerex.quabevo.R;

public final class MainBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final BottomNavigationView navBottom;

  public MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout deleteContainer, @NonNull FrameLayout homeContainer,
      @NonNull BottomNavigationView navBottom) {
    this.rootView = rootView;
    this.deleteContainer = deleteContainer;
    this.homeContainer = homeContainer;
    this.navBottom = navBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the tree stays detached until the caller places getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the main layout root rather than the parent,
    // so bind gets the view it casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // The fl_delete lookup runs first, so if it and home_container are both missing, only
    // fl_delete is reported.
    missingId: {
      id = R.id.fl_delete;
      FrameLayout deleteContainer = rootView.findViewById(id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.home_container;
      FrameLayout homeContainer = rootView.findViewById(id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.nav_bottom;
      BottomNavigationView navBottom = rootView.findViewById(id);
      if (navBottom == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new MainBinding((ConstraintLayout) rootView, deleteContainer, homeContainer,
          navBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
