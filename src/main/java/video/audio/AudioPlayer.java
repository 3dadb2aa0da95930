/*
 * Wraps one MediaPlayer per sound. play prepares it synchronously from a path, applies loop and
 * volume, starts it, and hooks a listener that keeps playback inside the range held in
 * AudioManager's static fields. The other methods forward pause, resume, seek and volume calls
 * from AudioManager, and release stops the player and drops it.
 */
package video.audio;

import android.media.MediaPlayer;

public class AudioPlayer {
    public MediaPlayer player;
    /**
     * The path given to play; AudioManager.seekAll matches it against currentKey.
     */
    public String source;

    public void release() {
        if (this.player != null) {
            try {
                this.player.stop();
                this.player.release();
                this.player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        this.player.pause();
    }

    public void play(AudioParams params) {
        this.source = params.path;
        this.player = new MediaPlayer();
        try {
            this.player.setDataSource(params.path);
            this.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            this.player.release();
            this.player = null;
            // Rethrown after the player is released, so AudioManager.playAudio skips adding this
            // instance.
            throw new RuntimeException(e);
        }
        this.player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // The playback position in milliseconds. It is compared with endFps, so the loop
                // bounds are in milliseconds too.
                int time_percent = mediaPlayer.getCurrentPosition();
                // Jump back to the loop start once the loop end has been reached
                if (AudioManager.endFps > 0 && AudioManager.startFps > 0 && time_percent >= AudioManager.endFps && !AudioManager.currentKey.isEmpty()) {
                    // The check uses the shared range and key rather than this player's source, so
                    // every playing player is sent back. Example: with startFps 2000 and endFps
                    // 8000, a position of 8100 seeks to 2000.
                    AudioPlayer.this.player.seekTo(AudioManager.startFps);
                }
            }
        });
        this.player.setLooping(params.loop.booleanValue());
        this.player.setVolume(params.volume, params.volume);
        this.player.start();
        // start is called again after seeking to the shared loop start, so playback begins there;
        // a start of 0 or less plays from the beginning.
        if (AudioManager.startFps > 0) {
            this.player.seekTo(AudioManager.startFps);
            this.player.start();
        }
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    public void resume() {
        this.player.start();
    }

    public void seekTo(int value) {
        // A released or failed player is null and seek errors are swallowed, so the call then does
        // nothing.
        if (this.player != null) {
            try {
                this.player.seekTo(value);
            } catch (Exception e) {
            }
        }
    }

    public void setVolume(float volume) {
        this.player.setVolume(volume, volume);
    }
}
