package app.media

import java.util.Locale

/**
 * Time texts for durations given in milliseconds or seconds.
 */
object TimeFormatter {

    /**
     * Milliseconds as mm:ss, e.g. 65000 gives "01:05".
     */
    fun formatDuration(ms: Int): String {
        return formatTime(ms)
    }

    /**
     * Milliseconds as mm:ss, e.g. 65000 gives "01:05"; an hour or more gives hh:mm:ss.
     */
    fun formatTime(ms: Int): String {
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Seconds as hh:mm:ss, the form a cut tool takes for its start and length: 75 gives
     * "00:01:15".
     */
    fun formatSeconds(seconds: Long): String {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}

