/*
 * Starts the like animation view's animation when the root view runs this posted task.
 */
package com.tallerex.quabevo.activity.userpic

class LikeAnimationRunnable(
    private val activity: UserPicActivity
) : Runnable {
    override fun run() {
        activity.binding.ivLikeAnimation.startAnimation()
    }
}
