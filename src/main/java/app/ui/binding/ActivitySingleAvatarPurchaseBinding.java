/*
 * Binds the five views that bind looks up in the activity_single_avatar_purchase layout, including
 * a RecyclerView and an AvatarPurchaseView, to final fields. The inflate methods create the layout
 * and pass its root to bind. bind resolves the ids in order and throws naming the first one that
 * is absent; otherwise it returns a binding whose getRoot is the root ConstraintLayout.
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
import com.tallerex.quabevo.customviews.AvatarPurchaseView;

public final class ActivitySingleAvatarPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only the list view is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind casts the found view to AvatarPurchaseView, so the layout must declare that class or a
   * subclass at unlock_single.
   */
  @NonNull
  public final AvatarPurchaseView unlockSingle;

  public ActivitySingleAvatarPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvAvatar, @NonNull TextView tvTitle,
      @NonNull AvatarPurchaseView unlockSingle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.rvAvatar = rvAvatar;
    this.tvTitle = tvTitle;
    this.unlockSingle = unlockSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleAvatarPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleAvatarPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root even when a parent is given, so
    // bind receives the right view; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_single_avatar_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleAvatarPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means the view whose id was last stored in id is absent; the success
    // path ends in a return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_avatar;
      RecyclerView rvAvatar = (RecyclerView) rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unlock_single;
      AvatarPurchaseView unlockSingle = (AvatarPurchaseView) rootView.findViewById(id);
      if (unlockSingle == null) {
        break missingId;
      }

      return new ActivitySingleAvatarPurchaseBinding((ConstraintLayout) rootView, clHeader, ivBack,
          rvAvatar, tvTitle, unlockSingle);
    }
    // Builds the message from the resource name of the missing id; for example, it ends in
    // id/rv_avatar when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
