/*
 * Opens the multimedia picker and records clickRMButton. Target stays unclickable until
 * AnalyticsRenderReenableRunnable runs delay ms later, so a quick second tap is ignored.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

import app.analytics.AnalyticsTracker

class AnalyticsRenderClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.openMultiMediaPicker()
        AnalyticsTracker.clickRMButton()

        target.postDelayed(AnalyticsRenderReenableRunnable(target), delay)
    }
}
