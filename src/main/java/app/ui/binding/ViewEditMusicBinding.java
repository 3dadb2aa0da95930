/*
 * Binds the view_edit_music layout, keeping a QuabeVoHrizontalScrollView, a VideoDuration view and
 * a WaveView found under its ConstraintLayout root. inflate creates the layout, attaches it to a
 * parent on request and passes it to bind. bind checks hor_scroll_view, video_duration_view and
 * wave_view in that order. It returns an instance only when all three exist and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.QuabeVoHrizontalScrollView;
import com.tallerex.quabevo.customviews.VideoDuration;
import com.tallerex.quabevo.customviews.WaveView;

public final class ViewEditMusicBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final QuabeVoHrizontalScrollView horScrollView;

    public final VideoDuration videoDurationView;

    public final WaveView waveView;

    /**
     * Performs no checks; only instances made by bind are known to hold three non-null children.
     */
    public ViewEditMusicBinding(ConstraintLayout rootLayout,
            QuabeVoHrizontalScrollView horScrollView, VideoDuration videoDurationView,
            WaveView waveView) {
        this.rootLayout = rootLayout;
        this.horScrollView = horScrollView;
        this.videoDurationView = videoDurationView;
        this.waveView = waveView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no container-generated LayoutParams and is not
     * attached.
     */
    public static ViewEditMusicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewEditMusicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so that the inflated root is what bind receives; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_edit_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be non-null; if it is not a ConstraintLayout, the cast below throws
     * ClassCastException after all three lookups succeed.
     */
    public static ViewEditMusicBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.hor_scroll_view;
            // The found view is cast to QuabeVoHrizontalScrollView on assignment, so a different
            // class under this ID throws ClassCastException instead of reaching the missing-ID
            // path.
            QuabeVoHrizontalScrollView horScrollView = rootView.findViewById(id);
            if (horScrollView == null) {
                break missingId;
            }

            id = R.id.video_duration_view;
            VideoDuration videoDurationView = rootView.findViewById(id);
            if (videoDurationView == null) {
                break missingId;
            }

            id = R.id.wave_view;
            WaveView waveView = rootView.findViewById(id);
            if (waveView == null) {
                break missingId;
            }

            return new ViewEditMusicBinding((ConstraintLayout) rootView, horScrollView,
                    videoDurationView, waveView);
        }
        // For example, if video_duration_view is absent but hor_scroll_view exists, id holds
        // R.id.video_duration_view, and the message ends in id/video_duration_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
