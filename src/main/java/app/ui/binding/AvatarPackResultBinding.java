/*
 * Holds typed references to the views of the activity_avatar_pack_result layout: a header with
 * back arrow and title, edit and next controls, two edit-mode texts and the result list. Either
 * inflate overload creates the layout and hands its root to bind. bind finds each required child
 * by id in a fixed order, then either builds the binding or throws naming the first id it could
 * not find. The fields are final, so a binding keeps pointing at the views it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class AvatarPackResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llEdit;

  @NonNull
  public final LinearLayoutCompat llNext;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvCancelEdit;

  @NonNull
  public final AppCompatTextView tvSaveEditMode;

  @NonNull
  public final TextView tvTitle;

  public AvatarPackResultBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBack,
      @NonNull LinearLayoutCompat llEdit, @NonNull LinearLayoutCompat llNext,
      @NonNull RecyclerView rvResult, @NonNull AppCompatTextView tvCancelEdit,
      @NonNull AppCompatTextView tvSaveEditMode, @NonNull TextView tvTitle) {
    this.root = root;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.llEdit = llEdit;
    this.llNext = llNext;
    this.rvResult = rvResult;
    this.tvCancelEdit = tvCancelEdit;
    this.tvSaveEditMode = tvSaveEditMode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarPackResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back unattached and gets no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarPackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params to the
    // root. Attaching is done by hand below, and a true flag with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_avatar_pack_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarPackResultBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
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

      id = R.id.ll_edit;
      LinearLayoutCompat llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayoutCompat llNext = rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = rootView.findViewById(id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel_edit;
      AppCompatTextView tvCancelEdit = rootView.findViewById(id);
      if (tvCancelEdit == null) {
        break missingId;
      }

      id = R.id.tv_save_edit_mode;
      AppCompatTextView tvSaveEditMode = rootView.findViewById(id);
      if (tvSaveEditMode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new AvatarPackResultBinding((ConstraintLayout) rootView, clHeader, ivBack, llEdit,
          llNext, rvResult, tvCancelEdit, tvSaveEditMode, tvTitle);
    }
    // Only reached by a break, so id holds the first lookup that failed. For example, a layout
    // without iv_back leaves id at R.id.iv_back, and the message ends with that resource name in
    // package:id/iv_back form; ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
