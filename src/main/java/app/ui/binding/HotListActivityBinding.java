/*
 * Binds activity_hot_list to typed fields for its container, fragment host, back button,
 * background and rank images, and update text. The one-argument inflate delegates with no parent.
 * The three-argument form inflates, attaches if asked, then calls bind. bind resolves six IDs in a
 * fixed order and either builds the binding or throws an exception carrying the resource name of
 * the lookup that failed. Fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class HotListActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivRank;

    @NonNull
    public final AppCompatTextView tvUpdate;

    public HotListActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull FrameLayout fragmentContainer,
            @NonNull ImageView ivBack, @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivRank, @NonNull AppCompatTextView tvUpdate) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivRank = ivRank;
        this.tvUpdate = tvUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HotListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to derive layout params from, so the root
        // element's layout width and height attributes are not applied until the caller adds the
        // view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps attaching under this method's
        // control. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_hot_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HotListActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The checks run in declaration order and the block is left at the first failure. If both
        // iv_back and tv_update were missing, the message would name only iv_back.
        missingId: {
            id = R.id.container;
            // findViewById is generic, so the result is cast to the declared type on assignment. A
            // view with this ID but another class throws ClassCastException rather than reaching
            // the null check.
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_rank;
            AppCompatImageView ivRank = rootView.findViewById(id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.tv_update;
            AppCompatTextView tvUpdate = rootView.findViewById(id);
            if (tvUpdate == null) {
                break missingId;
            }

            return new HotListActivityBinding((ConstraintLayout) rootView, container,
                    fragmentContainer, ivBack, ivBg, ivRank, tvUpdate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
