/*
 * Fits the video view inside topContainer at the template's aspect ratio by editing a
 * ConstraintSet cloned from the container's current layout.
 */
package com.tallerex.quabevo.activity.render

import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.tallerex.quabevo.R

class RenderAspectRatioRunnable(private val view: View, private val activity: RenderActivity) : Runnable {
    override fun run() {
        Log.e("TAG","${activity.renderer.template?.width} ${activity.renderer.template?.height} ")
        // A missing template or dimension falls back to 1, so a null template gives a ratio of
        // 1.0.
        val aspectRatio = (activity.renderer.template?.width?: 1).toFloat() / (activity.renderer.template?.height?: 1).toFloat()

        val constraintSet = ConstraintSet()
        constraintSet.clone(activity.binding.topContainer)
        // Example: a 1920x1080 template (about 1.78) in a 1080x1200 container (0.9) is relatively
        // wider, so the video keeps full width and its height becomes 1080/1.78, about 607.
        if (aspectRatio > activity.binding.topContainer.width / activity.binding.topContainer.height.toFloat()) {
            constraintSet.constrainWidth(R.id.video, -1)
            constraintSet.constrainHeight(R.id.video, (activity.binding.topContainer.width / aspectRatio).toInt())
        } else {
            constraintSet.constrainHeight(R.id.video, -1)
            constraintSet.constrainWidth(R.id.video, (activity.binding.topContainer.height * aspectRatio).toInt())
        }
        constraintSet.applyTo(activity.binding.topContainer)
    }
}
