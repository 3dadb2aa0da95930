/*
 * Holds typed references to the three child views of the item_anime_style layout under a
 * ConstraintLayout root. inflate builds the view tree from the layout and hands it to bind. bind
 * looks up each child by id and either returns a binding holding all three or throws a
 * NullPointerException naming the first id it could not find. The fields are final and public, so
 * callers read the views straight off the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;

public final class AnimeStyleItemBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final AppCompatTextView tvName;

    public AnimeStyleItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivVip,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivVip = ivVip;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimeStyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it.
        // Attaching is left to the branch below, so a null parent works only with attachToParent
        // false.
        View root = inflater.inflate(R.layout.item_anime_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimeStyleItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.iv_cover;
            ShapeableImageView ivCover = (ShapeableImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            AppCompatImageView ivVip = (AppCompatImageView) rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new AnimeStyleItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivCover,
                    ivVip, tvName);
        }
        // getResourceName turns the numeric id into a readable name. For example, if only iv_vip
        // is absent, the lookups pass iv_cover and stop there, and the message ends in a name of
        // the form package:id/iv_vip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
