package app.video

/**
 * A video file a render session still has to hand on; while one is pending the session does not
 * export again.
 */
open class VideoBase(var path: String? = null)
