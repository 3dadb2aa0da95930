/*
 * Wraps the views of one screen layout as typed final fields so callers can reach each child
 * without doing their own lookups. Control enters through inflate, which builds the tree from
 * activity_choose_mult_profile, or directly through bind when the tree already exists. bind looks
 * up each required id in a fixed order and calls the constructor only when every lookup succeeds.
 * The first id that cannot be found ends the chain, and its resource name is reported in a
 * NullPointerException. Beyond the view references the object keeps no state, and getRoot hands
 * back the root the tree was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.VRecyclerView;

/**
 * Each public field is final and set once by the constructor. A binding built by bind has every
 * field non-null, so callers may use the fields without checks.
 */
public final class ChooseMultProfileBinding implements ViewBinding {
    public final ConstraintLayout clHeader;

    public final Guideline guide;

    public final ImageView ivBack;

    public final ShapeableImageView ivProfile1;

    public final ShapeableImageView ivProfile2;

    public final LinearLayoutCompat llBottom;

    public final LinearLayoutCompat llCreate;

    public final LinearLayoutCompat llNext;

    /**
     * The outer ConstraintLayout of the layout. It is the same object bind received and the one
     * getRoot returns, and the other fields are views found inside it.
     */
    public final ConstraintLayout rootView;

    public final View profileFrame1;

    public final View profileFrame2;

    public final VRecyclerView swipeTarget;

    public final TextView tvAddProfile;

    public final TextView tvAddProfileCenter;

    public final TextView tvChooseProfile;

    public final TextView tvChooseTwoProfile;

    public final AppCompatTextView tvNext;

    public final TextView tvOneProfile;

    public final TextView tvOneProfileAdded;

    public final TextView tvTitle;

    public final TextView tvTwoProfile;

    public final TextView tvTwoProfileAdded;

    /**
     * Stores the given references as they are, with no lookups or null checks; bind is the path
     * that ensures the views exist and come from rootView's tree.
     */
    public ChooseMultProfileBinding(ConstraintLayout rootView, ConstraintLayout clHeader,
            Guideline guide, ImageView ivBack, ShapeableImageView ivProfile1,
            ShapeableImageView ivProfile2, LinearLayoutCompat llBottom,
            LinearLayoutCompat llCreate, LinearLayoutCompat llNext,
            View profileFrame1, View profileFrame2, VRecyclerView swipeTarget,
            TextView tvAddProfile, TextView tvAddProfileCenter,
            TextView tvChooseProfile, TextView tvChooseTwoProfile,
            AppCompatTextView tvNext, TextView tvOneProfile,
            TextView tvOneProfileAdded, TextView tvTitle, TextView tvTwoProfile,
            TextView tvTwoProfileAdded) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.guide = guide;
        this.ivBack = ivBack;
        this.ivProfile1 = ivProfile1;
        this.ivProfile2 = ivProfile2;
        this.llBottom = llBottom;
        this.llCreate = llCreate;
        this.llNext = llNext;
        this.profileFrame1 = profileFrame1;
        this.profileFrame2 = profileFrame2;
        this.swipeTarget = swipeTarget;
        this.tvAddProfile = tvAddProfile;
        this.tvAddProfileCenter = tvAddProfileCenter;
        this.tvChooseProfile = tvChooseProfile;
        this.tvChooseTwoProfile = tvChooseTwoProfile;
        this.tvNext = tvNext;
        this.tvOneProfile = tvOneProfile;
        this.tvOneProfileAdded = tvOneProfileAdded;
        this.tvTitle = tvTitle;
        this.tvTwoProfile = tvTwoProfile;
        this.tvTwoProfileAdded = tvTwoProfileAdded;
    }

    /**
     * Resolves every child by id with findViewById, which searches rootView itself and all of its
     * descendants, and returns a binding only if all twenty-one ids resolve. Each nested check
     * runs only after the previous lookup succeeded, so the order of the ids here decides which
     * one is named when several are absent. The root must be a ConstraintLayout, or the cast at
     * construction throws ClassCastException.
     */
    public static ChooseMultProfileBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when control leaves the nest it holds the
        // id that failed; it is the only record of which view could not be found.
        int id = R.id.cl_header;
        // The casts assume the layout declares these ids with matching view types. A view of
        // another type under the same id throws ClassCastException here instead of reaching the
        // missing-view message.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
        if (constraintLayout != null) {
            id = R.id.guide;
            Guideline guideline = (Guideline) rootView.findViewById(id);
            if (guideline != null) {
                id = R.id.iv_back;
                ImageView ivBackView = (ImageView) rootView.findViewById(id);
                if (ivBackView != null) {
                    id = R.id.iv_profile1;
                    ShapeableImageView ivProfile1Img = (ShapeableImageView) rootView.findViewById(id);
                    if (ivProfile1Img != null) {
                        id = R.id.iv_profile2;
                        ShapeableImageView ivProfile2 = (ShapeableImageView) rootView.findViewById(id);
                        if (ivProfile2 != null) {
                            id = R.id.ll_bottom;
                            LinearLayoutCompat llBottomLayout = (LinearLayoutCompat) rootView.findViewById(id);
                            if (llBottomLayout != null) {
                                id = R.id.ll_create;
                                LinearLayoutCompat llCreateLayout = (LinearLayoutCompat) rootView.findViewById(id);
                                if (llCreateLayout != null) {
                                    id = R.id.ll_next;
                                    LinearLayoutCompat llNextLayout = (LinearLayoutCompat) rootView.findViewById(id);
                                    if (llNextLayout != null) {
                                        id = R.id.profile_frame_1;
                                        View profileFrame1View = rootView.findViewById(id);
                                        if (profileFrame1View != null) {
                                            id = R.id.profile_frame_2;
                                            View profileFrame2View = rootView.findViewById(id);
                                            if (profileFrame2View != null) {
                                                id = R.id.swipe_target;
                                                VRecyclerView swipeTargetView = (VRecyclerView) rootView.findViewById(id);
                                                if (swipeTargetView != null) {
                                                    id = R.id.tv_add_profile;
                                                    TextView tvAddProfileText = (TextView) rootView.findViewById(id);
                                                    if (tvAddProfileText != null) {
                                                        id = R.id.tv_add_profile_center;
                                                        TextView tvAddProfileCenterText = (TextView) rootView.findViewById(id);
                                                        if (tvAddProfileCenterText != null) {
                                                            id = R.id.tv_choose_profile;
                                                            TextView tvChooseProfileText = (TextView) rootView.findViewById(id);
                                                            if (tvChooseProfileText != null) {
                                                                id = R.id.tv_choose_two_profile;
                                                                TextView tvChooseTwoProfileText = (TextView) rootView.findViewById(id);
                                                                if (tvChooseTwoProfileText != null) {
                                                                    id = R.id.tv_next;
                                                                    AppCompatTextView tvNextText = (AppCompatTextView) rootView.findViewById(id);
                                                                    if (tvNextText != null) {
                                                                        id = R.id.tv_one_profile;
                                                                        TextView tvOneProfileText = (TextView) rootView.findViewById(id);
                                                                        if (tvOneProfileText != null) {
                                                                            id = R.id.tv_one_profile_added;
                                                                            TextView tvOneProfileAddedText = (TextView) rootView.findViewById(id);
                                                                            if (tvOneProfileAddedText != null) {
                                                                                id = R.id.tv_title;
                                                                                TextView tvTitleText = (TextView) rootView.findViewById(id);
                                                                                if (tvTitleText != null) {
                                                                                    id = R.id.tv_two_profile;
                                                                                    TextView tvTwoProfileText = (TextView) rootView.findViewById(id);
                                                                                    if (tvTwoProfileText != null) {
                                                                                        id = R.id.tv_two_profile_added;
                                                                                        TextView tvTwoProfileAddedText = (TextView) rootView.findViewById(id);
                                                                                        if (tvTwoProfileAddedText != null) {
                                                                                            // The root view itself is cast and stored as
                                                                                            // rootView. It is not found by id, so it needs no
                                                                                            // null check in the chain.
                                                                                            return new ChooseMultProfileBinding((ConstraintLayout) rootView, 
                                                                                                constraintLayout, guideline, ivBackView, ivProfile1Img, ivProfile2, llBottomLayout, llCreateLayout, llNextLayout, profileFrame1View, profileFrame2View, swipeTargetView, tvAddProfileText, 
                                                                                                tvAddProfileCenterText, tvChooseProfileText, tvChooseTwoProfileText, tvNextText, tvOneProfileText, tvOneProfileAddedText, tvTitleText, tvTwoProfileText, tvTwoProfileAddedText);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its full resource name, so a missing tv_next view, for example, yields a message ending
        // in the form package:id/tv_next.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, an unchecked exception, so code that wants to
        // handle a failed bind must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent: the tree is built detached, and the caller must add
     * getRoot() to a container itself.
     */
    public static ChooseMultProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChooseMultProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the tree, so it returns the layout root
        // rather than parent, which is what bind needs. When parent is non-null it still supplies
        // layout parameters for the root.
        View root = inflater.inflate(R.layout.activity_choose_mult_profile, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        // Binding runs after any attachment, so a lookup failure throws after the tree has already
        // been added to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, the same instance on every call.
        return rootView;
    }
}
