/*
 * Binds the item_theme_template layout, exposing a ShapeableImageView and a TextView beneath a
 * ConstraintLayout root. Its only inflate overload takes a parent and an attach flag, then relies
 * on bind to find both children or throw for the first one it lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ThemeTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivPreview;

  @NonNull
  public final TextView tvTheme;

  public ThemeTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivPreview, @NonNull TextView tvTheme) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvTheme = tvTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate from returning parent, so bind receives the item's own root; a null
    // parent is accepted here but not when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeTemplateItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // If iv_preview is absent the break fires before tv_theme is searched, and the message names
    // iv_preview alone.
    missingId: {
      id = R.id.iv_preview;
      ShapeableImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = rootView.findViewById(id);
      if (tvTheme == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a ConstraintLayout.
      return new ThemeTemplateItemBinding((ConstraintLayout) rootView, ivPreview, tvTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
