/*
 * Handles a tap by making the button unclickable, passing a back press to the activity, then
 * posting BackAltReenableRunnable to restore the button after delayMillis.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class BackAltClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.onBackPressed()
        button.postDelayed(BackAltReenableRunnable(button), delayMillis)
    }
}
