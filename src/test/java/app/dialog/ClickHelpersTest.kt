/*
 * Attaches singleClick with a 500 ms interval to a plain View inside a Robolectric activity, taps
 * it with synthetic touch events and advances the main looper's clock between taps to check which
 * taps reach the action.
 */
package app.dialog

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickHelpersTest {

    /**
     * A DOWN and an UP at the same point, 10 ms apart, form a click; idling the main looper runs
     * the click that the View posts on ACTION_UP.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A second tap inside the interval is ignored; one after the interval runs the action again. */
    @Test
    fun aTapWithinTheIntervalIsIgnored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = View(activity)
        activity.setContentView(button)
        shadowOf(Looper.getMainLooper()).idle()
        var runs = 0
        button.singleClick(500L) { runs++ }

        tap(button)
        assertEquals(1, runs)
        // idleFor moves the looper clock forward, so the second tap lands at about 300 ms (under
        // 500, so it is ignored) and the third at about 600 ms (past the interval, so the action
        // runs).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        tap(button)
        assertEquals(1, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        tap(button)
        assertEquals(2, runs)
    }
}
