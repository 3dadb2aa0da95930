/*
 * Gives typed access to the activity_input_text layout: a header, a back image, two text views,
 * and an included edit-text area held as an EditTextLayoutBinding. inflate builds the tree from
 * that layout and passes its root to bind. bind checks five IDs in alphabetical order, and either
 * returns a binding holding all of them or throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class InputTextBinding implements ViewBinding {
    public final ConstraintLayout clHeader;
    /**
     * Nested binding for the subtree with ID edit_text_layout. EditTextLayoutBinding.bind builds
     * it during this class's bind, before iv_back is looked up.
     */
    public final EditTextLayoutBinding editTextLayout;
    public final ImageView ivBack;
    public final ConstraintLayout rootView;
    public final TextView tvCenter;
    public final TextView tvTitle;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores arguments unchecked; parameters follow bind's lookup order.
     */
    public InputTextBinding(ConstraintLayout rootView, ConstraintLayout clHeader, EditTextLayoutBinding editTextLayout, ImageView ivBack, TextView tvCenter, TextView tvTitle) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.editTextLayout = editTextLayout;
        this.ivBack = ivBack;
        this.tvCenter = tvCenter;
        this.tvTitle = tvTitle;
    }

    public static InputTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true.
     */
    public static InputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_input_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the ID currently looked up, so the exception names whichever lookup failed first.
     * Example: if both tv_center and tv_title are missing, the chain stops at tv_center and only
     * that ID is reported.
     */
    public static InputTextBinding bind(View rootView) {
        int id = R.id.cl_header;
        ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(R.id.cl_header);
        if (clHeader != null) {
            id = R.id.edit_text_layout;
            View editTextLayout = rootView.findViewById(R.id.edit_text_layout);
            if (editTextLayout != null) {
                EditTextLayoutBinding bindEditTextLayout = EditTextLayoutBinding.bind(editTextLayout);
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.tv_center;
                    TextView tvCenter = (TextView) rootView.findViewById(R.id.tv_center);
                    if (tvCenter != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new InputTextBinding((ConstraintLayout) rootView, clHeader, bindEditTextLayout, ivBack, tvCenter, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
