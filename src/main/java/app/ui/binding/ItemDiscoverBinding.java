/*
 * Binds one item of the R.layout.item_discover layout to typed fields: a container, a card, two
 * images, a title layout, a nested RecyclerView, a description text and a spacer view. Unlike the
 * other bindings, only the three-argument inflate exists, so a caller must always pass a parent
 * argument, which may be null when attachToParent is false. inflate hands the inflated root to
 * bind. bind checks each id in a fixed order, throws a NullPointerException naming the first one
 * missing, and otherwise builds an instance with final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

/**
 * Each instance belongs to exactly one inflated item root; building another for the same root
 * repeats every lookup.
 */
public final class ItemDiscoverBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout containerLayout;

    public final CardView cardContainer;

    public final ImageView textureImage;

    public final ImageView titleImage;

    public final RelativeLayout titleLayout;

    /**
     * This is an inner list held inside the item; only the reference is kept here.
     */
    public final RecyclerView categoryList;

    public final TextView updateDesc;

    /**
     * Typed as plain View, so only View methods such as visibility and layout params are available
     * without a cast.
     */
    public final View marginView;

    /**
     * The arguments are in the same order bind supplies them. containerLayout and rootLayout share
     * a type, so keeping this order matters.
     */
    public ItemDiscoverBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout,
                                CardView cardContainer, ImageView textureImage, ImageView titleImage,
                                RelativeLayout titleLayout, RecyclerView categoryList, TextView updateDesc,
                                View marginView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.cardContainer = cardContainer;
        this.textureImage = textureImage;
        this.titleImage = titleImage;
        this.titleLayout = titleLayout;
        this.categoryList = categoryList;
        this.updateDesc = updateDesc;
        this.marginView = marginView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * This is the only inflate entry point. With attachToParent false, parent serves only to
     * derive layout params for the item root.
     */
    public static ItemDiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Attaching is left to the explicit addView below, so attachToParent true with a null
        // parent fails there rather than in the inflater.
        View root = inflater.inflate(R.layout.item_discover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDiscoverBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed check breaks out of this labelled block past the return, leaving id at the
        // failing value. For example, a missing rv_discover_category leaves id as that id.
        missingId:
        {
            id = R.id.csl_container;
            ConstraintLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.cv_container;
            CardView cardContainer = rootView.findViewById(id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.iv_texture;
            ImageView textureImage = rootView.findViewById(id);
            if (textureImage == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView titleImage = rootView.findViewById(id);
            if (titleImage == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.rv_discover_category;
            RecyclerView categoryList = rootView.findViewById(id);
            if (categoryList == null) {
                break missingId;
            }

            id = R.id.tv_update_desc;
            TextView updateDesc = rootView.findViewById(id);
            if (updateDesc == null) {
                break missingId;
            }

            id = R.id.view_margin;
            // findViewById infers its return type from the variable, so any view class is accepted
            // for this spacer.
            View marginView = rootView.findViewById(id);
            if (marginView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the item root is not a ConstraintLayout.
            return new ItemDiscoverBinding((ConstraintLayout) rootView, containerLayout, cardContainer,
                    textureImage, titleImage, titleLayout, categoryList, updateDesc, marginView);
        }
        // The numeric id from the failing step becomes its package:type/entry name, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
