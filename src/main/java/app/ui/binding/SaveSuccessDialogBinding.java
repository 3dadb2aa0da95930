/*
 * Gives typed access to the dialog_save_success layout: a close image, a RecyclerView and two text
 * views. bind checks iv_close, rv_suggest, tv_dont_warning and tv_login_title in that order. It
 * returns a binding holding all four, or throws naming the first one missing. Both inflate
 * overloads build the tree from that layout and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class SaveSuccessDialogBinding implements ViewBinding {
    public final ImageView ivClose;
    public final RecyclerView rvSuggest;
    public final ConstraintLayout rootView;
    public final TextView tvDontWarning;
    public final TextView tvLoginTitle;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores arguments without checks; only bind guarantees that none is null.
     */
    public SaveSuccessDialogBinding(ConstraintLayout rootView, ImageView ivClose, RecyclerView rvSuggest, TextView tvDontWarning, TextView tvLoginTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvSuggest = rvSuggest;
        this.tvDontWarning = tvDontWarning;
        this.tvLoginTitle = tvLoginTitle;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given a container's layout
     * parameters.
     */
    public static SaveSuccessDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true.
     */
    public static SaveSuccessDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_save_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the lookup in progress. Example: with rv_suggest missing, iv_close is found, id
     * becomes rv_suggest, the null test fails, and both text-view lookups are skipped.
     */
    public static SaveSuccessDialogBinding bind(View rootView) {
        int id = R.id.iv_close;
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        if (ivClose != null) {
            id = R.id.rv_suggest;
            // The view under rv_suggest must be a RecyclerView or subclass, or the cast throws
            // ClassCastException.
            RecyclerView rvSuggest = (RecyclerView) rootView.findViewById(R.id.rv_suggest);
            if (rvSuggest != null) {
                id = R.id.tv_dont_warning;
                TextView tvDontWarning = (TextView) rootView.findViewById(R.id.tv_dont_warning);
                if (tvDontWarning != null) {
                    id = R.id.tv_login_title;
                    TextView tvLoginTitle = (TextView) rootView.findViewById(R.id.tv_login_title);
                    if (tvLoginTitle != null) {
                        // The root must be a ConstraintLayout, or this cast throws.
                        return new SaveSuccessDialogBinding((ConstraintLayout) rootView, ivClose, rvSuggest, tvDontWarning, tvLoginTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
