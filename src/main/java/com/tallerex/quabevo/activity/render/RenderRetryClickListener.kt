/*
 * Copies activity.volumeProgress into the view model's progress before hiding the music volume
 * view, then guards target against repeat taps for delay ms.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class RenderRetryClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.viewModel.progress.setValue(activity.volumeProgress)

        activity.hideMusicVolume()

        target.postDelayed(RenderRetryReenableRunnable(target), delay)
    }
}
