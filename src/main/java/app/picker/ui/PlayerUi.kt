/*
 * Contract for a view that reports and accepts a ProgressState mode and a float progress.
 */
package app.picker.ui

interface PlayerUi {

    fun getUIMode(): ProgressState

    fun setUIMode(mode: ProgressState)

    fun setProgress(progress: Float)
}
