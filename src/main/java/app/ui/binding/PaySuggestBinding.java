/*
 * Binds an already inflated pay-suggestion view and offers only bind, so inflating is left to the
 * caller. bind looks up five IDs in order and returns the binding or throws naming the unresolved
 * one. Three of those IDs (csl_container, tv_pay_title and tv_total_price) are the same IDs
 * PayOptionBinding uses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PaySuggestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cslContainer;

    @NonNull
    public final LinearLayoutCompat llSuggest;

    /**
     * Declared as AppCompatTextView here, whereas PayOptionBinding reads the same ID as TextView.
     * Each binder's cast only has to match the layout it is given.
     */
    @NonNull
    public final AppCompatTextView tvPayTitle;

    @NonNull
    public final AppCompatTextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceSymbol;

    public PaySuggestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cslContainer,
            @NonNull LinearLayoutCompat llSuggest, @NonNull AppCompatTextView tvPayTitle,
            @NonNull AppCompatTextView tvTotalPrice, @NonNull TextView tvTotalPriceSymbol) {
        this.rootView = rootView;
        this.cslContainer = cslContainer;
        this.llSuggest = llSuggest;
        this.tvPayTitle = tvPayTitle;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceSymbol = tvTotalPriceSymbol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySuggestBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.csl_container;
            ConstraintLayout cslContainer = rootView.findViewById(id);
            if (cslContainer == null) {
                break missingId;
            }

            // Given a root that has csl_container but no ll_suggest, the block exits here and the
            // exception names ll_suggest. Passing the wrong layout therefore fails at the first ID
            // the two layouts do not share.
            id = R.id.ll_suggest;
            LinearLayoutCompat llSuggest = rootView.findViewById(id);
            if (llSuggest == null) {
                break missingId;
            }

            id = R.id.tv_pay_title;
            AppCompatTextView tvPayTitle = rootView.findViewById(id);
            if (tvPayTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            AppCompatTextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_price_symbol;
            // This lookup is a plain TextView while its neighbours are AppCompatTextView. An
            // AppCompatTextView under this ID also passes, since it extends TextView.
            TextView tvTotalPriceSymbol = rootView.findViewById(id);
            if (tvTotalPriceSymbol == null) {
                break missingId;
            }

            return new PaySuggestBinding((ConstraintLayout) rootView, cslContainer, llSuggest,
                    tvPayTitle, tvTotalPrice, tvTotalPriceSymbol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
