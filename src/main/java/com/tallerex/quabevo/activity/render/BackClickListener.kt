/*
 * Forwards a tap to the activity's onBackPressed and ignores further taps on target for delay ms
 * afterwards.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class BackClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.onBackPressed()

        target.postDelayed(BackReenableRunnable(target), delay)
    }
}
