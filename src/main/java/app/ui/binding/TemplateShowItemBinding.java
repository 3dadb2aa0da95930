/*
 * Gives typed access to the item_template_show layout: image views, label text views and their
 * LinearLayoutCompat holders, two CardViews, an AspectRatioFrameLayout, an ExoPlayer PlayerView
 * and a SeekView. The three-argument inflate builds the tree and passes its root to bind. bind
 * looks up twenty required IDs in alphabetical order, casting each to its declared type. It
 * returns a binding holding all twenty plus the root, or throws naming the first ID it could not
 * find. The instance only stores these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.SeekView;

/**
 * label1 to label3 (IDs label1 to label3) and llLabel1 to llLabel3 (IDs ll_label_1 to ll_label_3)
 * are six distinct views, each required; llLabels holds ll_labels.
 */
public final class TemplateShowItemBinding implements ViewBinding {
    public final LinearLayoutCompat llLabel1;
    public final LinearLayoutCompat llLabel2;
    public final LinearLayoutCompat llLabel3;
    public final LinearLayoutCompat llLabels;
    public final AppCompatTextView label1;
    public final AppCompatTextView label2;
    public final AppCompatTextView label3;
    /**
     * layoutContainer holds the view with ID container, which must be an AspectRatioFrameLayout in
     * this layout. maskHolder holds cv_holder and layoutVideoContainer holds fl_video_container,
     * both CardViews.
     */
    public final AspectRatioFrameLayout layoutContainer;
    public final CardView layoutVideoContainer;
    public final CardView maskHolder;
    public final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final ImageView ivPlay;
    public final ImageView ivVip;
    /**
     * lottieLoading is typed ImageView, so only ImageView members are reachable through it, and
     * the view under lottie_loading must be an ImageView or subclass for bind to succeed.
     */
    public final ImageView lottieLoading;
    public final ImageView placeholder;
    /**
     * pvGuide and seekView are only looked up and stored here; nothing in this class configures
     * them.
     */
    public final PlayerView pvGuide;
    public final SeekView seekView;
    public final TextView tvAuthorName;
    /**
     * tvCutout and useCount are typed AppCompatTextView, while tvAuthorName is only a TextView.
     */
    public final AppCompatTextView tvCutout;
    public final AppCompatTextView useCount;

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root exactly as bind cast it to ConstraintLayout.
        return this.rootView;
    }

    /**
     * Takes the root plus twenty views in bind's lookup order, which is neither the field order
     * nor checked for null. Match arguments by name when adding or removing a view.
     */
    public TemplateShowItemBinding(ConstraintLayout rootView, AspectRatioFrameLayout layoutContainer, CardView maskHolder, CardView layoutVideoContainer, ImageView ivBg, ImageView ivPlay, ImageView ivVip, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3, LinearLayoutCompat llLabel1, LinearLayoutCompat llLabel2, LinearLayoutCompat llLabel3, LinearLayoutCompat llLabels, ImageView lottieLoading, ImageView placeholder, PlayerView pvGuide, SeekView seekView, TextView tvAuthorName, AppCompatTextView tvCutout, AppCompatTextView useCount) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.maskHolder = maskHolder;
        this.layoutVideoContainer = layoutVideoContainer;
        this.ivBg = ivBg;
        this.ivPlay = ivPlay;
        this.ivVip = ivVip;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.llLabel1 = llLabel1;
        this.llLabel2 = llLabel2;
        this.llLabel3 = llLabel3;
        this.llLabels = llLabels;
        this.lottieLoading = lottieLoading;
        this.placeholder = placeholder;
        this.pvGuide = pvGuide;
        this.seekView = seekView;
        this.tvAuthorName = tvAuthorName;
        this.tvCutout = tvCutout;
        this.useCount = useCount;
    }

    /**
     * Only this three-argument overload exists. Precondition: parent must be non-null when
     * attachToParent is true.
     */
    public static TemplateShowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater give the root layout
        // parameters suited to parent; attaching is left to the check below.
        View root = inflater.inflate(R.layout.item_template_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the ID being looked up, and the first null result sends control to the throw
     * with that ID. Example: if pv_guide is missing, the fifteen lookups from container to
     * placeholder succeed, id is set to pv_guide, and seek_view through use_count are never looked
     * up. Only that first missing ID is reported.
     */
    public static TemplateShowItemBinding bind(View rootView) {
        int id = R.id.container;
        // findViewById checks rootView itself and then its descendants. A view under container
        // that is not an AspectRatioFrameLayout or subclass makes this cast throw
        // ClassCastException.
        AspectRatioFrameLayout layoutContainer = (AspectRatioFrameLayout) rootView.findViewById(R.id.container);
        if (layoutContainer != null) {
            id = R.id.cv_holder;
            CardView maskHolder = (CardView) rootView.findViewById(R.id.cv_holder);
            if (maskHolder != null) {
                id = R.id.fl_video_container;
                CardView layoutVideoContainer = (CardView) rootView.findViewById(R.id.fl_video_container);
                if (layoutVideoContainer != null) {
                    id = R.id.iv_bg;
                    ImageView ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);
                    if (ivBg != null) {
                        id = R.id.iv_play;
                        ImageView ivPlay = (ImageView) rootView.findViewById(R.id.iv_play);
                        if (ivPlay != null) {
                            id = R.id.iv_vip;
                            ImageView ivVip = (ImageView) rootView.findViewById(R.id.iv_vip);
                            if (ivVip != null) {
                                id = R.id.label1;
                                // The views under label1 to label3, tv_cutout and use_count must
                                // each be an AppCompatTextView or subclass, or their casts throw
                                // ClassCastException.
                                AppCompatTextView label1 = (AppCompatTextView) rootView.findViewById(R.id.label1);
                                if (label1 != null) {
                                    id = R.id.label2;
                                    AppCompatTextView label2 = (AppCompatTextView) rootView.findViewById(R.id.label2);
                                    if (label2 != null) {
                                        id = R.id.label3;
                                        AppCompatTextView label3 = (AppCompatTextView) rootView.findViewById(R.id.label3);
                                        if (label3 != null) {
                                            id = R.id.ll_label_1;
                                            // These three holders, and ll_labels, must each be a
                                            // LinearLayoutCompat or subclass.
                                            LinearLayoutCompat llLabel1 = (LinearLayoutCompat) rootView.findViewById(R.id.ll_label_1);
                                            if (llLabel1 != null) {
                                                id = R.id.ll_label_2;
                                                LinearLayoutCompat llLabel2 = (LinearLayoutCompat) rootView.findViewById(R.id.ll_label_2);
                                                if (llLabel2 != null) {
                                                    id = R.id.ll_label_3;
                                                    LinearLayoutCompat llLabel3 = (LinearLayoutCompat) rootView.findViewById(R.id.ll_label_3);
                                                    if (llLabel3 != null) {
                                                        id = R.id.ll_labels;
                                                        LinearLayoutCompat llLabels = (LinearLayoutCompat) rootView.findViewById(R.id.ll_labels);
                                                        if (llLabels != null) {
                                                            id = R.id.lottie_loading;
                                                            ImageView lottieLoading = (ImageView) rootView.findViewById(R.id.lottie_loading);
                                                            if (lottieLoading != null) {
                                                                id = R.id.placeholder;
                                                                ImageView placeholder = (ImageView) rootView.findViewById(R.id.placeholder);
                                                                if (placeholder != null) {
                                                                    id = R.id.pv_guide;
                                                                    // The view under pv_guide must be a PlayerView or
                                                                    // subclass.
                                                                    PlayerView pvGuide = (PlayerView) rootView.findViewById(R.id.pv_guide);
                                                                    if (pvGuide != null) {
                                                                        id = R.id.seek_view;
                                                                        // The view under seek_view must be a SeekView or
                                                                        // subclass, or this cast throws.
                                                                        SeekView seekView = (SeekView) rootView.findViewById(R.id.seek_view);
                                                                        if (seekView != null) {
                                                                            id = R.id.tv_author_name;
                                                                            // Any TextView subclass under tv_author_name passes
                                                                            // this cast.
                                                                            TextView tvAuthorName = (TextView) rootView.findViewById(R.id.tv_author_name);
                                                                            if (tvAuthorName != null) {
                                                                                id = R.id.tv_cutout;
                                                                                AppCompatTextView tvCutout = (AppCompatTextView) rootView.findViewById(R.id.tv_cutout);
                                                                                if (tvCutout != null) {
                                                                                    id = R.id.use_count;
                                                                                    AppCompatTextView useCount = (AppCompatTextView) rootView.findViewById(R.id.use_count);
                                                                                    if (useCount != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. The root itself must be a
                                                                                        // ConstraintLayout, or this cast throws
                                                                                        // ClassCastException.
                                                                                        return new TemplateShowItemBinding((ConstraintLayout) rootView, layoutContainer, maskHolder, layoutVideoContainer, ivBg, ivPlay, ivVip, label1, label2, label3, llLabel1, llLabel2, llLabel3, llLabels, lottieLoading, placeholder, pvGuide, seekView, tvAuthorName, tvCutout, useCount);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the last ID set in id into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
