/*
 * Gives typed access to the purchase screen's views, from the header and product containers to the
 * two PurchaseViewStyle4 entries, the top PlayerView and the remaining text views. inflate
 * produces the layout root and passes it to bind. bind checks twenty-one ids one after another and
 * builds the instance through the constructor only if every lookup returns a view. The first null
 * lookup aborts bind with a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.PurchaseViewStyle4;

public final class ActivityPurchaseBinding implements ViewBinding {

    /**
     * The layout root itself, not found by id but cast from the view given to bind.
     */
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView, so the view with this id must be a TextView or a subclass; otherwise bind
     * fails with ClassCastException.
     */
    public final TextView btnContinue;

    public final ConstraintLayout clHeader;

    public final ConstraintLayout cslProductOne;

    public final ConstraintLayout cslProductThree;

    public final ImageView ivBack;

    public final AppCompatImageView ivMaskLight;

    public final AppCompatImageView ivRight;

    public final ImageView ivTop;

    public final LinearLayout llFeatures;

    public final LinearLayout llPurchaseView;

    /**
     * Held as a plain View, so any view type with this id satisfies the lookup.
     */
    public final View mask;

    /**
     * Both this field and purchaseYearly use the custom PurchaseViewStyle4 type; the view found by
     * id is cast to it, so the layout must declare that class for these ids.
     */
    public final PurchaseViewStyle4 purchaseWeekly;

    public final PurchaseViewStyle4 purchaseYearly;

    public final PlayerView pvTop;

    public final TextView tvCancelAnytime;

    public final TextView tvDes;

    public final TextView tvPp;

    public final TextView tvRemoveAd;

    public final TextView tvRestore;

    public final TextView tvTou;

    public final TextView tvUnlockAllFeature;

    /**
     * Takes the views in the same order bind checks them, stores them as given and performs no
     * null or type checks.
     */
    public ActivityPurchaseBinding(ConstraintLayout rootView,
            TextView btnContinue, ConstraintLayout clHeader,
            ConstraintLayout cslProductOne, ConstraintLayout cslProductThree,
            ImageView ivBack, AppCompatImageView ivMaskLight,
            AppCompatImageView ivRight, ImageView ivTop,
            LinearLayout llFeatures, LinearLayout llPurchaseView,
            View mask, PurchaseViewStyle4 purchaseWeekly,
            PurchaseViewStyle4 purchaseYearly, PlayerView pvTop,
            TextView tvCancelAnytime, TextView tvDes, TextView tvPp,
            TextView tvRemoveAd, TextView tvRestore, TextView tvTou,
            TextView tvUnlockAllFeature) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.clHeader = clHeader;
        this.cslProductOne = cslProductOne;
        this.cslProductThree = cslProductThree;
        this.ivBack = ivBack;
        this.ivMaskLight = ivMaskLight;
        this.ivRight = ivRight;
        this.ivTop = ivTop;
        this.llFeatures = llFeatures;
        this.llPurchaseView = llPurchaseView;
        this.mask = mask;
        this.purchaseWeekly = purchaseWeekly;
        this.purchaseYearly = purchaseYearly;
        this.pvTop = pvTop;
        this.tvCancelAnytime = tvCancelAnytime;
        this.tvDes = tvDes;
        this.tvPp = tvPp;
        this.tvRemoveAd = tvRemoveAd;
        this.tvRestore = tvRestore;
        this.tvTou = tvTou;
        this.tvUnlockAllFeature = tvUnlockAllFeature;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and false.
     */
    public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPurchaseBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return the inflated root
        // instead of parent, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_purchase, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, because addView is called on it here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view inflated by other means too, as long as it is the root of this layout; any
     * of the twenty-one ids below that cannot be found makes it throw instead of returning.
     */
    public static ActivityPurchaseBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A break leaves this block with id set to the lookup that failed, which the code after
        // the block reports; the block itself can only end by returning.
        missingId: {
            id = R.id.btn_continue;
            TextView btnContinue = rootView.findViewById(id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.csl_product_one;
            ConstraintLayout cslProductOne = rootView.findViewById(id);
            if (cslProductOne == null) {
                break missingId;
            }

            id = R.id.csl_product_three;
            ConstraintLayout cslProductThree = rootView.findViewById(id);
            if (cslProductThree == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_mask_light;
            AppCompatImageView ivMaskLight = rootView.findViewById(id);
            if (ivMaskLight == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.ll_features;
            LinearLayout llFeatures = rootView.findViewById(id);
            if (llFeatures == null) {
                break missingId;
            }

            id = R.id.ll_purchase_view;
            LinearLayout llPurchaseView = rootView.findViewById(id);
            if (llPurchaseView == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            // If purchase_weekly is missing, purchase_yearly and every later id are never looked
            // up, and the exception names purchase_weekly.
            id = R.id.purchase_weekly;
            PurchaseViewStyle4 purchaseWeekly = rootView.findViewById(id);
            if (purchaseWeekly == null) {
                break missingId;
            }

            id = R.id.purchase_yearly;
            PurchaseViewStyle4 purchaseYearly = rootView.findViewById(id);
            if (purchaseYearly == null) {
                break missingId;
            }

            id = R.id.pv_top;
            PlayerView pvTop = rootView.findViewById(id);
            if (pvTop == null) {
                break missingId;
            }

            id = R.id.tv_cancel_anytime;
            TextView tvCancelAnytime = rootView.findViewById(id);
            if (tvCancelAnytime == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_pp;
            TextView tvPp = rootView.findViewById(id);
            if (tvPp == null) {
                break missingId;
            }

            id = R.id.tv_remove_ad;
            TextView tvRemoveAd = rootView.findViewById(id);
            if (tvRemoveAd == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            TextView tvRestore = rootView.findViewById(id);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tv_tou;
            TextView tvTou = rootView.findViewById(id);
            if (tvTou == null) {
                break missingId;
            }

            id = R.id.tv_unlock_all_feature;
            TextView tvUnlockAllFeature = rootView.findViewById(id);
            if (tvUnlockAllFeature == null) {
                break missingId;
            }

            // Only reached when all twenty-one lookups have succeeded; the cast of rootView is the
            // one step left that can still throw.
            return new ActivityPurchaseBinding((ConstraintLayout) rootView, btnContinue, clHeader,
                    cslProductOne, cslProductThree, ivBack, ivMaskLight, ivRight, ivTop,
                    llFeatures, llPurchaseView, mask, purchaseWeekly, purchaseYearly, pvTop,
                    tvCancelAnytime, tvDes, tvPp, tvRemoveAd, tvRestore, tvTou, tvUnlockAllFeature);
        }
        // getResourceName yields the full name of the failed id, so for a missing tv_restore the
        // message ends with <package>:id/tv_restore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
