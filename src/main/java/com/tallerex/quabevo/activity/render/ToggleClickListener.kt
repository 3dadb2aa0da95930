/*
 * Opens music selection on tap. Target stays unclickable until ToggleReenableRunnable runs delay
 * ms later, dropping taps in between.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class ToggleClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        activity.openMusicSelect()

        target.postDelayed(ToggleReenableRunnable(target), delay)
    }
}
