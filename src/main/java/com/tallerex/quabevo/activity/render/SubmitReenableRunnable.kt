/*
 * Posted by SubmitClickListener to make target clickable again after delay.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class SubmitReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
