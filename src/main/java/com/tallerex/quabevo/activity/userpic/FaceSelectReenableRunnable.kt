/*
 * Restores the button's clickability after FaceSelectClickListener's delay.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class FaceSelectReenableRunnable(
    private val button: View
) : Runnable {
    override fun run() {
        button.isClickable = true
    }
}
