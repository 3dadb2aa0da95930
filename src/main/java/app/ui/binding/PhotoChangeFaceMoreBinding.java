/*
 * Gives typed access to the six required children of activity_photo_change_face_more, either built
 * through inflate or bound to an existing tree with bind. bind tries the ids in a fixed order and
 * constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;

/**
 * Fields are final and, for a binding made by bind, all non-null.
 */
public final class PhotoChangeFaceMoreBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;

    public final ImageView ivBack;

    public final ImageView ivEmptyHolder;

    public final ConstraintLayout rootView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView tvEmpty;

    public final TextView tvTitle;

    public PhotoChangeFaceMoreBinding(ConstraintLayout rootView, FrameLayout fragmentContainer,
            ImageView ivBack, ImageView ivEmptyHolder,
            SmartRefreshLayout refreshLayout, TextView tvEmpty, TextView tvTitle) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.ivBack = ivBack;
        this.ivEmptyHolder = ivEmptyHolder;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }

    /**
     * Each lookup uses findViewById over rootView's subtree. id is updated before every lookup so
     * that on failure it names the view that was not found; a missing tv_empty, for example,
     * leaves id equal to R.id.tv_empty.
     */
    public static PhotoChangeFaceMoreBinding bind(View rootView) {
        int id = R.id.fragment_container;
        FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
        if (flContent != null) {
            id = R.id.iv_back;
            ImageView ivBackView = (ImageView) rootView.findViewById(id);
            if (ivBackView != null) {
                id = R.id.iv_empty_holder;
                ImageView ivEmptyHolder = (ImageView) rootView.findViewById(id);
                if (ivEmptyHolder != null) {
                    id = R.id.refresh_layout;
                    SmartRefreshLayout srlRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
                    if (srlRefreshLayout != null) {
                        id = R.id.tv_empty;
                        TextView tvEmptyText = (TextView) rootView.findViewById(id);
                        if (tvEmptyText != null) {
                            id = R.id.tv_title;
                            TextView tvTitleText = (TextView) rootView.findViewById(id);
                            if (tvTitleText != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return new PhotoChangeFaceMoreBinding((ConstraintLayout) rootView, flContent, ivBackView, ivEmptyHolder, srlRefreshLayout, tvEmptyText, tvTitleText);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName converts the numeric id into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PhotoChangeFaceMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoChangeFaceMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself. It is added to parent
        // afterwards only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_photo_change_face_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root instance that was passed to the constructor.
        return rootView;
    }
}
