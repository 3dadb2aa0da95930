/*
 * Gives typed access to the views of the activity_photo_change_face layout, including two
 * sub-layouts that are wrapped in their own bindings. Both inflate overloads inflate the layout
 * and pass its root to bind. bind resolves twenty-seven children by id in a fixed sequence and
 * constructs the binding only when every lookup succeeds. Two of those lookups return plain views
 * that are passed at once to AvatarSelectBinding.bind and AvatarPickerBinding.bind, so this class
 * stores the nested binding objects rather than the raw views. A missing id stops the sequence and
 * is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.discussionavatarview.DiscussionAvatarView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CustomRecyclerTabLayout;
import com.tallerex.quabevo.customviews.CustomViewPager;
import com.tallerex.quabevo.customviews.DownloadView;

public final class ActivityPhotoChangeFaceBinding implements ViewBinding {
    /**
     * Top view of the layout; it is assigned from the rootView that bind casts to
     * ConstraintLayout, so the layout's root must be of that type.
     */
    public final ConstraintLayout root;

    /**
     * Filled from the id arfl_result_size, whose spelling differs from the field name; a search
     * for one name will not turn up the other.
     */
    public final AspectRatioFrameLayout arfResultSize;

    public final ConstraintLayout bottomFace;

    public final ConstraintLayout bottomFaceMulti;

    public final ConstraintLayout clHeader;

    public final ConstraintLayout cslTop;

    public final DiscussionAvatarView daview;

    public final DownloadView downloadView;

    /**
     * Built by AvatarSelectBinding.bind from the view found under R.id.faces; the raw view is not
     * kept, so callers reach it only through this nested binding.
     */
    public final AvatarSelectBinding faces;

    /**
     * Built by AvatarPickerBinding.bind from the view found under R.id.faces_multi, in the same
     * way as faces.
     */
    public final AvatarPickerBinding facesMulti;

    public final ImageView ivBack;

    public final ImageView ivDone;

    public final SVGAImageView ivDoneSvga;

    public final AppCompatImageView ivLike;

    public final ImageView ivLock;

    public final ImageView ivReplace;

    public final ImageView ivReport;

    public final ShapeableImageView ivTop;

    public final ImageView ivVip;

    public final LinearLayoutCompat llBottom;

    public final LinearLayoutCompat llSave;

    public final LinearLayoutCompat llUnlock;

    public final CustomViewPager pager;

    /**
     * Filled from R.id.tl_7 rather than an id matching the field name, so changing that id in the
     * layout means changing the lookup in bind as well.
     */
    public final CustomRecyclerTabLayout tlTabs;

    public final TextView tvEffectName;

    public final AppCompatTextView tvLikeCount;

    public final TextView tvSeeMore;

    public final TextView tvUnlock;

    /**
     * Stores the references as given and does no checks; bind is the path that guarantees each
     * field, including both nested bindings, is non-null.
     */
    public ActivityPhotoChangeFaceBinding(ConstraintLayout root,
            AspectRatioFrameLayout arfResultSize, ConstraintLayout bottomFace,
            ConstraintLayout bottomFaceMulti, ConstraintLayout clHeader,
            ConstraintLayout cslTop, DiscussionAvatarView daview, DownloadView downloadView,
            AvatarSelectBinding faces, AvatarPickerBinding facesMulti, ImageView ivBack,
            ImageView ivDone, SVGAImageView ivDoneSvga, AppCompatImageView ivLike,
            ImageView ivLock, ImageView ivReplace, ImageView ivReport, ShapeableImageView ivTop,
            ImageView ivVip, LinearLayoutCompat llBottom, LinearLayoutCompat llSave,
            LinearLayoutCompat llUnlock, CustomViewPager pager, CustomRecyclerTabLayout tlTabs,
            TextView tvEffectName, AppCompatTextView tvLikeCount, TextView tvSeeMore,
            TextView tvUnlock) {
        this.root = root;
        this.arfResultSize = arfResultSize;
        this.bottomFace = bottomFace;
        this.bottomFaceMulti = bottomFaceMulti;
        this.clHeader = clHeader;
        this.cslTop = cslTop;
        this.daview = daview;
        this.downloadView = downloadView;
        this.faces = faces;
        this.facesMulti = facesMulti;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.ivDoneSvga = ivDoneSvga;
        this.ivLike = ivLike;
        this.ivLock = ivLock;
        this.ivReplace = ivReplace;
        this.ivReport = ivReport;
        this.ivTop = ivTop;
        this.ivVip = ivVip;
        this.llBottom = llBottom;
        this.llSave = llSave;
        this.llUnlock = llUnlock;
        this.pager = pager;
        this.tlTabs = tlTabs;
        this.tvEffectName = tvEffectName;
        this.tvLikeCount = tvLikeCount;
        this.tvSeeMore = tvSeeMore;
        this.tvUnlock = tvUnlock;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no effect until the view is
     * later added to a parent.
     */
    public static ActivityPhotoChangeFaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhotoChangeFaceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by hand, so the returned binding's root is the
        // inflated layout, not parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_photo_change_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPhotoChangeFaceBinding bind(View rootView) {
        int id;
        // id is set before each search, so on a null result the block is left with id naming the
        // view that was missing, and that id is reported after the block.
        missingId: {
            id = R.id.arfl_result_size;
            AspectRatioFrameLayout arfResultSize = rootView.findViewById(id);
            if (arfResultSize == null) {
                break missingId;
            }

            id = R.id.bottom_face;
            ConstraintLayout bottomFace = rootView.findViewById(id);
            if (bottomFace == null) {
                break missingId;
            }

            id = R.id.bottom_face_multi;
            ConstraintLayout bottomFaceMulti = rootView.findViewById(id);
            if (bottomFaceMulti == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.csl_top;
            ConstraintLayout cslTop = rootView.findViewById(id);
            if (cslTop == null) {
                break missingId;
            }

            id = R.id.daview;
            DiscussionAvatarView daview = rootView.findViewById(id);
            if (daview == null) {
                break missingId;
            }

            id = R.id.download_view;
            DownloadView downloadView = rootView.findViewById(id);
            if (downloadView == null) {
                break missingId;
            }

            id = R.id.faces;
            // Kept as a plain View because only its binding is stored; the typed access to its
            // contents comes from the binding built right after the null check.
            View faces = rootView.findViewById(id);
            if (faces == null) {
                break missingId;
            }

            // Runs as soon as faces is found and before the remaining lookups, so it executes even
            // when a later view is missing and the whole bind then throws.
            AvatarSelectBinding binding_faces = AvatarSelectBinding.bind(faces);

            id = R.id.faces_multi;
            View facesMulti = rootView.findViewById(id);
            if (facesMulti == null) {
                break missingId;
            }

            // Like the faces binding, this is created before the later lookups, and it is dropped
            // if any of them fails.
            AvatarPickerBinding binding_facesMulti = AvatarPickerBinding.bind(facesMulti);

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_done;
            ImageView ivDone = rootView.findViewById(id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.iv_done_svga;
            SVGAImageView ivDoneSvga = rootView.findViewById(id);
            if (ivDoneSvga == null) {
                break missingId;
            }

            id = R.id.iv_like;
            AppCompatImageView ivLike = rootView.findViewById(id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = rootView.findViewById(id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.iv_replace;
            ImageView ivReplace = rootView.findViewById(id);
            if (ivReplace == null) {
                break missingId;
            }

            id = R.id.iv_report;
            ImageView ivReport = rootView.findViewById(id);
            if (ivReport == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ShapeableImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayoutCompat llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_save;
            LinearLayoutCompat llSave = rootView.findViewById(id);
            if (llSave == null) {
                break missingId;
            }

            id = R.id.ll_unlock;
            LinearLayoutCompat llUnlock = rootView.findViewById(id);
            if (llUnlock == null) {
                break missingId;
            }

            id = R.id.pager;
            CustomViewPager pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // The id tl_7 is the only lookup here whose name does not follow its field's name; it
            // must still resolve to a CustomRecyclerTabLayout or the assignment throws
            // ClassCastException.
            id = R.id.tl_7;
            CustomRecyclerTabLayout tlTabs = rootView.findViewById(id);
            if (tlTabs == null) {
                break missingId;
            }

            id = R.id.tv_effect_name;
            TextView tvEffectName = rootView.findViewById(id);
            if (tvEffectName == null) {
                break missingId;
            }

            id = R.id.tv_like_count;
            AppCompatTextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_see_more;
            TextView tvSeeMore = rootView.findViewById(id);
            if (tvSeeMore == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            TextView tvUnlock = rootView.findViewById(id);
            if (tvUnlock == null) {
                break missingId;
            }

            // The root cast comes only after all twenty-seven lookups, so a root of the wrong type
            // shows up as ClassCastException only when every child exists.
            return new ActivityPhotoChangeFaceBinding((ConstraintLayout) rootView,
                    arfResultSize, bottomFace, bottomFaceMulti, clHeader, cslTop, daview,
                    downloadView, binding_faces, binding_facesMulti, ivBack, ivDone, ivDoneSvga,
                    ivLike, ivLock, ivReplace, ivReport, ivTop, ivVip, llBottom, llSave,
                    llUnlock, pager, tlTabs, tvEffectName, tvLikeCount, tvSeeMore, tvUnlock);
        }
        // Reached only by leaving the labeled block, with id holding the first missing view;
        // getResourceName gives its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
