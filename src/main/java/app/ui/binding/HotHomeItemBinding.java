/*
 * Binds the item_hot_home layout, whose four required children rank1 to rank4 are each wrapped in
 * a RankItemBinding. bind looks them up in numeric order and binds each found subtree with
 * RankItemBinding.bind. It then returns a binding holding the four nested bindings, or throws
 * naming the first rank ID that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;

public final class HotHomeItemBinding implements ViewBinding {
    /**
     * These fields hold nested bindings, not views; a rank's own views are reached through its
     * binding.
     */
    public final RankItemBinding rank1;
    public final RankItemBinding rank2;
    public final RankItemBinding rank3;
    public final RankItemBinding rank4;
    public final ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public HotHomeItemBinding(ConstraintLayout rootView, RankItemBinding rank1, RankItemBinding rank2, RankItemBinding rank3, RankItemBinding rank4) {
        this.rootView = rootView;
        this.rank1 = rank1;
        this.rank2 = rank2;
        this.rank3 = rank3;
        this.rank4 = rank4;
    }

    /**
     * This is the only inflate overload here. Precondition: parent must be non-null when
     * attachToParent is true.
     */
    public static HotHomeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hot_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HotHomeItemBinding bind(View rootView) {
        int id = R.id.rank1;
        View rank1 = rootView.findViewById(R.id.rank1);
        if (rank1 != null) {
            // Each rank is bound as soon as it is found, before the next rank is looked up.
            RankItemBinding bindRank1 = RankItemBinding.bind(rank1);
            id = R.id.rank2;
            View rank2 = rootView.findViewById(R.id.rank2);
            if (rank2 != null) {
                RankItemBinding bindRank2 = RankItemBinding.bind(rank2);
                id = R.id.rank3;
                View rank3 = rootView.findViewById(R.id.rank3);
                if (rank3 != null) {
                    RankItemBinding bindRank3 = RankItemBinding.bind(rank3);
                    id = R.id.rank4;
                    View rank4 = rootView.findViewById(R.id.rank4);
                    if (rank4 != null) {
                        // The fourth nested binding is built inline as a constructor argument,
                        // once rank4 is known to be present.
                        return new HotHomeItemBinding((ConstraintLayout) rootView, bindRank1, bindRank2, bindRank3, RankItemBinding.bind(rank4));
                    }
                }
            }
        }
        // Example: if rank3 is absent, rank1 and rank2 have already been bound, id is rank3, and
        // the message names rank3.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
