/*
 * Binds the fragment_music layout to typed fields: four image views, a music editing view, a
 * volume seek bar, a text view and three ConstraintLayout Group helpers. inflate always inflates
 * the layout detached, adds the root to parent only on request, and then delegates to bind. bind
 * resolves the ten children in a fixed order. It either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.MusicEditView;

public final class FragmentMusicBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Group draws nothing itself; it references other views by id and applies
     * visibility changes to all of them together, and trimGroup and volumeGroup work the same way.
     */
    public final Group hasMusicGroup;

    public final ImageView ivMusicLib;

    public final ImageView ivMusicReset;

    public final ImageView ivMusicTrim;

    public final ImageView ivMusicVolume;

    /**
     * Declared as MusicEditView, so the view under music_edit must be that type or a subclass, or
     * the lookup in bind throws ClassCastException.
     */
    public final MusicEditView musicEdit;

    public final SeekBar seekBarVolumeProgress;

    public final Group trimGroup;

    public final Group volumeGroup;

    public final TextView volumeHeadDes;

    public FragmentMusicBinding(ConstraintLayout root, Group hasMusicGroup,
            ImageView ivMusicLib, ImageView ivMusicReset, ImageView ivMusicTrim,
            ImageView ivMusicVolume, MusicEditView musicEdit, SeekBar seekBarVolumeProgress,
            Group trimGroup, Group volumeGroup, TextView volumeHeadDes) {
        this.root = root;
        this.hasMusicGroup = hasMusicGroup;
        this.ivMusicLib = ivMusicLib;
        this.ivMusicReset = ivMusicReset;
        this.ivMusicTrim = ivMusicTrim;
        this.ivMusicVolume = ivMusicVolume;
        this.musicEdit = musicEdit;
        this.seekBarVolumeProgress = seekBarVolumeProgress;
        this.trimGroup = trimGroup;
        this.volumeGroup = volumeGroup;
        this.volumeHeadDes = volumeHeadDes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists here; parent may be null only when attachToParent is
     * false, and the returned root is the inflated layout itself, never parent.
     */
    public static FragmentMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the inflater returns the layout root rather than the parent, while still
        // using parent to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMusicBinding bind(View rootView) {
        int id;
        // Each id is stored before its lookup, so leaving the block early leaves id naming the
        // view that was not found, in the order listed here.
        missingId: {
            id = R.id.has_music_group;
            Group hasMusicGroup = rootView.findViewById(id);
            if (hasMusicGroup == null) {
                break missingId;
            }

            id = R.id.iv_music_lib;
            ImageView ivMusicLib = rootView.findViewById(id);
            if (ivMusicLib == null) {
                break missingId;
            }

            id = R.id.iv_music_reset;
            ImageView ivMusicReset = rootView.findViewById(id);
            if (ivMusicReset == null) {
                break missingId;
            }

            id = R.id.iv_music_trim;
            ImageView ivMusicTrim = rootView.findViewById(id);
            if (ivMusicTrim == null) {
                break missingId;
            }

            id = R.id.iv_music_volume;
            ImageView ivMusicVolume = rootView.findViewById(id);
            if (ivMusicVolume == null) {
                break missingId;
            }

            id = R.id.music_edit;
            MusicEditView musicEdit = rootView.findViewById(id);
            if (musicEdit == null) {
                break missingId;
            }

            id = R.id.seek_bar_volume_progress;
            SeekBar seekBarVolumeProgress = rootView.findViewById(id);
            if (seekBarVolumeProgress == null) {
                break missingId;
            }

            id = R.id.trim_group;
            Group trimGroup = rootView.findViewById(id);
            if (trimGroup == null) {
                break missingId;
            }

            id = R.id.volume_group;
            Group volumeGroup = rootView.findViewById(id);
            if (volumeGroup == null) {
                break missingId;
            }

            id = R.id.volume_head_des;
            TextView volumeHeadDes = rootView.findViewById(id);
            if (volumeHeadDes == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast happens only after every Group, image
            // view, seek bar and text view has been found.
            return new FragmentMusicBinding((ConstraintLayout) rootView, hasMusicGroup,
                    ivMusicLib, ivMusicReset, ivMusicTrim, ivMusicVolume, musicEdit,
                    seekBarVolumeProgress, trimGroup, volumeGroup, volumeHeadDes);
        }
        // Turns the stored numeric id into its package:type/entry resource name and throws, so no
        // binding with null fields is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
