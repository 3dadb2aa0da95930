package app.common.core.widget.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard's height for an activity: between [start] and [close] it watches the
 * window's visible area and calls the listener with the height the keyboard covers (0 when it is
 * closed) and the screen orientation, each time that height changes.
 */
class InputTextPresenter(private val activity: Activity) {

    private var listener: ((keyboardHeight: Int, orientation: Int) -> Unit)? = null
    private var lastHeight = -1
    private var baseline = Int.MAX_VALUE
    private val visibleFrame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged() }

    fun setKeyboardListener(listener: (keyboardHeight: Int, orientation: Int) -> Unit) {
        this.listener = listener
    }

    fun start() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun close() {
        listener = null
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun onLayoutChanged() {
        val decor = activity.window.decorView
        decor.getWindowVisibleDisplayFrame(visibleFrame)
        // The part of the window below its visible area is the keyboard plus whatever is always
        // there (a navigation bar); the smallest value seen is taken as that fixed part.
        val covered = decor.rootView.height - visibleFrame.bottom
        if (covered < baseline) baseline = covered
        val height = covered - baseline
        if (height != lastHeight) {
            lastHeight = height
            listener?.invoke(height, activity.resources.configuration.orientation)
        }
    }
}
