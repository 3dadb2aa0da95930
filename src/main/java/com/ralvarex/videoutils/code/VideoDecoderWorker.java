/*
 * Runs on its own thread; run first blocks in getSurface until the encoder worker's setUp has put
 * its input surface on the bridge. setRenderBridgeEngine must be called before start, or setUp
 * fails and nothing is drawn. However run ends, it sets the bridge's end and frees its EGL
 * objects, so the encoder worker still signals end of input and leaves its loop.
 */
package com.ralvarex.videoutils.code;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import com.ralvarex.videoutils.code.render.RenderBridgeEngine;

/**
 * The hardware path's drawing side: it makes a GL context on the encoder's input surface (from
 * the SurfaceBridge) and lets the render engine draw frame after frame into it, each stamped with
 * the engine's draw time, until the engine is at its end. Then it marks the bridge's end so the
 * encoder closes the stream.
 */
public class VideoDecoderWorker extends AbstractWorker {
    private static final String TAG = "VideoDecoderWorker";
    /**
     * Used in makeCurrent's attribute list with value 1, so the chosen config can draw into an
     * encoder's surface.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private final VideoConfig config;
    private final Bridge.SurfaceBridge bridge;
    private RenderBridgeEngine engine;
    /**
     * The EGL handles start as their "none" values so releaseEgl can tell which ones were created.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public VideoDecoderWorker(VideoConfig config, Bridge.SurfaceBridge bridge) {
        super("VideoDecoderWorker");
        this.config = config;
        this.bridge = bridge;
    }

    public void setRenderBridgeEngine(RenderBridgeEngine engine) {
        this.engine = engine;
    }

    /** The GL context needs the encoder's surface, so it is made in run. */
    @Override
    public boolean setUp() {
        return engine != null;
    }

    @Override
    public void run() {
        try {
            Surface surface = bridge.getSurface();
            // Waiting for the surface comes first because makeCurrent needs it; a null surface
            // means the wait was interrupted.
            if (surface == null || !setUp() || !makeCurrent(surface)) {
                if (engine != null) engine.drawFailed();
                return;
            }
            engine.surfaceCreated(config.videoOutputWith, config.videoOutputHeight);
            // Starting at -1 lets a first frame stamped 0 through. With draw times 0, 0, 40000 the
            // second 0 is skipped after a 2 ms sleep.
            long lastTimeUs = -1;
            while (!isInterrupted() && !engine.isEnd()) {
                engine.drawSelf();
                long timeUs = engine.getDrawTime();
                // Nothing new was drawn (the engine is still loading): wait a moment and retry.
                if (timeUs <= lastTimeUs) {
                    Thread.sleep(2);
                    continue;
                }
                // The engine's time is in microseconds but EGL takes nanoseconds: 40,000 µs
                // becomes 40,000,000 ns. It is set before the swap so the frame carries it into
                // the encoder.
                EGLExt.eglPresentationTimeANDROID(display, eglSurface, timeUs * 1000L);
                EGL14.eglSwapBuffers(display, eglSurface);
                lastTimeUs = timeUs;
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (Exception e) {
            Log.e(TAG, "drawing failed", e);
            engine.drawFailed();
        } finally {
            // Set even after a failure or interrupt, so the encoder is never left waiting for more
            // input.
            bridge.setEnd(true);
            releaseEgl();
        }
    }

    private boolean makeCurrent(Surface surface) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into index 0 and the minor into index 1.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "no EGL display");
            return false;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested; a count of 0 means none matched.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "no EGL config");
            return false;
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        // A false result makes run report drawFailed and return.
        return EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
    }

    private void releaseEgl() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // Unbinds the surface and context from this thread before destroying them.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, eglSurface);
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        // Resetting the display makes a second call return at once.
        display = EGL14.EGL_NO_DISPLAY;
    }
}
