/*
 * Save handler for the flChina bar: on API 33 and above it calls saveToAlbum directly, while older
 * versions go through ensureStoragePermission; the save event is logged afterwards with the work
 * name.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.os.Build
import android.view.View
import app.analytics.AnalyticsTracker
import app.imageresult.ensureStoragePermission

/**
 * 底部栏保存按钮点击事件
 */
class SaveChinaClickListener(private val clickView: View, private val delayMillis: Long, private val activity: AnimeImageResultActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        clickView.isClickable = false
        if (Build.VERSION.SDK_INT >= 33) {
            activity.saveToAlbum()
        } else {
            activity.ensureStoragePermission()
        }
        // Logged right after the save is requested; saveToAlbum works asynchronously, so this does
        // not wait for the result, and an empty name is sent while imageWorkData is null.
        AnalyticsTracker.saveAIPic(activity.imageWorkData?.name ?: "")
        class ResetClickableRunnable(private val clickView: View) : Runnable {

            override fun run() {
                clickView.isClickable = true
            }
        }
        clickView.postDelayed(ResetClickableRunnable(clickView), delayMillis)
    }
}
