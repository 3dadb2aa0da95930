/*
 * Gives typed access to the views of a download progress layout: two background views, a rounded
 * progress bar, an action container, a progress group and two labels. It offers only bind, so the
 * caller must supply a view tree that already exists. bind finds the seven child views by id in a
 * fixed order and throws a NullPointerException naming the first one that is absent. The root must
 * be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.tallerex.quabevo.R;

public final class DownloadProgressBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    /**
     * Bound to the id bg_download_progress; the field name is shorter than the id.
     */
    public final View bg;
    /**
     * Bound to the id bg_download_progress_mask.
     */
    public final View bgMask;
    public final RoundCornerProgressBar downloadProgress;
    public final FrameLayout flAction;
    /**
     * A ConstraintLayout Group, so changing its visibility also changes the visibility of the
     * views it references.
     */
    public final Group groupProgress;
    public final AppCompatTextView tvAction;
    public final TextView tvDownload;

    /**
     * Stores the references without validation; bind is the path that guarantees each one is
     * non-null.
     */
    public DownloadProgressBinding(ConstraintLayout root, View bg, View bgMask, RoundCornerProgressBar downloadProgress, FrameLayout flAction, Group groupProgress, AppCompatTextView tvAction, TextView tvDownload) {
        this.root = root;
        this.bg = bg;
        this.bgMask = bgMask;
        this.downloadProgress = downloadProgress;
        this.flAction = flAction;
        this.groupProgress = groupProgress;
        this.tvAction = tvAction;
        this.tvDownload = tvDownload;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView can be any view whose subtree holds all seven ids, because findViewById searches
     * the view and its descendants. The view itself must be a ConstraintLayout for the final cast
     * to succeed.
     */
    public static DownloadProgressBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break exits with the id of the first missing view; if
        // fl_action is absent, three lookups pass and fl_action is reported.
        missingId: {
            id = R.id.bg_download_progress;
            View bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }
            id = R.id.bg_download_progress_mask;
            View bgMask = rootView.findViewById(id);
            if (bgMask == null) {
                break missingId;
            }
            id = R.id.download_progress;
            RoundCornerProgressBar downloadProgress = rootView.findViewById(id);
            if (downloadProgress == null) {
                break missingId;
            }
            id = R.id.fl_action;
            FrameLayout flAction = rootView.findViewById(id);
            if (flAction == null) {
                break missingId;
            }
            id = R.id.group_progress;
            Group groupProgress = rootView.findViewById(id);
            if (groupProgress == null) {
                break missingId;
            }
            id = R.id.tv_action;
            AppCompatTextView tvAction = rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }
            id = R.id.tv_download;
            TextView tvDownload = rootView.findViewById(id);
            if (tvDownload == null) {
                break missingId;
            }
            // A ClassCastException is thrown here if rootView is not a ConstraintLayout.
            return new DownloadProgressBinding((ConstraintLayout) rootView, bg, bgMask,
                    downloadProgress, flAction, groupProgress,
                    tvAction, tvDownload);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
