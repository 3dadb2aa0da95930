/*
 * Gives typed access to the views of the activity_avatar_tip layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up eight child views by id in a
 * fixed order and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first id that failed. getRoot then returns the root
 * ConstraintLayout, for example to use as an activity's content view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerex.quabevo.R;

public final class ActivityAvatarTipBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayoutCompat llNext;
    public final RecyclerView rvCorrect;
    public final RecyclerView rvIncorrect;
    public final AppCompatTextView tvCostReasonDes;
    public final AppCompatTextView tvDeclare;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvTitle1;
    public final AppCompatTextView tvTitle2;

    /**
     * Stores the references without checking them; bind only calls this after confirming that each
     * looked-up view is non-null.
     */
    public ActivityAvatarTipBinding(ConstraintLayout root, LinearLayoutCompat llNext, RecyclerView rvCorrect, RecyclerView rvIncorrect, AppCompatTextView tvCostReasonDes, AppCompatTextView tvDeclare, AppCompatTextView tvTitle, AppCompatTextView tvTitle1, AppCompatTextView tvTitle2) {
        this.root = root;
        this.llNext = llNext;
        this.rvCorrect = rvCorrect;
        this.rvIncorrect = rvIncorrect;
        this.tvCostReasonDes = tvCostReasonDes;
        this.tvDeclare = tvDeclare;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static ActivityAvatarTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAvatarTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so attaching happens only through addView below; if
        // attachToParent is true and parent is null, that addView call throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_avatar_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAvatarTipBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so a null result breaks out with id still
        // naming the missing view; if tv_declare is absent, four lookups succeed and the error
        // names tv_declare.
        missingId: {
            id = R.id.ll_next;
            LinearLayoutCompat llNext = rootView.findViewById(id);
            if (llNext == null) {
                break missingId;
            }
            id = R.id.rv_correct;
            RecyclerView rvCorrect = rootView.findViewById(id);
            if (rvCorrect == null) {
                break missingId;
            }
            id = R.id.rv_incorrect;
            RecyclerView rvIncorrect = rootView.findViewById(id);
            if (rvIncorrect == null) {
                break missingId;
            }
            id = R.id.tv_cost_reason_des;
            AppCompatTextView tvCostReasonDes = rootView.findViewById(id);
            if (tvCostReasonDes == null) {
                break missingId;
            }
            id = R.id.tv_declare;
            AppCompatTextView tvDeclare = rootView.findViewById(id);
            if (tvDeclare == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_title1;
            AppCompatTextView tvTitle1 = rootView.findViewById(id);
            if (tvTitle1 == null) {
                break missingId;
            }
            id = R.id.tv_title2;
            AppCompatTextView tvTitle2 = rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }
            // The layout's root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new ActivityAvatarTipBinding((ConstraintLayout) rootView, llNext, rvCorrect, rvIncorrect, tvCostReasonDes, tvDeclare, tvTitle, tvTitle1, tvTitle2);
        }
        // Converts the numeric id into its full resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
