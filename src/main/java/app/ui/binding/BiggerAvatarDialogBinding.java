/*
 * Binds a dialog layout rooted in a ConstraintLayout to typed fields for a close icon, a shapeable
 * image and a text view. Both inflate overloads end in bind, which looks the three views up in a
 * fixed order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class BiggerAvatarDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivGuide;

  @NonNull
  public final AppCompatTextView tvSave;

  public BiggerAvatarDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ShapeableImageView ivGuide,
      @NonNull AppCompatTextView tvSave) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.ivGuide = ivGuide;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BiggerAvatarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no layout parent until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiggerAvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so bind sees the
    // inflated root rather than the parent; attachToParent set to true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.dialog_bigger_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiggerAvatarDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ShapeableImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root view to be a
      // ConstraintLayout.
      return new BiggerAvatarDialogBinding((ConstraintLayout) rootView, ivClose, ivGuide, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
