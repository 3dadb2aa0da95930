/*
 * Maps the text input panel onto typed fields: an EditText and five TextViews under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind checks the six
 * children by id and either returns a binding over them and the root, or throws naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

/**
 * Holds the views of R.layout.edit_text_layout, the input panel that InputTextBinding includes
 * under edit_text_layout. The root must be a ConstraintLayout.
 */
public final class EditTextLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLineCount;

  @NonNull
  public final TextView tvMaxChars;

  @NonNull
  public final TextView tvMaxLines;

  public EditTextLayoutBinding(@NonNull ConstraintLayout root, @NonNull EditText inputText,
      @NonNull TextView tvCharCount, @NonNull TextView tvConfirm, @NonNull TextView tvLineCount,
      @NonNull TextView tvMaxChars, @NonNull TextView tvMaxLines) {
    // All fields are final, so a binding keeps pointing at the views it was built with. A new view
    // tree needs a new instance.
    this.root = root;
    this.inputText = inputText;
    this.tvCharCount = tvCharCount;
    this.tvConfirm = tvConfirm;
    this.tvLineCount = tvLineCount;
    this.tvMaxChars = tvMaxChars;
    this.tvMaxLines = tvMaxLines;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false applies the parent's layout params to the root
    // without adding it. addView below does the attach, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.input_text;
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = rootView.findViewById(id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_line_count;
      TextView tvLineCount = rootView.findViewById(id);
      if (tvLineCount == null) {
        break missingId;
      }

      id = R.id.tv_max_chars;
      TextView tvMaxChars = rootView.findViewById(id);
      if (tvMaxChars == null) {
        break missingId;
      }

      id = R.id.tv_max_lines;
      TextView tvMaxLines = rootView.findViewById(id);
      if (tvMaxLines == null) {
        break missingId;
      }

      // Built only after all six lookups succeed, so no field is null. A root of any type other
      // than ConstraintLayout throws ClassCastException at this cast.
      return new EditTextLayoutBinding((ConstraintLayout) rootView, inputText, tvCharCount,
          tvConfirm, tvLineCount, tvMaxChars, tvMaxLines);
    }
    // For example, if tv_line_count is absent, id still equals R.id.tv_line_count from its
    // assignment, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
