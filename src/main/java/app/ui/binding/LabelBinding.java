/*
 * Binds the activity_label layout, looking up the same six ids with the same view types as
 * AnimeStyleBinding. Inflating always ends in bind, which either returns a binding with every
 * field set or throws a NullPointerException for the first id it cannot find.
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

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyHolder;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies references without checks; the NonNull annotations are compile-time hints only, so code
   * calling this directly rather than through bind must supply non-null views.
   */
  public LabelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmptyHolder, @NonNull RecyclerView rvResult,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.ivEmptyHolder = ivEmptyHolder;
    this.rvResult = rvResult;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which bind requires;
    // when attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first null: a break here jumps to the throw and later ids are never
    // checked, so once that view is restored another absent id may surface next.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty_holder;
      ImageView ivEmptyHolder = rootView.findViewById(id);
      if (ivEmptyHolder == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = rootView.findViewById(id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LabelBinding((ConstraintLayout) rootView, clHeader, ivBack, ivEmptyHolder,
          rvResult, tvEmpty, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example one ending
    // in id/rv_result, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
