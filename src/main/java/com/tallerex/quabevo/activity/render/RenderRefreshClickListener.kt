package com.tallerex.quabevo.activity.render

import android.view.View

class RenderRefreshClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Blocks further taps on target for delay ms while the volume panel closes.
        target.isClickable = false

        activity.hideMusicVolume()
        target.postDelayed(RenderRefreshReenableRunnable(target), delay)
    }
}
