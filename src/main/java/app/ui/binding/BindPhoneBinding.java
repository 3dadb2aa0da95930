/*
 * Holds direct references to the nine child views of the phone-binding screen, so callers can
 * reach them without repeated lookups. The inflate methods build
 * R.layout.activity_binding_phone_number and pass the root to bind. bind finds each child by id in
 * a fixed order and constructs the holder only after every lookup succeeds. If a child is absent,
 * bind throws with the resource name of the first missing id rather than returning a partly filled
 * holder. All fields are final and are set once, in the constructor.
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

public final class BindPhoneBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView bindStatusText;
    public final AppCompatTextView helpText;
    public final ImageView closeImage;
    public final MaterialButton bindButton;
    public final EditText phoneInput;
    public final AppCompatTextView titleText;
    public final EditText verifyCodeInput;
    public final AppCompatTextView verifyStatusText;

    /**
     * bind passes arguments in exactly this order. Four of them are AppCompatTextView and two are
     * EditText, so reordering them here would still compile but would wire the wrong widget to a
     * field.
     */
    public BindPhoneBinding(ConstraintLayout rootView, EditText phoneInput, EditText verifyCodeInput, ImageView closeImage, MaterialButton bindButton, AppCompatTextView bindStatusText, AppCompatTextView helpText, AppCompatTextView titleText, AppCompatTextView verifyStatusText) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.verifyCodeInput = verifyCodeInput;
        this.closeImage = closeImage;
        this.bindButton = bindButton;
        this.bindStatusText = bindStatusText;
        this.helpText = helpText;
        this.titleText = titleText;
        this.verifyStatusText = verifyStatusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BindPhoneBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so no container-derived layout params are applied and the
        // root is never attached.
        return inflate(inflater, null, false);
    }

    public static BindPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent only supplies layout params, and
        // attaching is done explicitly by addView below. When attachToParent is true, parent must
        // be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_binding_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BindPhoneBinding bind(View rootView) {
        // id always holds the id last looked up, so the exception below names the first missing
        // view. For example, if both inputs are found but iv_close is not, id is still
        // R.id.iv_close when the chain falls through.
        int id = R.id.et_input_phone_number;
        EditText etInputPhoneNumber = (EditText) rootView.findViewById(R.id.et_input_phone_number);
        if (etInputPhoneNumber != null) {
            id = R.id.et_input_verify_code;
            EditText etInputVerifyCode = (EditText) rootView.findViewById(R.id.et_input_verify_code);
            if (etInputVerifyCode != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
                if (ivClose != null) {
                    id = R.id.tv_binding;
                    MaterialButton tvBinding = (MaterialButton) rootView.findViewById(R.id.tv_binding);
                    if (tvBinding != null) {
                        id = R.id.tv_binding_status;
                        AppCompatTextView tvBindingStatus = (AppCompatTextView) rootView.findViewById(R.id.tv_binding_status);
                        if (tvBindingStatus != null) {
                            id = R.id.tv_help;
                            AppCompatTextView tvHelp = (AppCompatTextView) rootView.findViewById(R.id.tv_help);
                            if (tvHelp != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tv_title);
                                if (tvTitle != null) {
                                    id = R.id.tv_verify_status;
                                    AppCompatTextView tvVerifyStatus = (AppCompatTextView) rootView.findViewById(R.id.tv_verify_status);
                                    if (tvVerifyStatus != null) {
                                        // The root cast assumes the layout's top element is a
                                        // ConstraintLayout, and each earlier cast assumes its
                                        // declared widget class. A mismatch raises
                                        // ClassCastException, not the missing-view exception.
                                        return new BindPhoneBinding((ConstraintLayout) rootView, etInputPhoneNumber, etInputVerifyCode, ivClose, tvBinding, tvBindingStatus, tvHelp, tvTitle, tvVerifyStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
