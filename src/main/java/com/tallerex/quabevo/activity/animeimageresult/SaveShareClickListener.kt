/*
 * Save handler for the bottomShare bar: it logs the save event with the work name first, then
 * saves through saveToAlbum on API 33 and above or goes through ensureStoragePermission below it.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.os.Build
import android.view.View
import app.analytics.AnalyticsTracker
import app.imageresult.ensureStoragePermission

/**
 * 底部栏保存按钮点击事件
 */
internal class SaveShareClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        AnalyticsTracker.saveAIPic(activity.imageWorkData?.name ?: "")
        // The event is already recorded by this point, so it is logged even when only the
        // permission step runs.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.saveToAlbum()
        } else {
            activity.ensureStoragePermission()
        }
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
