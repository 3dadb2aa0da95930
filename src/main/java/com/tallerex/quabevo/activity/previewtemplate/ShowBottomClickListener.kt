/*
 * Debounced handler that disables clickedView, calls toggleBottomFaceView on bottomFace with true,
 * and posts ReenableClickRunnable to make the view clickable again after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class ShowBottomClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener  {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.toggleBottomFaceView(activity.binding.bottomFace, true)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
