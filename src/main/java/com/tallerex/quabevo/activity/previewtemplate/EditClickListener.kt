/*
 * Debounced edit handler: disables clickedView, starts the activity's photo-source choice, calls
 * toggleBottomFaceView on bottomFace with true, then schedules re-enabling.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View

internal class EditClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener  {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        activity.choosePhotoSource()
        activity.toggleBottomFaceView(activity.binding.bottomFace, true)
        // Posted only after both activity calls return; e.g. a delay of 500 keeps the view
        // unclickable for half a second.
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
