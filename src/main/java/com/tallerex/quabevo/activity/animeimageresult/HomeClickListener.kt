/*
 * Home button handler: launches MainActivity through its launch helper and keeps the button
 * unclickable for delayMillis, so a second tap in that window is ignored.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.view.View
import com.tallerex.quabevo.MainActivity

/**
 * 返回主页面
 */
internal class HomeClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        MainActivity.launch(activity)
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
