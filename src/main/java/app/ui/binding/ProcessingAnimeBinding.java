/*
 * Binds a processing screen layout rooted in a ConstraintLayout: a header, a nested container,
 * back and placeholder images, an ExoPlayer PlayerView, a rounded progress bar and two text views.
 * inflate builds the tree detached and delegates to bind, which resolves the eight ids in order
 * and either builds the binding or throws a NullPointerException with the first missing id's
 * resource name. The fields are final and only assigned in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.tallerex.quabevo.R;

public final class ProcessingAnimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout cslFaceSwaping;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlaceholder;

  /**
   * ExoPlayer's PlayerView; this binding only holds the reference, and attaching a player to it is
   * left to the code that uses the binding.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Typed as RoundCornerProgressBar; bind looks it up under R.id.seek_view.
   */
  @NonNull
  public final RoundCornerProgressBar seekView;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final AppCompatTextView tvState;

  public ProcessingAnimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout cslFaceSwaping,
      @NonNull ImageView ivBack, @NonNull ImageView ivPlaceholder, @NonNull PlayerView playerView,
      @NonNull RoundCornerProgressBar seekView, @NonNull TextView tvEffectName,
      @NonNull AppCompatTextView tvState) {
    this.root = rootView;
    this.clHeader = clHeader;
    this.cslFaceSwaping = cslFaceSwaping;
    this.ivBack = ivBack;
    this.ivPlaceholder = ivPlaceholder;
    this.playerView = playerView;
    this.seekView = seekView;
    this.tvEffectName = tvEffectName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProcessingAnimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingAnimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned view
    // as the layout root for bind's cast; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_processing_anime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingAnimeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.csl_face_swaping;
      ConstraintLayout cslFaceSwaping = rootView.findViewById(id);
      if (cslFaceSwaping == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_view;
      RoundCornerProgressBar seekView = rootView.findViewById(id);
      if (seekView == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast throws a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ProcessingAnimeBinding((ConstraintLayout) rootView, clHeader, cslFaceSwaping,
          ivBack, ivPlaceholder, playerView, seekView, tvEffectName, tvState);
    }
    // Example: if player_view is absent, the first four lookups succeed, id is left as
    // R.id.player_view, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
