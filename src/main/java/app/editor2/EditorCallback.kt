/*
 * Callbacks for reporting render progress, readiness, playback start, engine finish, completion
 * and failure.
 */
package app.editor2

/**
 * 编辑器回调
 */
interface EditorCallback {
    fun onRenderProgress(progress: Float, current: Int, total: Int)
    fun onRenderComplete(path: String)
    fun onRenderFailed()
    fun onEngineFinished()
    fun onRenderReady()
    fun onPlaybackStart()
}
