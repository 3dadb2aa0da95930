/*
 * Binds the R.layout.dialog_profile layout to typed fields: a close icon, a next container, a
 * RecyclerView and a title. inflate creates the tree and delegates to bind. bind resolves the four
 * child ids in a fixed order and throws a NullPointerException naming the first one missing. If
 * none is missing, it wraps the root, cast to ConstraintLayout, in a new instance whose final
 * fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogProfileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView closeIcon;

    public final LinearLayoutCompat nextContainer;

    /**
     * Only the reference is stored here; no adapter or layout manager is attached by this class.
     */
    public final RecyclerView profileList;

    public final AppCompatTextView title;

    public DialogProfileBinding(ConstraintLayout rootLayout, ImageView closeIcon,
                                 LinearLayoutCompat nextContainer, RecyclerView profileList, AppCompatTextView title) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.nextContainer = nextContainer;
        this.profileList = profileList;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the result is a detached root without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // parent is given only so the inflater can derive layout params. Attachment happens in the
        // next step, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogProfileBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break from any check below skips the return. id then still names the view that failed,
        // so if both iv_close and tv_title are missing, the message reports iv_close.
        missingId:
        {
            id = R.id.iv_close;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayoutCompat nextContainer = rootView.findViewById(id);
            if (nextContainer == null) {
                break missingId;
            }

            id = R.id.rv_profile;
            RecyclerView profileList = rootView.findViewById(id);
            if (profileList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DialogProfileBinding((ConstraintLayout) rootView, closeIcon, nextContainer,
                    profileList, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
