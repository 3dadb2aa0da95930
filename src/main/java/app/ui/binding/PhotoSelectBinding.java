/*
 * Wraps an already inflated photo-selection layout, holding its guide image, a RecyclerView of
 * selected photos and three text views. bind checks the five ids in order and returns a holder
 * only if all exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class PhotoSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView avatarGuide;
    public final RecyclerView rvPhotoSelected;
    public final TextView tvFinishSelected;
    public final TextView tvSelectSubTitle;
    public final TextView tvSelectTitle;

    /**
     * bind passes arguments in this order. Three are TextView, so swapping finish, subtitle and
     * title would still compile but would bind the wrong views.
     */
    public PhotoSelectBinding(ConstraintLayout rootView, ImageView avatarGuide, RecyclerView rvPhotoSelected, TextView tvFinishSelected, TextView tvSelectSubTitle, TextView tvSelectTitle) {
        this.rootView = rootView;
        this.avatarGuide = avatarGuide;
        this.rvPhotoSelected = rvPhotoSelected;
        this.tvFinishSelected = tvFinishSelected;
        this.tvSelectSubTitle = tvSelectSubTitle;
        this.tvSelectTitle = tvSelectTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PhotoSelectBinding bind(View rootView) {
        // For instance, if avatar_guide and rv_photo_selected are found but tv_finish_selected is
        // not, id still holds R.id.tv_finish_selected when the throw below runs.
        int id = R.id.avatar_guide;
        ImageView avatarGuide = (ImageView) rootView.findViewById(R.id.avatar_guide);
        if (avatarGuide != null) {
            id = R.id.rv_photo_selected;
            RecyclerView rvPhotoSelected = (RecyclerView) rootView.findViewById(R.id.rv_photo_selected);
            if (rvPhotoSelected != null) {
                id = R.id.tv_finish_selected;
                TextView tvFinishSelected = (TextView) rootView.findViewById(R.id.tv_finish_selected);
                if (tvFinishSelected != null) {
                    id = R.id.tv_select_sub_title;
                    TextView tvSelectSubTitle = (TextView) rootView.findViewById(R.id.tv_select_sub_title);
                    if (tvSelectSubTitle != null) {
                        id = R.id.tv_select_title;
                        TextView tvSelectTitle = (TextView) rootView.findViewById(R.id.tv_select_title);
                        if (tvSelectTitle != null) {
                            // The root must itself be a ConstraintLayout and each found view must
                            // match its cast, or a ClassCastException is thrown instead of the
                            // missing-view exception.
                            return new PhotoSelectBinding((ConstraintLayout) rootView, avatarGuide, rvPhotoSelected, tvFinishSelected, tvSelectSubTitle, tvSelectTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
