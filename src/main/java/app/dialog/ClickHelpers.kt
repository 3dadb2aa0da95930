package app.dialog

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Sets [block] as the click action and ignores further clicks for [interval] ms after each one,
 * so a quick double tap runs it once.
 */
fun View.singleClick(interval: Long = 500L, block: (View) -> Unit) {
    setOnClickListener { view ->
        view.isClickable = false
        block(view)
        view.postDelayed({ view.isClickable = true }, interval)
    }
}

/**
 * A short vibration confirming a tap on this view (the camera's flash and switch buttons).
 */
fun View.performClickFeedback() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
