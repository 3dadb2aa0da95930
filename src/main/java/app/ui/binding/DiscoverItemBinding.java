/*
 * Binds the three required children of the discover-item layout into one immutable holder: a
 * bottom frame, a RecyclerView and a horizontal refresh container. inflate builds
 * R.layout.fragment_discover_item and passes the root to bind. bind checks each id in turn and
 * throws, naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.tallerex.quabevo.R;

public final class DiscoverItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout llBottom;
    public final RecyclerView rvItems;
    public final SmartRefreshHorizontal srl;

    public DiscoverItemBinding(ConstraintLayout rootView, FrameLayout llBottom, RecyclerView rvItems, SmartRefreshHorizontal srl) {
        this.rootView = rootView;
        this.llBottom = llBottom;
        this.rvItems = rvItems;
        this.srl = srl;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Callers choose a parent and whether to attach. The parent only supplies layout params to the
     * inflater, and attachToParent true requires a non-null parent for addView.
     */
    public static DiscoverItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiscoverItemBinding bind(View rootView) {
        // Lookups run ll_bottom, rv_items, srl. Because id tracks the current lookup, a missing
        // srl yields a message with srl's resource name.
        int id = R.id.ll_bottom;
        FrameLayout llBottom = (FrameLayout) rootView.findViewById(R.id.ll_bottom);
        if (llBottom != null) {
            id = R.id.rv_items;
            RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.rv_items);
            if (rvItems != null) {
                id = R.id.srl;
                SmartRefreshHorizontal srl = (SmartRefreshHorizontal) rootView.findViewById(R.id.srl);
                if (srl != null) {
                    return new DiscoverItemBinding((ConstraintLayout) rootView, llBottom, rvItems, srl);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
