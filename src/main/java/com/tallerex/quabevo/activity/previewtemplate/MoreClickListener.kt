/*
 * Debounced share handler: disables clickedView, shares the activity's share text through
 * MediaShareHelper, calls toggleMoreMenu with true, logs AnalyticsTracker.shareTemplate for the
 * selected template, and re-enables the view after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View
import app.analytics.AnalyticsTracker
import app.dialog.getTypeName
import app.media.MediaShareHelper

internal class MoreClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        // Shares activity.buildShareText() tagged "more". The panel hides after the share call.
        MediaShareHelper.shareText(activity, activity.buildShareText(), "more", "")
        activity.toggleMoreMenu(true)
        // With no selected template the log falls back to name "unknown" and getTypeName(0); the
        // share itself does not depend on selectTemplate.
        val templateName = activity.viewModel.selectTemplate.value?.pname_chs ?: "unknown"
        val type = getTypeName(activity.viewModel.selectTemplate.value?.getType()?:0)
        AnalyticsTracker.shareTemplate(templateName, type)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
