/*
 * Handles a tap by hiding the arrow and key-frame guide and opening the adjust-event screen with
 * the current render info and template duration. Further taps on target are ignored for delay ms.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

import com.tallerex.quabevo.activity.ajdustevent.AdjustEventActivity

class AdjustEventClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.binding.arrow.visibility = View.INVISIBLE
        activity.binding.keyFrameGuideText.visibility = View.INVISIBLE

        //launch adjust event activity
        activity.viewModel.currentRenderInfo()?.let {
            activity.renderer.template?.let { renderTemplateModel ->
                AdjustEventActivity.start(
                    activity,
                    it.title,
                    it.adjustSpeedModel,
                    it.defaultAdjustSpeedModel,
                    renderTemplateModel.getDurationSecond(),
                    activity.viewModel.adjustEventOptions())
            }
        }
        target.postDelayed(AdjustEventReenableRunnable(target), delay)
    }
}
