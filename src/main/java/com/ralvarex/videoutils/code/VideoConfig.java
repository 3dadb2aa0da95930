/*
 * Holds the settings one export's encoder reads: the hardware encoder copies size, bit rate, frame
 * rate and key-frame interval into its MediaFormat. Fields are public and can be changed after
 * building.
 */
package com.ralvarex.videoutils.code;

/**
 * Output settings of one export, made with the Builder.
 */
public class VideoConfig {
    public String filePath;
    public boolean useSoftEncode;
    /**
     * Stays 25 unless frameRate is given a positive value.
     */
    public int videoFrameRate = 25;
    public int videoIFrameInterval = 1;
    /**
     * 4 * 1024 * 1024 = 4,194,304 bits per second.
     */
    public int videoBitRate = 4 * 1024 * 1024;
    /**
     * Width and height have no default and stay 0 unless set.
     */
    public int videoOutputWith;
    public int videoOutputHeight;

    public static class Builder {
        private final VideoConfig config = new VideoConfig();

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder softEncode(boolean softEncode) {
            config.useSoftEncode = softEncode;
            return this;
        }

        /**
         * A rate of 0 or less keeps 25.
         */
        public Builder frameRate(int frameRate) {
            if (frameRate > 0) {
                config.videoFrameRate = frameRate;
            }
            return this;
        }

        /** Seconds between key frames. */
        public Builder frameInterval(int frameInterval) {
            config.videoIFrameInterval = frameInterval;
            return this;
        }

        /** Bits per second. */
        public Builder bitRate(int bitRate) {
            config.videoBitRate = bitRate;
            return this;
        }

        public Builder videoOutputWidth(int width) {
            config.videoOutputWith = width;
            return this;
        }

        public Builder videoOutputHeight(int height) {
            config.videoOutputHeight = height;
            return this;
        }

        /**
         * Every call returns the same instance, so setters called on the builder afterwards also
         * change configs already built.
         */
        public VideoConfig build() {
            return config;
        }
    }
}
