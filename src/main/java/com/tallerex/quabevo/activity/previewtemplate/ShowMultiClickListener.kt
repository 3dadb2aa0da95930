/*
 * Debounced handler: a click disables clickedView, calls toggleBottomFaceView on bottomFaceMulti
 * with true, and schedules ReenableClickRunnable to restore clickability after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class ShowMultiClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener  {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.toggleBottomFaceView(activity.binding.bottomFaceMulti, true)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
