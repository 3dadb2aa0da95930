package com.ralvarex.video.decode;

/**
 * Decoding switches of the video engine.
 */
public class MediaCodecDecode {
    /**
     * True while an export renders: source videos are then decoded with MediaCodec. The render
     * session sets it before rendering and clears it before the final mux.
     */
    public static volatile boolean b = false;
}
