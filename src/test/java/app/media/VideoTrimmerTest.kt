/*
 * Runs VideoTrimmer.trimVideo against media tracks registered on ShadowMediaExtractor and checks
 * what the listener receives and what is left on disk, both when the source exists and when it
 * does not. trim collects the listener calls in order and pumps the main looper until three
 * entries arrive or five seconds pass. A separate test opens CropTrimVideoActivity without a
 * duration and checks that it finishes before a player is made.
 */
package app.media

import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import com.tallerex.quabevo.activity.croptrimvideo.CropTrimVideoActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The extractor stand-in has no sample times (every sample reads as time 0) and no seeking, so the
 * cut's time bounds themselves cannot be run here; the hand-off around the copy can.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTrimmerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tracks registered with addTrack are held statically, so they are cleared after each test to
     * keep them out of the next one.
     */
    @After
    fun tearDown() = ShadowMediaExtractor.reset()

    /**
     * The list holds "started" from onFinished, then the path and k from onMessage, so three
     * entries mean the trim has reported its end.
     */
    private fun trim(src: String, out: File): List<Any?> {
        val heard = mutableListOf<Any?>()
        VideoTrimmer.trimVideo(app, src, out.path, 0, 4_000, object : MetadataListener {
            override fun onFinished() { heard += "started" }
            override fun onMessage(path: String?, k: String?) { heard += path; heard += k }
        }, null, "1080:1920:0:0:1080:1080")
        // Idling repeatedly lets callbacks posted to the main looper run; the five-second limit
        // turns a callback that never comes into a failed assertion instead of a hang.
        val deadline = System.currentTimeMillis() + 5_000
        while (heard.size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return heard
    }

    @Test
    fun trimCopiesTheSamplesAndHandsThePathAndCropInfoBack() {
        val src = File(app.cacheDir, "src.mp4").path
        // The bytes 0..63 give a pattern that the copied file can be compared against byte for
        // byte.
        val samples = ByteArray(64) { it.toByte() }
        // Registers a single 16x16 AVC track for the source path, carrying these bytes as its
        // samples.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src), MediaFormat.createVideoFormat("video/avc", 16, 16), samples)
        // The "cut" folder is created here, so the trim writes into an existing directory.
        val out = File(app.cacheDir, "cut/out.mp4").apply { parentFile!!.mkdirs() }

        assertEquals(listOf("started", out.path, "1080:1920:0:0:1080:1080"), trim(src, out))
        assertArrayEquals(samples, out.readBytes())
    }

    @Test
    fun failedTrimReportsNoPathAndLeavesNoPartFile() {
        val out = File(app.cacheDir, "bad.mp4")
        // A source with no registered track still produces the start call and the crop string, but
        // with a null path.
        assertEquals(listOf("started", null, "1080:1920:0:0:1080:1080"), trim(File(app.cacheDir, "missing.mp4").path, out))
        assertFalse(out.exists())
    }

    @Test
    fun cropTrimScreenWithoutADurationClosesBeforeTouchingTheVideo() {
        // The intent carries an origin path but no duration extra.
        val intent = Intent(app, CropTrimVideoActivity::class.java)
            .putExtra(CropTrimVideoActivity.KEY_ORIGIN_PATH, "/nowhere.mp4")
        // Only create() runs, so the checks see the state right after onCreate.
        val activity = Robolectric.buildActivity(CropTrimVideoActivity::class.java, intent).create().get()
        assertFalse(activity.isRedirectedToSplash())
        assertTrue(activity.isFinishing)
        // A null mediaPlayer shows that the screen closed before making a player.
        assertNull(activity.mediaPlayer)
    }
}
