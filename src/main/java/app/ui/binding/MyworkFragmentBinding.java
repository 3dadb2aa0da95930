/*
 * Gives typed access to the mywork_fragment layout. inflate builds the layout and passes it to
 * bind. bind finds an empty-state image, a CustomRecyclerView and an empty-state label by id, in
 * that order. It throws a NullPointerException naming the first of the three that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CustomRecyclerView;

public final class MyworkFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivEmptyHolder;
    public final CustomRecyclerView rvData;
    public final TextView tvEmpty;

    public MyworkFragmentBinding(ConstraintLayout root, ImageView ivEmptyHolder, CustomRecyclerView rvData, TextView tvEmpty) {
        this.root = root;
        this.ivEmptyHolder = ivEmptyHolder;
        this.rvData = rvData;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater never attaches the view; it is added to parent only when attachToParent is
     * true, and a null parent in that case throws a NullPointerException.
     */
    public static MyworkFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mywork_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyworkFragmentBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so if rv_data is missing, the search stops there and
        // the error names rv_data.
        missingId: {
            id = R.id.iv_empty_holder;
            ImageView ivEmptyHolder = rootView.findViewById(id);
            if (ivEmptyHolder == null) {
                break missingId;
            }
            id = R.id.rv_data;
            CustomRecyclerView rvData = rootView.findViewById(id);
            if (rvData == null) {
                break missingId;
            }
            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }
            // Requires the fragment layout's root to be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new MyworkFragmentBinding((ConstraintLayout) rootView, ivEmptyHolder, rvData, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
