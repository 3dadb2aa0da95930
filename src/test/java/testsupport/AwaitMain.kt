package testsupport

import android.os.Looper
import org.junit.Assert.assertTrue
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, 20 ms of its clock at a time so that layout frames come too, until [done]
 * holds (Rx io work runs on real threads); fails after [seconds] of real time.
 */
fun awaitMain(what: String, seconds: Int = 5, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        Thread.sleep(50)
    }
}
