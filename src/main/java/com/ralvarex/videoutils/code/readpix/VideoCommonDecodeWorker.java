package com.ralvarex.videoutils.code.readpix;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import com.ralvarex.videoutils.code.AbstractWorker;
import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.render.RenderBridgeEngine;

import java.nio.ByteBuffer;

/**
 * The software path's drawing side: the render engine draws into an off-screen GL surface of the
 * output size, and each new frame is read back as RGBA pixels and queued on the EncodeBridge with
 * its draw time. It stops at the engine's end, or when the encoder reports it failed, and then
 * marks the bridge's end.
 */
public class VideoCommonDecodeWorker extends AbstractWorker {
    private static final String TAG = "VideoCommonDecodeWorker";
    private final VideoConfig config;
    private final Bridge.EncodeBridge bridge;
    private RenderBridgeEngine engine;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public VideoCommonDecodeWorker(VideoConfig config, Bridge.EncodeBridge bridge) {
        super("VideoCommonDecodeWorker");
        this.config = config;
        this.bridge = bridge;
    }

    public void setRenderBridgeEngine(RenderBridgeEngine engine) {
        this.engine = engine;
    }

    /** Makes the off-screen GL context on this thread, so run calls it. */
    @Override
    public boolean setUp() {
        if (engine == null) {
            return false;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "no EGL display");
            return false;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "no EGL config");
            return false;
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{
                EGL14.EGL_WIDTH, config.videoOutputWith, EGL14.EGL_HEIGHT, config.videoOutputHeight, EGL14.EGL_NONE}, 0);
        return EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
    }

    @Override
    public void run() {
        try {
            if (!setUp()) {
                if (engine != null) engine.drawFailed();
                return;
            }
            int width = config.videoOutputWith;
            int height = config.videoOutputHeight;
            engine.surfaceCreated(width, height);
            long lastTimeUs = -1;
            while (!isInterrupted() && !engine.isEnd() && bridge.getStarted() >= 0) {
                engine.drawSelf();
                long timeUs = engine.getDrawTime();
                // Nothing new was drawn (the engine is still loading): wait a moment and retry.
                if (timeUs <= lastTimeUs) {
                    Thread.sleep(2);
                    continue;
                }
                ByteBuffer buffer = bridge.obtainBuffer(width * height * 4);
                if (buffer == null) {
                    break;
                }
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                buffer.rewind();
                bridge.putDecodedFrame(new Bridge.VideoFrame(buffer, timeUs));
                lastTimeUs = timeUs;
            }
            // The encoder could not start, so nothing drawn can be written: the render has failed.
            if (bridge.getStarted() < 0) {
                engine.drawFailed();
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (Exception e) {
            Log.e(TAG, "drawing failed", e);
            engine.drawFailed();
        } finally {
            bridge.setEnd(true);
            releaseEgl();
        }
    }

    private void releaseEgl() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, eglSurface);
        }
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
    }
}
