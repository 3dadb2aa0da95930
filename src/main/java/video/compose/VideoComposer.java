/*
 * Exports a template to a video file. startAsync runs startEncoding on a new thread, which creates
 * the muxer, the encoder config and a VideoRenderEngine, then starts either the surface-based
 * decoder and encoder workers or the common decode and encode workers joined by an EncodeBridge.
 * Render events come back through an inner EditorCallback that throttles progress and forwards
 * them to listener. stopAll, guarded by the stopped flag, waits briefly for the software encoder,
 * stops the muxer, and interrupts and joins each worker.
 */
package video.compose;

import android.os.Build;
import android.util.Log;

import app.effect.category.CategoryType;
import app.editor2.EditorCallback;
import app.log.Logger;
import app.prefs.delegate.PreferenceStore;
import app.storage.FileStorage;

import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.VideoDecoderWorker;
import com.ralvarex.videoutils.code.VideoEncoderWorker;
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;
import com.ralvarex.videoutils.code.readpix.VideoCommonDecodeWorker;
import com.ralvarex.videoutils.code.readpix.VideoCommonEncoderWorker;
import com.tallerex.quabevo.models.QuabeVoTemplateModel;
import com.tallerex.quabevo.models.RenderInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoComposer {
    /**
     * Read once at construction; createRenderEngine may later turn it on for face templates.
     */
    public Boolean vip = PreferenceStore.INSTANCE.getBoolean("isVip", false);
    public VideoDecoderWorker decoderWorker;
    public VideoEncoderWorker encoderWorker;
    public VideoConfig config;
    public VideoCommonDecodeWorker commonDecodeWorker;
    public VideoCommonEncoderWorker commonEncoderWorker;
    public EditorCallback listener;

    public float lastProgress = 0.0f;
    public VideoCrossMuxer2 muxer;
    public int outHeight;
    public int outWidth;
    public HashMap<String, String> params = new HashMap<>();
    public QuabeVoTemplateModel template;

    public VideoRenderEngine renderEngine;
    public ArrayList<RenderInfo> renderInfos;
    /**
     * Volatile so that a write from one thread is seen by others. Once it is true, stopAll does
     * nothing.
     */
    public volatile boolean stopped = false;
    public float speed = 1.0f;
    public String tag = "";

    public VideoComposer(QuabeVoTemplateModel myTemplate, ArrayList<RenderInfo> renderInfos2, String tagCode, float speedRate, EditorCallback callback) {
        this.template = myTemplate;
        this.renderInfos = renderInfos2;
        this.tag = tagCode;
        this.speed = speedRate;
        this.listener = callback;
        int w = this.template.getWidth();
        // Output width is rounded up to a multiple of 16 for the encoder
        this.outWidth = ((w + 15) / 16) * 16;
        this.outHeight = this.template.getHeight();
    }

    public void release() {
        // Workers and the muxer are stopped before the render engine is finished. renderEngine
        // must already be set by startEncoding, or this throws.
        stopAll();
        this.renderEngine.finishRendering();
    }

    public VideoConfig buildConfig() {
        VideoConfig.Builder builder = new VideoConfig.Builder();
        // Requires the muxer to exist, because the output path comes from it. The frame rate comes
        // from the template and the size from the rounded output dimensions.
        builder.filePath(this.muxer.getOutputPath()).softEncode(false).frameRate(this.template.getFrame_rate()).frameInterval(8).bitRate(33554432).videoOutputWidth(this.outWidth).videoOutputHeight(this.outHeight);
        return builder.build();
    }

    public final void stopAll() {
        if (!this.stopped) {
            this.stopped = true;
            if (this.commonDecodeWorker != null) {
                // Give the software encoder up to 5 seconds to drain
                long startTime = System.currentTimeMillis();
                // Spins without sleeping until the software encoder reports its end or 5000 ms
                // pass. This is entered only on the software path, where commonDecodeWorker is
                // set.
                while (!this.commonEncoderWorker.isEnd() && System.currentTimeMillis() - startTime < 5000) {
                }
            }
            try {
                if (this.muxer != null) {
                    this.muxer.stop();
                    this.muxer = null;
                }
                if (this.muxer != null) {
                    this.muxer.finish();
                    this.muxer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each worker is interrupted and then joined, so its thread has ended before the
            // reference is cleared. If the join itself is interrupted, the worker is interrupted
            // again and dropped without waiting.
            if (this.encoderWorker != null) {
                this.encoderWorker.interrupt();
                try {
                    this.encoderWorker.join();
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                    this.encoderWorker.interrupt();
                }
                this.encoderWorker = null;
            }
            if (this.decoderWorker != null) {
                this.decoderWorker.interrupt();
                try {
                    this.decoderWorker.join();
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                    this.decoderWorker.interrupt();
                } catch (Exception e) {
                }
                this.decoderWorker = null;
            }
            if (this.commonDecodeWorker != null) {
                this.commonDecodeWorker.interrupt();
                try {
                    this.commonDecodeWorker.join();
                } catch (InterruptedException e4) {
                    e4.printStackTrace();
                    this.commonDecodeWorker.interrupt();
                } catch (Exception e) {
                }
                this.commonDecodeWorker = null;
            }
            if (this.commonEncoderWorker != null) {
                this.commonEncoderWorker.interrupt();
                try {
                    this.commonEncoderWorker.join();
                } catch (InterruptedException e5) {
                    e5.printStackTrace();
                    this.commonEncoderWorker.interrupt();
                } catch (Exception e) {
                }
                this.commonEncoderWorker = null;
            }
        }
    }

    public final VideoRenderEngine createRenderEngine() {
        Boolean bool = this.vip;
        // Face templates, identified by the ordinal of CategoryType.Face, force the flag on. It is
        // kept in vip and passed to the engine as its face mode.
        this.vip = Boolean.valueOf(bool.booleanValue() || this.template.getType() == CategoryType.Face.ordinal());
        // Built after the muxer, whose output path the engine receives; the engine's constructor
        // starts rendering at once.
        VideoRenderEngine engine = new VideoRenderEngine(this.template, this.renderInfos, this.vip, this.tag, this.speed, new EditorCallback() {
            @Override
            public void onRenderReady() {
                // Ready ends the encoding pipeline. A later release finds stopped already true and
                // only finishes the render engine.
                VideoComposer.this.stopAll();
            }

            @Override
            public void onPlaybackStart() {
                VideoComposer.this.listener.onPlaybackStart();
            }

            @Override
            public void onRenderProgress(float progress, int currentFrame, int totalFrames) {
                Log.e("TAG", progress + "");
                Logger.infoTagged("proosEncode", "proosEncodeprocesproces  " + progress);
                float p = progress - VideoComposer.this.lastProgress;
                // Steps under 0.01 are dropped and lastProgress stays put, so small steps add up.
                // Example: from 0.30, a value of 0.305 is skipped, while 0.32 is forwarded and
                // becomes the new base.
                if (((double) p) < 0.01d) {
                    return;
                }
                // Scaled to a percent twice the raw value and capped at 100, and used only for
                // logging. Example: 0.32 gives 64, and 0.6 gives 120, capped to 100.
                int process = (int) (100.0f * progress * 2.0f);
                if (process > 100) {
                    process = 100;
                }
                if (process >= 99) {
                    Log.e("TAG", process + "");
                } else {
                    Log.e("TAG", process + "");
                }
                VideoComposer.this.listener.onRenderProgress(progress, currentFrame, totalFrames);
                VideoComposer.this.lastProgress = progress;
            }

            @Override
            public void onRenderComplete(String str) {
                // Everything is released before the listener hears of completion. The listener
                // gets the session work directory, not the string passed in.
                VideoComposer.this.release();
                VideoComposer.this.listener.onRenderComplete(VideoComposer.this.renderEngine.renderer.getWorkDir());
            }

            @Override
            public void onRenderFailed() {
                VideoComposer.this.listener.onRenderFailed();
            }

            @Override
            public void onEngineFinished() {
                VideoComposer.this.listener.onEngineFinished();
            }
        }, this.muxer.getOutputPath());
        return engine;
    }

    public final void startSoftEncode() {
        // One EncodeBridge is shared by both workers: the decode worker draws through the render
        // engine, and the encoder worker writes into the muxer.
        Bridge.EncodeBridge bridge = new Bridge.EncodeBridge();
        this.commonDecodeWorker = new VideoCommonDecodeWorker(this.config, bridge);
        this.commonDecodeWorker.setRenderBridgeEngine(this.renderEngine);
        this.commonEncoderWorker = new VideoCommonEncoderWorker(this.config, this.muxer, bridge);
        this.commonDecodeWorker.start();
        this.commonEncoderWorker.start();
    }

    public void startEncoding() {
        // Order matters: buildConfig and createRenderEngine both read the muxer's output path, so
        // the muxer is made first.
        this.muxer = new VideoCrossMuxer2(FileStorage.INSTANCE.getResultVideoPath(), true, false);
        this.config = buildConfig();
        this.renderEngine = createRenderEngine();
        // The surface path is tried on API level 21 and above, or whenever config does not ask for
        // soft encoding; otherwise the software workers are used directly.
        if (Build.VERSION.SDK_INT >= 21 || !this.config.useSoftEncode) {
            Logger.debug("TAG", "VideoComposer - start - use MediaCodec and Surface");
            Bridge.SurfaceBridge bridge = new Bridge.SurfaceBridge();
            this.encoderWorker = new VideoEncoderWorker(this.config, bridge, this.muxer);
            // The decoder worker is created only after the encoder has set up and started, and it
            // shares the encoder's SurfaceBridge.
            if (this.encoderWorker.setUp()) {
                this.encoderWorker.start();
                this.decoderWorker = new VideoDecoderWorker(this.config, bridge);
                this.decoderWorker.setRenderBridgeEngine(this.renderEngine);
                this.decoderWorker.start();
                return;
            }
            // Hardware encoder could not be set up: fall back to software encoding
            this.config.useSoftEncode = true;
            startSoftEncode();
            return;
        }
        startSoftEncode();
    }

    public void startAsync() {
        // startEncoding runs on a plain new thread, so the caller returns at once.
        new Thread() {
            @Override
            public void run() {
                VideoComposer.this.startEncoding();
            }
        }.start();
    }
}
