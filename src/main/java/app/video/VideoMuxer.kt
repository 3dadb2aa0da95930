package app.video

import android.media.MediaExtractor
import android.media.MediaMuxer
import app.media.addTracks
import app.media.copySamples
import java.io.File

/**
 * Puts the rendered, silent video and its sound track together into one MP4 without
 * re-encoding.
 */
object VideoMuxer {

    /** Hears how a mux ended; every method is optional. */
    interface Callback {
        fun onSuccess(outputPath: String) {}
        fun onFailed(e: Exception) {}
    }

    /**
     * Takes the video track of videoPath and the audio track of audioPath, or of musicPath when
     * audioPath names no file, and writes both to outputPath, cut to durationSec seconds (0 or
     * less keeps the whole length). Without any usable audio the video is written alone. Runs on
     * the calling thread.
     */
    fun muxAudioVideo(
        musicPath: String?, videoPath: String?, audioPath: String?, outputPath: String,
        callback: Callback, durationSec: Int
    ) {
        val endUs = if (durationSec > 0) durationSec * 1_000_000L else Long.MAX_VALUE
        val soundPath = if (!audioPath.isNullOrEmpty() && File(audioPath).exists()) audioPath else musicPath
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            File(outputPath).parentFile?.mkdirs()
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            videoExtractor.setDataSource(videoPath ?: "")
            val videoTracks = addTracks(videoExtractor, muxer, "video/")
            var audioTracks: Map<Int, Int> = emptyMap()
            if (!soundPath.isNullOrEmpty() && File(soundPath).exists()) {
                try {
                    audioExtractor.setDataSource(soundPath)
                    audioTracks = addTracks(audioExtractor, muxer, "audio/")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            muxer.start()
            copySamples(videoExtractor, muxer, videoTracks, 0L, endUs)
            if (audioTracks.isNotEmpty()) {
                copySamples(audioExtractor, muxer, audioTracks, 0L, endUs)
            }
            muxer.stop()
            callback.onSuccess(outputPath)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onFailed(e)
        } finally {
            videoExtractor.release()
            audioExtractor.release()
            try {
                muxer?.release()
            } catch (e: Exception) {
            }
        }
    }
}
