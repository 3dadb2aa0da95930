/*
 * Sends the current story to a crop screen on click: the video crop-and-trim screen when
 * renderInfo marks it as video, otherwise the image crop screen. The clicked view stays
 * unclickable for delayMillis, until a posted ClickableRestoreTask turns it back on, so repeat
 * taps in that window do nothing.
 */
package com.tallerex.quabevo.activity.render

import android.graphics.Rect
import android.view.View
import com.tallerex.quabevo.activity.crop.CropImageActivity
import com.tallerex.quabevo.activity.croptrimvideo.CropTrimVideoActivity

class CropSaveClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        // When renderInfo or its story is null, no screen opens, but the tooltip is still hidden
        // and the click lock is still released.
        activity.renderInfo?.story?.let {
            if (activity.renderInfo?.storyIsVideo == true) {
                // The aspect ratio is width over height, each falling back to 1 when missing; time
                // is multiplied by 1000 and truncated, so 2.5 becomes 2500.
                CropTrimVideoActivity.start(
                    activity,
                    activity.renderInfo?.originStoryPath ?: "",
                    (activity.renderInfo?.width?.toFloat() ?: 1f) / (activity.renderInfo?.height?.toFloat() ?: 1f),
                    ((activity.renderInfo?.time ?: 1.0) * 1000).toInt(),
                    activity.renderInfo?.videoCropRect ?: Rect(0, 0, 0, 0),
                    activity.renderInfo?.audioValue ?: 100,
                    activity.renderInfo?.originStarMs ?: 0
                )
            } else {
                CropImageActivity.start(
                    activity,
                    activity.renderInfo?.originStoryPath ?: "",
                    (activity.renderInfo?.width?.toFloat() ?: 1f) / (activity.renderInfo?.height?.toFloat() ?: 1f),
                    activity.renderInfo?.imageMatrix ?: floatArrayOf()
                )
            }
        }
        activity.hideTooltip()
        target.postDelayed(ClickableRestoreTask(target), delayMillis)
    }

    class ClickableRestoreTask(
        private val target: View
    ) : Runnable {

        override fun run() {
            target.isClickable = true
        }
    }
}
