package com.ralvarex.videoutils.code.readpix;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.ralvarex.videoutils.code.AbstractWorker;
import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;

import java.nio.ByteBuffer;

/**
 * The software path's encoding side: it takes the RGBA frames queued on the EncodeBridge, turns
 * them into YUV 4:2:0 (upright, as the pixels come bottom row first), encodes them to H.264
 * through MediaCodec's input buffers and writes the result into the muxer. It ends after the
 * decoder marks the bridge's end and every queued frame is encoded; isEnd then turns true.
 */
public class VideoCommonEncoderWorker extends AbstractWorker {
    private static final String TAG = "VideoCommonEncoderWorker";
    private static final String MIME = "video/avc";
    private final VideoConfig config;
    private final VideoCrossMuxer2 muxer;
    private final Bridge.EncodeBridge bridge;
    private MediaCodec codec;
    private int colorFormat;
    private int track = -1;
    private volatile boolean end = false;

    public VideoCommonEncoderWorker(VideoConfig config, VideoCrossMuxer2 muxer, Bridge.EncodeBridge bridge) {
        super("VideoCommonEncoderWorker");
        this.config = config;
        this.muxer = muxer;
        this.bridge = bridge;
    }

    public boolean isEnd() {
        return end;
    }

    /**
     * Picks a YUV 4:2:0 input format the encoder takes (semi-planar first) and configures it.
     */
    @Override
    public boolean setUp() {
        try {
            codec = MediaCodec.createEncoderByType(MIME);
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            int[] formats = codec.getCodecInfo().getCapabilitiesForType(MIME).colorFormats;
            boolean semiPlanar = false;
            boolean planar = false;
            for (int format : formats) {
                semiPlanar |= format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                planar |= format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            if (!semiPlanar && planar) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            MediaFormat format = MediaFormat.createVideoFormat(MIME, config.videoOutputWith, config.videoOutputHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.videoBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.videoFrameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.videoIFrameInterval);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            bridge.setColorformat(colorFormat);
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
            bridge.setStarted(-1);
            muxer.finish();
            end = true;
            return;
        }
        bridge.setStarted(1);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] yuv = new byte[config.videoOutputWith * config.videoOutputHeight * 3 / 2];
        boolean endSent = false;
        try {
            codec.start();
            while (!isInterrupted()) {
                if (!endSent) {
                    // The decoder marks its end after queuing its last frame, so reading the mark
                    // before polling never misses a frame.
                    boolean decoderDone = bridge.isEnd();
                    Bridge.VideoFrame frame = bridge.getDecodedFrame();
                    if (frame != null) {
                        rgbaToYuv(frame.byteBuffer, yuv);
                        bridge.recycleBuffer(frame.byteBuffer);
                        int index = dequeueInput();
                        if (index < 0) {
                            break;
                        }
                        ByteBuffer input = codec.getInputBuffer(index);
                        input.clear();
                        input.put(yuv);
                        codec.queueInputBuffer(index, 0, yuv.length, frame.presentationTimeUs, 0);
                    } else if (decoderDone) {
                        int index = dequeueInput();
                        if (index < 0) {
                            break;
                        }
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endSent = true;
                    } else {
                        Thread.sleep(2);
                    }
                }
                if (drain(info, endSent ? 10000 : 0)) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "interrupted");
        } catch (Exception e) {
            Log.e(TAG, "encoding failed", e);
        } finally {
            muxer.finish();
            try {
                codec.stop();
            } catch (Exception e) {
            }
            codec.release();
            end = true;
        }
    }

    /** An input buffer index, waiting while the encoder is busy; -1 when interrupted. */
    private int dequeueInput() {
        while (!isInterrupted()) {
            int index = codec.dequeueInputBuffer(10000);
            if (index >= 0) {
                return index;
            }
            drain(new MediaCodec.BufferInfo(), 0);
        }
        return -1;
    }

    /** Writes out what the encoder has ready; true once the end of the stream came out. */
    private boolean drain(MediaCodec.BufferInfo info, long timeoutUs) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, timeoutUs);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    /**
     * BT.601 RGBA to Y plane plus U and V at quarter size, interleaved UV for the semi-planar
     * format and U then V planes for the planar one. Row j of the picture is row height-1-j of
     * the pixels.
     */
    private void rgbaToYuv(ByteBuffer rgba, byte[] yuv) {
        int width = config.videoOutputWith;
        int height = config.videoOutputHeight;
        int frameSize = width * height;
        int quarter = frameSize / 4;
        boolean semiPlanar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        for (int j = 0; j < height; j++) {
            int row = (height - 1 - j) * width * 4;
            for (int i = 0; i < width; i++) {
                int p = row + i * 4;
                int r = rgba.get(p) & 0xFF;
                int g = rgba.get(p + 1) & 0xFF;
                int b = rgba.get(p + 2) & 0xFF;
                yuv[j * width + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    int v = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    int c = (j / 2) * (width / 2) + i / 2;
                    if (semiPlanar) {
                        yuv[frameSize + c * 2] = (byte) u;
                        yuv[frameSize + c * 2 + 1] = (byte) v;
                    } else {
                        yuv[frameSize + c] = (byte) u;
                        yuv[frameSize + quarter + c] = (byte) v;
                    }
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
