/*
 * On click, hides the music trim panel and asks RenderActivity to refresh its preview frames; the
 * view stays unclickable until ClickableRestoreTask restores it after delayMillis.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class RetryClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false
        activity.hideMusicTrim()
        activity.refreshPreviewFrames()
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
