/*
 * Holds typed references to the children of fragment_photo_change_face so fragment code can use
 * them after a single lookup pass. inflate builds the tree and then calls bind. bind checks ten
 * ids in order and either returns a filled binding or throws a NullPointerException naming the
 * first id it could not find. The object keeps nothing but these references, and getRoot returns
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

import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;

/**
 * Every field is final. When the binding is built by bind, all fields are non-null and each was
 * found within rootView's tree.
 */
public final class PhotoChangeFaceFragmentBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;

    public final TextView networkError;

    public final TextView refresh;

    public final RecyclerView rvAnimeCate;

    public final ConstraintLayout rootView;

    public final NestedScrollLayout scrollView;

    public final ImageView search;

    public final View topBg;

    public final TextView tvSearch;

    public final EditText viewSearch;

    /**
     * Declared as SVGAImageView, so the view under the vip id must be of that type or the cast in
     * bind fails.
     */
    public final SVGAImageView vip;

    /**
     * Only copies references; no lookup or validation happens here.
     */
    public PhotoChangeFaceFragmentBinding(ConstraintLayout rootView,
            FrameLayout fragmentContainer, TextView networkError,
            TextView refresh, RecyclerView rvAnimeCate,
            NestedScrollLayout scrollView, ImageView search, View topBg,
            TextView tvSearch, EditText viewSearch, SVGAImageView vip) {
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
        this.vip = vip;
    }

    /**
     * Looks up each id with findViewById across rootView's whole subtree. The chain of null checks
     * means a later id is tried only when every earlier one was found. rootView must be a
     * ConstraintLayout for the final cast to succeed.
     */
    public static PhotoChangeFaceFragmentBinding bind(View rootView) {
        // id always holds the id currently being tried, so after a failed lookup it identifies the
        // missing view for the message below.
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
                                            id = R.id.vip;
                                            SVGAImageView vipText = (SVGAImageView) rootView.findViewById(id);
                                            if (vipText != null) {
                                                return new PhotoChangeFaceFragmentBinding((ConstraintLayout) rootView, 
                                                    flContent, errorHint, refreshbutton, cateList, scrollview, searchbutton, topBackgroundView, 
                                                    tvSearchText, editTextView, vipText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only on a failed lookup. For example, if top_bg is absent, id still holds
        // R.id.top_bg and the message ends with that id's package-qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PhotoChangeFaceFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is created detached and the caller must place it.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so that it returns the layout root, which bind needs;
     * attaching is then done here. parent must be non-null if attachToParent is true.
     */
    public static PhotoChangeFaceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo_change_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
