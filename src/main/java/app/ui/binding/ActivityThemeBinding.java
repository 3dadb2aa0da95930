/*
 * Gives typed access to the activity_theme layout's sixteen child views plus its ConstraintLayout
 * root. These include a header, a NestedScrollLayout, a list whose id is swipe_target, and an
 * empty-state group. inflate builds the tree and passes it to bind. bind resolves each view by id
 * in a fixed order and returns the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id. Several field names differ from their ids, so
 * changes to the layout must be checked against the ids in bind, not the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;

public final class ActivityThemeBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    /**
     * Typed as a plain View, so any view class works in the layout under the id bg.
     */
    public final View bg;
    public final ConstraintLayout clHeader;
    /**
     * A ConstraintLayout Group, which applies visibility changes to all the views it references,
     * so the views that form the empty state can be shown or hidden together.
     */
    public final Group groupEmpty;
    public final ImageView ivBack;
    /**
     * Bound to the id iv_bg, not a name that matches this field.
     */
    public final AppCompatImageView ivBgImage;
    public final ShapeableImageView ivCover;
    public final ImageView ivEmptyHolder;
    public final LinearLayoutCompat llActivity;
    public final LinearLayoutCompat llTop;
    public final LinearLayoutCompat llVipEntrance;
    /**
     * Bound to the id nsl; the field name does not follow the id.
     */
    public final NestedScrollLayout nestedScrollLayout;
    public final RecyclerView swipeTarget;
    public final TextView tvEmpty;
    public final AppCompatTextView tvThemeDes;
    public final AppCompatTextView tvThemeTitle;
    public final TextView tvTitle;

    /**
     * Keeps the references exactly as passed; it performs no checks, so non-null fields rely on
     * the binding coming from bind.
     */
    public ActivityThemeBinding(ConstraintLayout root, View bg, ConstraintLayout clHeader, Group groupEmpty, ImageView ivBack, AppCompatImageView ivBgImage, ShapeableImageView ivCover, ImageView ivEmptyHolder, LinearLayoutCompat llActivity, LinearLayoutCompat llTop, LinearLayoutCompat llVipEntrance, NestedScrollLayout nestedScrollLayout, RecyclerView swipeTarget, TextView tvEmpty, AppCompatTextView tvThemeDes, AppCompatTextView tvThemeTitle, TextView tvTitle) {
        this.root = root;
        this.bg = bg;
        this.clHeader = clHeader;
        this.groupEmpty = groupEmpty;
        this.ivBack = ivBack;
        this.ivBgImage = ivBgImage;
        this.ivCover = ivCover;
        this.ivEmptyHolder = ivEmptyHolder;
        this.llActivity = llActivity;
        this.llTop = llTop;
        this.llVipEntrance = llVipEntrance;
        this.nestedScrollLayout = nestedScrollLayout;
        this.swipeTarget = swipeTarget;
        this.tvEmpty = tvEmpty;
        this.tvThemeDes = tvThemeDes;
        this.tvThemeTitle = tvThemeTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses a null parent and no attaching, so the root is inflated without layout params from a
     * container.
     */
    public static ActivityThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so addView below is the only path that
        // attaches; attachToParent true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityThemeBinding bind(View rootView) {
        int id;
        // Before each lookup, id is set to the view being searched for, so a break exits with the
        // failing id; if only tv_empty is missing, twelve lookups pass and tv_empty is reported.
        missingId: {
            id = R.id.bg;
            View bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }
            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }
            id = R.id.group_empty;
            Group groupEmpty = rootView.findViewById(id);
            if (groupEmpty == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            // The iv_bg view must be an AppCompatImageView or a subclass, because the result is
            // assigned to that type.
            id = R.id.iv_bg;
            AppCompatImageView ivBgImage = rootView.findViewById(id);
            if (ivBgImage == null) {
                break missingId;
            }
            id = R.id.iv_cover;
            ShapeableImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.iv_empty_holder;
            ImageView ivEmptyHolder = rootView.findViewById(id);
            if (ivEmptyHolder == null) {
                break missingId;
            }
            id = R.id.ll_activity;
            LinearLayoutCompat llActivity = rootView.findViewById(id);
            if (llActivity == null) {
                break missingId;
            }
            id = R.id.ll_top;
            LinearLayoutCompat llTop = rootView.findViewById(id);
            if (llTop == null) {
                break missingId;
            }
            id = R.id.ll_vip_entrance;
            LinearLayoutCompat llVipEntrance = rootView.findViewById(id);
            if (llVipEntrance == null) {
                break missingId;
            }
            id = R.id.nsl;
            NestedScrollLayout nestedScrollLayout = rootView.findViewById(id);
            if (nestedScrollLayout == null) {
                break missingId;
            }
            // The list is found under the id swipe_target and stored in the field of the same
            // name.
            id = R.id.swipe_target;
            RecyclerView swipeTarget = rootView.findViewById(id);
            if (swipeTarget == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }
            id = R.id.tv_theme_des;
            AppCompatTextView tvThemeDes = rootView.findViewById(id);
            if (tvThemeDes == null) {
                break missingId;
            }
            id = R.id.tv_theme_title;
            AppCompatTextView tvThemeTitle = rootView.findViewById(id);
            if (tvThemeTitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            // Needs the top view of activity_theme to be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new ActivityThemeBinding((ConstraintLayout) rootView, bg, clHeader,
                    groupEmpty, ivBack, ivBgImage,
                    ivCover, ivEmptyHolder, llActivity,
                    llTop, llVipEntrance, nestedScrollLayout,
                    swipeTarget, tvEmpty, tvThemeDes,
                    tvThemeTitle, tvTitle);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
