/*
 * Binds a banner item layout holding an image and a name label. Unlike the screen bindings it
 * offers only the three-argument inflate, so callers must always state the parent and whether to
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ItemBannerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivBanner;

    public final AppCompatTextView tvName;

    public ItemBannerBinding(ConstraintLayout rootView, ImageView ivBanner,
            AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBannerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the item LayoutParams from that parent
        // while leaving the decision to attach to the caller.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBannerBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_banner;
            ImageView ivBanner = rootView.findViewById(id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Both views were found, so the only failure left is the cast of the root to
            // ConstraintLayout.
            return new ItemBannerBinding((ConstraintLayout) rootView, ivBanner, tvName);
        }
        // Names the first missing view in lookup order, so iv_banner is reported before tv_name
        // when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
