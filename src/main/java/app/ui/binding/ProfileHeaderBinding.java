/*
 * Binds an already inflated profile header, a circular avatar and three texts, to typed fields.
 * bind is the only factory: it finds each child under the root, stops at the first null and
 * reports that view's resource name. Otherwise it casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CircleImageView ivAvatar;

  public final TextView tvClickLogin;

  public final TextView tvSubTitle;

  /**
   * Filled from id tv_title_profile, not tv_title, so a layout holding only tv_title fails bind.
   */
  public final TextView tvTitle;

  public ProfileHeaderBinding(ConstraintLayout rootView,
      CircleImageView ivAvatar, TextView tvClickLogin,
      TextView tvSubTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvClickLogin = tvClickLogin;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must already contain all four children; an empty root fails at iv_avatar,
   * the first lookup.
   */
  public static ProfileHeaderBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The view at iv_avatar must be a CircleImageView; any other ImageView there throws
      // ClassCastException on assignment.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_click_login;
      TextView tvClickLogin = rootView.findViewById(id);
      if (tvClickLogin == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_profile;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((ConstraintLayout) rootView, ivAvatar, tvClickLogin,
          tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
