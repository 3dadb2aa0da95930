/*
 * Posted by RenderRefreshClickListener to make target clickable again after delay.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class RenderRefreshReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
