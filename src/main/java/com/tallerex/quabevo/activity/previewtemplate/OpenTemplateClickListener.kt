/*
 * Debounced handler that passes the selected template to the activity's checkVipAndStart and
 * re-enables clickedView after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class OpenTemplateClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        // When selectTemplate holds null, the click does nothing beyond the disable and the
        // scheduled re-enable.
        activity.viewModel.selectTemplate.value?.let {
            activity.checkVipAndStart(it)
        }
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
