/*
 * Binds the views of an avatar picker panel: a cancel icon, two avatar lists, a confirm text and
 * three labels. It has no inflate method, so it only wraps a view tree that is already inflated,
 * such as the faces_multi subtree that TemplatePreviewBinding passes to it. The lookups run in a
 * fixed order and stop at the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class AvatarPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final RecyclerView rvAvatarTarget;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRecentUse;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain assignment of views that were already found; nothing is validated here.
   */
  public AvatarPickerBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCancel,
      @NonNull RecyclerView rvAvatar, @NonNull RecyclerView rvAvatarTarget,
      @NonNull TextView tvConfirm, @NonNull TextView tvRecentUse, @NonNull TextView tvTarget,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivCancel = ivCancel;
    this.rvAvatar = rvAvatar;
    this.rvAvatarTarget = rvAvatarTarget;
    this.tvConfirm = tvConfirm;
    this.tvRecentUse = tvRecentUse;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarPickerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    // Searches only rootView and its descendants, so a view with the same id elsewhere in an
    // enclosing screen is not picked up.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rv_avatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.rv_avatar_target;
      RecyclerView rvAvatarTarget = rootView.findViewById(id);
      if (rvAvatarTarget == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_recent_use;
      TextView tvRecentUse = rootView.findViewById(id);
      if (tvRecentUse == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = rootView.findViewById(id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Because rootView is cast, the subtree handed to bind must itself be a ConstraintLayout;
      // otherwise a ClassCastException follows after all lookups succeed.
      return new AvatarPickerBinding((ConstraintLayout) rootView, ivCancel, rvAvatar,
          rvAvatarTarget, tvConfirm, tvRecentUse, tvTarget, tvTitle);
    }
    // Example: if rv_avatar_target is absent, id stays R.id.rv_avatar_target and the exception
    // names that resource, even when tv_confirm and later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
