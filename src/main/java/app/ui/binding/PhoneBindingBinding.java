/*
 * Collects the eight views of the full-screen phone number screen: two input fields, a close
 * image, a button and four text views. inflate creates the layout and bind resolves each view by
 * id in a fixed order, throwing on the first absent one. As a result, any holder returned by bind
 * has every field set, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tallerex.quabevo.R;

public final class PhoneBindingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EditText etInputPhoneNumber;

  public final EditText etInputVerifyCode;

  public final ImageView ivClose;

  /**
   * tvBinding is typed as a MaterialButton, so button APIs apply to it.
   */
  public final MaterialButton tvBinding;

  public final AppCompatTextView tvBindingStatus;

  public final AppCompatTextView tvHelp;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvVerifyStatus;

  public PhoneBindingBinding(ConstraintLayout rootView,
      EditText etInputPhoneNumber, EditText etInputVerifyCode,
      ImageView ivClose, MaterialButton tvBinding,
      AppCompatTextView tvBindingStatus, AppCompatTextView tvHelp,
      AppCompatTextView tvTitle, AppCompatTextView tvVerifyStatus) {
    this.rootView = rootView;
    this.etInputPhoneNumber = etInputPhoneNumber;
    this.etInputVerifyCode = etInputVerifyCode;
    this.ivClose = ivClose;
    this.tvBinding = tvBinding;
    this.tvBindingStatus = tvBindingStatus;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.tvVerifyStatus = tvVerifyStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root not tied to any parent. It passes null and false, which the three-argument
   * form needs in order to avoid calling addView on null.
   */
  public static PhoneBindingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhoneBindingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Renaming this layout resource breaks compilation here, since R.layout entries are generated
    // from the layout file names.
    View root = inflater.inflate(R.layout.activity_binding_phone_number_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneBindingBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.et_input_phone_number;
      EditText etInputPhoneNumber = rootView.findViewById(id);
      if (etInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_input_verify_code;
      EditText etInputVerifyCode = rootView.findViewById(id);
      if (etInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // A view with id tv_binding that is not a MaterialButton fails with ClassCastException on
      // this assignment instead of reaching the null check.
      id = R.id.tv_binding;
      MaterialButton tvBinding = rootView.findViewById(id);
      if (tvBinding == null) {
        break missingId;
      }

      id = R.id.tv_binding_status;
      AppCompatTextView tvBindingStatus = rootView.findViewById(id);
      if (tvBindingStatus == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify_status;
      AppCompatTextView tvVerifyStatus = rootView.findViewById(id);
      if (tvVerifyStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The two EditTexts, or any of
      // the four AppCompatTextViews, could be swapped without a compile error.
      return new PhoneBindingBinding((ConstraintLayout) rootView, etInputPhoneNumber,
          etInputVerifyCode, ivClose, tvBinding, tvBindingStatus, tvHelp, tvTitle, tvVerifyStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
