/*
 * Binds the activity_portray_media_select layout, keeping eighteen child views and one nested
 * binding alongside the ConstraintLayout root. bind looks up the children by ID in a fixed order.
 * The view with ID view_photo_selected is not stored itself: it is passed to AiGuideBinding.bind,
 * and the result is stored instead. Any ID not found stops the search and raises a
 * NullPointerException naming it, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SlidingTabLayoutGrident;

public final class PortrayMediaSelectBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /**
     * Typed as plain View; btnCheck, viewClickMask, materialBar and viewTips accept any view class
     * with their IDs.
     */
    public final View btnCheck;

    public final LinearLayoutCompat categoryTab;

    public final TextView check;

    public final FrameLayout container;

    public final AppCompatImageView ivArrow;

    public final AppCompatImageView ivRed;

    public final TextView materialTitle;

    public final ViewPager pager;

    public final ImageView pictureLeftBack;

    public final TextView pictureRight;

    public final TextView pictureTitle;

    public final RelativeLayout rlAlbum;

    public final RelativeLayout rlMaterial;

    public final SlidingTabLayoutGrident tab;

    public final ConstraintLayout titleBar;

    public final View viewClickMask;

    /**
     * Holds the binding built from the view_photo_selected child rather than the raw view.
     */
    public final AiGuideBinding viewPhotoSelected;

    /**
     * Declared and passed to the constructor after viewPhotoSelected, although bind looks it up
     * earlier, between iv_red and material_title.
     */
    public final View materialBar;

    public final View viewTips;

    /**
     * The parameter order differs from the lookup order in bind. Several arguments share the type
     * View or TextView, so swapped arguments of the same type would still compile.
     */
    public PortrayMediaSelectBinding(ConstraintLayout rootLayout, View btnCheck,
            LinearLayoutCompat categoryTab, TextView check, FrameLayout container,
            AppCompatImageView ivArrow, AppCompatImageView ivRed, TextView materialTitle,
            ViewPager pager, ImageView pictureLeftBack, TextView pictureRight,
            TextView pictureTitle, RelativeLayout rlAlbum, RelativeLayout rlMaterial,
            SlidingTabLayoutGrident tab, ConstraintLayout titleBar, View viewClickMask,
            AiGuideBinding viewPhotoSelected, View materialBar, View viewTips) {
        this.rootLayout = rootLayout;
        this.btnCheck = btnCheck;
        this.categoryTab = categoryTab;
        this.check = check;
        this.container = container;
        this.ivArrow = ivArrow;
        this.ivRed = ivRed;
        this.materialTitle = materialTitle;
        this.pager = pager;
        this.pictureLeftBack = pictureLeftBack;
        this.pictureRight = pictureRight;
        this.pictureTitle = pictureTitle;
        this.rlAlbum = rlAlbum;
        this.rlMaterial = rlMaterial;
        this.tab = tab;
        this.titleBar = titleBar;
        this.viewClickMask = viewClickMask;
        this.viewPhotoSelected = viewPhotoSelected;
        this.materialBar = materialBar;
        this.viewTips = viewTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static PortrayMediaSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortrayMediaSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the inflated root, not parent.
        View root = inflater.inflate(R.layout.activity_portray_media_select, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be non-null and must contain every ID below; the order of the checks decides
     * which missing ID is reported.
     */
    public static PortrayMediaSelectBinding bind(View rootView) {
        int id;
        missingId: {
            // Each ID must match the layout entry exactly as written; a mismatch makes
            // findViewById return null and ends the binding.
            id = R.id.btnCheck;
            View btnCheck = rootView.findViewById(id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.category_tab;
            LinearLayoutCompat categoryTab = rootView.findViewById(id);
            if (categoryTab == null) {
                break missingId;
            }

            id = R.id.check;
            TextView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_red;
            AppCompatImageView ivRed = rootView.findViewById(id);
            if (ivRed == null) {
                break missingId;
            }

            // Looked up seventh, so if both material_bar and material_title are absent, the error
            // names material_bar, even though materialTitle comes first in the constructor.
            id = R.id.material_bar;
            View materialBar = rootView.findViewById(id);
            if (materialBar == null) {
                break missingId;
            }

            id = R.id.material_title;
            TextView materialTitle = rootView.findViewById(id);
            if (materialTitle == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pictureLeftBack;
            ImageView pictureLeftBack = rootView.findViewById(id);
            if (pictureLeftBack == null) {
                break missingId;
            }

            id = R.id.picture_right;
            TextView pictureRight = rootView.findViewById(id);
            if (pictureRight == null) {
                break missingId;
            }

            id = R.id.picture_title;
            TextView pictureTitle = rootView.findViewById(id);
            if (pictureTitle == null) {
                break missingId;
            }

            id = R.id.rlAlbum;
            RelativeLayout rlAlbum = rootView.findViewById(id);
            if (rlAlbum == null) {
                break missingId;
            }

            id = R.id.rl_material;
            RelativeLayout rlMaterial = rootView.findViewById(id);
            if (rlMaterial == null) {
                break missingId;
            }

            id = R.id.tab;
            SlidingTabLayoutGrident tab = rootView.findViewById(id);
            if (tab == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ConstraintLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewClickMask;
            View viewClickMask = rootView.findViewById(id);
            if (viewClickMask == null) {
                break missingId;
            }

            // Only the presence of this child is checked here; it is then handed on to the nested
            // binding.
            id = R.id.view_photo_selected;
            View viewPhotoSelected = rootView.findViewById(id);
            if (viewPhotoSelected == null) {
                break missingId;
            }
            // Any exception from AiGuideBinding.bind propagates unchanged. It occurs before
            // view_tips is checked, so a nested failure is reported even when view_tips is also
            // missing.
            AiGuideBinding binding_viewPhotoSelected = AiGuideBinding.bind(viewPhotoSelected);

            id = R.id.view_tips;
            View viewTips = rootView.findViewById(id);
            if (viewTips == null) {
                break missingId;
            }

            // In this call, binding_viewPhotoSelected takes the eighteenth position, and
            // materialBar follows it as the nineteenth, matching the constructor rather than the
            // lookup order.
            return new PortrayMediaSelectBinding((ConstraintLayout) rootView, btnCheck, categoryTab,
                    check, container, ivArrow, ivRed, materialTitle, pager, pictureLeftBack,
                    pictureRight, pictureTitle, rlAlbum, rlMaterial, tab, titleBar, viewClickMask,
                    binding_viewPhotoSelected, materialBar, viewTips);
        }
        // id still holds the last ID assigned before the break. For example, with only view_tips
        // absent, the message ends in id/view_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
