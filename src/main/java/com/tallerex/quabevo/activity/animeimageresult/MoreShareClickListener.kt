/*
 * Generic share handler for the bottomShare bar, with the same steps as
 * MoreChinaShareClickListener: it logs the share-to-more event, then shares File(imageWorkDir)
 * with "more" as the target.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.view.View
import app.analytics.AnalyticsTracker
import app.media.MediaShareHelper
import java.io.File

/**
 * 底部栏更多按钮点击事件
 */
class MoreShareClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        AnalyticsTracker.shareToMore()
        // The path is read at click time, so it is empty until the first work data emission.
        MediaShareHelper.shareImage(activity, "", File(activity.imageWorkDir), "more", "")
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
