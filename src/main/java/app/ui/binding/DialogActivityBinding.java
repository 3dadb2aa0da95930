/*
 * Wraps the dialog_activity layout: a ConstraintLayout root, two action views typed only as View,
 * and an ImageView. However the layout is obtained, bind resolves action_close, action_confirm and
 * iv_content in that order. It either returns a fully populated instance or throws an exception
 * naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogActivityBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /**
     * Typed as View, so any view class with this ID passes bind, and callers cannot rely on a more
     * specific type without casting.
     */
    public final View actionClose;

    public final View actionConfirm;

    public final ImageView ivContent;

    public DialogActivityBinding(ConstraintLayout rootLayout, View actionClose,
            View actionConfirm, ImageView ivContent) {
        this.rootLayout = rootLayout;
        this.actionClose = actionClose;
        this.actionConfirm = actionConfirm;
        this.ivContent = ivContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static DialogActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that the returned root is the dialog layout itself and is
        // attached to parent only on request.
        View root = inflater.inflate(R.layout.dialog_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be non-null. Its getResources is also used to build the error message when an
     * ID is missing.
     */
    public static DialogActivityBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_close;
            View actionClose = rootView.findViewById(id);
            if (actionClose == null) {
                break missingId;
            }

            id = R.id.action_confirm;
            View actionConfirm = rootView.findViewById(id);
            if (actionConfirm == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only once all three children exist.
            return new DialogActivityBinding((ConstraintLayout) rootView, actionClose,
                    actionConfirm, ivContent);
        }
        // If only iv_content is missing, both action views were found first, and the message names
        // iv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
