/*
 * Gives typed access to the R.layout.activity_gender layout: a header, a back icon, a background
 * image, a next container, two title texts and three selectable options. Each option is an
 * included sub-layout, and is wrapped in its own CheckablePayBinding. inflate builds the tree and
 * passes its root to bind. bind resolves each id in a fixed order and, for the three option views,
 * hands the found view to CheckablePayBinding.bind. The first id not found is reported in a
 * NullPointerException; only when all succeed is the root cast to ConstraintLayout and the
 * constructor called.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class GenderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout headerLayout;

    public final ImageView backIcon;

    public final AppCompatImageView backgroundImage;

    public final LinearLayoutCompat nextContainer;

    /**
     * This is a nested binding, not a View. Its root is the view with id man, and the option's
     * inner views are reached through it.
     */
    public final CheckablePayBinding manOption;

    public final CheckablePayBinding otherOption;

    public final TextView title;

    public final TextView titleEnd;

    public final CheckablePayBinding womenOption;

    /**
     * Takes the three option bindings already built by bind, not raw views. The order of arguments
     * here must match the call in bind.
     */
    public GenderBinding(ConstraintLayout rootLayout, ConstraintLayout headerLayout,
                          ImageView backIcon, AppCompatImageView backgroundImage, LinearLayoutCompat nextContainer,
                          CheckablePayBinding manOption, CheckablePayBinding otherOption, TextView title,
                          TextView titleEnd, CheckablePayBinding womenOption) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.backIcon = backIcon;
        this.backgroundImage = backgroundImage;
        this.nextContainer = nextContainer;
        this.manOption = manOption;
        this.otherOption = otherOption;
        this.title = title;
        this.titleEnd = titleEnd;
        this.womenOption = womenOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static GenderBinding inflate(LayoutInflater inflater) {
        // This overload leaves the root unattached and without a parent, since it passes null and
        // false.
        return inflate(inflater, null, false);
    }

    public static GenderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        // Inflates with attach set to false so the explicit addView below controls attachment. As
        // a result, a non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GenderBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each null check breaks to the code after this block with id still holding the failing
        // id. The return inside is reached only when nothing is missing.
        missingId:
        {
            id = R.id.cl_header;
            ConstraintLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayoutCompat nextContainer = rootView.findViewById(id);
            if (nextContainer == null) {
                break missingId;
            }

            id = R.id.man;
            // Typed as plain View because only its presence is checked here; the nested binding
            // does the typed lookups inside it.
            View manOption = rootView.findViewById(id);
            if (manOption == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind always gets a real view.
            // Anything it throws propagates out of this method unchanged.
            CheckablePayBinding binding_manOption = CheckablePayBinding.bind(manOption);

            id = R.id.other;
            View otherOption = rootView.findViewById(id);
            if (otherOption == null) {
                break missingId;
            }
            // Built the same way as the man option, but rooted at the view with id other.
            CheckablePayBinding binding_otherOption = CheckablePayBinding.bind(otherOption);

            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_title_end;
            TextView titleEnd = rootView.findViewById(id);
            if (titleEnd == null) {
                break missingId;
            }

            id = R.id.women;
            View womenOption = rootView.findViewById(id);
            if (womenOption == null) {
                break missingId;
            }
            // This is the last lookup. If it succeeds, every field below is non-null.
            CheckablePayBinding binding_womenOption = CheckablePayBinding.bind(womenOption);

            // The cast fails with ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new GenderBinding((ConstraintLayout) rootView, headerLayout, backIcon,
                    backgroundImage, nextContainer, binding_manOption, binding_otherOption, title,
                    titleEnd, binding_womenOption);
        }
        // Converts the numeric id recorded at the failing step into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
