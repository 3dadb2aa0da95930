package com.ralvarex.videoutils.code.render;

/**
 * What a decode worker draws with. On the worker's GL thread it calls surfaceCreated once with the
 * output size, then drawSelf for each frame, stamping the frame with getDrawTime, until isEnd.
 */
public abstract class RenderBridgeEngine {

    public abstract void surfaceCreated(int width, int height);

    /** True once the last frame has been drawn. */
    public abstract boolean isEnd();

    /** Time of the frame drawn last, in microseconds from the start. */
    public abstract long getDrawTime();

    public abstract void startRecording();

    /** Draws the next frame into the current GL surface. */
    public abstract void drawSelf();

    /** The worker could not draw (no surface or GL context, or a drawing error): the render has failed. */
    public void drawFailed() {
    }
}
