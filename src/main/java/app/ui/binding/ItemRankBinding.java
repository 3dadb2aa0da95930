/*
 * Binds one row layout made of a cover image, hot and rank icons, a count label and a title. Only
 * bind exists, so the caller inflates the row itself and passes its root here. bind resolves the
 * five children in order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class ItemRankBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatImageView hot;

  @NonNull
  public final AppCompatImageView rank;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView title;

  public ItemRankBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView cover,
      @NonNull AppCompatImageView hot, @NonNull AppCompatImageView rank,
      @NonNull AppCompatTextView count, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.hot = hot;
    this.rank = rank;
    this.count = count;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception below can name exactly which of the five
    // children was missing; for example, a row without iv_rank gets past cover and hot, then
    // reports iv_rank without searching tv_count or tv_title.
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      AppCompatImageView hot = rootView.findViewById(id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new ItemRankBinding((ConstraintLayout) rootView, cover, hot, rank, count, title);
    }
    // Converts the integer ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
