package app.media

/**
 * Hears from a media job such as VideoTrimmer: onFinished when the work starts, onMessage with
 * the output path and the job's info string when it is done.
 */
interface MetadataListener {
    fun onFinished()
    fun onMessage(path: String?, k: String?)
}
