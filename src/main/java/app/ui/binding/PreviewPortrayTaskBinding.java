/*
 * Binds a ConstraintLayout-rooted screen holding a button, a RecyclerView and a close icon to
 * typed fields. inflate creates the tree detached, attaches it only on request, and passes it to
 * bind, which checks the three ids in order and throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PreviewPortrayTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton action2;

  @NonNull
  public final RecyclerView effectRecycler;

  @NonNull
  public final ImageView ivClose;

  public PreviewPortrayTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton action2, @NonNull RecyclerView effectRecycler,
      @NonNull ImageView ivClose) {
    this.root = rootView;
    this.action2 = action2;
    this.effectRecycler = effectRecycler;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewPortrayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPortrayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand afterwards, so bind
    // always receives this layout's root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_portray_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPortrayTaskBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.action2;
      AppCompatButton action2 = rootView.findViewById(id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.effect_recycler;
      RecyclerView effectRecycler = rootView.findViewById(id);
      if (effectRecycler == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // All three views were found; casting rootView requires the layout root to be a
      // ConstraintLayout.
      return new PreviewPortrayTaskBinding((ConstraintLayout) rootView, action2, effectRecycler,
          ivClose);
    }
    // id still holds the value that failed, for example R.id.effect_recycler if only the
    // RecyclerView was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
