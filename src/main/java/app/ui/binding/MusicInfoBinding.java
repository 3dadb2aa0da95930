/*
 * Gives the list-item layout for one music entry a holder with its three images, an info row,
 * three text views and a divider. inflate builds R.layout.item_music_info and hands the root to
 * bind. bind verifies every id in sequence and builds the holder only when all eight are present.
 * Otherwise it throws, naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class MusicInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView controlImage;
    public final ImageView coverImage;
    public final ImageView deleteImage;
    public final LinearLayout infoLayout;
    public final View dividerView;
    public final TextView durationText;
    public final TextView nameText;
    public final TextView tryText;

    /**
     * Parameter order differs from field declaration order: the delete, control and cover images
     * come first and the divider comes last. bind relies on this order. Since three arguments are
     * ImageView and three are TextView, a shuffle compiles but mis-assigns fields.
     */
    public MusicInfoBinding(ConstraintLayout rootView, ImageView deleteImage, ImageView controlImage, ImageView coverImage, LinearLayout infoLayout, TextView durationText, TextView nameText, TextView tryText, View dividerView) {
        this.rootView = rootView;
        this.deleteImage = deleteImage;
        this.controlImage = controlImage;
        this.coverImage = coverImage;
        this.infoLayout = infoLayout;
        this.durationText = durationText;
        this.nameText = nameText;
        this.tryText = tryText;
        this.dividerView = dividerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static MusicInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only shapes layout params here. With attachToParent true, a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_music_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MusicInfoBinding bind(View rootView) {
        // id follows the lookup chain. For example, with iv_delete and iv_music_control found but
        // iv_music_cover absent, the message names R.id.iv_music_cover.
        int id = R.id.iv_delete;
        ImageView ivDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        if (ivDelete != null) {
            id = R.id.iv_music_control;
            ImageView ivMusicControl = (ImageView) rootView.findViewById(R.id.iv_music_control);
            if (ivMusicControl != null) {
                id = R.id.iv_music_cover;
                ImageView ivMusicCover = (ImageView) rootView.findViewById(R.id.iv_music_cover);
                if (ivMusicCover != null) {
                    id = R.id.ll_music_info;
                    LinearLayout llMusicInfo = (LinearLayout) rootView.findViewById(R.id.ll_music_info);
                    if (llMusicInfo != null) {
                        id = R.id.tv_music_duration;
                        TextView tvMusicDuration = (TextView) rootView.findViewById(R.id.tv_music_duration);
                        if (tvMusicDuration != null) {
                            id = R.id.tv_music_name;
                            TextView tvMusicName = (TextView) rootView.findViewById(R.id.tv_music_name);
                            if (tvMusicName != null) {
                                id = R.id.tv_try;
                                TextView tvTry = (TextView) rootView.findViewById(R.id.tv_try);
                                if (tvTry != null) {
                                    id = R.id.view_divider;
                                    // The divider is taken as a plain View, so no cast can fail
                                    // for it.
                                    View viewDivider = rootView.findViewById(R.id.view_divider);
                                    if (viewDivider != null) {
                                        return new MusicInfoBinding((ConstraintLayout) rootView, ivDelete, ivMusicControl, ivMusicCover, llMusicInfo, tvMusicDuration, tvMusicName, tvTry, viewDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing child aborts construction, so no partially filled holder is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
