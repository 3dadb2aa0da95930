/*
 * Wraps the views of an already built tree, whose root is a FrameLayout, into typed final fields.
 * bind is this class's only factory: it takes a root inflated elsewhere and looks up seven ids in
 * order. It returns a binding only when all seven are found; otherwise it throws a
 * NullPointerException whose message names the first id not found. The binding holds only these
 * references, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

/**
 * When the binding is built by bind, every field is non-null.
 */
public final class ShareBottomSheetBinding implements ViewBinding {
    public final AppCompatImageView ivLike;

    public final AppCompatImageView ivShare;

    public final LinearLayoutCompat llBottomSheet;

    public final LinearLayoutCompat llSave;

    public final LinearLayoutCompat llShare;

    /**
     * The root is a FrameLayout, so bind requires a FrameLayout root. Any other root type fails at
     * the cast with ClassCastException.
     */
    public final FrameLayout rootView;

    public final AppCompatTextView tvLikeCount;

    public final AppCompatTextView tvShare;

    public ShareBottomSheetBinding(FrameLayout rootView, AppCompatImageView ivLike,
            AppCompatImageView ivShare, LinearLayoutCompat llBottomSheet,
            LinearLayoutCompat llSave, LinearLayoutCompat llShare,
            AppCompatTextView tvLikeCount, AppCompatTextView tvShare) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.ivShare = ivShare;
        this.llBottomSheet = llBottomSheet;
        this.llSave = llSave;
        this.llShare = llShare;
        this.tvLikeCount = tvLikeCount;
        this.tvShare = tvShare;
    }

    /**
     * findViewById searches rootView and its descendants, and each lookup runs only after the
     * previous one succeeded. id is updated before each lookup so that it names the failing view;
     * a missing ll_save, for example, leaves id at R.id.ll_save.
     */
    public static ShareBottomSheetBinding bind(View rootView) {
        int id = R.id.iv_like;
        AppCompatImageView ivLikeImg = (AppCompatImageView) rootView.findViewById(id);
        if (ivLikeImg != null) {
            id = R.id.iv_share;
            AppCompatImageView ivShareImg = (AppCompatImageView) rootView.findViewById(id);
            if (ivShareImg != null) {
                id = R.id.ll_bottom_sheet;
                LinearLayoutCompat llBottomSheetLayout = (LinearLayoutCompat) rootView.findViewById(id);
                if (llBottomSheetLayout != null) {
                    id = R.id.ll_save;
                    LinearLayoutCompat llSaveLayout = (LinearLayoutCompat) rootView.findViewById(id);
                    if (llSaveLayout != null) {
                        id = R.id.ll_share;
                        LinearLayoutCompat llShareLayout = (LinearLayoutCompat) rootView.findViewById(id);
                        if (llShareLayout != null) {
                            id = R.id.tv_like_count;
                            AppCompatTextView tvLikeCountText = (AppCompatTextView) rootView.findViewById(id);
                            if (tvLikeCountText != null) {
                                id = R.id.tv_share;
                                AppCompatTextView tvShareText = (AppCompatTextView) rootView.findViewById(id);
                                if (tvShareText != null) {
                                    return new ShareBottomSheetBinding((FrameLayout) rootView, 
                                        ivLikeImg, ivShareImg, llBottomSheetLayout, llSaveLayout, llShareLayout, tvLikeCountText, tvShareText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the package-qualified name of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
