/*
 * Opens AnimeImageToVideoActivity with the current work data, after logging two template events
 * under the work's name.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.view.View
import app.analytics.AnalyticsTracker
import com.tallerex.quabevo.activity.animeimagetovideo.AnimeImageToVideoActivity

/**
 * 照片转视频点击事件
 */
internal class VideoClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        // While imageWorkData is null, nothing is logged or started; only the clickable lockout
        // below still applies.
        activity.imageWorkData?.let {
            AnalyticsTracker.clickUseFxTemplate(it.name)
            AnalyticsTracker.clickUseTemplate(it.name)
            AnimeImageToVideoActivity.start(activity, it)
        }
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
