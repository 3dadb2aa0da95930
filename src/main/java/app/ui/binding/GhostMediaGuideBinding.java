/*
 * Binds the view_ghost_media_guide layout, whose children are added straight into a caller's
 * parent: two AspectRatioFrameLayouts, a CardView, an ImageButton, an ImageView and a TextureView.
 * inflate requires the parent, inflates into it and then binds against the parent itself. bind
 * looks the six children up under whatever view it receives and throws naming the first absent id.
 * No cast of the root happens, so any View can serve as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;

import java.util.Objects;

public final class GhostMediaGuideBinding implements ViewBinding {

    /**
     * Typed as View rather than a layout class, because the root is the parent handed to inflate
     * or whatever view a caller passes to bind.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AspectRatioFrameLayout arflResultSize;

    @NonNull
    public final AspectRatioFrameLayout arflWrapContent;

    @NonNull
    public final CardView cvWrapGhost;

    @NonNull
    public final ImageButton ibScale;

    @NonNull
    public final ImageView ivGhostGuide;

    @NonNull
    public final TextureView textureViewGhost;

    public GhostMediaGuideBinding(@NonNull View rootView, @NonNull AspectRatioFrameLayout arflResultSize,
            @NonNull AspectRatioFrameLayout arflWrapContent, @NonNull CardView cvWrapGhost,
            @NonNull ImageButton ibScale, @NonNull ImageView ivGhostGuide, @NonNull TextureView textureViewGhost) {
        this.rootView = rootView;
        this.arflResultSize = arflResultSize;
        this.arflWrapContent = arflWrapContent;
        this.cvWrapGhost = cvWrapGhost;
        this.ibScale = ibScale;
        this.ivGhostGuide = ivGhostGuide;
        this.textureViewGhost = textureViewGhost;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The layout merges into the parent, so the parent is the root.
    @NonNull
    public static GhostMediaGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast, with an NPE whose message is parent, before anything is inflated. bind runs
        // on this same object, and the new children are reachable only through it.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_ghost_media_guide, parent);
        // bind searches the whole parent, so its lookups also see any children the parent held
        // before this inflation.
        return bind(parent);
    }

    @NonNull
    public static GhostMediaGuideBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.arfl_result_size;
            AspectRatioFrameLayout arflResultSize = (AspectRatioFrameLayout) rootView.findViewById(id);
            if (arflResultSize == null) {
                break missingId;
            }

            id = R.id.arfl_wrap_content;
            AspectRatioFrameLayout arflWrapContent = (AspectRatioFrameLayout) rootView.findViewById(id);
            if (arflWrapContent == null) {
                break missingId;
            }

            id = R.id.cv_wrap_ghost;
            CardView cvWrapGhost = (CardView) rootView.findViewById(id);
            if (cvWrapGhost == null) {
                break missingId;
            }

            id = R.id.ib_scale;
            ImageButton ibScale = (ImageButton) rootView.findViewById(id);
            if (ibScale == null) {
                break missingId;
            }

            id = R.id.iv_ghost_guide;
            ImageView ivGhostGuide = (ImageView) rootView.findViewById(id);
            if (ivGhostGuide == null) {
                break missingId;
            }

            id = R.id.texture_view_ghost;
            TextureView textureViewGhost = (TextureView) rootView.findViewById(id);
            if (textureViewGhost == null) {
                break missingId;
            }

            // The root is passed through without a cast, so this binding accepts a root of any
            // View class.
            return new GhostMediaGuideBinding(rootView, arflResultSize, arflWrapContent, cvWrapGhost, ibScale,
                    ivGhostGuide, textureViewGhost);
        }
        // For example, a parent lacking only texture_view_ghost gets past five lookups, and the
        // message ends with that id's entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
