/*
 * Wraps the dialog_terms_and_privacy layout, whose root is a LinearLayout, and exposes its ten
 * looked-up views as final fields. The inflate methods create the view tree and delegate to bind.
 * bind checks each id in a fixed order, stops at the first one that findViewById cannot find and
 * throws with its resource name, and otherwise constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogTermsAndPrivacyBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so a layout whose root has another class throws
   * ClassCastException when the binding is built.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAgreePrivacyAct;

  @NonNull
  public final TextView tvAgreeTermAct;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceAgreement;

  public DialogTermsAndPrivacyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArgee,
      @NonNull LinearLayout llTerms, @NonNull TextView tvAgree, @NonNull TextView tvAgreePrivacy,
      @NonNull TextView tvAgreePrivacyAct, @NonNull TextView tvAgreeTermAct,
      @NonNull TextView tvAnd, @NonNull TextView tvDisagree, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvServiceAgreement) {
    this.rootView = rootView;
    this.ivArgee = ivArgee;
    this.llTerms = llTerms;
    this.tvAgree = tvAgree;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAgreePrivacyAct = tvAgreePrivacyAct;
    this.tvAgreeTermAct = tvAgreeTermAct;
    this.tvAnd = tvAnd;
    this.tvDisagree = tvDisagree;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not turned into
    // LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build LayoutParams here; attaching waits for the explicit
    // addView, so the returned view stays this layout's root.
    View root = inflater.inflate(R.layout.dialog_terms_and_privacy, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first; the first null result breaks out of the block with id still
    // naming that view, and all later lookups are skipped.
    missingId: {
      id = R.id.iv_argee;
      ImageView ivArgee = (ImageView) rootView.findViewById(id);
      if (ivArgee == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      LinearLayout llTerms = (LinearLayout) rootView.findViewById(id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = (TextView) rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy;
      TextView tvAgreePrivacy = (TextView) rootView.findViewById(id);
      if (tvAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy_act;
      TextView tvAgreePrivacyAct = (TextView) rootView.findViewById(id);
      if (tvAgreePrivacyAct == null) {
        break missingId;
      }

      id = R.id.tv_agree_term_act;
      TextView tvAgreeTermAct = (TextView) rootView.findViewById(id);
      if (tvAgreeTermAct == null) {
        break missingId;
      }

      id = R.id.tv_and;
      TextView tvAnd = (TextView) rootView.findViewById(id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = (TextView) rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service_agreement;
      TextView tvServiceAgreement = (TextView) rootView.findViewById(id);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // Reached only if all ten views were found.
      return new DialogTermsAndPrivacyBinding((LinearLayout) rootView, ivArgee, llTerms, tvAgree,
          tvAgreePrivacy, tvAgreePrivacyAct, tvAgreeTermAct, tvAnd, tvDisagree, tvPrivacyPolicy,
          tvServiceAgreement);
    }
    // For example, if tv_disagree is absent, every earlier lookup passes, the block breaks there
    // and the message ends in id/tv_disagree; later ids such as tv_privacy_policy are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
