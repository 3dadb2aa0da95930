/*
 * Binds the feedback screen's header, logo and text views to typed fields. It inflates the
 * feedback layout, looks up each of its seven child views by id, and returns an instance only when
 * all are present. A missing view ends bind with a NullPointerException naming that view's
 * resource id.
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

public final class ActivityFeedbackBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout clHeader;

    public final ImageView ivBack;

    public final ImageView ivLogo;

    public final TextView tvAppVersion;

    public final TextView tvContactUs;

    public final TextView tvCopyright;

    public final TextView tvTitle;

    /**
     * Assigns the fields without validation; bind is the path that guarantees none of them is
     * null.
     */
    public ActivityFeedbackBinding(ConstraintLayout rootView,
            ConstraintLayout clHeader, ImageView ivBack,
            ImageView ivLogo, TextView tvAppVersion,
            TextView tvContactUs, TextView tvCopyright,
            TextView tvTitle) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.tvAppVersion = tvAppVersion;
        this.tvContactUs = tvContactUs;
        this.tvCopyright = tvCopyright;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attaching.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root, which bind
        // needs; parent, if given, only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in field order, and the first null breaks out to the throw, so at most one
        // missing view is reported per call even if several are absent.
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

            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = rootView.findViewById(id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tv_contact_us;
            TextView tvContactUs = rootView.findViewById(id);
            if (tvContactUs == null) {
                break missingId;
            }

            id = R.id.tv_copyright;
            TextView tvCopyright = rootView.findViewById(id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast here rather than looked up, so the layout root has to be a
            // ConstraintLayout or this throws ClassCastException.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, clHeader, ivBack,
                    ivLogo, tvAppVersion, tvContactUs, tvCopyright, tvTitle);
        }
        // For a missing iv_logo, id still holds R.id.iv_logo, so the message ends with the full
        // resource name of iv_logo and not of any later view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
