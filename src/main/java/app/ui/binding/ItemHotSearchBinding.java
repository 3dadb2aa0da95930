/*
 * Binds the item_hot_search layout, which holds five sub-layouts bound as ItemRankBinding objects
 * alongside its own container and two text views. Only the three-argument inflate exists, so
 * callers always state a parent and whether to attach. bind looks up each id in order, and for
 * rank1 to rank5 it finds the sub-root and binds it at once with ItemRankBinding.bind. The first
 * missing id stops the process with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class ItemHotSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * A nested binding rather than a view, built from the view found at rank1; that item's views are
   * reached through its own fields.
   */
  @NonNull
  public final ItemRankBinding rank1;

  @NonNull
  public final ItemRankBinding rank2;

  @NonNull
  public final ItemRankBinding rank3;

  @NonNull
  public final ItemRankBinding rank4;

  @NonNull
  public final ItemRankBinding rank5;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemHotSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull ItemRankBinding rank1,
      @NonNull ItemRankBinding rank2, @NonNull ItemRankBinding rank3,
      @NonNull ItemRankBinding rank4, @NonNull ItemRankBinding rank5,
      @NonNull AppCompatTextView tvMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rank4 = rank4;
    this.rank5 = rank5;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers always pass a parent, which may be null only
   * when attachToParent is false.
   */
  @NonNull
  public static ItemHotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this item's root; the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_hot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rank1;
      // The rank id is searched on the whole tree, but only the view found is handed to
      // ItemRankBinding.bind, so each nested binding starts from its own sub-root.
      View rank1 = rootView.findViewById(id);
      if (rank1 == null) {
        break missingId;
      }
      // Built before rank2 is looked up, so any exception thrown while binding rank1's contents
      // propagates out of this bind before later ids are checked.
      ItemRankBinding binding_rank1 = ItemRankBinding.bind(rank1);

      id = R.id.rank2;
      View rank2 = rootView.findViewById(id);
      if (rank2 == null) {
        break missingId;
      }
      ItemRankBinding binding_rank2 = ItemRankBinding.bind(rank2);

      id = R.id.rank3;
      View rank3 = rootView.findViewById(id);
      if (rank3 == null) {
        break missingId;
      }
      ItemRankBinding binding_rank3 = ItemRankBinding.bind(rank3);

      id = R.id.rank4;
      View rank4 = rootView.findViewById(id);
      if (rank4 == null) {
        break missingId;
      }
      ItemRankBinding binding_rank4 = ItemRankBinding.bind(rank4);

      id = R.id.rank5;
      View rank5 = rootView.findViewById(id);
      if (rank5 == null) {
        break missingId;
      }
      ItemRankBinding binding_rank5 = ItemRankBinding.bind(rank5);

      id = R.id.tv_more;
      AppCompatTextView tvMore = (AppCompatTextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five nested bindings and the remaining views are passed together, and the root is cast
      // to ConstraintLayout only at this point.
      return new ItemHotSearchBinding((ConstraintLayout) rootView, llContent, binding_rank1,
          binding_rank2, binding_rank3, binding_rank4, binding_rank5, tvMore, tvTitle);
    }
    // For example, with rank4 missing, rank1 to rank3 have already been bound, the block breaks
    // and the message ends in id/rank4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
