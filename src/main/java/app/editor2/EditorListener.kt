package app.editor2

/**
 * The editor screen's view of EditorCallback: each session event is passed on under the name the
 * screen handles it by. Set through EditorSession.setListener.
 */
interface EditorListener : EditorCallback {
    fun onPlayCompleted()
    fun onFirstFrame()
    fun onProgress(progress: Float, current: Int, total: Int)
    fun onCaptureFrame()
    fun onPrepared()
    fun onExportFinished(outPath: String)

    override fun onRenderProgress(progress: Float, current: Int, total: Int) = onProgress(progress, current, total)

    override fun onRenderComplete(path: String) = onExportFinished(path)

    // Same handling as the preview screen's onRenderFailed: dismiss the dialog, stop the engine.
    override fun onRenderFailed() = onPrepared()

    override fun onEngineFinished() = onPlayCompleted()

    // Same handling as the preview screen's onRenderReady: dismiss the dialog, hide the cover.
    override fun onRenderReady() = onFirstFrame()

    // Reported from the engine's frame callback on the GL thread, where the frame can be read.
    override fun onPlaybackStart() = onCaptureFrame()
}
