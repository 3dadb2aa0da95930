/*
 * Share handler for the flChina bar that passes File(imageWorkDir), with a fixed target package
 * id, to MediaShareHelper.shareImage, then keeps its view unclickable for delayMillis.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.view.View
import app.media.MediaShareHelper
import java.io.File

/**
  #Icon 抖音点击事件
 */
internal class TikTokChinaShareClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        // imageWorkDir is read when tapped, so an empty path is shared if no work data has arrived
        // yet.
        MediaShareHelper.shareImage(
            activity, "",
            File(activity.imageWorkDir), "com.ss.android.ugc.aweme", ""
        )
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
