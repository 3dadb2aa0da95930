/*
 * Runs a full-screen progress screen that composes a template video off the main thread and hands
 * the result on when it finishes. onCreate reads the template, clips, music and save mode from the
 * intent, then startRecord builds a muxer, a VideoConfig and a VideoRenderEngine. It starts either
 * a Surface-based encoder/decoder pair or a buffer-based pair as a fallback. Engine callbacks
 * arrive on other threads and are posted to mHandler to update progress, show a failure dialog, or
 * finish with the output path. stopRecord and startRecord share one lock, and the mStopped flag
 * makes a cancel that arrives first win.
 */
package com.ralvarex.video.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import app.log.Logger;
import video.compose.VideoRenderEngine;
import app.effect.category.CategoryType;
import app.analytics.AnalyticsTracker;
import app.repository.UserDataRepository;
import app.storage.FileStorage;
import app.prefs.delegate.PreferenceStore;
import app.editor2.EditorCallback;

import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.VideoDecoderWorker;
import com.ralvarex.videoutils.code.VideoEncoderWorker;
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;
import com.ralvarex.videoutils.code.readpix.VideoCommonDecodeWorker;
import com.ralvarex.videoutils.code.readpix.VideoCommonEncoderWorker;
import com.tallerex.quabevo.R;
import com.tallerex.quabevo.activity.export.ExportActivity;
import com.tallerex.quabevo.customviews.RingProgressBarWithText;
import com.tallerex.quabevo.database.entity.WorkData;
import com.tallerex.quabevo.models.QuabeVoTemplateModel;
import com.tallerex.quabevo.models.RenderInfo;
import com.tallerex.quabevo.models.UserJobModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class NewRecordActivity extends Activity {

    /**
     * Only one pair of workers is set for a run: the encoder/decoder workers on the Surface path,
     * or the common decode/encode workers on the buffer path; stopRecord shuts down whichever pair
     * is non-null.
     */
    public VideoEncoderWorker mVideoEncoderWorker;
    public VideoDecoderWorker mVideoDecoderWorker;
    public VideoCrossMuxer2 mMuxer;
    public VideoConfig mVideoConfig;
    public VideoRenderEngine mRender;
    public VideoCommonDecodeWorker videoCommonDecodeWorker;
    public VideoCommonEncoderWorker videoCommonEncoderWorker;

    public QuabeVoTemplateModel template;
    public ArrayList<RenderInfo> mRenderInfos;
    public Boolean is_vip = true;
    public String music = "";
    public float volume = 1.0f;
    /**
     * mVideoWidth is the template width rounded up to a multiple of 16, while the height is kept
     * unchanged.
     */
    public int mVideoWidth, mVideoHeight;
    public TextView tv_cancel;
    public RingProgressBarWithText progress_bar;
    public TextView tv_progress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_saved);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_progress= findViewById(R.id.tv_progress);
        progress_bar = findViewById(R.id.progress_bar);
        // Cancel stops the compose and goes back; the back key stays blocked (onKeyDown).
        tv_cancel.setOnClickListener(v -> {
            // stopRecord is synchronized and joins the worker threads, so it runs on its own
            // thread to keep the click from blocking the UI while the activity finishes at once.
            new Thread(this::stopRecord).start();
            finish();
        });
        // A missing "key_template" extra leaves template null, and the type check below and the
        // size reads after it would then throw.
        template = (QuabeVoTemplateModel) getIntent().getSerializableExtra("key_template");
        isSaveMode = getIntent().getBooleanExtra("key_save_mode", false);
        is_vip = PreferenceStore.INSTANCE.getBoolean("isVip", false);
        // is_vip starts from the stored preference and is forced true for Face templates; the flag
        // is passed to VideoRenderEngine.
        if (!is_vip) {
            is_vip = template.getType() == CategoryType.Face.ordinal();  //表情录制总是不添加水印
        }
        mRenderInfos = (ArrayList<RenderInfo>) getIntent().getSerializableExtra("key_render_infos");
        music = getIntent().getStringExtra("key_bg_music");
        volume = getIntent().getFloatExtra("key_music_volume", 1f);

        // Rounds up with integer division, e.g. 721 gives (721 + 15) / 16 * 16 = 736, while 720
        // stays 720.
        mVideoWidth = (template.getWidth() + 15) / 16 * 16;
        mVideoHeight = template.getHeight();
        // The compose is started off the main thread because startRecord sets up codecs and waits
        // for the lock that stopRecord may hold.
        new Thread() {
            @Override
            public void run() {
                startRecord();
            }
        }.start();

    }

    /**
     * Builds the engine that draws each frame, using the muxer's output path. startRecord must
     * create mMuxer first, and its callbacks route every UI change through mHandler.
     */
    public final VideoRenderEngine initRender() {
        VideoRenderEngine videoRenderEngine = new VideoRenderEngine(template, mRenderInfos, is_vip, music, volume, new EditorCallback() {
            @Override
            public void onRenderFailed() {
                // The compose stops and ends at a message; leaving it goes back to the editor.
                mHandler.post(() -> {
                    if (isFinishing()) return;
                    // This stopRecord runs on the main thread and waits for the worker threads to
                    // join before the dialog appears.
                    stopRecord();
                    new AlertDialog.Builder(NewRecordActivity.this)
                            .setMessage(R.string.failed_task)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(dialog -> finish())
                            .show();
                });
            }

            @Override
            public void onRenderProgress(float progress, int index, int count) {
                Log.e("TAG", "" + progress);
                Logger.infoTagged("proosEncode", "proosEncodeprocesproces  " + progress);
                // 进度变化太小时不刷新界面
                if (progress - mProgress < 0.01) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The engine's progress is doubled and capped for the percent value, e.g.
                        // 0.3 gives 60 and 0.55 gives 110, which is clamped to 100.
                        int percent = (int) (progress * 100.0F * 2.0F);
                        if (percent > 100) {
                            percent = 100;
                        }
                        if (percent >= 99) {
                            Log.e("TAG", "" + percent);
                        } else {
                            Log.e("TAG", "" + percent);
                        }
                        // The bar and the label use the doubled value without the cap, so the
                        // label shows 110% for a progress of 0.55.
                        progress_bar.setProgress(progress * 2.0F);
                        tv_progress.setText((int) (progress * 2.0F * 100.0F) + "%");
                        mProgress = progress;
                    }
                });
            }

            @Override
            public void onRenderReady() {

            }

            @Override
            public void onPlaybackStart() {
            }

            @Override
            public void onEngineFinished() {
                // When the engine reports it has finished, the muxer is stopped and the workers
                // are joined on the calling thread.
                stopRecord();
            }

            @Override
            public void onRenderComplete(String path) {

                mHandler.post(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        if (isFinishing()) return;
                        // The path comes from the engine's renderer rather than from the callback
                        // argument, which this local variable shadows.
                        String path = mRender.renderer.getOutputPath();
                        Intent intent = new Intent();
                        intent.putExtra("resultPath", path);
                        // The result is set before finish so that a caller that used
                        // startActivityForResult, in save mode, receives "resultPath".
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // Saving the work record and the success event run on the IO scheduler,
                        // after this activity has already finished.
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) {
                                UserDataRepository.updateWork(new WorkData(
                                        String.valueOf(template.getId()),
                                        template.getName(),
                                        template.getNot_shot(),
                                        template.getDuration(),
                                        path,
                                        template.getWidth(),
                                        template.getHeight(),
                                        System.currentTimeMillis()  //保存当前时间为制作时间
                                ));
                                AnalyticsTracker.INSTANCE.generateTemplateSuccess();
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();
                        // Outside save mode the export screen opens with the template's aspect
                        // ratio, e.g. 720 / 1280 = 0.5625; in save mode the caller gets the path
                        // through the result instead.
                        if(!isSaveMode) ExportActivity.Companion.launch(NewRecordActivity.this, path, (float)template.getWidth() / template.getHeight(), template.getName(), template.getNot_shot(), false, new UserJobModel(), "", "",null);
                    }
                });

            }
        }, mMuxer.getOutputPath());

        return videoRenderEngine;
    }

    /**
     * Shares its lock with stopRecord; if a cancel has already set mStopped, nothing is created.
     */
    public synchronized void startRecord() {
        if (mStopped) return;
        // 设置封装器
        mMuxer = new VideoCrossMuxer2(FileStorage.INSTANCE.getResultVideoPath(), true, false);
        // 初始化视频配置信息
        mVideoConfig = createVideoConfig();

        // 初始化渲染引擎
        mRender = initRender();

        // On devices below API 21 with soft encoding requested, the buffer-based path is used and
        // the Surface workers are never made.
        if (Build.VERSION.SDK_INT < 21 && mVideoConfig.useSoftEncode) {
            startCommonEncode();
            return;
        }

        Logger.debug("NewRecordActivity", "VideoComposer - start - use MediaCodec and Surface");
        // The encoder and decoder share this bridge, and the decoder renders through mRender into
        // the encoder's input.
        Bridge.SurfaceBridge mBridge = new Bridge.SurfaceBridge();
        // 编码
        mVideoEncoderWorker = new VideoEncoderWorker(mVideoConfig, mBridge, mMuxer);
        boolean setUp = mVideoEncoderWorker.setUp();

        if (!setUp) {
            // If the hardware encoder cannot be set up, the config is switched to soft encoding so
            // the buffer-based workers see it, and the compose falls back to that path.
            mVideoConfig.useSoftEncode = true;
            startCommonEncode();
        } else {
            // The encoder thread starts before the decoder, so it is already running when frames
            // arrive on the shared bridge.
            mVideoEncoderWorker.start();
            // 解码
            mVideoDecoderWorker = new VideoDecoderWorker(mVideoConfig, mBridge);
            mVideoDecoderWorker.setRenderBridgeEngine(this.mRender);
            mVideoDecoderWorker.start();
        }
    }

    /**
     * The buffer-based pipeline: the decode worker renders frames into the shared EncodeBridge,
     * and the encode worker takes them from it and writes to the same muxer. Both workers are
     * always created together.
     */
    public final void startCommonEncode() {
        Bridge.EncodeBridge mBridge = new Bridge.EncodeBridge();
        videoCommonDecodeWorker = new VideoCommonDecodeWorker(mVideoConfig, mBridge);
        videoCommonDecodeWorker.setRenderBridgeEngine(this.mRender);
        videoCommonEncoderWorker = new VideoCommonEncoderWorker(mVideoConfig, mMuxer, mBridge);
        videoCommonDecodeWorker.start();
        videoCommonEncoderWorker.start();
    }

    /**
     * Output settings for either pipeline. Soft encoding is off by default and only startRecord's
     * fallback turns it on; the keyframe interval and the bit rate are fixed, and the frame rate
     * comes from the template.
     */
    public VideoConfig createVideoConfig() {
        return new VideoConfig.Builder()
                .filePath(mMuxer.getOutputPath())
                .softEncode(false)
                .frameRate(template.getFrame_rate())
                .frameInterval(8)
                .bitRate(33554432)
                .videoOutputWidth(mVideoWidth)
                .videoOutputHeight(mVideoHeight)
                .build();
    }

    /**
     * Can run more than once, from cancel, failure or engine-finished; each step checks for null
     * and clears its field, so later calls skip the parts already done.
     */
    public final synchronized void stopRecord() {
        mStopped = true;
        if (videoCommonDecodeWorker != null) {
            // On the buffer path this polls the encoder's end flag for up to 5 seconds before
            // going on to close the muxer.
            long timeStartWaiting = System.currentTimeMillis();
            while (!videoCommonEncoderWorker.isEnd()) {//等待encoderWorker通知完成
                if (System.currentTimeMillis() - timeStartWaiting < 5000) {//5s timeout

                } else {
                    break;
                }
            }
        }
        try {
            // The muxer is stopped and cleared before the workers are joined, so the next check of
            // mMuxer is false after this block.
            if (mMuxer != null) {
                mMuxer.stop();
                mMuxer = null;
            }
            if (mMuxer != null) {
                mMuxer.finish();
                mMuxer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mVideoEncoderWorker != null) {
            // Each worker is interrupted and then joined, so on return no worker thread started
            // here is still running.
            mVideoEncoderWorker.interrupt();
            try {
                mVideoEncoderWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                mVideoEncoderWorker.interrupt();
            }
            mVideoEncoderWorker = null;
        }
        if (mVideoDecoderWorker != null) {
            mVideoDecoderWorker.interrupt();
            try {
                mVideoDecoderWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                mVideoDecoderWorker.interrupt();
            }
            mVideoDecoderWorker = null;
        }
        if (videoCommonDecodeWorker != null) {
            videoCommonDecodeWorker.interrupt();
            try {
                videoCommonDecodeWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoCommonDecodeWorker.interrupt();
            }
            videoCommonDecodeWorker = null;
        }

        if (videoCommonEncoderWorker != null) {
            videoCommonEncoderWorker.interrupt();
            try {
                videoCommonEncoderWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoCommonEncoderWorker.interrupt();
            }
            videoCommonEncoderWorker = null;
        }
    }

    public float mProgress;
    /**
     * Created during field initialization on the main thread, so every runnable posted to it runs
     * on the UI thread.
     */
    public Handler mHandler = new Handler();
    public HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Packs everything onCreate reads into the intent.
     */
    public static void launch(Activity from, ArrayList<RenderInfo> renderInfos, QuabeVoTemplateModel template, boolean is_vip, String music, float volume, boolean isSaveMode) {
        Intent intent = new Intent();
        intent.setClass(from, NewRecordActivity.class);
        intent.putExtra("key_template", template);
        intent.putExtra("key_clear_watermark", is_vip);
        intent.putExtra("key_render_infos", renderInfos);
        intent.putExtra("key_bg_music", music);
        intent.putExtra("key_music_volume", volume);
        intent.putExtra("key_save_mode", isSaveMode);
        // Save mode uses request code 1001 so the caller receives "resultPath"; otherwise the
        // activity starts with no result expected.
        if(isSaveMode == false) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, 1001);
        }
    }
    public boolean isSaveMode = false;
    /**
     * Set by stopRecord and read by startRecord under the same lock.
     */
    private boolean mStopped;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 屏蔽返回键
        if (4 == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
