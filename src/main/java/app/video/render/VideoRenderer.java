package app.video.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.ralvarex.video.nativejni.VideoNative;

import app.storage.FileStorage;
import app.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer {
    public static String dataDir = FileStorage.INSTANCE.getMultiSceneTemplateDir();//模板存放的地址
    public static String cacheDir = FileStorage.INSTANCE.getSingleSceneTemplateDir();//模板存放的地址
    public static String resourceDir = FileStorage.INSTANCE.getTemplatesDir();//模板存放的地址
    public static String trimmedVideoDir = FileStorage.INSTANCE.getCachePath() + File.separator + "trimmedVideo";

    /**
     * These names are appended straight to resourceDir, so it must already end with a separator.
     */
    public static String watermarkPath = resourceDir + "shuiying.png";
    public static String watermarkCnPath = resourceDir + "shuiying_cn.png";


    public static String fontPath = resourceDir + "ygytFont.ttf";
    public static String defaultImagePath = resourceDir + "moren.jpg";

    public static String videoAudioPath = resourceDir + "videotomp3center.aac";
    public static String videoAudioCutPath = resourceDir + "videotomp3centercut.aac";

    public static String pcmPath = resourceDir + "mypcm.aac";
    public VideoNative.Callback callback;

    public int width;
    public int height;
    /**
     * -1 means no native renderer, and both release() and initRender() test for it.
     */
    public long renderHandle = -1;
    public VideoNative videoNative = new VideoNative();
    public boolean paused = true;
    /** Set when the engine reports the end of the render; a new initRender clears it. */
    public volatile boolean finished = false;

    public long lastFrameTime = System.currentTimeMillis();

    public int frameIntervalMs = 30;//时间间隔
    public int frameLimitMode = 0;
    public boolean useHardwareDecode = false;
    public int renderOption;

    public int fps;

    /**
     * Queued work runs on the GL thread at the start of the next onDrawFrame, where native GL
     * calls are valid.
     */
    public List<RenderTask> pendingTasks = Collections.synchronizedList(new ArrayList<RenderTask>());

    public float zoom = 0;

    public VideoRenderer() {

    }

    public void addTask(RenderTask task) {
        pendingTasks.add(task);
    }

    public void release() {
        Logger.warn("distoryRender  11");
        paused = true;
        if (renderHandle != -1) {
            Logger.warn("distoryRender  222");
            videoNative.deleteRender(renderHandle);
            renderHandle = -1;
        }
        Logger.warn("distoryRender  333");
    }

    public String getWatermarkPath() {
        // Any locale string containing "zh" gets the Chinese watermark, whether simplified,
        // traditional or plain.
        String language = Locale.getDefault().toString().toLowerCase();
        //zh 中文
        if (language.contains("zh") && language.contains("hans")) {
            return watermarkCnPath;
        }
        if (language.contains("zh") && language.contains("hant")) {
            return watermarkCnPath;
        }
        if (language.contains("zh")) {
            return watermarkCnPath;
        }
        return watermarkPath;
    }

    public void setRenderParams(int fps, int frameLimitMode, int renderOption) {
        this.fps = fps;
        // Integer division: fps 30 gives 33 ms, fps above 1000 gives 0 and so no wait, and fps 0
        // throws ArithmeticException.
        this.frameIntervalMs = 1000 / fps;
        this.frameLimitMode = frameLimitMode;
        this.renderOption = renderOption;
    }

    public void setCallback(VideoNative.Callback callback) {
        videoNative.setNativeCallBack(callback);
        this.callback = callback;
    }

    public void initRender(final String userConfig) {
        // Stay paused until the queued task has built the renderer, so frames skip native calls in
        // the meantime.
        paused = true;
        finished = false;
        this.addTask(new RenderTask() {
            @Override
            public void run() {
                // Re-init frees the old native renderer first. release() pauses, and the end of
                // this task unpauses.
                if (renderHandle != -1) {
                    release();
                }

                if (renderHandle == -1) {
                    renderHandle = videoNative.getInstance();
                    videoNative.setRenderModelAndFrame(renderHandle, frameLimitMode, fps, renderOption, pcmPath);
                    videoNative.setPathList(renderHandle, resourceDir, cacheDir, resourceDir, cacheDir,
                            cacheDir, dataDir, getWatermarkPath(), useHardwareDecode);
                    // Takes the size stored when the task runs, normally set by onSurfaceChanged.
                    videoNative.initGLView(renderHandle, width, height);          //调用底层，初始化渲染器

                    //===========设置用户配置文件==============
                    videoNative.setUserMapConifg(renderHandle, userConfig);
                    paused = false;
                }
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glViewport(0, 0, width, height);
        //控制每次绘制间的时间间隔
        if (frameLimitMode == 0) {
            long currentTime = System.currentTimeMillis();
            // Only mode 0 throttles. The loop repeats because sleep may return early or be
            // interrupted. With a 33 ms interval and 10 ms elapsed, it sleeps 23.
            while (currentTime - lastFrameTime < frameIntervalMs) {
                try {
                    Thread.sleep(frameIntervalMs - (currentTime - lastFrameTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                currentTime = System.currentTimeMillis();
            }
            lastFrameTime = currentTime;
        }
        // The snapshot makes tasks queued while running wait for the next frame, and removeAll
        // drops only the ones that ran.
        List<RenderTask> currentTasks = new ArrayList<>(pendingTasks);
        for (int i = 0; i < currentTasks.size(); i++) {
            currentTasks.get(i).run();
        }
        pendingTasks.removeAll(currentTasks);
        // Checked after the tasks so an init task can unpause and draw in the same frame.
        if (paused) {
            return;
        }
        if (renderHandle != -1) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            long s = System.currentTimeMillis();

            Logger.warnTagged("videoEngine2", " " + videoNative.getRenderFram(renderHandle));

            if (!paused) {
                videoNative.updateRender(renderHandle);
            }
            Logger.warnTagged("videoEngine", " " + videoNative.getRenderFram(renderHandle));
            if (callback != null) {
                callback.onFrame(videoNative.getRenderFram(renderHandle));
            }
        } else {
            callback.onError(101, "failed");
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size feeds glViewport and initGLView. callback must be set before the surface
        // changes.
        this.width = width;
        this.height = height;
        callback.onSizeChanged(width, height);
    }

    public interface RenderTask {
        void run();
    }
}
