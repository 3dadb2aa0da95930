/*
 * Adapts an EditorSession to the RenderBridgeEngine interface that VideoComposer hands to its
 * decode workers. The constructor configures the session for export with the template, the
 * callback, the output path and a speed-JSON name resolver, then starts rendering at once. The
 * overrides forward surface size, drawing, end checks, timing and failure reports to the session
 * or its engine, and finishRendering stops the engine.
 */
package video.compose;

import app.editor2.EditorCallback;
import app.editor2.EditorSession;
import app.preview.media.RenderViewModel;

import com.ralvarex.video.nativejni.VideoNative;
import com.ralvarex.videoutils.code.render.RenderBridgeEngine;
import com.tallerex.quabevo.models.QuabeVoTemplateModel;
import com.tallerex.quabevo.models.RenderInfo;

import kotlin.jvm.functions.Function1;

import java.util.List;

public class VideoRenderEngine extends RenderBridgeEngine {
    public Boolean faceMode = false;
    public int height;
    public EditorSession renderer = null;
    public List<RenderInfo> renderInfos = null;
    public String tag;
    public QuabeVoTemplateModel template;
    public float speed;
    public int width;

    public VideoRenderEngine(QuabeVoTemplateModel myTemplate, List<RenderInfo> renderInfos2, boolean faceMode, String tagCode, float speedRate, EditorCallback callback, String localPath) {
        this.template = myTemplate;
        this.renderInfos = renderInfos2;
        this.faceMode = faceMode;
        this.tag = tagCode;
        this.speed = speedRate;
        this.width = this.template.getWidth();
        this.height = this.template.getHeight();
        // A template size of 0 falls back to 960 by 540. This fallback affects only these width
        // and height fields.
        if (this.width == 0) {
            this.width = 960;
        }
        if (this.height == 0) {
            this.height = 540;
        }
        this.renderer = new EditorSession();
        this.renderer.setExportMode(1);
        this.renderer.setEngineFlag(this.faceMode);
        this.renderer.setListener(callback);
        this.renderer.setTemplate(this.template);
        this.renderer.setOutputPath(localPath);
        this.renderer.setEngineFlag(this.faceMode);
        this.renderer.setNameResolver(new Function1() {
            @Override
            public Object invoke(Object obj) {
                String key = obj.toString();
                String str = RenderViewModel.Companion.buildAdjustSpeedJson(renderInfos2, key);
                // Each key gets the speed JSON built from the render infos, or an empty JSON
                // object when none is produced.
                return str == null || str.isEmpty() ? "{}" : str;
            }
        });
        startRecording();
    }

    @Override
    public void surfaceCreated(int width2, int height2) {
        this.renderer.ensureEngine().onSurfaceChanged(null, width2, height2);
    }

    @Override
    public boolean isEnd() {
        // Reads the engine's finished flag directly.
        return this.renderer.ensureEngine().finished;
    }

    @Override
    public long getDrawTime() {
        return this.renderer.getCurrentTimeMs();
    }

    @Override
    public void startRecording() {
        this.renderer.startRender(this.renderInfos, 1, this.tag, this.speed);
    }

    @Override
    public void drawSelf() {
        this.renderer.ensureEngine().onDrawFrame(null);
    }

    @Override
    public void drawFailed() {
        // Failures are reported through the session's own event handler with the render-failed
        // code, not through a callback here.
        this.renderer.onEngineEvent(VideoNative.ENGINE_EVENT_VIDEORENDER_FAILED, null);
    }

    public void finishRendering() {
        this.renderer.stopEngine();
    }
}
