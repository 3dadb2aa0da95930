/*
 * Holds typed references to the children of slideshow_fragment for the code that shows that
 * layout. inflate builds the tree without attaching it and passes its root to bind. bind checks
 * nine ids in a fixed order and either returns a binding or throws a NullPointerException naming
 * the first id it could not find. Beyond the view references nothing is kept, and getRoot returns
 * the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;

/**
 * Fields are final and set only in the constructor; when the binding is built by bind, they are
 * all non-null.
 */
public final class SlideshowFragmentBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;

    public final TextView networkError;

    public final TextView refresh;

    public final RecyclerView rvAnimeCate;

    public final ConstraintLayout rootView;

    public final NestedScrollLayout scrollView;

    public final ImageView search;

    public final View topBg;

    public final TextView tvSearch;

    /**
     * Declared as EditText, so the view under view_search must be an EditText or the cast in bind
     * fails.
     */
    public final EditText viewSearch;

    public SlideshowFragmentBinding(ConstraintLayout rootView, FrameLayout fragmentContainer,
            TextView networkError, TextView refresh, RecyclerView rvAnimeCate,
            NestedScrollLayout scrollView, ImageView search, View topBg,
            TextView tvSearch, EditText viewSearch) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.networkError = networkError;
        this.refresh = refresh;
        this.rvAnimeCate = rvAnimeCate;
        this.scrollView = scrollView;
        this.search = search;
        this.topBg = topBg;
        this.tvSearch = tvSearch;
        this.viewSearch = viewSearch;
    }

    /**
     * Each child is found with findViewById over rootView's subtree. Later ids are tried only once
     * every earlier one has resolved, and rootView must be a ConstraintLayout for the final cast.
     */
    public static SlideshowFragmentBinding bind(View rootView) {
        // id tracks the lookup in progress, so on failure it holds the missing view's id; a
        // missing scroll_view, for example, leaves id at R.id.scroll_view.
        int id = R.id.fragment_container;
        FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
        if (flContent != null) {
            id = R.id.network_error;
            TextView errorHint = (TextView) rootView.findViewById(id);
            if (errorHint != null) {
                id = R.id.refresh;
                TextView refreshbutton = (TextView) rootView.findViewById(id);
                if (refreshbutton != null) {
                    id = R.id.rv_anime_cate;
                    RecyclerView cateList = (RecyclerView) rootView.findViewById(id);
                    if (cateList != null) {
                        id = R.id.scroll_view;
                        NestedScrollLayout scrollview = (NestedScrollLayout) rootView.findViewById(id);
                        if (scrollview != null) {
                            id = R.id.search;
                            ImageView searchbutton = (ImageView) rootView.findViewById(id);
                            if (searchbutton != null) {
                                id = R.id.top_bg;
                                View topBackgroundView = rootView.findViewById(id);
                                if (topBackgroundView != null) {
                                    id = R.id.tv_search;
                                    TextView tvSearchText = (TextView) rootView.findViewById(id);
                                    if (tvSearchText != null) {
                                        id = R.id.view_search;
                                        EditText editTextView = (EditText) rootView.findViewById(id);
                                        if (editTextView != null) {
                                            return new SlideshowFragmentBinding((ConstraintLayout) rootView, 
                                                flContent, errorHint, refreshbutton, cateList, scrollview, searchbutton, topBackgroundView, tvSearchText, 
                                                editTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only after a null lookup; the resource name of id is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent, so the root is not attached and has no container to take layout parameters
     * from.
     */
    public static SlideshowFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SlideshowFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false so that the inflater returns the layout root. Attaching then
        // happens below when requested, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.slideshow_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root instance given to the constructor.
        return rootView;
    }
}
