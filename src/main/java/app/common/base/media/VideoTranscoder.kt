package app.common.base.media

import android.media.MediaExtractor
import android.media.MediaMuxer
import app.media.addTracks
import app.media.copySamples
import java.io.File

/**
 * Rewrites a media file into an MP4 holding only the kinds of track asked for, copying the
 * samples as they are (no re-encoding), e.g. the sound of a video as an audio-only file.
 */
class VideoTranscoder {

    /**
     * width and height of -1 keep the source size (the tracks are copied, never scaled). Throws
     * when the source holds none of the wanted tracks or the muxer refuses their format; the
     * caller then falls back to another converter.
     */
    fun transcode(inputPath: String, outputPath: String, width: Int, height: Int, keepAudio: Boolean, keepVideo: Boolean) {
        val extractor = MediaExtractor()
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            extractor.setDataSource(inputPath)
            var tracks: Map<Int, Int> = emptyMap()
            if (keepVideo) tracks = tracks + addTracks(extractor, muxer, "video/")
            if (keepAudio) tracks = tracks + addTracks(extractor, muxer, "audio/")
            if (tracks.isEmpty()) throw IllegalArgumentException("no wanted track in $inputPath")
            muxer.start()
            copySamples(extractor, muxer, tracks, 0L, Long.MAX_VALUE)
            muxer.stop()
        } catch (e: Exception) {
            File(outputPath).delete()
            throw e
        } finally {
            extractor.release()
            try {
                muxer.release()
            } catch (e: Exception) {
            }
        }
    }
}
