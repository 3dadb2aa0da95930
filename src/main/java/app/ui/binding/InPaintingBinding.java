/*
 * Wraps the view tree inflated from R.layout.activity_in_painting as a ViewBinding. inflate builds
 * the tree and passes its root to bind, which finds eleven child views by id and hands them, with
 * the root, to the constructor. The instance keeps final references, so callers use fields such as
 * seekBar or drawingCanvas directly. A layout that lacks any required view, or gives one the wrong
 * class, fails in bind before an instance is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tallerex.quabevo.R;
import com.tallerex.quabevo.customviews.CutoutView;

public final class InPaintingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clHeader;

  public final ConstraintLayout clHolder;

  public final CutoutView drawingCanvas;

  public final ConstraintLayout imgHolder;

  public final ImageView ivBack;

  public final AppCompatImageView ivOperate;

  public final AppCompatSeekBar seekBar;

  public final TextView tvConfirm;

  public final TextView tvCurrentSize;

  public final TextView tvSize;

  public final TextView tvTitle;

  /**
   * Assigns the references without null checks; only instances produced by bind are known to hold
   * every view.
   */
  public InPaintingBinding(ConstraintLayout rootView, ConstraintLayout clHeader,
      ConstraintLayout clHolder, CutoutView drawingCanvas,
      ConstraintLayout imgHolder, ImageView ivBack,
      AppCompatImageView ivOperate, AppCompatSeekBar seekBar,
      TextView tvConfirm, TextView tvCurrentSize, TextView tvSize,
      TextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clHolder = clHolder;
    this.drawingCanvas = drawingCanvas;
    this.imgHolder = imgHolder;
    this.ivBack = ivBack;
    this.ivOperate = ivOperate;
    this.seekBar = seekBar;
    this.tvConfirm = tvConfirm;
    this.tvCurrentSize = tvCurrentSize;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  public static InPaintingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root, which bind needs, rather than
   * parent; parent still supplies layout params. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  public static InPaintingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_painting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast; findViewById searches it and all of
   * its descendants.
   */
  public static InPaintingBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Success returns from inside this block, so the statements after it run only after a break,
    // with id naming the missing view.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_holder;
      ConstraintLayout clHolder = rootView.findViewById(id);
      if (clHolder == null) {
        break missingId;
      }

      id = R.id.drawing_canvas;
      // A view with this id that is not a CutoutView fails with ClassCastException here instead of
      // reaching the null check.
      CutoutView drawingCanvas = rootView.findViewById(id);
      if (drawingCanvas == null) {
        break missingId;
      }

      id = R.id.img_holder;
      ConstraintLayout imgHolder = rootView.findViewById(id);
      if (imgHolder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_operate;
      AppCompatImageView ivOperate = rootView.findViewById(id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_current_size;
      TextView tvCurrentSize = rootView.findViewById(id);
      if (tvCurrentSize == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Four TextViews and four ConstraintLayouts, counting the root, share types, so the argument
      // order must match the constructor's parameter list or views would be swapped without a
      // compile error.
      return new InPaintingBinding((ConstraintLayout) rootView, clHeader, clHolder, drawingCanvas,
          imgHolder, ivBack, ivOperate, seekBar, tvConfirm, tvCurrentSize, tvSize, tvTitle);
    }
    // Only the first absent id is named; if cl_header is found but seek_bar and tv_title are
    // missing, the message names seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
