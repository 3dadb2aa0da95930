package app.media

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import kotlin.concurrent.thread

/**
 * Cuts a time range out of a video by copying its samples into a new MP4, without re-encoding.
 * The crop is not applied here: the crop info string travels on to the listener, and the
 * renderer crops with it.
 */
object VideoTrimmer {

    /**
     * Runs on a worker thread. The listener hears onFinished at once and onMessage(outputPath,
     * info) on the main thread when the copy is done, with a null path when it failed. The cut
     * starts at the sync frame at or before startMs.
     */
    fun trimVideo(
        context: Context, srcPath: String, outputPath: String, startMs: Long, durationMs: Long,
        listener: MetadataListener?, rect: Rect?, info: String?
    ) {
        listener?.onFinished()
        val handler = Handler(Looper.getMainLooper())
        thread {
            val ok = try {
                copyRange(srcPath, outputPath, startMs * 1000, (startMs + durationMs) * 1000)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                File(outputPath).delete()
                false
            }
            handler.post { listener?.onMessage(if (ok) outputPath else null, info) }
        }
    }

    private fun copyRange(srcPath: String, outputPath: String, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor()
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            extractor.setDataSource(srcPath)
            val tracks = addTracks(extractor, muxer, "video/") + addTracks(extractor, muxer, "audio/")
            if (tracks.isEmpty()) throw IllegalArgumentException("no track in $srcPath")
            muxer.start()
            copySamples(extractor, muxer, tracks, startUs, endUs)
            muxer.stop()
        } finally {
            extractor.release()
            try {
                muxer.release()
            } catch (e: Exception) {
            }
        }
    }
}

/**
 * Selects every track of the extractor whose mime type starts with mimePrefix, adds it to the
 * muxer and returns extractor track to muxer track. A video track's rotation is kept.
 */
internal fun addTracks(extractor: MediaExtractor, muxer: MediaMuxer, mimePrefix: String): Map<Int, Int> {
    val tracks = HashMap<Int, Int>()
    for (i in 0 until extractor.trackCount) {
        val format = extractor.getTrackFormat(i)
        val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
        if (!mime.startsWith(mimePrefix)) continue
        extractor.selectTrack(i)
        if (mimePrefix == "video/" && format.containsKey(MediaFormat.KEY_ROTATION)) {
            muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
        }
        tracks[i] = muxer.addTrack(format)
    }
    return tracks
}

/**
 * Copies the selected samples from startUs (seeking to the sync sample before it) until endUs,
 * with times made to start at 0. An endUs of Long.MAX_VALUE copies to the end.
 */
internal fun copySamples(extractor: MediaExtractor, muxer: MediaMuxer, tracks: Map<Int, Int>, startUs: Long, endUs: Long) {
    val buffer = ByteBuffer.allocate(4 * 1024 * 1024)
    val info = MediaCodec.BufferInfo()
    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    val baseUs = Math.max(0L, Math.min(startUs, extractor.sampleTime))
    while (true) {
        val size = extractor.readSampleData(buffer, 0)
        if (size < 0) break
        val time = extractor.sampleTime
        if (time > endUs) break
        val track = tracks[extractor.sampleTrackIndex]
        if (track != null) {
            val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
            info.set(0, size, Math.max(0L, time - baseUs), flags)
            muxer.writeSampleData(track, buffer, info)
        }
        if (!extractor.advance()) break
    }
}
