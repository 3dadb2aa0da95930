/*
 * Wraps a header layout whose root is a ConstraintLayout holding one text view, giving typed
 * access to both. inflate builds the view tree detached, adds it to the parent only on request,
 * then hands it to bind, which looks up the text view by id and throws a NullPointerException
 * naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class AvatarResultHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvHeader;

  public AvatarResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvHeader) {
    this.root = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately means bind always receives this
    // layout's own root; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_avatar_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarResultHeaderBinding bind(@NonNull View rootView) {
    AppCompatTextView tvHeader;
    missingId: {
      tvHeader = rootView.findViewById(R.id.tv_header);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new AvatarResultHeaderBinding((ConstraintLayout) rootView, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(R.id.tv_header);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
