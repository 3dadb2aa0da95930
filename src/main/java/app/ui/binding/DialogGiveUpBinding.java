/*
 * Binds the give-up dialog layout's root and its four text views so that dialog code can reach
 * them through fields; inflate creates the layout, and bind checks and collects the views,
 * throwing when one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogGiveUpBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView tvCancel;

    public final TextView tvCenter;

    public final TextView tvConfirm;

    public final TextView tvTitle;

    /**
     * Plain field assignment; use bind to get an instance whose four text views are known to be
     * present.
     */
    public DialogGiveUpBinding(ConstraintLayout rootView, TextView tvCancel,
            TextView tvCenter, TextView tvConfirm, TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvCenter = tvCenter;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogGiveUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGiveUpBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater's return value equal to the dialog's own root; parent,
        // when non-null, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.dialog_give_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogGiveUpBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Checks tv_cancel, tv_center, tv_confirm and tv_title in that order and stops at the
        // first one not found.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_center;
            TextView tvCenter = rootView.findViewById(id);
            if (tvCenter == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root view is cast, not searched, so a root that is not a ConstraintLayout throws
            // here after all four lookups pass.
            return new DialogGiveUpBinding((ConstraintLayout) rootView, tvCancel, tvCenter,
                    tvConfirm, tvTitle);
        }
        // If only tv_confirm is absent, id holds R.id.tv_confirm here and its resource name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
