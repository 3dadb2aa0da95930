/*
 * Binds an already-inflated row layout whose root is a ConstraintLayout, exposing an icon, an
 * arrow image, a Switch and two text views. It has no inflate method, so callers inflate the
 * layout elsewhere and pass its root to bind. bind looks up five ids in order and throws a
 * NullPointerException with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

public final class SettingRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView rightArrow;

  /**
   * The view under right_switch must be an android.widget.Switch or a subclass, else the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Switch rightSwitch;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final AppCompatTextView title;

  public SettingRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView rightArrow, @NonNull Switch rightSwitch,
      @NonNull AppCompatTextView rightText, @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.icon = icon;
    this.rightArrow = rightArrow;
    this.rightSwitch = rightSwitch;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView can be any view whose subtree holds the five ids, but it must itself be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static SettingRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // icon and title resolve through the imported com.appsflyer.R, while the other three name
      // com.tallerex.quabevo.R in full. Changing the import changes which ids these two look up.
      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.tallerex.quabevo.R.id.right_arrow;
      AppCompatImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = com.tallerex.quabevo.R.id.right_switch;
      Switch rightSwitch = rootView.findViewById(id);
      if (rightSwitch == null) {
        break missingId;
      }

      id = com.tallerex.quabevo.R.id.right_text;
      AppCompatTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SettingRowBinding((ConstraintLayout) rootView, icon, rightArrow, rightSwitch,
          rightText, title);
    }
    // Example: if right_switch is absent, icon and right_arrow resolve first, so id holds the
    // right_switch constant and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
