/*
 * Records a like through onDiggClicked(true), then shows the like animation view at a fixed spot.
 * The spot is set by cloning the root layout's constraints into a ConstraintSet, changing margins
 * and applying the set back. The animation starts from a post on the root, so it runs after the
 * constraint change.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R

class LikeAnimationClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.onDiggClicked(true)
        activity.binding.ivLikeAnimation.visibility = View.VISIBLE
        ConstraintSet().run {
            clone(activity.binding.root)
            // The start margin centres a 200dp span: on a 1080px-wide screen where 200dp is 600px,
            // the margin is (1080 - 600) / 2 = 240px.
            setMargin(R.id.iv_like_animation, ConstraintSet.START, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(200f)) / 2)
            // Fixed 238dp from the top.
            setMargin(R.id.iv_like_animation, ConstraintSet.TOP, SizeUtils.dp2px(238f))
            applyTo(activity.binding.root)
        }

        // Starting the animation later in a posted task lets the new margins take effect first.
        activity.binding.root.post( LikeAnimationRunnable(activity) )
        button.postDelayed(LikeAnimationReenableRunnable(button), delayMillis)
    }
}
