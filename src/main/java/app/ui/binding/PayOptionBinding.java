/*
 * Binds an already inflated pay-option view. There is no inflate method, so callers inflate or
 * include the layout themselves and pass its root to bind. bind resolves twelve IDs in order,
 * including two Group views and paired normal and VIP price texts, then either returns a binding
 * over all of them or throws naming the unresolved ID. Every field is final and non-null once
 * construction succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PayOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cslContainer;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing this
     * field's visibility affects those views at once.
     */
    @NonNull
    public final Group groupNormal;

    @NonNull
    public final Group groupVip;

    @NonNull
    public final ImageView ivCheck;

    /**
     * Typed as plain View, so any widget class under this ID satisfies the lookup.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvPayDes;

    @NonNull
    public final TextView tvPayTitle;

    @NonNull
    public final TextView tvSymbol;

    @NonNull
    public final TextView tvSymbolVip;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceVip;

    @NonNull
    public final TextView tvTotalPriceVipOrigin;

    public PayOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cslContainer, @NonNull Group groupNormal,
            @NonNull Group groupVip, @NonNull ImageView ivCheck, @NonNull View line,
            @NonNull TextView tvPayDes, @NonNull TextView tvPayTitle, @NonNull TextView tvSymbol,
            @NonNull TextView tvSymbolVip, @NonNull TextView tvTotalPrice,
            @NonNull TextView tvTotalPriceVip, @NonNull TextView tvTotalPriceVipOrigin) {
        this.rootView = rootView;
        this.cslContainer = cslContainer;
        this.groupNormal = groupNormal;
        this.groupVip = groupVip;
        this.ivCheck = ivCheck;
        this.line = line;
        this.tvPayDes = tvPayDes;
        this.tvPayTitle = tvPayTitle;
        this.tvSymbol = tvSymbol;
        this.tvSymbolVip = tvSymbolVip;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceVip = tvTotalPriceVip;
        this.tvTotalPriceVipOrigin = tvTotalPriceVipOrigin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayOptionBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            // findViewById checks the view it is called on before its children, so csl_container
            // may be the root itself or any descendant.
            id = R.id.csl_container;
            ConstraintLayout cslContainer = rootView.findViewById(id);
            if (cslContainer == null) {
                break missingId;
            }

            id = R.id.group_normal;
            Group groupNormal = rootView.findViewById(id);
            if (groupNormal == null) {
                break missingId;
            }

            id = R.id.group_vip;
            Group groupVip = rootView.findViewById(id);
            if (groupVip == null) {
                break missingId;
            }

            id = R.id.iv_check;
            ImageView ivCheck = rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            // Because line is looked up as View, the generic cast cannot fail here; only an absent
            // ID stops the block.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_pay_des;
            TextView tvPayDes = rootView.findViewById(id);
            if (tvPayDes == null) {
                break missingId;
            }

            id = R.id.tv_pay_title;
            TextView tvPayTitle = rootView.findViewById(id);
            if (tvPayTitle == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = rootView.findViewById(id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tv_symbol_vip;
            TextView tvSymbolVip = rootView.findViewById(id);
            if (tvSymbolVip == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            TextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_price_vip;
            TextView tvTotalPriceVip = rootView.findViewById(id);
            if (tvTotalPriceVip == null) {
                break missingId;
            }

            id = R.id.tv_total_price_vip_origin;
            TextView tvTotalPriceVipOrigin = rootView.findViewById(id);
            if (tvTotalPriceVipOrigin == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it must itself be a ConstraintLayout. Otherwise
            // this throws ClassCastException, but only after all twelve lookups have succeeded.
            return new PayOptionBinding((ConstraintLayout) rootView, cslContainer, groupNormal,
                    groupVip, ivCheck, line, tvPayDes, tvPayTitle, tvSymbol, tvSymbolVip,
                    tvTotalPrice, tvTotalPriceVip, tvTotalPriceVipOrigin);
        }
        // getResourceName returns the fully qualified package:type/entry name, so the message
        // shows the layout ID rather than its raw integer. An ID unknown to the resources would
        // make this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
