/*
 * Callbacks that SnapScrollListener fires for snap changes, in-motion snap positions and scroll
 * starts.
 */
package app.picker.ui

interface SnapListener {
    fun onSnapChanged(position: Int)
    fun onSnapping(position: Int)
    fun onScrollStarted()
}
