/*
 * Binds the item_profile_card layout, rooted in a ConstraintLayout with a container, a check icon,
 * a RecyclerView and a text view. Only the three-argument inflate exists, so callers always state
 * a parent and whether to attach; it inflates detached and passes the root to bind, which resolves
 * four ids in order and throws a NullPointerException naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout cslContainer;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvPayTitle;

  public ProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslContainer, @NonNull ImageView ivCheck,
      @NonNull RecyclerView rvProfile, @NonNull TextView tvPayTitle) {
    this.root = rootView;
    this.cslContainer = cslContainer;
    this.ivCheck = ivCheck;
    this.rvProfile = rvProfile;
    this.tvPayTitle = tvPayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater so layout parameters can be resolved from it,
    // while attaching is done by addView only when attachToParent is true; a null parent then
    // fails.
    View root = inflater.inflate(R.layout.item_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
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

      id = R.id.rv_profile;
      RecyclerView rvProfile = rootView.findViewById(id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      // Reached only after all four views were found; rootView must be a ConstraintLayout or the
      // cast throws.
      return new ProfileCardBinding((ConstraintLayout) rootView, cslContainer, ivCheck, rvProfile,
          tvPayTitle);
    }
    // Example: with iv_check absent, id holds R.id.iv_check and getResourceName gives its
    // qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
