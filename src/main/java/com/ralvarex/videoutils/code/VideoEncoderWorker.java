package com.ralvarex.videoutils.code;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;

/**
 * The hardware encoder: an H.264 MediaCodec fed through its input surface. setUp hands that
 * surface to the SurfaceBridge; run drains the encoded frames into the muxer until the decoder
 * marks the bridge's end, then ends the stream and finishes its muxer track.
 */
public class VideoEncoderWorker extends AbstractWorker {
    private static final String TAG = "VideoEncoderWorker";
    private static final String MIME = "video/avc";
    private final VideoConfig config;
    private final Bridge.SurfaceBridge bridge;
    private final VideoCrossMuxer2 muxer;
    private MediaCodec codec;
    private int track = -1;

    public VideoEncoderWorker(VideoConfig config, Bridge.SurfaceBridge bridge, VideoCrossMuxer2 muxer) {
        super("VideoEncoderWorker");
        this.config = config;
        this.bridge = bridge;
        this.muxer = muxer;
    }

    /**
     * Creates and configures the encoder; false when the device has none for this size, which
     * sends the caller to the software path. A second call does nothing more.
     */
    @Override
    public boolean setUp() {
        if (codec != null) {
            return true;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, config.videoOutputWith, config.videoOutputHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.videoBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.videoFrameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.videoIFrameInterval);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = codec.createInputSurface();
            // Without an input surface there is nothing to draw into: the software path takes over.
            if (surface == null) {
                throw new IllegalStateException("the encoder gave no input surface");
            }
            bridge.setSurface(surface);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "encoder set-up failed", e);
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        }
    }

    @Override
    public void run() {
        if (!setUp()) {
            return;
        }
        try {
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean endSent = false;
            while (!isInterrupted()) {
                if (!endSent && bridge.isEnd()) {
                    codec.signalEndOfInputStream();
                    endSent = true;
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                } else if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "encoding failed", e);
        } finally {
            muxer.finish();
            try {
                codec.stop();
            } catch (Exception e) {
            }
            codec.release();
        }
    }
}
