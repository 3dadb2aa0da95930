/*
 * Debounced handler that disables clickedView, launches MainActivity from this activity with the
 * flag true, and makes the view clickable again after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View
import com.tallerex.quabevo.MainActivity

internal class MainClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        MainActivity.launch(activity, true)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    /**
     * Holds only the view, not the listener or activity.
     */
    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
