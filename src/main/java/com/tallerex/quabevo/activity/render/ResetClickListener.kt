/*
 * On click, opens the media picker through RenderActivity and hides its tooltip, keeping the
 * clicked view unclickable until ClickableRestoreTask runs after delayMillis.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class ResetClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false
        activity.openMediaPicker()
        activity.hideTooltip()
        target.postDelayed(ClickableRestoreTask(target), delayMillis)
    }

    class ClickableRestoreTask(
        private val target: View
    ) : Runnable {

        override fun run() {
            target.isClickable = true
        }
    }
}
