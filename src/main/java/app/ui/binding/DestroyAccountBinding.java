/*
 * Binds the activity_destroy_account layout by resolving eleven child views of a ConstraintLayout
 * root: images, text views, an agree row and a MaterialButton. The one-argument inflate forwards
 * to the three-argument one, which inflates and then calls bind. bind resolves the children in a
 * fixed order and stops at the first absent one, so a returned binding always has every field set.
 * Each view is then exposed as a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tallerex.quabevo.R;

public final class DestroyAccountBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final View holder;

    @NonNull
    public final ImageView ivAgree;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final LinearLayout llAgree;

    @NonNull
    public final TextView tvAgreePrivacy;

    /**
     * Typed as MaterialButton: bind casts the tv_destroy view to this class. The layout must
     * therefore use MaterialButton or a subclass there, or a ClassCastException is thrown.
     */
    @NonNull
    public final MaterialButton tvDestroy;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleSub;

    public DestroyAccountBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull View holder, @NonNull ImageView ivAgree, @NonNull ImageView ivClose, @NonNull ImageView ivTip,
            @NonNull ImageView ivWarning, @NonNull LinearLayout llAgree, @NonNull TextView tvAgreePrivacy,
            @NonNull MaterialButton tvDestroy, @NonNull TextView tvDetail, @NonNull TextView tvTitle,
            @NonNull TextView tvTitleSub) {
        this.rootView = rootView;
        this.holder = holder;
        this.ivAgree = ivAgree;
        this.ivClose = ivClose;
        this.ivTip = ivTip;
        this.ivWarning = ivWarning;
        this.llAgree = llAgree;
        this.tvAgreePrivacy = tvAgreePrivacy;
        this.tvDestroy = tvDestroy;
        this.tvDetail = tvDetail;
        this.tvTitle = tvTitle;
        this.tvTitleSub = tvTitleSub;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DestroyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's layout attributes have no parent to build layout
        // params from. Passing false keeps the addView branch from running on a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DestroyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_destroy_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DestroyAccountBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.holder;
            View holder = rootView.findViewById(id);
            if (holder == null) {
                break missingId;
            }

            // ivAgree is looked up under the id iv_argee. The layout's view must carry that id,
            // and an error for this lookup reports iv_argee.
            id = R.id.iv_argee;
            ImageView ivAgree = (ImageView) rootView.findViewById(id);
            if (ivAgree == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            ImageView ivTip = (ImageView) rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            // The order of these checks decides which id a failure reports. For example, with both
            // iv_warning and tv_title absent, the checks stop here and the message names
            // iv_warning.
            id = R.id.iv_warning;
            ImageView ivWarning = (ImageView) rootView.findViewById(id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.ll_agree;
            LinearLayout llAgree = (LinearLayout) rootView.findViewById(id);
            if (llAgree == null) {
                break missingId;
            }

            id = R.id.tv_agree_privacy;
            TextView tvAgreePrivacy = (TextView) rootView.findViewById(id);
            if (tvAgreePrivacy == null) {
                break missingId;
            }

            id = R.id.tv_destroy;
            MaterialButton tvDestroy = (MaterialButton) rootView.findViewById(id);
            if (tvDestroy == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = (TextView) rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_sub;
            TextView tvTitleSub = (TextView) rootView.findViewById(id);
            if (tvTitleSub == null) {
                break missingId;
            }

            // This is reached only when all eleven lookups succeeded. The root is cast to
            // ConstraintLayout here, so a different root class fails with a ClassCastException
            // even when every child exists.
            return new DestroyAccountBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, holder,
                    ivAgree, ivClose, ivTip, ivWarning, llAgree, tvAgreePrivacy, tvDestroy, tvDetail, tvTitle,
                    tvTitleSub);
        }
        // id still holds the value set just before the failing lookup. getResourceName turns it
        // into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
