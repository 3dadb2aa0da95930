package com.ralvarex.videoutils.code.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * The MP4 muxer shared by the encode workers. It starts once every expected track (video, audio)
 * is added, drops samples written before that or after stop, and stops by itself once each
 * expected track has called finish. stop may be called any number of times.
 */
public class VideoCrossMuxer2 {
    private static final String TAG = "VideoCrossMuxer2";
    private final String outputPath;
    private final int expectedTracks;
    private MediaMuxer muxer;
    private int addedTracks = 0;
    private int finishedTracks = 0;
    private boolean started = false;
    private boolean stopped = false;

    public VideoCrossMuxer2(String outputPath, boolean hasVideo, boolean hasAudio) {
        this.outputPath = outputPath;
        this.expectedTracks = (hasVideo ? 1 : 0) + (hasAudio ? 1 : 0);
        try {
            File parent = new File(outputPath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            Log.e(TAG, "cannot create muxer for " + outputPath, e);
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    /** Adds a track in the encoder's output format; -1 when the muxer cannot take it. */
    public synchronized int addTrack(MediaFormat format) {
        if (muxer == null || started || stopped) {
            return -1;
        }
        int track = muxer.addTrack(format);
        addedTracks++;
        if (addedTracks >= expectedTracks) {
            muxer.start();
            started = true;
        }
        return track;
    }

    public synchronized void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!started || stopped || track < 0 || info.size == 0) {
            return;
        }
        muxer.writeSampleData(track, buffer, info);
    }

    /** Called by a worker when its track is complete; the last one stops the muxer. */
    public synchronized void finish() {
        finishedTracks++;
        if (finishedTracks >= expectedTracks) {
            stop();
        }
    }

    /** Writes the file out and frees the muxer. */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (muxer == null) {
            return;
        }
        try {
            if (started) {
                muxer.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "stop failed", e);
        }
        try {
            muxer.release();
        } catch (Exception e) {
            Log.e(TAG, "release failed", e);
        }
        muxer = null;
    }
}
