/*
 * Keeps process-wide audio state in static fields. playAudio parses a JSON request, builds an
 * AudioPlayer with the shared volume and adds it to players, and the other methods then act on
 * every player in that list. setLoopRange stores a key and a millisecond range, which AudioPlayer
 * reads at start and in its buffering listener; seekAll uses the key to choose which players to
 * move.
 */
package video.audio;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
    public static String currentKey = "";
    public static int endFps = -1;
    public static List<AudioPlayer> players = new ArrayList<>();
    public static int startFps = -1;
    /**
     * The last value given to setVolumeAll. playAudio applies it to each new player in place of
     * the audioVolume read from the JSON.
     */
    public static float volume;

    public static void setLoopRange(String url, int startFps2, int endFps2) {
        currentKey = url;
        startFps = startFps2;
        endFps = endFps2;
    }

    public static void releaseAll() {
        try {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).release();
            }
            players.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String playAudio(String data) {
        try {
            AudioParams myAudio = new AudioParams();
            myAudio.fromJson(data);
            myAudio.volume = volume;
            AudioPlayer audioPlayer = new AudioPlayer();
            audioPlayer.play(myAudio);
            // Reached only when play did not throw, so a sound that failed to prepare is never
            // kept in the list.
            players.add(audioPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " YES Playe ";
    }

    public static void pauseAll() {
        try {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resumeAll() {
        try {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seekAll(int value) {
        try {
            for (int i = 0; i < players.size(); i++) {
                // Only players started from the same path as currentKey are moved, and an empty
                // key moves none.
                if (currentKey.equals(players.get(i).source) && !currentKey.isEmpty()) {
                    players.get(i).seekTo(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVolumeAll(float value) {
        try {
            volume = value;
            for (int i = 0; i < players.size(); i++) {
                players.get(i).setVolume(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
