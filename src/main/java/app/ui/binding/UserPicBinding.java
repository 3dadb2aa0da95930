/*
 * Binds the user-picture screen into one immutable holder of twenty-six references. The layout has
 * a result frame of fixed aspect ratio, two face-selection panels, two download views, like
 * controls with an SVGA animation, and a horizontally refreshable list. inflate builds
 * R.layout.activity_user_pic and passes the root to bind. bind walks twenty-six ids in a fixed
 * order, and faces and faces_multi are wrapped by their own binding classes rather than stored as
 * raw views. The holder is constructed only after every lookup succeeds, and the first missing id
 * is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.DownloadView;

public final class UserPicBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * AspectRatioFrameLayout comes from the ExoPlayer UI library and sizes itself to a set
     * width-to-height ratio. bind only locates it and sets no ratio on it.
     */
    public final AspectRatioFrameLayout arflResultSize;
    public final ConstraintLayout bottomFace;
    public final ConstraintLayout bottomFaceMulti;
    public final ConstraintLayout clHeader;
    public final ConstraintLayout cslGuide;
    public final ConstraintLayout cslTop;
    /**
     * downloadView and downloadViewStyle2 share the DownloadView type and differ only by id:
     * R.id.download_view versus R.id.download_view_style2.
     */
    public final DownloadView downloadView;
    public final DownloadView downloadViewStyle2;
    /**
     * faces and facesMulti hold the results of AvatarSelectBinding.bind and
     * AvatarSelectMultiBinding.bind, applied to the views found under R.id.faces and
     * R.id.faces_multi. They do not hold those views themselves.
     */
    public final AvatarSelectBinding faces;
    public final AvatarSelectMultiBinding facesMulti;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so each of these
     * two groups can switch a set of views together.
     */
    public final Group groupStyle0;
    public final Group groupStyle1;
    public final ImageView ivBack;
    public final AppCompatImageView ivFinger;
    public final AppCompatImageView ivLike;
    /**
     * ivLikeAnimation comes from the SVGA player library. bind only locates and casts it, and
     * starts no animation.
     */
    public final SVGAImageView ivLikeAnimation;
    public final AppCompatImageView ivTip;
    public final ShapeableImageView ivTop;
    public final FrameLayout llBottom;
    public final LinearLayoutCompat llLike;
    public final RecyclerView rvItems;
    /**
     * srl is the horizontal refresh container from the SmartRefreshLayout library. bind only
     * locates it and rvItems and sets no adapter or listener on either.
     */
    public final SmartRefreshHorizontal srl;
    public final TextView tvEffectName;
    public final AppCompatTextView tvGuide;
    public final AppCompatTextView tvId;
    public final AppCompatTextView tvLikeCount;

    /**
     * The twenty-seven parameters come in the exact order bind supplies them. Several share a
     * type: six ConstraintLayout counting the root, three AppCompatImageView, three
     * AppCompatTextView, two DownloadView and two Group. An out-of-order argument therefore
     * compiles without error but binds the wrong view.
     */
    public UserPicBinding(ConstraintLayout rootView, AspectRatioFrameLayout arflResultSize, ConstraintLayout bottomFace, ConstraintLayout bottomFaceMulti, ConstraintLayout clHeader, ConstraintLayout cslGuide, ConstraintLayout cslTop, DownloadView downloadView, DownloadView downloadViewStyle2, AvatarSelectBinding faces, AvatarSelectMultiBinding facesMulti, Group groupStyle0, Group groupStyle1, ImageView ivBack, AppCompatImageView ivFinger, AppCompatImageView ivLike, SVGAImageView ivLikeAnimation, AppCompatImageView ivTip, ShapeableImageView ivTop, FrameLayout llBottom, LinearLayoutCompat llLike, RecyclerView rvItems, SmartRefreshHorizontal srl, TextView tvEffectName, AppCompatTextView tvGuide, AppCompatTextView tvId, AppCompatTextView tvLikeCount) {
        this.rootView = rootView;
        this.arflResultSize = arflResultSize;
        this.bottomFace = bottomFace;
        this.bottomFaceMulti = bottomFaceMulti;
        this.clHeader = clHeader;
        this.cslGuide = cslGuide;
        this.cslTop = cslTop;
        this.downloadView = downloadView;
        this.downloadViewStyle2 = downloadViewStyle2;
        this.faces = faces;
        this.facesMulti = facesMulti;
        this.groupStyle0 = groupStyle0;
        this.groupStyle1 = groupStyle1;
        this.ivBack = ivBack;
        this.ivFinger = ivFinger;
        this.ivLike = ivLike;
        this.ivLikeAnimation = ivLikeAnimation;
        this.ivTip = ivTip;
        this.ivTop = ivTop;
        this.llBottom = llBottom;
        this.llLike = llLike;
        this.rvItems = rvItems;
        this.srl = srl;
        this.tvEffectName = tvEffectName;
        this.tvGuide = tvGuide;
        this.tvId = tvId;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind as root, not either of the included face panels.
        return this.rootView;
    }

    public static UserPicBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static UserPicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a parent, when given, only supplies layout params. When
        // attachToParent is true, a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_user_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserPicBinding bind(View rootView) {
        // id is updated before each findViewById, so the final throw names whichever view ended
        // the chain. For example, if the eight views from arfl_result_size through
        // download_view_style2 are found but faces is missing, the message reports R.id.faces.
        int id = R.id.arfl_result_size;
        AspectRatioFrameLayout arflResultSize = (AspectRatioFrameLayout) rootView.findViewById(R.id.arfl_result_size);
        if (arflResultSize != null) {
            id = R.id.bottom_face;
            ConstraintLayout bottomFace = (ConstraintLayout) rootView.findViewById(R.id.bottom_face);
            if (bottomFace != null) {
                id = R.id.bottom_face_multi;
                ConstraintLayout bottomFaceMulti = (ConstraintLayout) rootView.findViewById(R.id.bottom_face_multi);
                if (bottomFaceMulti != null) {
                    id = R.id.cl_header;
                    ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(R.id.cl_header);
                    if (clHeader != null) {
                        id = R.id.csl_guide;
                        ConstraintLayout cslGuide = (ConstraintLayout) rootView.findViewById(R.id.csl_guide);
                        if (cslGuide != null) {
                            id = R.id.csl_top;
                            ConstraintLayout cslTop = (ConstraintLayout) rootView.findViewById(R.id.csl_top);
                            if (cslTop != null) {
                                id = R.id.download_view;
                                DownloadView downloadView = (DownloadView) rootView.findViewById(R.id.download_view);
                                if (downloadView != null) {
                                    id = R.id.download_view_style2;
                                    DownloadView downloadViewStyle2 = (DownloadView) rootView.findViewById(R.id.download_view_style2);
                                    if (downloadViewStyle2 != null) {
                                        id = R.id.faces;
                                        // faces is looked up as a plain View because it is handed
                                        // to AvatarSelectBinding.bind rather than cast.
                                        View faces = rootView.findViewById(R.id.faces);
                                        if (faces != null) {
                                            // This nested bind runs before faces_multi is
                                            // searched. Anything it throws leaves this method at
                                            // once, skipping the remaining lookups and the message
                                            // built below.
                                            AvatarSelectBinding bindingFaces = AvatarSelectBinding.bind(faces);
                                            id = R.id.faces_multi;
                                            View facesMulti = rootView.findViewById(R.id.faces_multi);
                                            if (facesMulti != null) {
                                                // This follows the same pattern as faces: the view
                                                // is wrapped by AvatarSelectMultiBinding.bind, and
                                                // the wrapper, not the view, is passed to the
                                                // constructor.
                                                AvatarSelectMultiBinding bindingFacesMulti = AvatarSelectMultiBinding.bind(facesMulti);
                                                id = R.id.group_style0;
                                                Group groupStyle0 = (Group) rootView.findViewById(R.id.group_style0);
                                                if (groupStyle0 != null) {
                                                    id = R.id.group_style1;
                                                    // groupStyle0 and groupStyle1 have the same type, so
                                                    // only their ids keep them apart. Because they are
                                                    // checked next to each other, a missing group is
                                                    // reported before any image view is searched.
                                                    Group groupStyle1 = (Group) rootView.findViewById(R.id.group_style1);
                                                    if (groupStyle1 != null) {
                                                        id = R.id.iv_back;
                                                        ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                                                        if (ivBack != null) {
                                                            id = R.id.iv_finger;
                                                            AppCompatImageView ivFinger = (AppCompatImageView) rootView.findViewById(R.id.iv_finger);
                                                            if (ivFinger != null) {
                                                                id = R.id.iv_like;
                                                                AppCompatImageView ivLike = (AppCompatImageView) rootView.findViewById(R.id.iv_like);
                                                                if (ivLike != null) {
                                                                    id = R.id.iv_like_animation;
                                                                    SVGAImageView ivLikeAnimation = (SVGAImageView) rootView.findViewById(R.id.iv_like_animation);
                                                                    if (ivLikeAnimation != null) {
                                                                        id = R.id.iv_tip;
                                                                        AppCompatImageView ivTip = (AppCompatImageView) rootView.findViewById(R.id.iv_tip);
                                                                        if (ivTip != null) {
                                                                            id = R.id.iv_top;
                                                                            // Casts assume each id is declared with the listed
                                                                            // class or a subclass. A mismatch raises
                                                                            // ClassCastException, not the missing-view
                                                                            // NullPointerException.
                                                                            ShapeableImageView ivTop = (ShapeableImageView) rootView.findViewById(R.id.iv_top);
                                                                            if (ivTop != null) {
                                                                                id = R.id.ll_bottom;
                                                                                FrameLayout llBottom = (FrameLayout) rootView.findViewById(R.id.ll_bottom);
                                                                                if (llBottom != null) {
                                                                                    id = R.id.ll_like;
                                                                                    LinearLayoutCompat llLike = (LinearLayoutCompat) rootView.findViewById(R.id.ll_like);
                                                                                    if (llLike != null) {
                                                                                        id = R.id.rv_items;
                                                                                        RecyclerView rvItems = (RecyclerView) rootView.findViewById(R.id.rv_items);
                                                                                        if (rvItems != null) {
                                                                                            id = R.id.srl;
                                                                                            // The ids ll_bottom, rv_items and srl also appear in
                                                                                            // the discover-item holder. findViewById searches
                                                                                            // only under this root, so each holder sees only the
                                                                                            // views in its own layout.
                                                                                            SmartRefreshHorizontal srl = (SmartRefreshHorizontal) rootView.findViewById(R.id.srl);
                                                                                            if (srl != null) {
                                                                                                id = R.id.tv_effect_name;
                                                                                                TextView tvEffectName = (TextView) rootView.findViewById(R.id.tv_effect_name);
                                                                                                if (tvEffectName != null) {
                                                                                                    id = R.id.tv_guide;
                                                                                                    AppCompatTextView tvGuide = (AppCompatTextView) rootView.findViewById(R.id.tv_guide);
                                                                                                    if (tvGuide != null) {
                                                                                                        id = R.id.tv_id;
                                                                                                        AppCompatTextView tvId = (AppCompatTextView) rootView.findViewById(R.id.tv_id);
                                                                                                        if (tvId != null) {
                                                                                                            id = R.id.tv_like_count;
                                                                                                            AppCompatTextView tvLikeCount = (AppCompatTextView) rootView.findViewById(R.id.tv_like_count);
                                                                                                            if (tvLikeCount != null) {
                                                                                                                // This line is reached only when all twenty-six
                                                                                                                // lookups and both nested binds have succeeded. The
                                                                                                                // root cast requires the layout's top element to be
                                                                                                                // a ConstraintLayout.
                                                                                                                return new UserPicBinding((ConstraintLayout) rootView, arflResultSize, bottomFace, bottomFaceMulti, clHeader, cslGuide, cslTop, downloadView, downloadViewStyle2, bindingFaces, bindingFacesMulti, groupStyle0, groupStyle1, ivBack, ivFinger, ivLike, ivLikeAnimation, ivTip, ivTop, llBottom, llLike, rvItems, srl, tvEffectName, tvGuide, tvId, tvLikeCount);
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
                            }
                        }
                    }
                }
            }
        }
        // The message joins a fixed prefix to the full resource name from getResourceName, using
        // the id left in place by the last lookup attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
