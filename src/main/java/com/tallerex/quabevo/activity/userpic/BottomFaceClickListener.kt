/*
 * On tap, makes the button unclickable, has the activity start photo picking, then toggles the
 * bottomFace panel with true. BottomFaceReenableRunnable restores the button after delayMillis.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class BottomFaceClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.runPickPhoto()
        activity.onFaceViewToggled(activity.binding.bottomFace, true)
        button.postDelayed(BottomFaceReenableRunnable(button), delayMillis)
    }
}
