/*
 * Binds the views of view_ghost_media_landscape when that layout is inflated straight into an
 * existing parent, which then serves as the root. inflateInto requires a parent, inflates the
 * layout attached to it, and then runs bind on that parent. bind finds seven children by id in a
 * fixed order and throws naming the first one missing. Unlike the other holders here, the root is
 * kept as a plain View and never cast, so there is no one-argument or detached inflate path.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;

import java.util.Objects;

public final class ViewGhostMediaLandscapeBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflateInto that is the caller's parent, so getRoot
   * returns that container and not a view created from this layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final AspectRatioFrameLayout arflResultSize;

  @NonNull
  public final AspectRatioFrameLayout arflWrapContent;

  @NonNull
  public final CardView cvWrapGhost;

  @NonNull
  public final Group groupTopTools;

  @NonNull
  public final ImageButton ibScale;

  @NonNull
  public final ImageView ivGhostGuide;

  @NonNull
  public final TextureView textureViewGhost;

  public ViewGhostMediaLandscapeBinding(@NonNull View root,
      @NonNull AspectRatioFrameLayout arflResultSize,
      @NonNull AspectRatioFrameLayout arflWrapContent, @NonNull CardView cvWrapGhost,
      @NonNull Group groupTopTools, @NonNull ImageButton ibScale,
      @NonNull ImageView ivGhostGuide, @NonNull TextureView textureViewGhost) {
    this.root = root;
    this.arflResultSize = arflResultSize;
    this.arflWrapContent = arflWrapContent;
    this.cvWrapGhost = cvWrapGhost;
    this.groupTopTools = groupTopTools;
    this.ibScale = ibScale;
    this.ivGhostGuide = ivGhostGuide;
    this.textureViewGhost = textureViewGhost;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewGhostMediaLandscapeBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is parent, before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so no
    // addView call is needed.
    inflater.inflate(R.layout.view_ghost_media_landscape, parent);
    // The layout's views now live under parent, so bind searches from there. findViewById also
    // covers any other children parent already had.
    return bind(parent);
  }

  @NonNull
  public static ViewGhostMediaLandscapeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported: with both ib_scale and texture_view_ghost
    // missing, id is R.id.ib_scale when the block exits.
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

      id = R.id.group_top_tools;
      Group groupTopTools = (Group) rootView.findViewById(id);
      if (groupTopTools == null) {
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

      // rootView goes in without a cast, so bind accepts any View that contains these ids,
      // whatever its own type.
      return new ViewGhostMediaLandscapeBinding(rootView, arflResultSize, arflWrapContent,
          cvWrapGhost, groupTopTools, ibScale, ivGhostGuide, textureViewGhost);
    }
    // Converts the failing numeric id into its resource name, such as one ending in
    // id/cv_wrap_ghost, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
