/*
 * Gives typed access to the views of the item_material layout: a card, three image views, three
 * text views and two plain background views. inflate builds the layout, attaches it only on
 * request, and passes it to bind. bind looks up each child view by id in a fixed order and returns
 * the binding only when all nine are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerex.quabevo.R;

public final class ItemMaterialBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final CardView cvHolder;
    public final ImageView ivActingItem;
    public final ImageView ivSelectingItem;
    public final ImageView placeholder;
    public final TextView text;
    public final TextView tvIndex;
    public final TextView tvReplace;
    public final View viewBg;
    public final View viewSelectedMask;

    /**
     * Assigns the references unchecked; bind confirms that each is non-null before calling this.
     */
    public ItemMaterialBinding(ConstraintLayout root, CardView cvHolder, ImageView ivActingItem, ImageView ivSelectingItem, ImageView placeholder, TextView text, TextView tvIndex, TextView tvReplace, View viewBg, View viewSelectedMask) {
        this.root = root;
        this.cvHolder = cvHolder;
        this.ivActingItem = ivActingItem;
        this.ivSelectingItem = ivSelectingItem;
        this.placeholder = placeholder;
        this.text = text;
        this.tvIndex = tvIndex;
        this.tvReplace = tvReplace;
        this.viewBg = viewBg;
        this.viewSelectedMask = viewSelectedMask;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Takes a parent so the item's root gets that parent's layout params while inflation itself
     * never attaches. A true attachToParent adds the view here, and with a null parent the addView
     * call throws a NullPointerException.
     */
    public static ItemMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMaterialBinding bind(View rootView) {
        int id;
        // id always names the view being looked up, so breaking out on a null result leaves it
        // pointing at the missing view; if tv_index is absent, five lookups pass and tv_index is
        // reported.
        missingId: {
            id = R.id.cv_holder;
            CardView cvHolder = rootView.findViewById(id);
            if (cvHolder == null) {
                break missingId;
            }
            id = R.id.iv_acting_item;
            ImageView ivActingItem = rootView.findViewById(id);
            if (ivActingItem == null) {
                break missingId;
            }
            id = R.id.iv_selecting_item;
            ImageView ivSelectingItem = rootView.findViewById(id);
            if (ivSelectingItem == null) {
                break missingId;
            }
            id = R.id.placeholder;
            ImageView placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            // This id is read from com.appsflyer.R, not from the app's R class like the others, so
            // the layout's text view must carry that same resource id or this lookup fails.
            id = com.appsflyer.R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }
            id = R.id.tv_index;
            TextView tvIndex = rootView.findViewById(id);
            if (tvIndex == null) {
                break missingId;
            }
            id = R.id.tv_replace;
            TextView tvReplace = rootView.findViewById(id);
            if (tvReplace == null) {
                break missingId;
            }
            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }
            id = R.id.view_selected_mask;
            View viewSelectedMask = rootView.findViewById(id);
            if (viewSelectedMask == null) {
                break missingId;
            }
            // The item root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new ItemMaterialBinding((ConstraintLayout) rootView, cvHolder, ivActingItem, ivSelectingItem, placeholder, text, tvIndex, tvReplace, viewBg, viewSelectedMask);
        }
        // getResourceName gives the full name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
