/*
 * Binds the dialog_base layout, a ConstraintLayout root with a title, a content text and two
 * action texts. Either inflate overload ends in bind. bind resolves the four TextViews in order
 * and throws naming the first id not found, so a returned binding always has all four set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class DialogBaseBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final TextView tvAction1;

    @NonNull
    public final TextView tvAction2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    public DialogBaseBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull TextView tvAction1, @NonNull TextView tvAction2, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvAction1 = tvAction1;
        this.tvAction2 = tvAction2;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, which keeps parent.addView from being called on
        // null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_base, parent, false);
        // Attaching here instead of through the inflater keeps root pointing at the dialog's own
        // root view, which bind needs for its ConstraintLayout cast. The inflater's attach form
        // would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaseBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.tv_action1;
            TextView tvAction1 = (TextView) rootView.findViewById(id);
            if (tvAction1 == null) {
                break missingId;
            }

            id = R.id.tv_action2;
            TextView tvAction2 = (TextView) rootView.findViewById(id);
            if (tvAction2 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // tv_title is checked last. A layout missing only the title passes the three earlier
            // checks and then fails, reporting tv_title.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogBaseBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvAction1,
                    tvAction2, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
