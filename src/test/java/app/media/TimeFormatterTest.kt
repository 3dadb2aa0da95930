package app.media

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeFormatterTest {

    @Test
    fun playerAndRecordingTimesShowMinutesAndSecondsAndHoursOnlyFromAnHour() {
        // Recording timer (formatDuration), preview player and music list (formatTime, seconds * 1000).
        assertEquals("00:00", TimeFormatter.formatDuration(999))
        assertEquals("01:05", TimeFormatter.formatDuration(65_000))
        assertEquals("59:59", TimeFormatter.formatTime(3_599_999))
        assertEquals("01:02:05", TimeFormatter.formatTime(3_725_000))
        assertEquals("03:20", TimeFormatter.formatTime(200 * 1000))
    }

    @Test
    fun cutToolTimesAreAlwaysHoursMinutesSeconds() {
        // RenderActivity's music cut: range 15500..45500 ms gives start 15 s and length 30 s.
        assertEquals("00:00:15", TimeFormatter.formatSeconds(15_500L / 1000L))
        assertEquals("00:00:30", TimeFormatter.formatSeconds((45_500L - 15_500L) / 1000L))
        assertEquals("01:01:01", TimeFormatter.formatSeconds(3661L))
    }
}
