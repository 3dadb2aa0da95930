/*
 * Binds an existing view tree holding a text input, a confirm text, and two rows of count and line
 * texts, each with a prefix and a suffix. Only bind is offered, so the caller supplies the tree,
 * and its root must be a ConstraintLayout. bind resolves the ten children in order and throws
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class InputTextBinding2 implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Typed as EditText, so bind's cast requires the input_text view to be an EditText or a
     * subclass.
     */
    @NonNull
    public final EditText inputText;

    /**
     * Container of the count texts. ll_count, like ll_line, must be a LinearLayout for the casts
     * in bind to succeed.
     */
    @NonNull
    public final LinearLayout llCount;

    @NonNull
    public final LinearLayout llLine;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCountPrefix;

    @NonNull
    public final TextView tvCountSuffix;

    @NonNull
    public final TextView tvLine;

    @NonNull
    public final TextView tvLinePrefix;

    @NonNull
    public final TextView tvLineSuffix;

    public InputTextBinding2(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull EditText inputText, @NonNull LinearLayout llCount, @NonNull LinearLayout llLine,
            @NonNull TextView tvConfirm, @NonNull TextView tvCount, @NonNull TextView tvCountPrefix,
            @NonNull TextView tvCountSuffix, @NonNull TextView tvLine, @NonNull TextView tvLinePrefix,
            @NonNull TextView tvLineSuffix) {
        this.rootView = rootView;
        this.inputText = inputText;
        this.llCount = llCount;
        this.llLine = llLine;
        this.tvConfirm = tvConfirm;
        this.tvCount = tvCount;
        this.tvCountPrefix = tvCountPrefix;
        this.tvCountSuffix = tvCountSuffix;
        this.tvLine = tvLine;
        this.tvLinePrefix = tvLinePrefix;
        this.tvLineSuffix = tvLineSuffix;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Works on any tree the caller supplies. findViewById also checks the root itself, and the ids
     * may sit at any depth below it.
     */
    @NonNull
    public static InputTextBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.input_text;
            EditText inputText = (EditText) rootView.findViewById(id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.ll_count;
            LinearLayout llCount = (LinearLayout) rootView.findViewById(id);
            if (llCount == null) {
                break missingId;
            }

            id = R.id.ll_line;
            LinearLayout llLine = (LinearLayout) rootView.findViewById(id);
            if (llLine == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = (TextView) rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // The prefix and suffix lookups follow their count view, so a missing tv_count is
            // reported before its prefix even if both are absent.
            id = R.id.tv_count_prefix;
            TextView tvCountPrefix = (TextView) rootView.findViewById(id);
            if (tvCountPrefix == null) {
                break missingId;
            }

            id = R.id.tv_count_suffix;
            TextView tvCountSuffix = (TextView) rootView.findViewById(id);
            if (tvCountSuffix == null) {
                break missingId;
            }

            // For example, a tree holding everything except tv_line passes seven checks and fails
            // here, and the message ends with tv_line.
            id = R.id.tv_line;
            TextView tvLine = (TextView) rootView.findViewById(id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.tv_line_prefix;
            TextView tvLinePrefix = (TextView) rootView.findViewById(id);
            if (tvLinePrefix == null) {
                break missingId;
            }

            id = R.id.tv_line_suffix;
            TextView tvLineSuffix = (TextView) rootView.findViewById(id);
            if (tvLineSuffix == null) {
                break missingId;
            }

            // The cast makes a ConstraintLayout root a precondition. A view of another class
            // throws ClassCastException here, after every child was found.
            return new InputTextBinding2((androidx.constraintlayout.widget.ConstraintLayout) rootView, inputText,
                    llCount, llLine, tvConfirm, tvCount, tvCountPrefix, tvCountSuffix, tvLine, tvLinePrefix,
                    tvLineSuffix);
        }
        // getResourceName turns id, still at the failing lookup's value, into a package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
