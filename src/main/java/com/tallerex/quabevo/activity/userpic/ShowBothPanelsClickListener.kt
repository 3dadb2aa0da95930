/*
 * Toggles bottomFace and then bottomFaceMulti, each with true, while the button is unclickable.
 * BothPanelsReenableRunnable restores the button after delayMillis.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class ShowBothPanelsClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.onFaceViewToggled(activity.binding.bottomFace, true)
        activity.onFaceViewToggled(activity.binding.bottomFaceMulti, true)
        button.postDelayed(BothPanelsReenableRunnable(button), delayMillis)
    }
}
