/*
 * Shows the activity's adjust views on tap and ignores further taps on target until
 * SecondaryActionReenableRunnable runs delay ms later.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class SecondaryActionClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.showAdjustViews()

        target.postDelayed(SecondaryActionReenableRunnable(target), delay)
    }
}
