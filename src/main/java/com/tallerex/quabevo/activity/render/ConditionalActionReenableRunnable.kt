/*
 * Posted by ConditionalActionClickListener to make target clickable again after delay.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class ConditionalActionReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
