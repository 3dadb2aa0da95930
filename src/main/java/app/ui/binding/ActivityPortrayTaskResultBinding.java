/*
 * Keeps the seven child views of the activity_portray_task_result layout together with its
 * ConstraintLayout root. Both inflate overloads funnel into bind, which looks up each child by ID
 * in order, from cl_header through tv_title. bind constructs an instance only when all seven are
 * present; otherwise it throws an exception naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ActivityPortrayTaskResultBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout clHeader;

    public final ImageView ivBack;

    public final ImageView ivEdit;

    public final LinearLayoutCompat llNext;

    public final RecyclerView rvResult;

    public final AppCompatTextView tvSaveEditMode;

    public final TextView tvTitle;

    /**
     * No validation happens here, so code calling this constructor directly instead of bind must
     * supply non-null views itself.
     */
    public ActivityPortrayTaskResultBinding(ConstraintLayout rootLayout,
            ConstraintLayout clHeader, ImageView ivBack, ImageView ivEdit,
            LinearLayoutCompat llNext, RecyclerView rvResult, AppCompatTextView tvSaveEditMode,
            TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.clHeader = clHeader;
        this.ivBack = ivBack;
        this.ivEdit = ivEdit;
        this.llNext = llNext;
        this.rvResult = rvResult;
        this.tvSaveEditMode = tvSaveEditMode;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityPortrayTaskResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPortrayTaskResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // At this point parent only supplies LayoutParams; the root is attached separately just
        // below, and only when attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.activity_portray_task_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root that was already attached stays in parent.
        return bind(root);
    }

    public static ActivityPortrayTaskResultBinding bind(View rootView) {
        int id;
        // Each check breaks out of this block on the first null lookup, which leaves id naming the
        // view that was missing.
        missingId: {
            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayoutCompat llNext = rootView.findViewById(id);
            if (llNext == null) {
                break missingId;
            }

            id = R.id.rv_result;
            RecyclerView rvResult = rootView.findViewById(id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.tv_save_edit_mode;
            // The view found here must be an AppCompatTextView instance, or the assignment throws
            // ClassCastException.
            AppCompatTextView tvSaveEditMode = rootView.findViewById(id);
            if (tvSaveEditMode == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all seven children were found.
            return new ActivityPortrayTaskResultBinding((ConstraintLayout) rootView, clHeader,
                    ivBack, ivEdit, llNext, rvResult, tvSaveEditMode, tvTitle);
        }
        // Reached only through a break. If rv_result were absent, for example, the message would
        // end in id/rv_result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
