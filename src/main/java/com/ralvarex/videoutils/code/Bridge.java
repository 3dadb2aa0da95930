package com.ralvarex.videoutils.code;

import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Hand-offs between a decode worker (which draws the frames) and an encode worker (which encodes
 * them into the muxer).
 */
public class Bridge {

    /**
     * One drawn frame: RGBA pixels, bottom row first as glReadPixels gives them, and its time in
     * microseconds.
     */
    public static class VideoFrame {
        public ByteBuffer byteBuffer;
        public long presentationTimeUs;

        public VideoFrame(ByteBuffer byteBuffer, long presentationTimeUs) {
            this.byteBuffer = byteBuffer;
            this.presentationTimeUs = presentationTimeUs;
        }
    }

    /**
     * Frames as pixel buffers, for the software path. The decoder takes a buffer with
     * obtainBuffer (which waits while MAX_BUFFERS are in use), fills it and queues it with
     * putDecodedFrame; the encoder polls getDecodedFrame and gives the buffer back with
     * recycleBuffer. The encoder reports with setStarted (1 running, -1 failed) and names the
     * colour format it takes with setColorformat.
     */
    public static class EncodeBridge {
        public static final int MAX_BUFFERS = 3;
        private final ArrayDeque<VideoFrame> frames = new ArrayDeque<>();
        private final ArrayDeque<ByteBuffer> freeBuffers = new ArrayDeque<>();
        private int buffersInUse = 0;
        private volatile int started = 0;
        private volatile int colorformat = 0;
        private volatile boolean end = false;

        /**
         * A cleared buffer of at least size bytes, or null when the worker is interrupted while
         * waiting.
         */
        public synchronized ByteBuffer obtainBuffer(int size) {
            while (freeBuffers.isEmpty() && buffersInUse >= MAX_BUFFERS) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            ByteBuffer buffer = freeBuffers.poll();
            if (buffer == null || buffer.capacity() < size) {
                buffer = ByteBuffer.allocateDirect(size);
            }
            buffersInUse++;
            buffer.clear();
            return buffer;
        }

        public synchronized void putDecodedFrame(VideoFrame frame) {
            frames.add(frame);
            notifyAll();
        }

        /** The oldest queued frame, or null when none is waiting. */
        public synchronized VideoFrame getDecodedFrame() {
            return frames.poll();
        }

        public synchronized void recycleBuffer(ByteBuffer buffer) {
            if (buffer == null) {
                return;
            }
            buffersInUse--;
            freeBuffers.add(buffer);
            notifyAll();
        }

        public void setStarted(int started) {
            this.started = started;
        }

        public int getStarted() {
            return started;
        }

        public void setColorformat(int colorformat) {
            this.colorformat = colorformat;
        }

        public int getColorformat() {
            return colorformat;
        }

        /** Set by the decoder after its last frame is queued. */
        public void setEnd(boolean end) {
            this.end = end;
        }

        public boolean isEnd() {
            return end;
        }
    }

    /**
     * The hardware path: the encoder hands over its input surface, the decoder draws into it and
     * says when the last frame has gone in.
     */
    public static class SurfaceBridge {
        private Surface surface;
        private volatile boolean end = false;

        public synchronized void setSurface(Surface surface) {
            this.surface = surface;
            notifyAll();
        }

        /** Waits until the encoder has set its surface; null when interrupted. */
        public synchronized Surface getSurface() {
            while (surface == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return surface;
        }

        /** Set by the decoder after its last frame is drawn. */
        public void setEnd(boolean end) {
            this.end = end;
        }

        public boolean isEnd() {
            return end;
        }
    }
}
