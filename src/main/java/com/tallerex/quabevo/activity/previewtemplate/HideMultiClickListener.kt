/*
 * Debounced handler: disables clickedView, has the activity submit the face change, calls
 * toggleBottomFaceView on bottomFaceMulti with true, then re-enables the view after delay
 * milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class HideMultiClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener  {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.submitFaceChange()
        activity.toggleBottomFaceView(activity.binding.bottomFaceMulti, true)
        // Posted only once both activity calls have returned.
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
