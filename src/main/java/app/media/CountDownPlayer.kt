package app.media

import android.content.Context
import android.content.res.AssetManager
import android.media.MediaPlayer
import java.io.IOException

/**
 * Plays two voice clips from assets: an optional lead-in clip followed by the main countdown clip.
 */
class CountDownPlayer(private val context: Context) {
    // MediaPlayer instances for countdown voice
    private var preFiveSecondPlayer: MediaPlayer? = null
    private var countDownPlayer: MediaPlayer? = null

    // Asset manager to access the voice files
    private val assetManager: AssetManager = context.resources.assets

    // Initialize MediaPlayer objects and load sound files
    init {
        try {
            preFiveSecondPlayer = MediaPlayer()
            countDownPlayer = MediaPlayer()
            loadSounds()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Load voice files into MediaPlayer
    fun loadSounds() {
        // Both clips share one try block. If the first file fails, the second is never loaded and
        // that player stays unprepared.
        try {
            // Load the pre-5-second countdown voice file
            val preFiveFd = assetManager.openFd(COUNT_DOWN_VOICE_PRE)
            try {
                preFiveSecondPlayer?.setDataSource(
                    preFiveFd.fileDescriptor,
                    preFiveFd.startOffset,
                    preFiveFd.length
                )
            } finally {
                preFiveFd.close()
            }
            // prepare() is synchronous and blocks the calling thread until the clip is ready.
            preFiveSecondPlayer?.prepare()

            // Load the main countdown voice file
            val countDownFd = assetManager.openFd(COUNT_DOWN_VOICE)
            try {
                countDownPlayer?.setDataSource(
                    countDownFd.fileDescriptor,
                    countDownFd.startOffset,
                    countDownFd.length
                )
            } finally {
                countDownFd.close()
            }
            countDownPlayer?.prepare()
        } catch (e: Exception) {
            // Missing or unreadable sound files are ignored
        }
    }

    // Play countdown voice based on the launch time delay
    fun playCountDown(launchTime: Int) {
        try {
            // Reset both players and load the sounds again
            preFiveSecondPlayer?.reset()
            countDownPlayer?.reset()
            loadSounds()

            // When launchTime is above 11, the lead-in plays and then the main clip plays from its
            // start. When it is 11 or less, the main clip starts (11 - launchTime) seconds in. For
            // example, launchTime 3 seeks to 8000 ms and launchTime 11 seeks to 0.
            if (launchTime > 11) {
                // Play the pre-5-second countdown voice if launch time is greater than 11 seconds
                preFiveSecondPlayer?.start()

                // Set a listener to start the main countdown after the pre-5-second finishes
                preFiveSecondPlayer?.setOnCompletionListener {
                    // Chaining from the completion callback makes the two clips play back to back
                    // without a timer.
                    countDownPlayer?.start()
                }
            } else {
                // Start the main countdown immediately from the desired position
                countDownPlayer?.seekTo((11 - launchTime) * 1000)
                countDownPlayer?.start()
            }
        } catch (e: Exception) {
            // Playback errors are ignored
        }
    }


    // Stop any ongoing playback
    fun stopPlayback() {
        try {
            // After stop() a player cannot start again until it is prepared. playCountDown resets
            // and reloads before every play, which covers this. If the first stop() throws, the
            // second player is not stopped.
            preFiveSecondPlayer?.stop()
            countDownPlayer?.stop()
        } catch (e: Exception) {
            // Errors while stopping are ignored
        }
    }

    // Currently does nothing
    fun release() {
    }

    companion object {
        /**
         * Paths are relative to the assets root.
         */
        private const val COUNT_DOWN_VOICE_PRE = "sound/count_down_voice_pre_5_second.mp3"
        private const val COUNT_DOWN_VOICE = "sound/count_down_voice.mp3"
    }
}
