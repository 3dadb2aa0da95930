/*
 * Maps the multi-face picker layout onto typed fields. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up the five child views by id and returns a binding
 * holding them and the root, or throws if any is absent. Every field is final and set once in the
 * constructor, so a binding only ever refers to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

/**
 * Holds the views of R.layout.avatar_select_multi, the multi-face picker UserPicBinding includes
 * under faces_multi. The same views as AvatarPickerBinding's, under the same ids.
 */
public final class AvatarSelectMultiBinding implements ViewBinding {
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

  public AvatarSelectMultiBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCancel,
      @NonNull RecyclerView rvAvatar, @NonNull RecyclerView rvAvatarTarget,
      @NonNull TextView tvConfirm, @NonNull TextView tvRecentUse) {
    this.root = root;
    this.ivCancel = ivCancel;
    this.rvAvatar = rvAvatar;
    this.rvAvatarTarget = rvAvatarTarget;
    this.tvConfirm = tvConfirm;
    this.tvRecentUse = tvRecentUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarSelectMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarSelectMultiBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params. The
    // view is added by hand on the next lines only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.avatar_select_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarSelectMultiBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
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

      // Reached only after all five lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new AvatarSelectMultiBinding((ConstraintLayout) rootView, ivCancel, rvAvatar,
          rvAvatarTarget, tvConfirm, tvRecentUse);
    }
    // id still holds the first id whose lookup returned null, since each assignment comes before
    // its check. With rv_avatar and tv_confirm both missing, only rv_avatar is named, as it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
