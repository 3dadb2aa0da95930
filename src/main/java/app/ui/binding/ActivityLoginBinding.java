/*
 * Gives typed access to the thirteen views of the activity_login layout that bind resolves, with
 * the ConstraintLayout root exposed through getRoot. The inflate methods inflate the layout,
 * optionally add it to a parent, and delegate to bind. bind looks up each id in order and either
 * constructs the binding with all of them or throws naming the first id it could not find.
 * References are fixed at construction and belong to the tree that was bound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tallerex.quabevo.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any class found at holder is accepted without a cast.
   */
  @NonNull
  public final View holder;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAgreePrivacyAct;

  @NonNull
  public final TextView tvAgreeTermAct;

  @NonNull
  public final TextView tvAnd;

  /**
   * bind casts this view to MaterialButton, so the view at tv_login must be that class or a
   * subclass; a plain TextView there throws ClassCastException.
   */
  @NonNull
  public final MaterialButton tvLogin;

  @NonNull
  public final TextView tvLoginSubTitle;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Assigns references without validation; only bind ensures none of them is null.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View holder,
      @NonNull ImageView ivArgee, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull ImageView ivTip, @NonNull LinearLayout llTerms, @NonNull TextView tvAgreePrivacy,
      @NonNull TextView tvAgreePrivacyAct, @NonNull TextView tvAgreeTermAct,
      @NonNull TextView tvAnd, @NonNull MaterialButton tvLogin,
      @NonNull TextView tvLoginSubTitle, @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.holder = holder;
    this.ivArgee = ivArgee;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ivTip = ivTip;
    this.llTerms = llTerms;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAgreePrivacyAct = tvAgreePrivacyAct;
    this.tvAgreeTermAct = tvAgreeTermAct;
    this.tvAnd = tvAnd;
    this.tvLogin = tvLogin;
    this.tvLoginSubTitle = tvLoginSubTitle;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attach, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it build the root's LayoutParams while inflate
    // still returns the layout's own root view, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the missing view
    // and control falls to the exception after the block.
    missingId: {
      id = R.id.holder;
      View holder = rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.iv_argee;
      ImageView ivArgee = (ImageView) rootView.findViewById(id);
      if (ivArgee == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = (ImageView) rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      LinearLayout llTerms = (LinearLayout) rootView.findViewById(id);
      if (llTerms == null) {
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

      id = R.id.tv_login;
      MaterialButton tvLogin = (MaterialButton) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_sub_title;
      TextView tvLoginSubTitle = (TextView) rootView.findViewById(id);
      if (tvLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = (TextView) rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root is then cast to
      // ConstraintLayout, which throws ClassCastException if the layout's root has another class.
      return new ActivityLoginBinding((ConstraintLayout) rootView, holder, ivArgee, ivClose, ivLogo,
          ivTip, llTerms, tvAgreePrivacy, tvAgreePrivacyAct, tvAgreeTermAct, tvAnd, tvLogin,
          tvLoginSubTitle, tvLoginTitle);
    }
    // Converts the numeric id to its resource name; for example, a missing iv_close yields a
    // message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
