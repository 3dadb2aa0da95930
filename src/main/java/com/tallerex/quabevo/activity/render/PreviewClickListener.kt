/*
 * On tap, if the engine is already rendering, sets the video view's render mode and refreshes
 * frames; otherwise it starts preview. The control icon is hidden in both cases.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

class PreviewClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        // A null renderer makes this comparison false, so that case falls through to startPreview.
        if (activity.renderer?.isEngineRendering == true) {
            activity.binding.videoView.setRenderMode(1)
            activity.refreshPreviewFrames()
        } else {
            activity.startPreview()
        }
        activity.binding.videoControlIcon.visibility = View.INVISIBLE

        target.postDelayed(PreviewReenableRunnable(target), delay)
    }
}
