/*
 * Handles the back icon. It disables the view, runs the activity's back handling and then posts a
 * runnable that re-enables the view after the given delay.
 */
package com.tallerex.quabevo.activity.webview

import android.view.View

class BackClickListener(private val view: View, private val delay: Long, private val activity: Webviewctivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false

        activity.onBackPressed()

        // 在指定延迟后重新启用点击
        view.postDelayed(BackClickableRestorer(view), delay)
    }

    private class BackClickableRestorer(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
