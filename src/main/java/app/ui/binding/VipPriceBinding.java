/*
 * Binds a price block made of a container, a constraint Group, a plain view with id line and four
 * text views. It has no inflate method, so an instance can only be made by handing bind a view
 * that already is this layout's root, such as one inflated as part of another layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class VipPriceBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout cslContainer;

    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so changing
     * it affects several views at once; which views it references is set in the layout, not here.
     */
    public final Group groupVip;

    public final View line;

    public final TextView tvSymbol;

    public final TextView tvTitle;

    public final TextView tvTotalPrice;

    public final TextView tvTotalPriceVipOrigin;

    public VipPriceBinding(ConstraintLayout rootView,
            ConstraintLayout cslContainer, Group groupVip, View line,
            TextView tvSymbol, TextView tvTitle,
            TextView tvTotalPrice, TextView tvTotalPriceVipOrigin) {
        this.rootView = rootView;
        this.cslContainer = cslContainer;
        this.groupVip = groupVip;
        this.line = line;
        this.tvSymbol = tvSymbol;
        this.tvTitle = tvTitle;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceVipOrigin = tvTotalPriceVipOrigin;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only way to create an instance here besides the constructor; rootView must be the
     * layout's root and a ConstraintLayout, since it is cast rather than searched.
     */
    public static VipPriceBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            // Lookups go csl_container, group_vip, line, then the four text views; the first null
            // one stops the search.
            id = R.id.csl_container;
            ConstraintLayout cslContainer = rootView.findViewById(id);
            if (cslContainer == null) {
                break missingId;
            }

            id = R.id.group_vip;
            Group groupVip = rootView.findViewById(id);
            if (groupVip == null) {
                break missingId;
            }

            // Held as a plain View, so any view type with the id line passes.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_symbol;
            TextView tvSymbol = rootView.findViewById(id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            TextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_price_vip_origin;
            TextView tvTotalPriceVipOrigin = rootView.findViewById(id);
            if (tvTotalPriceVipOrigin == null) {
                break missingId;
            }

            // Only reached after all seven lookups returned views.
            return new VipPriceBinding((ConstraintLayout) rootView, cslContainer, groupVip, line,
                    tvSymbol, tvTitle, tvTotalPrice, tvTotalPriceVipOrigin);
        }
        // id is still the id whose lookup failed, so for a missing tv_symbol the message ends with
        // the full resource name of tv_symbol.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
