package com.app.core.util

/**
 * The videos recorded with the camera while the app runs, oldest first.
 */
object RecordedVideos {
    private val paths = mutableListOf<String>()

    @Synchronized
    fun add(path: String) {
        paths.add(path)
    }
}
