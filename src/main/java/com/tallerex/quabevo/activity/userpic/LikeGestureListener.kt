/*
 * Positions the like animation around the touch point, then posts the animation start. It records
 * the like through onDiggClicked(false), whereas the button path passes true.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R

/**
 * 双击点赞的手势监听器：在双击位置播放点赞动画。
 */
class LikeGestureListener(
    private val activity: UserPicActivity
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * GestureDetector reports a double tap only if onDown returns true.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // A double tap below cslTop's bottom edge is consumed without a like.
        if (e.y.toInt() > activity.binding.cslTop.bottom) return true
        activity.binding.ivLikeAnimation.visibility = View.VISIBLE
        ConstraintSet().run {
            clone(activity.binding.root)
            // Subtracting 100dp on each axis puts the tap 100dp in from the view's top-left
            // corner; with 100dp = 300px, a tap at x = 500 gives a start margin of 200px.
            setMargin(R.id.iv_like_animation, ConstraintSet.START, e.x.toInt() - SizeUtils.dp2px(100f))
            setMargin(R.id.iv_like_animation, ConstraintSet.TOP, e.y.toInt() - SizeUtils.dp2px(100f))
            applyTo(activity.binding.root)
        }

        activity.binding.root.post { activity.binding.ivLikeAnimation.startAnimation() }
        activity.onDiggClicked(false)
        return true
    }
}
