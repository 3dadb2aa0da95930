/*
 * Tests the pieces of a render that run without a codec: NewRecordActivity's encoder config,
 * Bridge.EncodeBridge's bounded buffer pool and decoded-frame queue, and VideoCrossMuxer2's start
 * and stop rules. The muxer's two flags say which tracks it waits for. It starts only once all
 * expected tracks are added, drops samples written before that, and stops after one finish per
 * track.
 */
package com.ralvarex.videoutils.code

import android.media.MediaCodec
import android.media.MediaFormat
import com.ralvarex.video.record.NewRecordActivity
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

/**
 * The hand-offs a render rests on that need no codec. The encode and decode workers themselves
 * (MediaCodec encoding, the EGL surface and glReadPixels) cannot run under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class RenderHandOffTest {

    private val dir = RuntimeEnvironment.getApplication().cacheDir

    @Test
    fun renderConfigTakesTheMuxerPathAndTheTemplateRateOrTwentyFive() {
        // get() without setup leaves the activity uncreated; the fields the config reads are set
        // directly.
        val activity = Robolectric.buildActivity(NewRecordActivity::class.java).get()
        // The flags true, false give a muxer that expects a video track only.
        activity.mMuxer = VideoCrossMuxer2(File(dir, "out/render.mp4").path, true, false)
        activity.mVideoWidth = 736
        activity.mVideoHeight = 721
        activity.template = QuabeVoTemplateModel(frame_rate = 30)
        // The config takes the muxer's file path, the template frame rate, an I-frame interval of
        // 8, a bitrate of 32 * 1024 * 1024 = 33554432, and the size unchanged (736 x 721).
        val config = activity.createVideoConfig()
        assertEquals(File(dir, "out/render.mp4").path, config.filePath)
        assertEquals(listOf(30, 8, 32 * 1024 * 1024, 736, 721),
            listOf(config.videoFrameRate, config.videoIFrameInterval, config.videoBitRate, config.videoOutputWith, config.videoOutputHeight))
        assertEquals(false, config.useSoftEncode)

        activity.template = QuabeVoTemplateModel(frame_rate = 0)
        // A template frame rate of 0 falls back to 25.
        assertEquals(25, activity.createVideoConfig().videoFrameRate)
        // Stopping releases the output file the muxer opened.
        activity.mMuxer.stop()
    }

    @Test
    fun encodeBridgeHoldsAtMostThreeBuffersAndHandsFramesOverInOrder() {
        val bridge = Bridge.EncodeBridge()
        // All MAX_BUFFERS (three) buffers are taken, so the next obtainBuffer must block.
        val held = List(Bridge.EncodeBridge.MAX_BUFFERS) { bridge.obtainBuffer(16)!! }
        val fourth = AtomicReference<ByteBuffer>()
        val waiter = Thread { fourth.set(bridge.obtainBuffer(16)) }.apply { start() }
        waiter.join(300)
        assertTrue("a fourth buffer must wait", waiter.isAlive)

        // Recycling one buffer wakes the waiter, which receives that same instance.
        bridge.recycleBuffer(held[1])
        waiter.join(3_000)
        assertSame(held[1], fourth.get())

        // Decoded frames come out in put order, and an empty queue returns null rather than
        // blocking.
        bridge.putDecodedFrame(Bridge.VideoFrame(held[0], 40))
        bridge.putDecodedFrame(Bridge.VideoFrame(held[2], 80))
        assertEquals(40L, bridge.getDecodedFrame().presentationTimeUs)
        assertEquals(80L, bridge.getDecodedFrame().presentationTimeUs)
        assertNull(bridge.getDecodedFrame())

        // A waiting decoder that is interrupted gets no buffer.
        val interrupted = AtomicReference<Any>("unset")
        // No buffer has been recycled since, so this call blocks until it is interrupted, then
        // returns null.
        val blocked = Thread { interrupted.set(bridge.obtainBuffer(16)) }.apply { start() }
        blocked.join(300)
        blocked.interrupt()
        blocked.join(3_000)
        assertNull(interrupted.get())
    }

    @Test
    fun muxerStartsWhenEveryTrackIsAddedAndStopsAfterTheLastFinish() {
        val out = File(dir, "mux/both.mp4")
        val muxer = VideoCrossMuxer2(out.path, true, true)
        // Each sample is 4 bytes, and each accepted write adds 4 to the file length.
        val info = MediaCodec.BufferInfo().apply { set(0, 4, 0, 0) }
        fun write(track: Int) = muxer.writeSampleData(track, ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4)), info)

        val video = muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 16, 16))
        // This sample is dropped for good, not held: after two more writes the length is 8, not
        // 12.
        write(video)
        assertEquals("nothing is written before every track is added", 0L, out.length())
        val audio = muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2))
        // A third track after both expected ones is refused with -1.
        assertEquals(-1, muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 16, 16)))
        write(video)
        write(audio)
        assertEquals(8L, out.length())

        // With two tracks, one finish keeps the muxer running, so the next write still lands (8 +
        // 4 = 12).
        muxer.finish()
        write(audio)
        assertEquals("one finish of two leaves it running", 12L, out.length())
        // The second finish stops it, so the following write is dropped and the extra stop changes
        // nothing.
        muxer.finish()
        write(video)
        muxer.stop()
        assertEquals(12L, out.length())

        // The render's muxer has its one video track only: it starts with that track.
        val single = VideoCrossMuxer2(File(dir, "mux/video.mp4").path, true, false)
        val track = single.addTrack(MediaFormat.createVideoFormat("video/avc", 16, 16))
        single.writeSampleData(track, ByteBuffer.wrap(byteArrayOf(9)), MediaCodec.BufferInfo().apply { set(0, 1, 0, 0) })
        single.finish()
        assertEquals(1L, File(dir, "mux/video.mp4").length())
    }
}
