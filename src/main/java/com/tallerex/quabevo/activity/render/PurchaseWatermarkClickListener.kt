/*
 * Opens the purchase screen for watermark removal on tap, then blocks repeat taps on target for
 * delay ms.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

import com.tallerex.quabevo.activity.purchase.PurchaseActivity

class PurchaseWatermarkClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        purchaseWatermark()

        target.postDelayed(PurchaseWatermarkReenableRunnable(target), delay)
    }

    private fun purchaseWatermark() {
        // The purchase screen is started with the literal key RemoveWatermark.
        PurchaseActivity.start(activity, "RemoveWatermark", "")
    }
}
