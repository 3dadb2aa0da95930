/*
 * Picks a preview call from renderer.isRunning: pausePreview when it is false and startPreview
 * when it is true. Target ignores taps until the re-enable runnable fires after delay ms.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class ConditionalActionClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        if (!activity.renderer.isRunning) {
            activity.pausePreview()
        } else {
            activity.startPreview()
        }

        target.postDelayed(ConditionalActionReenableRunnable(target), delay)
    }
}
