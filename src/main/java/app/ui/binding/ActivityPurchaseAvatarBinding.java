/*
 * Binds the activity_purchase_avatar layout to typed references for its twelve required child
 * views, including a Banner, two AvatarPurchaseView instances and a nested header
 * ConstraintLayout. inflate creates the tree and passes it to bind, which looks up each ID in a
 * fixed order and calls the constructor only when every lookup succeeded. On the first missing
 * view the method stops and throws a NullPointerException carrying that view's resource name.
 * After construction the fields are final, and the binding stays tied to the one view tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.AvatarPurchaseView;
import com.youth.banner.Banner;

public final class ActivityPurchaseAvatarBinding implements ViewBinding {
  /**
   * The tree's top view, which is a different object from clHeader even though both are
   * ConstraintLayout instances.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView checkResult;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivSuggest;

  @NonNull
  public final Banner rvBanner;

  @NonNull
  public final TextView tvDeleteTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final AvatarPurchaseView unlockAll;

  @NonNull
  public final AvatarPurchaseView unlockSingle;

  /**
   * Argument order must match the field list; bind passes the views in exactly this order.
   */
  public ActivityPurchaseAvatarBinding(@NonNull ConstraintLayout root,
      @NonNull TextView checkResult, @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull ImageView ivSuggest, @NonNull Banner rvBanner,
      @NonNull TextView tvDeleteTip, @NonNull TextView tvTitle, @NonNull AppCompatTextView tvUpdate,
      @NonNull TextView tvVipPrice, @NonNull AvatarPurchaseView unlockAll,
      @NonNull AvatarPurchaseView unlockSingle) {
    this.root = root;
    this.checkResult = checkResult;
    this.clHeader = clHeader;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivSuggest = ivSuggest;
    this.rvBanner = rvBanner;
    this.tvDeleteTip = tvDeleteTip;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVipPrice = tvVipPrice;
    this.unlockAll = unlockAll;
    this.unlockSingle = unlockSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shortcut that inflates with no parent and no attaching, so the result is a detached tree.
   */
  @NonNull
  public static ActivityPurchaseAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first, with the parent only informing layout parameters, so the view
    // passed to bind is the layout's own top view and never the parent.
    View root = inflater.inflate(R.layout.activity_purchase_avatar, parent, false);
    // attachToParent true with a null parent fails here at addView, so callers who attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // findViewById searches rootView and its descendants; each result is cast before the null
    // check, so a view that exists under this ID but has a different class throws
    // ClassCastException instead of reaching the missing-view path.
    missingId: {
      id = R.id.check_result;
      TextView checkResult = (TextView) rootView.findViewById(id);
      if (checkResult == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_suggest;
      ImageView ivSuggest = (ImageView) rootView.findViewById(id);
      if (ivSuggest == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      // Banner comes from a third-party carousel library; the cast needs the XML element with this
      // ID to be that class or a subclass of it.
      Banner rvBanner = (Banner) rootView.findViewById(id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.tv_delete_tip;
      TextView tvDeleteTip = (TextView) rootView.findViewById(id);
      if (tvDeleteTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      AppCompatTextView tvUpdate = (AppCompatTextView) rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = (TextView) rootView.findViewById(id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.unlock_all;
      // Both unlock_all and unlock_single use the app's AvatarPurchaseView class and are checked
      // separately, so either one missing is reported by its own ID.
      AvatarPurchaseView unlockAll = (AvatarPurchaseView) rootView.findViewById(id);
      if (unlockAll == null) {
        break missingId;
      }

      id = R.id.unlock_single;
      AvatarPurchaseView unlockSingle = (AvatarPurchaseView) rootView.findViewById(id);
      if (unlockSingle == null) {
        break missingId;
      }

      // Only built when all twelve lookups returned a view; the cast on rootView assumes the
      // layout's top element is a ConstraintLayout.
      return new ActivityPurchaseAvatarBinding((ConstraintLayout) rootView, checkResult, clHeader,
          ivBack, ivBg, ivSuggest, rvBanner, tvDeleteTip, tvTitle, tvUpdate, tvVipPrice, unlockAll,
          unlockSingle);
    }
    // Example: with check_result and cl_header present but iv_back absent, id is R.id.iv_back
    // here, so the message names iv_back; no view after it in the order is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
