/*
 * Gives typed access to the activity_select_music layout: a header with back image and title, a
 * RecyclerView, a set of empty-music views and an extract-music text view. inflate builds the tree
 * and passes its root to bind. bind looks up eight required IDs in alphabetical order, then
 * returns a binding holding all of them or throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class SelectMusicBinding implements ViewBinding {
    /**
     * clEmptyMusic, ivEmptyMusic and tvEmptyMusic are each required, so bind throws if any of them
     * is absent from the layout.
     */
    public final ConstraintLayout clEmptyMusic;
    public final ConstraintLayout clHeader;
    public final ImageView ivBack;
    public final ImageView ivEmptyMusic;
    public final ConstraintLayout rootView;
    /**
     * rvMusic holds the view with ID swipe_target, and tvExtractMusic holds
     * tv_extract_music_from_video; search by those IDs when tracing these fields.
     */
    public final RecyclerView rvMusic;
    public final TextView tvEmptyMusic;
    public final TextView tvExtractMusic;
    public final TextView tvTitle;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are stored unchecked, in bind's lookup order.
     */
    public SelectMusicBinding(ConstraintLayout rootView, ConstraintLayout clEmptyMusic, ConstraintLayout clHeader, ImageView ivBack, ImageView ivEmptyMusic, RecyclerView rvMusic, TextView tvEmptyMusic, TextView tvExtractMusic, TextView tvTitle) {
        this.rootView = rootView;
        this.clEmptyMusic = clEmptyMusic;
        this.clHeader = clHeader;
        this.ivBack = ivBack;
        this.ivEmptyMusic = ivEmptyMusic;
        this.rvMusic = rvMusic;
        this.tvEmptyMusic = tvEmptyMusic;
        this.tvExtractMusic = tvExtractMusic;
        this.tvTitle = tvTitle;
    }

    public static SelectMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true. parent is still passed to
     * inflate so the root can get layout parameters from it.
     */
    public static SelectMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the ID of each lookup in turn, so the throw names the first one that returned null.
     * Example: if swipe_target is missing, the first four lookups succeed, id is swipe_target, and
     * the three tv_ IDs are never looked up.
     */
    public static SelectMusicBinding bind(View rootView) {
        int id = R.id.cl_empty_music;
        ConstraintLayout clEmptyMusic = (ConstraintLayout) rootView.findViewById(R.id.cl_empty_music);
        if (clEmptyMusic != null) {
            id = R.id.cl_header;
            ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(R.id.cl_header);
            if (clHeader != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.iv_empty_music;
                    ImageView ivEmptyMusic = (ImageView) rootView.findViewById(R.id.iv_empty_music);
                    if (ivEmptyMusic != null) {
                        id = R.id.swipe_target;
                        // The view under swipe_target must be a RecyclerView or subclass, or this
                        // cast throws ClassCastException instead of the missing-view exception.
                        RecyclerView rvMusic = (RecyclerView) rootView.findViewById(R.id.swipe_target);
                        if (rvMusic != null) {
                            id = R.id.tv_empty_music;
                            TextView tvEmptyMusic = (TextView) rootView.findViewById(R.id.tv_empty_music);
                            if (tvEmptyMusic != null) {
                                id = R.id.tv_extract_music_from_video;
                                TextView tvExtractMusic = (TextView) rootView.findViewById(R.id.tv_extract_music_from_video);
                                if (tvExtractMusic != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                                    if (tvTitle != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        return new SelectMusicBinding((ConstraintLayout) rootView, clEmptyMusic, clHeader, ivBack, ivEmptyMusic, rvMusic, tvEmptyMusic, tvExtractMusic, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
