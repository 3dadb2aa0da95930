/*
 * Posted by RenderStartClickListener to make target clickable again after delay.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class RenderStartReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
