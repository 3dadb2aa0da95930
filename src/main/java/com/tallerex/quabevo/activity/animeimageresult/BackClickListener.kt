/*
 * Back button handler: disables the button, runs the activity's onBackPressed, then posts a
 * runnable that makes the button clickable again after delayMillis, so repeated taps in that
 * window do nothing.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.view.View

/**
 * 返回按钮点击事件
 */
internal class BackClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        activity.onBackPressed()
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
