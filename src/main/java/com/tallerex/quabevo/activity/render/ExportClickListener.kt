package com.tallerex.quabevo.activity.render

import android.view.View

class ExportClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false
        // The current trim range is stored before hideMusicTrim and startPreview run, so
        // both see it.
        activity.viewModel.durationRange.value = activity.trimRange
        activity.hideMusicTrim()
        activity.startPreview()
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
