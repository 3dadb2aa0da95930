/*
 * Wraps the view tree inflated from R.layout.activity_adjust_event as a ViewBinding. inflate
 * builds the tree and passes its root to bind, which finds thirteen child views by id and hands
 * them, with the root, to the constructor. The resulting object keeps final references to those
 * views, so callers reach them as fields instead of calling findViewById again. A layout that
 * lacks any of the views fails in bind, before an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.ActionView;

public final class AdjustEventBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ActionView actionView;

  public final AspectRatioFrameLayout aflPreview;

  public final ConstraintLayout clHeader;

  public final ConstraintLayout container;

  public final ImageView ivBack;

  public final RecyclerView rvKeyFrame;

  public final RecyclerView rvThumbs;

  public final TextureView surfaceView;

  public final TextView tvActionWord;

  public final TextView tvActionWordPrefix;

  public final TextView tvActionWordSuffix;

  public final TextView tvConfirm;

  public final TextView tvEffectName;

  /**
   * Stores each reference as given, with no null checks; bind is what ensures every view was
   * found, so building an instance directly skips that guarantee.
   */
  public AdjustEventBinding(ConstraintLayout rootView, ActionView actionView,
      AspectRatioFrameLayout aflPreview, ConstraintLayout clHeader,
      ConstraintLayout container, ImageView ivBack,
      RecyclerView rvKeyFrame, RecyclerView rvThumbs,
      TextureView surfaceView, TextView tvActionWord,
      TextView tvActionWordPrefix, TextView tvActionWordSuffix,
      TextView tvConfirm, TextView tvEffectName) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.aflPreview = aflPreview;
    this.clHeader = clHeader;
    this.container = container;
    this.ivBack = ivBack;
    this.rvKeyFrame = rvKeyFrame;
    this.rvThumbs = rvThumbs;
    this.surfaceView = surfaceView;
    this.tvActionWord = tvActionWord;
    this.tvActionWordPrefix = tvActionWordPrefix;
    this.tvActionWordSuffix = tvActionWordSuffix;
    this.tvConfirm = tvConfirm;
    this.tvEffectName = tvEffectName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller must add it to a window or view itself.
   */
  public static AdjustEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
   * than parent, which is what bind needs, while parent still supplies the root's layout params.
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  public static AdjustEventBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adjust_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, and the final cast throws
   * ClassCastException if rootView is not a ConstraintLayout.
   */
  public static AdjustEventBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Success returns from inside this block, so code after it runs only when a break fired, with
    // id holding the view that was not found.
    missingId: {
      id = R.id.action_view;
      // The generic findViewById result is cast to the declared type, so a view with this id but
      // another class fails with ClassCastException rather than reaching the null check.
      ActionView actionView = rootView.findViewById(id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.afl_preview;
      AspectRatioFrameLayout aflPreview = rootView.findViewById(id);
      if (aflPreview == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_key_frame;
      RecyclerView rvKeyFrame = rootView.findViewById(id);
      if (rvKeyFrame == null) {
        break missingId;
      }

      id = R.id.rv_thumbs;
      RecyclerView rvThumbs = rootView.findViewById(id);
      if (rvThumbs == null) {
        break missingId;
      }

      id = R.id.surface_view;
      TextureView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_action_word;
      TextView tvActionWord = rootView.findViewById(id);
      if (tvActionWord == null) {
        break missingId;
      }

      id = R.id.tv_action_word_prefix;
      TextView tvActionWordPrefix = rootView.findViewById(id);
      if (tvActionWordPrefix == null) {
        break missingId;
      }

      id = R.id.tv_action_word_suffix;
      TextView tvActionWordSuffix = rootView.findViewById(id);
      if (tvActionWordSuffix == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = rootView.findViewById(id);
      if (tvEffectName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order: three are ConstraintLayouts, two
      // RecyclerViews and five TextViews, so a swap among same-typed views would still compile.
      return new AdjustEventBinding((ConstraintLayout) rootView, actionView, aflPreview, clHeader,
          container, ivBack, rvKeyFrame, rvThumbs, surfaceView, tvActionWord, tvActionWordPrefix,
          tvActionWordSuffix, tvConfirm, tvEffectName);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. Only
    // the first absent id is reported; if action_view and iv_back are both missing, the message
    // names action_view because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
