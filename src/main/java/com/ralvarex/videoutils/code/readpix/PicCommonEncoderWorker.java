/*
 * Worker thread that takes decoded RGBA frames from an EncodeBridge and writes only the first one
 * as a PNG to config.filePath. run calls setUp, reports 1 or -1 to the bridge through setStarted,
 * then loops in doEncode. The loop returns each buffer to the bridge and stops after fpsTotle
 * frames, on interrupt, or when no frame is ready after setEndUse(true). isEnd turns true once the
 * loop ends, so other threads can poll for completion. The bitmap helpers for flipping, scaling
 * and reading pixels are separate utilities.
 */
package com.ralvarex.videoutils.code.readpix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import com.ralvarex.videoutils.code.AbstractWorker;
import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;

import java.io.FileOutputStream;

public class PicCommonEncoderWorker extends AbstractWorker {

    private final static String TAG = "GifCommonEncoderWorker";
    private static final boolean VERBOSE = false;
    private final VideoConfig config;
    private final Bridge.EncodeBridge encodeBridge;
    /**
     * Allocated in setUp with 4 bytes per pixel unless isUserRgbToYuv is set.
     */
    private byte[] frameData;
    private int mVideoColorFormat;
    private boolean useSofeEncode = false;
    private int trackIndex = 0;
    private boolean isUserRgbToYuv = false;
    private int fpsTotle = 0;
    public boolean isEnd = false;
    private boolean isUseEnd = false;
    private int count = 0;

    /**
     * fps is the number of frames to consume before stopping.
     */
    public PicCommonEncoderWorker(VideoConfig config, Bridge.EncodeBridge encodeBridge, int fps) {
        super("PicCommonEncoderWorker");
        this.config = config;
        this.encodeBridge = encodeBridge;
        this.fpsTotle = fps;
    }

    /**
     * Busy-polls the bridge. A null frame only ends the loop once setEndUse(true) has been called;
     * until then it keeps retrying.
     */
    private void doEncode() {
        while (!isInterrupted()) {

            Bridge.VideoFrame videoFrame = encodeBridge.getDecodedFrame();
            if (videoFrame != null) {
                count++;

                if (count == 1) {
                    // Only the first frame is saved. copyPixelsFromBuffer needs the buffer to hold
                    // width * height * 4 bytes for ARGB_8888, e.g. 720 * 1280 * 4 = 3,686,400.
                    Bitmap savedBitmap = Bitmap.createBitmap(config.videoOutputWith, config.videoOutputHeight, Bitmap.Config.ARGB_8888);
                    savedBitmap.copyPixelsFromBuffer(videoFrame.byteBuffer);
                    saveBitmap(savedBitmap, config.filePath);
                    savedBitmap.recycle();
                }
                // Every frame's buffer goes back to the bridge, including the saved one, so the
                // producer can reuse it.
                encodeBridge.recycleBuffer(videoFrame.byteBuffer);
                // With fpsTotle at 30 the loop ends after the 30th frame; with a value of 0 or
                // less it ends after the first frame.
                if (count >= fpsTotle) {
                    break;
                }
            } else {
                if (isUseEnd) {
                    break;
                }
            }
        }
    }

    /**
     * Errors are printed and swallowed, and the stream is closed in every case. PNG is
     * lossless, so the quality value 100 has no effect.
     */
    public static void saveBitmap(Bitmap bitmap, String pathName) {
        try (FileOutputStream out = new FileOutputStream(pathName)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales only vertically by ratio, e.g. 0.5 halves the height; the original is recycled only
     * when a different bitmap came back.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }

        int h = origin.getWidth();
        int w = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, h, w, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;

    }


    /**
     * Flips src vertically and then stretches it to the requested size, e.g. 360x640 drawn into
     * 720x1280.
     */
    public Bitmap convert(Bitmap src, int newRGBWidth, int newRGBHeight) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(newRGBWidth, newRGBHeight, Bitmap.Config.ARGB_8888);// 创建目标尺寸的新位图
        Canvas cv = new Canvas(newb);
        Matrix m = new Matrix();
        m.postScale(1, -1);
        Bitmap inVertical = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
        cv.drawBitmap(inVertical, new Rect(0, 0, inVertical.getWidth(), inVertical.getHeight()), new Rect(0, 0, newRGBWidth, newRGBHeight), null);
        return newb;// 返回新的bitmap
    }

    /**
     * Returns the pixels as packed ARGB ints in row-major order, with the width as the row stride.
     */
    public int[] getImageData(Bitmap inputBitmap) {
        int mWidth = inputBitmap.getWidth();
        int mHeight = inputBitmap.getHeight();
        int[] data = new int[mWidth * mHeight];
        inputBitmap.getPixels(data, 0, mWidth, 0, 0, mWidth, mHeight);
        return data;
    }




    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public void run() {
        if (setUp()) {
            encodeBridge.setStarted(1);
            doEncode();
        } else {
            encodeBridge.setStarted(-1);
        }
        // Set whether setUp succeeded or not, so a poller waiting on isEnd also stops after a
        // failed setup.
        isEnd = true;
        try {
            release();
        } catch (Exception e) {

        }
    }



    /**
     * Lets the loop stop on the next empty poll instead of waiting for more frames.
     */
    public void setEndUse(boolean isEnd) {
        this.isUseEnd = isEnd;
    }

    @Override
    public boolean setUp() {
        // A null config is the only case in which setup fails.
        if (config == null) {
            return false;
        }
        Log.d("EncodeParam", "width * height = " +
                config.videoOutputWith + " * " + config.videoOutputHeight +
                " ,videoFrameRate:" + config.videoFrameRate +
                " ,iFrameInterval:" + config.videoIFrameInterval);
        mVideoColorFormat = chooseVideoEncoder();
        useSofeEncode = true;
        encodeBridge.setColorformat(1094862674);
        if (isUserRgbToYuv) {
            // YUV 4:2:0 needs 1.5 bytes per pixel, e.g. 720 * 1280 * 3 / 2 = 1,382,400, against 4
            // bytes per pixel in the RGBA branch.
            this.frameData = new byte[config.videoOutputWith * config.videoOutputHeight * 3 / 2];
        } else {
            this.frameData = new byte[config.videoOutputWith * config.videoOutputHeight * 4];
        }

        return true;
    }


    private void release() {

    }


    private int chooseVideoEncoder() {
        return 0;
    }
}
