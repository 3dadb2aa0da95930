/*
 * Debounced report handler: disables clickedView, calls toggleMoreMenu with true, then starts
 * ReportActivity with the selected template's id as a string, re-enabling the view after delay
 * milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View
import com.tallerex.quabevo.activity.report.ReportActivity

internal class ReportClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.toggleMoreMenu(true)
        // With no template selected, no ReportActivity is started, but the menu call above has
        // already run.
        activity.viewModel.selectTemplate?.value?.let {
            ReportActivity.start(activity, it.id.toString())
        }
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
