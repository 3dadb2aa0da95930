/*
 * Binds the view_media_guide layout, whose top view is a CardView, to an AspectRatioFrameLayout, a
 * cancel ImageButton and a TextureView. inflate builds the tree and bind resolves the three IDs in
 * order, throwing a NullPointerException naming the first missing one. The cardView field is not
 * looked up: bind reuses the root itself, so root and cardView refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;

public final class ViewMediaGuideBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  /**
   * Same object as root, typed the same, since bind fills it from rootView instead of a lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton ibCancel;

  @NonNull
  public final TextureView svGuideSurface;

  /**
   * The first and third arguments receive the same view when called from bind.
   */
  public ViewMediaGuideBinding(@NonNull CardView root,
      @NonNull AspectRatioFrameLayout aspectRatio, @NonNull CardView cardView,
      @NonNull ImageButton ibCancel, @NonNull TextureView svGuideSurface) {
    this.root = root;
    this.aspectRatio = aspectRatio;
    this.cardView = cardView;
    this.ibCancel = ibCancel;
    this.svGuideSurface = svGuideSurface;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ViewMediaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the CardView root and not the parent.
    View root = inflater.inflate(R.layout.view_media_guide, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.aspect_ratio;
      AspectRatioFrameLayout aspectRatio = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (aspectRatio == null) {
        break missingId;
      }

      // Taken from rootView with no ID and no null check, so this step cannot lead to the
      // missing-view throw; a top element that is not a CardView fails this cast instead.
      CardView cardView = (CardView) rootView;

      id = R.id.ib_cancel;
      ImageButton ibCancel = (ImageButton) rootView.findViewById(id);
      if (ibCancel == null) {
        break missingId;
      }

      // The ID name says surfaceView, but the cast needs the element to be a TextureView.
      id = R.id.sv_guide_surfaceView;
      TextureView svGuideSurface = (TextureView) rootView.findViewById(id);
      if (svGuideSurface == null) {
        break missingId;
      }

      // Passes rootView both as root and, via the earlier cast, as cardView.
      return new ViewMediaGuideBinding((CardView) rootView, aspectRatio, cardView, ibCancel,
          svGuideSurface);
    }
    // Example: if ib_cancel is missing, id was set to R.id.ib_cancel just before the lookup, so
    // the message names it even though the cardView step ran in between.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
