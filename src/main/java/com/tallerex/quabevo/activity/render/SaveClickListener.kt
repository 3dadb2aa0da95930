/*
 * Hides the music trim view and stores activity.trimRange as the view model's duration range. It
 * then starts preview, so the range is set before preview runs.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class SaveClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.hideMusicTrim()
        activity.viewModel.durationRange.setValue(activity.trimRange)

        activity.startPreview()

        target.postDelayed(SaveClickReenableRunnable(target), delay)
    }
}
