/*
 * Binds a showcase screen layout, a ConstraintLayout root with a header, back and banner images, a
 * RecyclerView, a NestedScrollView and three text views. inflate builds the tree detached and
 * passes it to bind; bind resolves eight ids in order and throws a NullPointerException with the
 * first missing id's resource name, or returns a binding holding all of them.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class EditorChoiceShowCaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final RecyclerView rvShowCase;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBackToEditorChoice;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  public EditorChoiceShowCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBack, @NonNull ImageView ivTopBanner,
      @NonNull RecyclerView rvShowCase, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBackToEditorChoice, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.ivTopBanner = ivTopBanner;
    this.rvShowCase = rvShowCase;
    this.scrollView = scrollView;
    this.tvBackToEditorChoice = tvBackToEditorChoice;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorChoiceShowCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller is responsible for placing getRoot() in a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChoiceShowCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root, which the
    // later cast in bind relies on; when attaching is requested, parent must not be null.
    View root = inflater.inflate(R.layout.activity_eidtor_choice_show_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChoiceShowCaseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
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

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = rootView.findViewById(id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.rv_show_case;
      RecyclerView rvShowCase = rootView.findViewById(id);
      if (rvShowCase == null) {
        break missingId;
      }

      // This id comes from com.appsflyer.R rather than the imported R class, so the lookup uses
      // that library's constant; changing either R reference changes which view, if any, is found
      // here.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_back_to_editor_choice;
      TextView tvBackToEditorChoice = rootView.findViewById(id);
      if (tvBackToEditorChoice == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new EditorChoiceShowCaseBinding((ConstraintLayout) rootView, clHeader, ivBack,
          ivTopBanner, rvShowCase, scrollView, tvBackToEditorChoice, tvSave, tvTitle);
    }
    // Example: a layout lacking tv_title reaches here with id equal to R.id.tv_title, and
    // getResourceName turns it into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
