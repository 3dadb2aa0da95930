/*
 * Binds the activity_avatar_pack_order layout: its header, back button, background image, next
 * control, order list and title become final fields, set once at construction. The inflate
 * overloads create the tree and route it through bind. bind looks up the six children in a fixed
 * order and throws NullPointerException naming the first ID it cannot find. Every view is checked
 * before the constructor runs, so an instance returned by bind never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerex.quabevo.R;

public final class AvatarPackOrderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final LinearLayoutCompat next;

  @NonNull
  public final RecyclerView order;

  @NonNull
  public final TextView title;

  public AvatarPackOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ImageView back, @NonNull AppCompatImageView bg,
      @NonNull LinearLayoutCompat next, @NonNull RecyclerView order, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.back = back;
    this.bg = bg;
    this.next = next;
    this.order = order;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarPackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarPackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root rather than the
    // parent; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_avatar_pack_order, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarPackOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the lookup that failed. For example, if
    // rv_order is absent, the header, back, bg and next lookups succeed, id ends as R.id.rv_order,
    // and the title is never searched.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayoutCompat next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView order = rootView.findViewById(id);
      if (order == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casts the passed root; a layout whose root is not a ConstraintLayout throws
      // ClassCastException instead of binding.
      return new AvatarPackOrderBinding((ConstraintLayout) rootView, header, back, bg, next, order,
          title);
    }
    // Resolves the failing ID to its resource name, so the message names the view rather than
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
