package com.tallerex.quabevo.activity.previewtemplate

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anime.task.AnimeTaskManager
import app.core.lib.util.cropToMultipleOf64
import app.core.lib.util.scaleBitmapToMin
import app.media.ImageSaver
import app.template.store.TemplateEffectManager
import b.w.a.j_2
import c.u.a.c.b_2
import c.u.a.d.c_2
import com.blankj.utilcode.util.FileUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.io.File
import kotlin.concurrent.thread

/**
 * PlayerDetachListener 类是一个 RecyclerView 的子项观察者，用于在子项视图与窗口分离时暂停视频播放。
 */
private class PlayerDetachListener: RecyclerView.q {
    /**
     * 当子项视图与窗口分离时调用此方法。
     * @param view 被分离的视图。
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        view.findViewById<PlayerView>(R.id.pv_guide)?.player?.C(false)
    }

    /**
     * 当子项视图与窗口连接时调用此方法。
     * 目前此方法为空实现。
     * @param view 被连接的视图。
     */
    override fun onChildViewAttachedToWindow(view: View) {

    }
}

/**
 * SlowSmoothScroller 类是一个 j_2 的子类，用于在初始化时传入上下文对象。
 */
private class SlowSmoothScroller(context: Context) : j_2(context) {
    /**
     * 计算每个像素的速度比例。
     * @param displayMetrics 显示度量对象。
     * @return 每个像素的速度比例。
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Scales with screen density: at 480 dpi this returns 30 / 480 = 0.0625, and at 160 dpi it
        // returns 0.1875.
        return 30f / displayMetrics.densityDpi
    }
}

/**
 * 图片加载完成后缩放裁剪并开始动漫处理的回调。
 */
private class ImageLoadCallback(
    private val file: File,
    private val activity: TemplatePreviewActivity
) : b_2 {


    /**
     * When loading fails, only the loading dialog is closed. No crop file is written and no
     * processing starts.
     */
    override fun a(bitmapWorkerException: Exception) {
        activity.dismissLoadingDialog()

    }

    override fun b(
        bitmap: Bitmap,
        exifInfo: c_2,
        imageInputPath: String,
        imageOutputPath: String?
    ) {
        // Scaling, cropping and saving run on a new background thread, so this callback returns
        // without waiting for the file work.
        thread {
            // 先删除之前已经存在的文件
            FileUtils.deleteFile(file)

            // 然后缩放并裁剪
            val scaleBmp = cropToMultipleOf64(scaleBitmapToMin(1024, bitmap))

            val cropFile = TemplateEffectManager.createCropImageFile()
            ImageSaver.saveBitmap(scaleBmp, cropFile)
            // With no template value, processing is skipped but the loading dialog is still
            // dismissed.
            val effectRes: QuabeVoTemplateModel? = activity.viewModel.ts?.value
            if (effectRes != null) {
                AnimeTaskManager.startAnimeProcessing(activity, effectRes, cropFile.absolutePath)
            }
            activity.dismissLoadingDialog()
        }

    }

}
