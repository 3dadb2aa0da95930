/*
 * Gives typed, non-null access to the views of the activity_anime_image_result layout. inflate
 * builds the view tree from that layout and passes its root to bind. bind looks up thirteen
 * required children by ID in alphabetical ID order, wrapping the two share areas in their own
 * binding classes. It then returns an instance holding every reference, or throws naming the first
 * ID it could not find. After construction the instance only holds references, and getRoot hands
 * back the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;

/**
 * Each field is set exactly once by the constructor, and none is null when the instance comes from
 * bind. Several names differ from their layout IDs: tclHeader holds cl_header, tclResult holds
 * container and afPreview holds afl_preview. Search by ID when tracing a field to the layout.
 */
public final class AnimeImageResultBinding implements ViewBinding {
    public final AspectRatioFrameLayout afPreview;
    /**
     * bottomShare and bottomShareChina hold nested bindings rather than views; each wraps the
     * subtree found under its ID, and that subtree's views are reached through it.
     */
    public final ShareSheetBinding bottomShare;
    public final BottomShareChinaBinding bottomShareChina;
    public final FrameLayout flChina;
    public final ImageView ivBack;
    public final ImageView ivHome;
    public final ImageView ivInpaint;
    public final ImageView ivResult;
    public final LinearLayoutCompat llTop;
    public final LinearLayoutCompat llVideo;
    public final ConstraintLayout rootView;
    public final ConstraintLayout tclHeader;
    public final ConstraintLayout tclResult;
    public final TextView tvEffectName;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores each argument as given, with no null or type check, so only bind guarantees a
     * complete binding. Parameters follow bind's lookup order (alphabetical by layout ID), not the
     * field order, so match arguments by name when adding a view.
     */
    public AnimeImageResultBinding(ConstraintLayout rootView, AspectRatioFrameLayout afPreview, ShareSheetBinding bottomShare, BottomShareChinaBinding bottomShareChina, ConstraintLayout tclHeader, ConstraintLayout tclResult, FrameLayout flChina, ImageView ivBack, ImageView ivHome, ImageView ivInpaint, ImageView ivResult, LinearLayoutCompat llTop, LinearLayoutCompat llVideo, TextView tvEffectName) {
        this.rootView = rootView;
        this.afPreview = afPreview;
        this.bottomShare = bottomShare;
        this.bottomShareChina = bottomShareChina;
        this.tclHeader = tclHeader;
        this.tclResult = tclResult;
        this.flChina = flChina;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.ivInpaint = ivInpaint;
        this.ivResult = ivResult;
        this.llTop = llTop;
        this.llVideo = llVideo;
        this.tvEffectName = tvEffectName;
    }

    public static AnimeImageResultBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is then
     * called on it.
     */
    public static AnimeImageResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater create layout parameters
        // suited to parent for the root, and leaves attaching to the check below.
        View root = inflater.inflate(R.layout.activity_anime_image_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the ID of the lookup in progress. When any findViewById returns null, the
     * nested ifs fall through to the throw with id still set to that ID. Example: if every view up
     * to fl_china is found but iv_back is missing, id is iv_back when the chain stops, and ll_top
     * and later IDs are never looked up. Only the first missing view is reported, even if several
     * are absent.
     */
    public static AnimeImageResultBinding bind(View rootView) {
        int id = R.id.afl_preview;
        // findViewById checks rootView itself and then its descendants. The cast throws
        // ClassCastException if the view under this ID is not an AspectRatioFrameLayout or
        // subclass, instead of the missing-view exception.
        AspectRatioFrameLayout afPreview = (AspectRatioFrameLayout) rootView.findViewById(R.id.afl_preview);
        if (afPreview != null) {
            id = R.id.bottom_share;
            View bottomShare = rootView.findViewById(R.id.bottom_share);
            if (bottomShare != null) {
                // The nested binding is built before the remaining lookups, so its bind runs even
                // when a later view of this layout turns out to be missing.
                ShareSheetBinding bindBottomShare = ShareSheetBinding.bind(bottomShare);
                id = R.id.bottom_share_china;
                View bottomShareChina = rootView.findViewById(R.id.bottom_share_china);
                if (bottomShareChina != null) {
                    BottomShareChinaBinding bindBottomShareChina = BottomShareChinaBinding.bind(bottomShareChina);
                    id = R.id.cl_header;
                    ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(R.id.cl_header);
                    if (clHeader != null) {
                        id = R.id.container;
                        ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(R.id.container);
                        if (clResult != null) {
                            id = R.id.fl_china;
                            FrameLayout flChina = (FrameLayout) rootView.findViewById(R.id.fl_china);
                            if (flChina != null) {
                                id = R.id.iv_back;
                                ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                                if (ivBack != null) {
                                    id = R.id.iv_home;
                                    ImageView ivHome = (ImageView) rootView.findViewById(R.id.iv_home);
                                    if (ivHome != null) {
                                        id = R.id.iv_inpaint;
                                        ImageView ivInpaint = (ImageView) rootView.findViewById(R.id.iv_inpaint);
                                        if (ivInpaint != null) {
                                            id = R.id.iv_result;
                                            ImageView ivResult = (ImageView) rootView.findViewById(R.id.iv_result);
                                            if (ivResult != null) {
                                                id = R.id.ll_top;
                                                LinearLayoutCompat llTop = (LinearLayoutCompat) rootView.findViewById(R.id.ll_top);
                                                if (llTop != null) {
                                                    id = R.id.ll_video;
                                                    LinearLayoutCompat llVideo = (LinearLayoutCompat) rootView.findViewById(R.id.ll_video);
                                                    if (llVideo != null) {
                                                        id = R.id.tv_effect_name;
                                                        TextView tvEffectName = (TextView) rootView.findViewById(R.id.tv_effect_name);
                                                        if (tvEffectName != null) {
                                                            // rootView itself is cast here, so the layout's root
                                                            // must be a ConstraintLayout or this throws
                                                            // ClassCastException.
                                                            return new AnimeImageResultBinding((ConstraintLayout) rootView, afPreview, bindBottomShare, bindBottomShareChina, clHeader, clResult, flChina, ivBack, ivHome, ivInpaint, ivResult, llTop, llVideo, tvEffectName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID held in id into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
