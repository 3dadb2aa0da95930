/*
 * Opens the volume panel through showVolumePanel and keeps target unclickable for delay ms, so
 * repeated taps are dropped.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class TertiaryActionClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.showVolumePanel()

        target.postDelayed(TertiaryActionReenableRunnable(target), delay)
    }
}
