/*
 * Handles declining the terms. It clears the stored agreement flag, finishes the web view
 * activity, launches MainActivity and schedules the button to become clickable again after the
 * delay.
 */
package com.tallerex.quabevo.activity.webview

import android.view.View
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.alreadyAgreeTerms
import com.tallerex.quabevo.MainActivity

class DisagreeClickListener(private val view: View, private val delay: Long, private val activity: Webviewctivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false

        // This is written before MainActivity is launched, so the flag is already false when that
        // launch happens.
        AppPrefs.alreadyAgreeTerms = false
        activity.finish()
        MainActivity.launch(activity)

        // 在指定延迟后重新启用点击
        view.postDelayed(DisagreeClickableRestorer(view), delay)
    }

    private class DisagreeClickableRestorer(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
