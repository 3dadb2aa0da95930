/*
 * Binds the home_fragment layout, keeping fifteen child views found by ID plus its
 * ConstraintLayout root. A caller gets an instance from inflate, which inflates the layout and may
 * attach it to a parent, or from bind on an existing view. bind looks up the children in the same
 * order as the constructor takes them, from fragment_container to vip, and stops at the first ID
 * not present. In that case it throws a NullPointerException with the ID's resource name. A
 * returned instance therefore has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;

public final class HomeFragmentBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final FrameLayout fragmentContainer;

    public final ImageView ivClose;

    public final ImageView ivVipSuggest;

    public final LinearLayout llChangeFace;

    public final TextView networkError;

    public final TextView refresh;

    public final RecyclerView rvAnimeCate;

    public final NestedScrollLayout scrollView;

    public final ImageView search;

    /**
     * Typed as plain View, so any view class with the ID top_bg is accepted.
     */
    public final View topBg;

    public final TextView tvProcessingPercent;

    public final TextView tvProcessingState;

    public final TextView tvSearch;

    /**
     * Must be an EditText instance in the layout, or the assignment in bind throws
     * ClassCastException.
     */
    public final EditText viewSearch;

    public final SVGAImageView vip;

    /**
     * The parameter order matches the lookup order in bind, so an argument in the wrong position
     * of the same type, such as the several TextViews, would still compile.
     */
    public HomeFragmentBinding(ConstraintLayout rootLayout, FrameLayout fragmentContainer,
            ImageView ivClose, ImageView ivVipSuggest, LinearLayout llChangeFace,
            TextView networkError, TextView refresh, RecyclerView rvAnimeCate,
            NestedScrollLayout scrollView, ImageView search, View topBg,
            TextView tvProcessingPercent, TextView tvProcessingState, TextView tvSearch,
            EditText viewSearch, SVGAImageView vip) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.ivClose = ivClose;
        this.ivVipSuggest = ivVipSuggest;
        this.llChangeFace = llChangeFace;
        this.networkError = networkError;
        this.refresh = refresh;
        this.rvAnimeCate = rvAnimeCate;
        this.scrollView = scrollView;
        this.search = search;
        this.topBg = topBg;
        this.tvProcessingPercent = tvProcessingPercent;
        this.tvProcessingState = tvProcessingState;
        this.tvSearch = tvSearch;
        this.viewSearch = viewSearch;
        this.vip = vip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent, so the root gets no container-generated LayoutParams and is not
     * attached.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that the inflated root is what bind receives;
        // attaching is handled below.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A single lookup failure aborts the whole binding, so the home screen cannot be bound with
     * any of these fifteen views absent from the layout.
     */
    public static HomeFragmentBinding bind(View rootView) {
        int id;
        // Every break jumps to the error path after the block, carrying the last ID assigned.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_vip_suggest;
            ImageView ivVipSuggest = rootView.findViewById(id);
            if (ivVipSuggest == null) {
                break missingId;
            }

            id = R.id.ll_change_face;
            LinearLayout llChangeFace = rootView.findViewById(id);
            if (llChangeFace == null) {
                break missingId;
            }

            id = R.id.network_error;
            TextView networkError = rootView.findViewById(id);
            if (networkError == null) {
                break missingId;
            }

            id = R.id.refresh;
            TextView refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rv_anime_cate;
            RecyclerView rvAnimeCate = rootView.findViewById(id);
            if (rvAnimeCate == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // findViewById's result is cast to NestedScrollLayout on assignment, so a different
            // view class under scroll_view throws ClassCastException instead of the missing-view
            // exception.
            NestedScrollLayout scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.top_bg;
            View topBg = rootView.findViewById(id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.tv_processing_percent;
            TextView tvProcessingPercent = rootView.findViewById(id);
            if (tvProcessingPercent == null) {
                break missingId;
            }

            id = R.id.tv_processing_state;
            TextView tvProcessingState = rootView.findViewById(id);
            if (tvProcessingState == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = rootView.findViewById(id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.view_search;
            EditText viewSearch = rootView.findViewById(id);
            if (viewSearch == null) {
                break missingId;
            }

            id = R.id.vip;
            // The last child lookup; when it succeeds, all fifteen children have been found.
            SVGAImageView vip = rootView.findViewById(id);
            if (vip == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout for this cast to succeed.
            return new HomeFragmentBinding((ConstraintLayout) rootView, fragmentContainer, ivClose,
                    ivVipSuggest, llChangeFace, networkError, refresh, rvAnimeCate, scrollView,
                    search, topBg, tvProcessingPercent, tvProcessingState, tvSearch, viewSearch,
                    vip);
        }
        // For example, if vip were absent while every earlier child was present, id still holds
        // R.id.vip, and the message ends in id/vip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
