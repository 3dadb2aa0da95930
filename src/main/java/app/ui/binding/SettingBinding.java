/*
 * Binds the activity_setting layout: the inflate overloads create the view tree and delegate to
 * bind, which locates sixteen children, thirteen of them app SettingItem views plus one
 * ConstraintLayout, one ImageView and one TextView. A binding is returned only when all sixteen
 * are present under a ConstraintLayout root; the first gap raises a NullPointerException naming
 * that id.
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
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SettingItem;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SettingItem aboutUs;

  @NonNull
  public final SettingItem accountAndSafe;

  @NonNull
  public final SettingItem cancelSubscription;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final SettingItem clearCache;

  @NonNull
  public final SettingItem closeSuggest;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SettingItem manageFace;

  @NonNull
  public final SettingItem personalInfoList;

  @NonNull
  public final SettingItem privacy;

  @NonNull
  public final SettingItem rateUs;

  @NonNull
  public final SettingItem removeWatermark;

  @NonNull
  public final SettingItem shareApp;

  @NonNull
  public final SettingItem terms;

  @NonNull
  public final SettingItem thirdPartyList;

  /**
   * Unlike the SettingItem fields this is a plain TextView, found under tv_effect_name and checked
   * last in bind.
   */
  @NonNull
  public final TextView tvEffectName;

  /**
   * Thirteen parameters share the SettingItem type, so swapped arguments would compile and
   * silently attach the wrong view to a field; bind passes them in the same order as this
   * parameter list.
   */
  public SettingBinding(@NonNull ConstraintLayout rootView, @NonNull SettingItem aboutUs,
      @NonNull SettingItem accountAndSafe, @NonNull SettingItem cancelSubscription,
      @NonNull ConstraintLayout clHeader, @NonNull SettingItem clearCache,
      @NonNull SettingItem closeSuggest, @NonNull ImageView ivBack, @NonNull SettingItem manageFace,
      @NonNull SettingItem personalInfoList, @NonNull SettingItem privacy,
      @NonNull SettingItem rateUs, @NonNull SettingItem removeWatermark,
      @NonNull SettingItem shareApp, @NonNull SettingItem terms,
      @NonNull SettingItem thirdPartyList, @NonNull TextView tvEffectName) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.accountAndSafe = accountAndSafe;
    this.cancelSubscription = cancelSubscription;
    this.clHeader = clHeader;
    this.clearCache = clearCache;
    this.closeSuggest = closeSuggest;
    this.ivBack = ivBack;
    this.manageFace = manageFace;
    this.personalInfoList = personalInfoList;
    this.privacy = privacy;
    this.rateUs = rateUs;
    this.removeWatermark = removeWatermark;
    this.shareApp = shareApp;
    this.terms = terms;
    this.thirdPartyList = thirdPartyList;
    this.tvEffectName = tvEffectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so inflate returns this layout's root rather than parent; when
    // attachToParent is true the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The block runs sixteen guarded lookups; a break from any of them jumps to the throw, with id
    // left at the lookup that failed. If privacy and terms were both absent, id would be
    // R.id.privacy and terms would never be searched.
    missingId: {
      id = R.id.about_us;
      SettingItem aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account_and_safe;
      SettingItem accountAndSafe = rootView.findViewById(id);
      if (accountAndSafe == null) {
        break missingId;
      }

      id = R.id.cancel_subscription;
      SettingItem cancelSubscription = rootView.findViewById(id);
      if (cancelSubscription == null) {
        break missingId;
      }

      // The one ConstraintLayout child is looked up between SettingItem lookups; a view with this
      // id of another type fails the assignment cast with ClassCastException.
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      SettingItem clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.close_suggest;
      SettingItem closeSuggest = rootView.findViewById(id);
      if (closeSuggest == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.manage_face;
      SettingItem manageFace = rootView.findViewById(id);
      if (manageFace == null) {
        break missingId;
      }

      id = R.id.personal_info_list;
      SettingItem personalInfoList = rootView.findViewById(id);
      if (personalInfoList == null) {
        break missingId;
      }

      id = R.id.privacy;
      SettingItem privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rate_us;
      SettingItem rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.remove_watermark;
      SettingItem removeWatermark = rootView.findViewById(id);
      if (removeWatermark == null) {
        break missingId;
      }

      id = R.id.share_app;
      SettingItem shareApp = rootView.findViewById(id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.terms;
      SettingItem terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.third_party_list;
      SettingItem thirdPartyList = rootView.findViewById(id);
      if (thirdPartyList == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      // Casting rootView requires the layout root itself to be a ConstraintLayout; by this point
      // all sixteen children were found, so a wrong root type surfaces here as ClassCastException.
      return new SettingBinding((ConstraintLayout) rootView, aboutUs, accountAndSafe,
          cancelSubscription, clHeader, clearCache, closeSuggest, ivBack, manageFace,
          personalInfoList, privacy, rateUs, removeWatermark, shareApp, terms, thirdPartyList,
          tvEffectName);
    }
    // Reached only after a break; the stored id is turned into its full resource name so the
    // message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
