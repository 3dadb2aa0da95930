/*
 * Binds the view_media_guide_landscape layout, whose top view is a CardView, to an
 * AspectRatioFrameLayout, a cancel ImageButton and a TextureView, using the same ID names as the
 * portrait guide binding. inflate creates the tree and bind resolves the three IDs in order,
 * throwing a NullPointerException naming the first absent one. The cardView field is filled from
 * the root itself rather than from a lookup, so root and cardView are the same object.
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

public final class ViewMediaGuideLandscapeBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  /**
   * Holds the root again; bind assigns it by casting rootView, not by searching for an ID.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton ibCancel;

  @NonNull
  public final TextureView svGuideSurface;

  /**
   * bind passes the same CardView for root and cardView.
   */
  public ViewMediaGuideLandscapeBinding(@NonNull CardView root,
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
  public static ViewMediaGuideLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the landscape layout detached, so the CardView root comes back; the parent only
    // sets layout parameters.
    View root = inflater.inflate(R.layout.view_media_guide_landscape, parent, false);
    // With true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaGuideLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.aspect_ratio;
      AspectRatioFrameLayout aspectRatio = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (aspectRatio == null) {
        break missingId;
      }

      // Needs no lookup and no null check, so it never routes to the missing-view throw; only a
      // root of another class fails here, with ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.ib_cancel;
      ImageButton ibCancel = (ImageButton) rootView.findViewById(id);
      if (ibCancel == null) {
        break missingId;
      }

      // Cast to TextureView despite the surfaceView in the ID name, so the layout element must be
      // a TextureView.
      id = R.id.sv_guide_surfaceView;
      TextureView svGuideSurface = (TextureView) rootView.findViewById(id);
      if (svGuideSurface == null) {
        break missingId;
      }

      // rootView is supplied as both root and, through the earlier cast, cardView.
      return new ViewMediaGuideLandscapeBinding((CardView) rootView, aspectRatio, cardView, ibCancel,
          svGuideSurface);
    }
    // Example: if sv_guide_surfaceView is missing, id holds that ID when the block breaks, so its
    // resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
