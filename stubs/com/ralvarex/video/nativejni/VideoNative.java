// Stand-in for the app's native video engine (a JNI library that cannot be had here). It lets its
// callers run: a renderer handle counts the frames it is asked to draw (the renderer reports each
// to the callback), reports through the callback that a preview is ready and that a render has
// ended after the template's frame count, and the audio tools write no output, so callers keep
// their source files.
package com.ralvarex.video.nativejni;

import android.content.Context;

public class VideoNative {
    public static final int ENGINE_EVENT_VIDEORENDER_READY = 1;
    public static final int ENGINE_EVENT_VIDEORENDEREND = 2;
    public static final int ENGINE_EVENT_MUSIC_ENCODE_END = 3;
    public static final int ENGINE_EVENT_VIDEORENDER_FAILED = 4;

    /** Calls from the engine to the app. */
    public interface Callback {
        void onFrame(int frame);

        String onSceneStart(int scene, int frame);

        String resolveName(String id);

        void onEngineEvent(int type, String json);

        String resolveSceneJson(String id);

        /** The renderer failed to draw, with an error code and a short message. */
        default void onError(int code, String message) {
        }

        /** The renderer's surface took a new size. */
        default void onSizeChanged(int width, int height) {
        }
    }

    private static long nextHandle = 1;

    private Callback callback;
    private int frame;
    private int frameLimitMode;
    private int totalFrames;

    public static void checkPakege(Context context) {
    }

    public static void setFFmpegUseMediacodec(int use) {
    }

    public static void cutMp3(String input, String output, String extra, String start, String duration) {
    }

    public static void videoToMp3(String input, String output, String extra1, String extra2, String extra3) {
    }

    public void setNativeCallBack(Callback callback) {
        this.callback = callback;
    }

    public synchronized long getInstance() {
        frame = 0;
        return nextHandle++;
    }

    /** frameLimitMode is 0 for a preview and 1 for an export; renderOption is the template's frame count. */
    public void setRenderModelAndFrame(long handle, int frameLimitMode, int fps, int renderOption, String pcmPath) {
        this.frameLimitMode = frameLimitMode;
        this.totalFrames = renderOption;
    }

    public void setPathList(long handle, String resourceDir, String cacheDir, String resourceDir2, String cacheDir2,
                            String cacheDir3, String dataDir, String watermarkPath, boolean useHardwareDecode) {
    }

    /** A preview is ready once its view is set up; an export's callers take "ready" as a stop, so it gets none. */
    public void initGLView(long handle, int width, int height) {
        if (callback != null && frameLimitMode == 0) callback.onEngineEvent(ENGINE_EVENT_VIDEORENDER_READY, null);
    }

    public void setUserMapConifg(long handle, String userConfig) {
    }

    public void updateRender(long handle) {
        frame++;
        if (frame == totalFrames && callback != null) callback.onEngineEvent(ENGINE_EVENT_VIDEORENDEREND, null);
    }

    public int getRenderFram(long handle) {
        return frame;
    }

    public void deleteRender(long handle) {
        frame = 0;
    }
}
