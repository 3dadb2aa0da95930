/*
 * Builds the paths of fixed image and video file names inside a work directory by joining the
 * directory and the name with the platform separator.
 */
package app.anime.task

import java.io.File

object AnimeFilePaths {
    const val ANIME_BEFORE_FILE: String = "animeBefore.png"
    const val ANIME_RESULT_FILE: String = "animeResult.png"
    const val ANIME_MASK_FILE: String = "animeMask.png"
    const val RESULT_VIDEO_FILE: String = "result.mp4"

    /**
     * The separator is always inserted, so a workPath that already ends in one, such as "/w/",
     * gives "/w//animeBefore.png".
     */
    fun getAnimeBeforePath(workPath: String): String {
        return workPath + File.separator + ANIME_BEFORE_FILE
    }

    fun getAnimeResultPath(workPath: String): String {
        return workPath + File.separator + ANIME_RESULT_FILE
    }

    fun getAnimeMaskPath(workPath: String): String {
        return workPath + File.separator + ANIME_MASK_FILE
    }

    fun getResultVideoPath(workPath: String): String {
        return workPath + File.separator + RESULT_VIDEO_FILE
    }
}
