/*
 * Binds the category_fragment_v2 layout, whose root is a FrameLayout, and exposes a
 * SmartRefreshLayout and a RecyclerView found by ID beneath it. Both inflate overloads delegate to
 * bind, which either returns an instance holding both children or throws a NullPointerException
 * naming the first of the two IDs it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;

public final class CategoryFragmentBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView swipeTarget;

    public CategoryFragmentBinding(FrameLayout rootLayout, SmartRefreshLayout refreshLayout,
            RecyclerView swipeTarget) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.swipeTarget = swipeTarget;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static CategoryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the inflated root and not parent; attaching
        // follows only when asked for.
        View root = inflater.inflate(R.layout.category_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * refresh_layout is looked up before swipe_target, so if both are absent the error names
     * refresh_layout.
     */
    public static CategoryFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RecyclerView swipeTarget = rootView.findViewById(id);
            if (swipeTarget == null) {
                break missingId;
            }

            // rootView must be a FrameLayout; any other root type throws ClassCastException here.
            return new CategoryFragmentBinding((FrameLayout) rootView, refreshLayout, swipeTarget);
        }
        // The resource name comes from rootView's own Resources, so it resolves against the same
        // package as the lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
