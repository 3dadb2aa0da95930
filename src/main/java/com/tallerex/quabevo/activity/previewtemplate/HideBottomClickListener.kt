/*
 * Debounced handler that disables clickedView, calls the activity's toggleMoreMenu with true, and
 * posts ReenableClickRunnable so the view is clickable again after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class HideBottomClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener  {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.toggleMoreMenu(true)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
