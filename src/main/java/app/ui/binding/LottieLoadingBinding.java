/*
 * Binds an already inflated loading layout, returning the pair only if its lottie_loading child
 * exists and the root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class LottieLoadingBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Declared as a plain ImageView, so the view under lottie_loading must be an ImageView or a
     * subclass, or the lookup's assignment throws ClassCastException.
     */
    public final ImageView lottieLoading;

    public LottieLoadingBinding(ConstraintLayout root, ImageView lottieLoading) {
        this.root = root;
        this.lottieLoading = lottieLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LottieLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.lottie_loading;
            ImageView lottieLoading = rootView.findViewById(id);
            if (lottieLoading == null) {
                break missingId;
            }

            return new LottieLoadingBinding((ConstraintLayout) rootView, lottieLoading);
        }
        // Only one id is ever checked, so this message always names lottie_loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
