/*
 * Toggles the bottomFace panel with true and uses FaceBottomReenableRunnable to restore the button
 * after delayMillis.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class ShowBottomFaceClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        activity.onFaceViewToggled(activity.binding.bottomFace, true)
        button.postDelayed(FaceBottomReenableRunnable(button), delayMillis)
    }
}
