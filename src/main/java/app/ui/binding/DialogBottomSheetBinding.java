/*
 * Binds the dialog_bottom_sheet layout, whose top view is a FrameLayout, to eight required
 * children: a continue Button, a close image, a sheet container, three feature rows and two price
 * text views. The flow runs inflate to bind to the constructor, and bind rejects the tree with a
 * NullPointerException naming the first ID it cannot find. Lookups are ordered, so a tree missing
 * several views reports only the earliest one in that order. Fields are public and final and keep
 * references into the one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogBottomSheetBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, typed as FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Typed Button here, while the entrance binding reads a view with the same btn_continue ID name
   * as a TextView; each binding casts to the class its own layout declares.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView ivCloseTrail;

  @NonNull
  public final LinearLayoutCompat llBottomSheet;

  @NonNull
  public final LinearLayoutCompat llFeature1;

  @NonNull
  public final LinearLayoutCompat llFeature2;

  @NonNull
  public final LinearLayoutCompat llFeature3;

  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final AppCompatTextView tvRealPrice;

  /**
   * Receives already resolved views and checks none of them, so callers bypassing bind take on the
   * non-null guarantee themselves.
   */
  public DialogBottomSheetBinding(@NonNull FrameLayout root, @NonNull Button btnContinue,
      @NonNull ImageView ivCloseTrail, @NonNull LinearLayoutCompat llBottomSheet,
      @NonNull LinearLayoutCompat llFeature1, @NonNull LinearLayoutCompat llFeature2,
      @NonNull LinearLayoutCompat llFeature3, @NonNull AppCompatTextView tvDiscountPrice,
      @NonNull AppCompatTextView tvRealPrice) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.ivCloseTrail = ivCloseTrail;
    this.llBottomSheet = llBottomSheet;
    this.llFeature1 = llFeature1;
    this.llFeature2 = llFeature2;
    this.llFeature3 = llFeature3;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvRealPrice = tvRealPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the result is detached and the top element's XML layout
   * parameters are not applied.
   */
  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the FrameLayout itself
    // rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    // Breaking out of this block jumps to the throw; id at that point still holds the ID set just
    // before the failing lookup.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = (Button) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_close_trail;
      ImageView ivCloseTrail = (ImageView) rootView.findViewById(id);
      if (ivCloseTrail == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayoutCompat llBottomSheet = (LinearLayoutCompat) rootView.findViewById(id);
      if (llBottomSheet == null) {
        break missingId;
      }

      // The three feature rows are checked one by one with separate IDs, so a missing ll_feature_2
      // is reported even when ll_feature_1 exists.
      id = R.id.ll_feature_1;
      LinearLayoutCompat llFeature1 = (LinearLayoutCompat) rootView.findViewById(id);
      if (llFeature1 == null) {
        break missingId;
      }

      id = R.id.ll_feature_2;
      LinearLayoutCompat llFeature2 = (LinearLayoutCompat) rootView.findViewById(id);
      if (llFeature2 == null) {
        break missingId;
      }

      id = R.id.ll_feature_3;
      LinearLayoutCompat llFeature3 = (LinearLayoutCompat) rootView.findViewById(id);
      if (llFeature3 == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      AppCompatTextView tvDiscountPrice = (AppCompatTextView) rootView.findViewById(id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      AppCompatTextView tvRealPrice = (AppCompatTextView) rootView.findViewById(id);
      if (tvRealPrice == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast needs the layout's top element
      // to be a FrameLayout.
      return new DialogBottomSheetBinding((FrameLayout) rootView, btnContinue, ivCloseTrail,
          llBottomSheet, llFeature1, llFeature2, llFeature3, tvDiscountPrice, tvRealPrice);
    }
    // Example: if only tv_real_price is missing, every earlier lookup succeeds, id ends as
    // R.id.tv_real_price, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
