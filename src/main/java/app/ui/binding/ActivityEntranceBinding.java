/*
 * Wraps the activity_entrance layout: inflate builds the view tree, bind looks up eight required
 * child views by resource ID, and the constructor stores them with the root in public final
 * fields, so callers reach each widget without repeated lookups. Control runs inflate, then bind,
 * then the constructor, though bind can also be called on its own with a tree inflated elsewhere.
 * A lookup that returns null stops the chain and ends in a NullPointerException naming that ID, so
 * a built binding never holds a null field. The instance keeps no other state.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;

public final class ActivityEntranceBinding implements ViewBinding {
  /**
   * The same object bind received as rootView, cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAgreePrivacyAct;

  @NonNull
  public final TextView tvAgreeTermAct;

  @NonNull
  public final TextView tvAnd;

  /**
   * Only stores references and does no lookup or null check of its own, so the non-null guarantee
   * on the fields comes from bind.
   */
  public ActivityEntranceBinding(@NonNull ConstraintLayout root, @NonNull TextView btnContinue,
      @NonNull ImageView ivArgee, @NonNull LinearLayout llTerms, @NonNull PlayerView playerView,
      @NonNull TextView tvAgreePrivacy, @NonNull TextView tvAgreePrivacyAct,
      @NonNull TextView tvAgreeTermAct, @NonNull TextView tvAnd) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.ivArgee = ivArgee;
    this.llTerms = llTerms;
    this.playerView = playerView;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAgreePrivacyAct = tvAgreePrivacyAct;
    this.tvAgreeTermAct = tvAgreeTermAct;
    this.tvAnd = tvAnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the layout parameters written on the layout's top element have
   * nothing to be built against, and the returned view is not attached anywhere.
   */
  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the parent only supplies
    // layout parameters and the inflater returns the inflated view itself rather than the parent;
    // addView below then does the attaching.
    View root = inflater.inflate(R.layout.activity_entrance, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntranceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Any break in this labelled block skips the return and lands on the throw below, with id
    // still holding the ID of the first view that was not found.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = (TextView) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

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

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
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

      // Reached only when all eight lookups found a view; the cast requires the layout's top view
      // to be a ConstraintLayout.
      return new ActivityEntranceBinding((ConstraintLayout) rootView, btnContinue, ivArgee, llTerms,
          playerView, tvAgreePrivacy, tvAgreePrivacyAct, tvAgreeTermAct, tvAnd);
    }
    // Example: if btn_continue is found but iv_argee is not, id holds R.id.iv_argee,
    // getResourceName gives its full name in the form package:id/iv_argee, and the message ends
    // with that text; views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
