/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout, exposing five text views
 * for a price display: title, small unit, suggestion tag, total price and its symbol. bind is the
 * only factory here, so callers must inflate the layout themselves and pass its root in. All five
 * views are required; the first one missing stops binding with a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PayPriceInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvPayTitle;

    @NonNull
    public final TextView tvPriceSmallUnit;

    @NonNull
    public final TextView tvSuggestionTag;

    @NonNull
    public final AppCompatTextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceSymbol;

    public PayPriceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvPayTitle,
            @NonNull TextView tvPriceSmallUnit, @NonNull TextView tvSuggestionTag,
            @NonNull AppCompatTextView tvTotalPrice, @NonNull TextView tvTotalPriceSymbol) {
        this.rootView = rootView;
        this.tvPayTitle = tvPayTitle;
        this.tvPriceSmallUnit = tvPriceSmallUnit;
        this.tvSuggestionTag = tvSuggestionTag;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceSymbol = tvTotalPriceSymbol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the ConstraintLayout at the top of the price layout. findViewById also
     * checks rootView itself before its descendants.
     */
    @NonNull
    public static PayPriceInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first null skips the return. For example, if both
        // tv_suggestion_tag and tv_total_price are absent, only tv_suggestion_tag appears in the
        // message.
        missingId: {
            id = R.id.tv_pay_title;
            AppCompatTextView tvPayTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvPayTitle == null) {
                break missingId;
            }

            id = R.id.tv_price_small_unit;
            TextView tvPriceSmallUnit = (TextView) rootView.findViewById(id);
            if (tvPriceSmallUnit == null) {
                break missingId;
            }

            id = R.id.tv_suggestion_tag;
            TextView tvSuggestionTag = (TextView) rootView.findViewById(id);
            if (tvSuggestionTag == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            AppCompatTextView tvTotalPrice = (AppCompatTextView) rootView.findViewById(id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_price_symbol;
            TextView tvTotalPriceSymbol = (TextView) rootView.findViewById(id);
            if (tvTotalPriceSymbol == null) {
                break missingId;
            }

            return new PayPriceInfoBinding((ConstraintLayout) rootView, tvPayTitle, tvPriceSmallUnit,
                    tvSuggestionTag, tvTotalPrice, tvTotalPriceSymbol);
        }
        // getResourceName turns the stored int id into its full resource name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
