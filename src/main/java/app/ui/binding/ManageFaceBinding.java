/*
 * Binds the views of the activity_manage_face layout: a header with back, title, manage and cancel
 * controls, an avatar list, a delete button, and an empty state made of an image, a text and a
 * ConstraintLayout Group. Either inflate overload produces the root and passes it to bind. bind
 * resolves ten children in the alphabetical order of their field names and throws naming the first
 * absent id. The binding only holds references and changes no view state itself.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tallerex.quabevo.R;

public final class ManageFaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * A ConstraintLayout Group holds no children of its own; it changes the visibility of the views
   * it references in the layout, so toggling groupEmpty shows or hides those views together.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyHolder;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView tvCancel;

  /**
   * Declared as MaterialButton, so the view under tv_delete must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes eleven views in field order. Several parameters share a type, so callers building it
   * directly must keep that order: a swapped pair still compiles and mislabels the views.
   */
  public ManageFaceBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clHeader,
      @NonNull Group groupEmpty, @NonNull ImageView ivBack, @NonNull ImageView ivEmptyHolder,
      @NonNull RecyclerView rvAvatar, @NonNull TextView tvCancel, @NonNull MaterialButton tvDelete,
      @NonNull TextView tvEmpty, @NonNull TextView tvManage, @NonNull TextView tvTitle) {
    this.root = root;
    this.clHeader = clHeader;
    this.groupEmpty = groupEmpty;
    this.ivBack = ivBack;
    this.ivEmptyHolder = ivEmptyHolder;
    this.rvAvatar = rvAvatar;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvManage = tvManage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManageFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is returned detached and with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_face, parent, false);
    // A null parent with this flag true throws NullPointerException at addView; with false, the
    // parent only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageFaceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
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

      id = R.id.rv_avatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MaterialButton tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ManageFaceBinding((ConstraintLayout) rootView, clHeader, groupEmpty, ivBack,
          ivEmptyHolder, rvAvatar, tvCancel, tvDelete, tvEmpty, tvManage, tvTitle);
    }
    // Example: a layout lacking tv_manage but having every view before it leaves id at
    // R.id.tv_manage, so the message names that resource and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
