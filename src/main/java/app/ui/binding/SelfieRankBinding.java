/*
 * Binds the activity_selfie_rank layout, whose ten children include app custom SmartRefreshLayout
 * and NestedScrollLayout views and a RecyclerView with id swipe_target. Both inflate overloads
 * build the tree and delegate to bind, which looks the children up in a fixed order and returns a
 * binding only if each one is found; the first gap throws a NullPointerException with that
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.NestedScrollLayout;
import com.tallerex.quabevo.customviews.SmartRefreshLayout;

public final class SelfieRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout cslContainer;

  /**
   * Typed as plain ImageView, unlike the three AppCompatImageView fields that follow; the view
   * with id iv_back must be assignable to this type.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollLayout scrollView;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores eleven references in declaration order; the NonNull annotations are not enforced at run
   * time.
   */
  public SelfieRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout cslContainer,
      @NonNull ImageView ivBack, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivTip, @NonNull AppCompatImageView ivTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollLayout scrollView,
      @NonNull RecyclerView swipeTarget, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.cslContainer = cslContainer;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivTip = ivTip;
    this.ivTop = ivTop;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.swipeTarget = swipeTarget;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfieRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; the parent, when
    // given, only provides layout params until addView attaches the root, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_selfie_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfieRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Checks run top to bottom and each failure breaks out with id naming the failed lookup; if
    // refresh_layout is absent, clHeader through ivTop have already been found but are dropped,
    // and scroll_view onward are skipped.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.csl_container;
      ConstraintLayout cslContainer = rootView.findViewById(id);
      if (cslContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      AppCompatImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollLayout scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RecyclerView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root succeeds only if the layout's top view is a ConstraintLayout; otherwise
      // ClassCastException is thrown after all ten lookups passed.
      return new SelfieRankBinding((ConstraintLayout) rootView, clHeader, cslContainer, ivBack,
          ivBg, ivTip, ivTop, refreshLayout, scrollView, swipeTarget, tvTitle);
    }
    // Reached only through a break; getResourceName converts the stored id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
