package video.audio

import android.media.MediaPlayer
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {

    @After
    fun clearLoop() {
        AudioManager.setLoopRange("", -1, -1)
        AudioManager.releaseAll()
    }

    /**
     * Music trimmed to 1 s..5 s: a streamed song buffered far ahead plays on inside the range, and
     * jumps back to its start once playback passes its end.
     */
    @Test
    fun loopJumpsBackAtItsEndNotAtTheBufferedShare() {
        val song = "http://localhost/song.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo(60_000, 0))
        AudioManager.setLoopRange(song, 1_000, 5_000)
        AudioManager.playAudio("""{"audioFilePath":"$song","audioKey":"k","audioVolume":1,"isAdd":true,"isLoop":false,"startFps":0,"endFps":0}""")
        shadowOf(Looper.getMainLooper()).idle()    // playback starts at the loop start
        val player = AudioManager.players.single().player
        val buffering = ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(player, "mOnBufferingUpdateListener")

        shadowOf(player).setCurrentPosition(2_000)
        buffering.onBufferingUpdate(player, 50)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2_000, player.currentPosition)

        shadowOf(player).setCurrentPosition(5_200)
        buffering.onBufferingUpdate(player, 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1_000, player.currentPosition)
    }
}
