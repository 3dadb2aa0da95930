/*
 * Collects the fourteen views of the activity_purchase_portray screen: the header, back and status
 * icons, containers, a PortrayPurchaseView, text labels and a plain background view. inflate
 * creates the tree without attaching it, optionally adds it to a parent, then hands the root to
 * bind. bind searches thirteen ids in a fixed order and casts each result to the field's type. It
 * stops at the first null by throwing with that id's resource name, so a returned binding always
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.PortrayPurchaseView;

public final class PurchasePortrayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCheckVip;

    @NonNull
    public final ImageView ivDiscount;

    /**
     * Looked up and cast as a ConstraintLayout, so the element with id ll_get_vip in the layout
     * must be that class or a subclass.
     */
    @NonNull
    public final ConstraintLayout llGetVip;

    @NonNull
    public final LinearLayoutCompat llNext;

    @NonNull
    public final LinearLayoutCompat llPurchaseView;

    /**
     * The cast requires the element with id pack1 to be a PortrayPurchaseView or a subclass; any
     * other type throws ClassCastException inside bind.
     */
    @NonNull
    public final PortrayPurchaseView pack1;

    /**
     * Kept as a plain View, so bind applies no cast and any view class with id top_bg is accepted.
     */
    @NonNull
    public final View topBg;

    @NonNull
    public final AppCompatTextView tvCostReasonDes;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleGetVip;

    public PurchasePortrayBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader,
            @NonNull ImageView ivBack, @NonNull ImageView ivCheckVip, @NonNull ImageView ivDiscount,
            @NonNull ConstraintLayout llGetVip, @NonNull LinearLayoutCompat llNext,
            @NonNull LinearLayoutCompat llPurchaseView, @NonNull PortrayPurchaseView pack1,
            @NonNull View topBg, @NonNull AppCompatTextView tvCostReasonDes,
            @NonNull AppCompatTextView tvNext, @NonNull TextView tvTitle, @NonNull TextView tvTitleGetVip) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivBack = ivBack;
        this.ivCheckVip = ivCheckVip;
        this.ivDiscount = ivDiscount;
        this.llGetVip = llGetVip;
        this.llNext = llNext;
        this.llPurchaseView = llPurchaseView;
        this.pack1 = pack1;
        this.topBg = topBg;
        this.tvCostReasonDes = tvCostReasonDes;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
        this.tvTitleGetVip = tvTitleGetVip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchasePortrayBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, giving a root without parent layout params, as
        // when it becomes an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchasePortrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the screen root itself rather than the parent, which is
        // what bind and getRoot expect.
        View root = inflater.inflate(R.layout.activity_purchase_portray, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchasePortrayBinding bind(@NonNull View rootView) {
        int id;
        // The thirteen lookups run from cl_header to tv_title_get_vip. Each one records its id
        // first, so a null at, say, ll_next leaves id at R.id.ll_next when control falls out of
        // the block.
        missingId: {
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

            id = R.id.iv_check_vip;
            ImageView ivCheckVip = (ImageView) rootView.findViewById(id);
            if (ivCheckVip == null) {
                break missingId;
            }

            id = R.id.iv_discount;
            ImageView ivDiscount = (ImageView) rootView.findViewById(id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.ll_get_vip;
            ConstraintLayout llGetVip = (ConstraintLayout) rootView.findViewById(id);
            if (llGetVip == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayoutCompat llNext = (LinearLayoutCompat) rootView.findViewById(id);
            if (llNext == null) {
                break missingId;
            }

            id = R.id.ll_purchase_view;
            LinearLayoutCompat llPurchaseView = (LinearLayoutCompat) rootView.findViewById(id);
            if (llPurchaseView == null) {
                break missingId;
            }

            id = R.id.pack1;
            PortrayPurchaseView pack1 = (PortrayPurchaseView) rootView.findViewById(id);
            if (pack1 == null) {
                break missingId;
            }

            id = R.id.top_bg;
            View topBg = rootView.findViewById(id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.tv_cost_reason_des;
            AppCompatTextView tvCostReasonDes = (AppCompatTextView) rootView.findViewById(id);
            if (tvCostReasonDes == null) {
                break missingId;
            }

            id = R.id.tv_next;
            AppCompatTextView tvNext = (AppCompatTextView) rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_get_vip;
            TextView tvTitleGetVip = (TextView) rootView.findViewById(id);
            if (tvTitleGetVip == null) {
                break missingId;
            }

            // rootView is cast without a check here; a layout whose top view is not a
            // ConstraintLayout ends in ClassCastException, not the missing-view error.
            return new PurchasePortrayBinding((ConstraintLayout) rootView, clHeader, ivBack, ivCheckVip, ivDiscount,
                    llGetVip, llNext, llPurchaseView, pack1, topBg, tvCostReasonDes, tvNext, tvTitle, tvTitleGetVip);
        }
        // Reached only by a break, and id holds the failed lookup's id at that point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
