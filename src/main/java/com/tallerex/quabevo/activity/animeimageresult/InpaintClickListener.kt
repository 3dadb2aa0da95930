/*
 * Opens InPaintingActivity for a second pass on the current result, after logging the click with
 * the work name. It passes the before and mask files derived from the work directory, the image
 * size and the template.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.util.Size
import android.view.View
import app.analytics.AnalyticsTracker
import app.anime.task.AnimeFilePaths
import com.tallerex.quabevo.activity.inpainting.InPaintingActivity

/**
 * 二次生成点击事件
 */
internal class InpaintClickListener(private val clickView: View, private val delayMillis: Long,private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        AnalyticsTracker.clickAdjust(activity.imageWorkData?.name ?: "")
        val srcFile =
            AnimeFilePaths.getAnimeBeforePath(activity.imageWorkData?.workDir ?: "")
        val mask =
            AnimeFilePaths.getAnimeMaskPath(activity.imageWorkData?.workDir ?: "")
        // Each value falls back when imageWorkData is null: an empty work dir for both paths,
        // Size(1, 1) and an empty template. The screen is started either way.
        val sizeOfImage = Size(activity.imageWorkData?.width ?: 1, activity.imageWorkData?.height?:1)
        InPaintingActivity.start(
            activity,
            srcFile,
            mask,
            sizeOfImage,
            activity.imageWorkData?.quabevoTemplate ?: ""
        )
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
