/*
 * Checks that LrcParser.parse turns a map of TakenWord entries into LrcBean lines ordered by map
 * key, with second-valued strings converted to milliseconds; null or an empty map gives an empty
 * list.
 */
package app.ui.player.lrc

import app.picker.ui.placeholder.LrcBean
import app.ui.player.lrc.parse.LrcParser
import com.tallerex.quabevo.models.TakenWord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LrcParserTest {

    @Test
    @Config(qualifiers = "en")
    fun recordingLyricsBecomeLinesTimedInMillisecondsInKeyOrder() {
        // Inserted as "1" then "0", yet "0" comes out first; "0.5" s starts at 500 ms and lasts
        // 1.5 s, ending at 2000 ms, and "2.25" + 1 gives 2250 to 3250.
        val words = linkedMapOf(
            "1" to TakenWord("2.25", "Turn", "轉", "转", "1"),
            "0" to TakenWord("0.5", "Smile", "笑", "笑", "1.5")
        )
        assertEquals(
            listOf(LrcBean("Smile", 500, 2000), LrcBean("Turn", 2250, 3250)),
            LrcParser.parse(words)
        )
        assertTrue(LrcParser.parse(null).isEmpty())
        assertTrue(LrcParser.parse(emptyMap()).isEmpty())
    }
}
