/*
 * Debounced main action: picks a next step from facePath and the selected template, then calls
 * toggleBottomFaceView on bottomFace with true and re-enables the view after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class ToggleBottomClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 禁用点击，防止连点
        clickedView.isClickable = false

        // E.g. a null or empty facePath chooses a photo source; a set path submits for a
        // single-face template, opens capture for other templates, and does nothing without a
        // template.
        if (activity.viewModel.facePath.value.isNullOrEmpty()) {
            // 没有选择照片时打开照片选择器
            activity.choosePhotoSource()
        } else if (activity.viewModel.selectTemplate?.value != null) {
            // 有照片时根据模式执行下一步操作
            if (activity.isSingleFaceTemplate()) {
                activity.submitFaceChange()
            } else {
                activity.openFaceCapture()
            }
        }

        // 隐藏底部面板
        activity.toggleBottomFaceView(activity.binding.bottomFace, true)

        // 延迟重启点击动作
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
