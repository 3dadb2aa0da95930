package app.picker.ui

/**
 * Implementers expose a mutable mode and accept progress as a float.
 */
interface PlayerUi {

    var uIMode: ProgressState

    fun setProgress(progress: Float)
}
