/*
 * Turns RecyclerView scroll events into SnapListener callbacks, using the snapped item position
 * from the SnapHelper extension. It keeps the last reported snap position and the previous scroll
 * state. In idle-notify mode the snap position is checked when scrolling stops; in the other mode
 * it is checked on every scroll step.
 */
package app.picker.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapScrollListener(
        private val snapHelper: SnapHelper,
        private var listener: SnapListener? = null,
        private var behavior: ScrollBehavior = ScrollBehavior.NOTIFY_ON_SCROLL_STATE_IDLE
) : RecyclerView.OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    enum class ScrollBehavior {
        NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE
    }

    private fun updateSnapPosition(recyclerView: RecyclerView) {
        val newSnapPosition = snapHelper.getSnapPosition(recyclerView)
        // onSnapChanged fires only when the position differs, including a change to or from
        // NO_POSITION.
        if (snapPosition != newSnapPosition) {
            listener?.onSnapChanged(newSnapPosition)
            snapPosition = newSnapPosition
        }
        // scrollState still holds the state before the current change, so in idle-notify mode
        // onSnapping also fires as scrolling stops.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            listener?.onSnapping(newSnapPosition)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING
                    || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                listener?.onScrollStarted()
            }
        }

        if (behavior == ScrollBehavior.NOTIFY_ON_SCROLL_STATE_IDLE) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateSnapPosition(recyclerView)
            }
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == ScrollBehavior.NOTIFY_ON_SCROLL) {
            updateSnapPosition(recyclerView)
        }
    }
}
