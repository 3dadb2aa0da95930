/*
 * Binds an already inflated view tree that holds an add container, an add image, a cancel button,
 * an avatar list, a confirm button and a title. Only bind is offered, so the caller inflates the
 * layout itself and passes the root, which must be a ConstraintLayout. Lookups run in declaration
 * order, and the first absent ID stops binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerex.quabevo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarSelectBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addContainer;

  @NonNull
  public final CircleImageView add;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RecyclerView avatars;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView title;

  public AvatarSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addContainer, @NonNull CircleImageView add, @NonNull ImageView cancel,
      @NonNull RecyclerView avatars, @NonNull TextView confirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.add = add;
    this.cancel = cancel;
    this.avatars = avatars;
    this.confirm = confirm;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarSelectBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break out of this block carries the
    // missing ID to the error path below.
    missingId: {
      id = R.id.fl_add_container;
      FrameLayout addContainer = rootView.findViewById(id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.iv_add;
      CircleImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rv_avatar;
      RecyclerView avatars = rootView.findViewById(id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast throws ClassCastException if
      // the supplied root is another layout type.
      return new AvatarSelectBinding((ConstraintLayout) rootView, addContainer, add, cancel,
          avatars, confirm, title);
    }
    // For example, a missing tv_confirm is reported by a resource name ending in id/tv_confirm,
    // not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
