/*
 * Drives one VideoRenderer through preview and export of a template. Assigning template derives
 * the frame timing. startRender turns RenderInfo items, an optional ttsPath and a volume into
 * SceneConfig JSON for initRender. The engine callback feeds frame progress and engine events back
 * through listener. In export mode 1, the render-end or music-encode-end event reaches
 * finishExport, which muxes into workDir once per run. startRender resets that once-only guard, so
 * each run must begin there. Scene lookups from the engine are answered by rewriting stored scene
 * paths to local template directories.
 */
package app.editor2

import android.os.Build
import app.database.DatabaseProvider
import app.storage.FileStorage
import app.template.store.TemplateEffectManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvarex.video.decode.MediaCodecDecode
import com.ralvarex.video.nativejni.VideoNative
import com.tallerex.quabevo.models.BgMusicInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import com.tallerex.quabevo.models.RenderType
import com.tallerex.quabevo.models.SceneConfig
import com.tallerex.quabevo.models.SceneUnit
import me.jessyan.autosize.utils.AutoSizeLog
import app.video.render.VideoRenderer
import video.audio.AudioManager
import app.file.FileHelper
import app.video.VideoBase
import app.video.VideoMuxer
import app.log.Logger
import java.io.File
import kotlin.concurrent.thread

/**
 * 编辑器会话（渲染中心）
 */
class EditorSession {
    var template: QuabeVoTemplateModel? = null
        set(value) {
            field = value
            // A frame rate of 0 is rewritten to 25 on the model object itself.
            if (value != null && value.frame_rate == 0) {
                value.frame_rate = 25
            }
            // Integer math truncates before the multiply. 25 fps gives (1000 / 25) * 1000 = 40000
            // and 30 fps gives 33 * 1000 = 33000. A null template counts as 1 fps, giving 1000000.
            frameDurationMs = (1000 / (value?.frame_rate ?: 1)) * 1000
            // This holds a duration in milliseconds: 250 frames at 25 fps give 250 * 40000 / 1000
            // = 10000. frameCount returns this value.
            totalFrameCount = ((value?.total_frames ?: 1) * frameDurationMs) / 1000
            // Resets the listener's progress to zero. A listener assigned after the template
            // misses this report.
            listener?.onRenderProgress(0f, 0, totalFrameCount)
        }

    var listener: EditorCallback? = null
    private var running = false

    /**
     * True only while the engine's paused flag is set, which onEngineEvent does at render end.
     * False when there is no engine.
     */
    val isEngineRendering: Boolean
        get() = videoEngine?.paused == true

    val isRunning: Boolean
        get() = running

    private var frameIndex = 0
    /**
     * Set on each frame report to frame * frameDurationMs, so frame 10 at 25 fps gives 400000.
     */
    var currentTimeMs: Long = 0
    val frameCount: Int
        get() = totalFrameCount
    private var frameDurationMs: Int = 0
    private var totalFrameCount: Int = 0

    var outputPath: String? = null
    var projectPath: String? = null
    /**
     * Fixed for the session. exportVideo deletes it before muxing, then reports it to
     * onRenderComplete.
     */
    val workDir: String = FileStorage.newWorkVideoPath()
    /**
     * Any non-null value makes finishExport return without exporting.
     */
    var pendingFile: VideoBase? = null
    /**
     * Guarded by this object's lock. It is set by the first finishExport call that proceeds and
     * cleared by startRender.
     */
    private var exportFinishing = false
    private var videoEngine: VideoRenderer? = null
    /**
     * Set from startRender's type. 1 halves reported progress and routes render end through
     * finishExport; 0 makes finishExport a no-op.
     */
    var exportMode = 0
    var nameResolver: ((String) -> String)? = null

    /**
     * Builds the renderer once and returns the same instance afterwards. A new engine takes
     * engineFlag as its hardware-decode setting and gets its callbacks wired to this session.
     */
    fun ensureEngine(): VideoRenderer {
        if (videoEngine != null) {
            return videoEngine!!
        }
        val engine = VideoRenderer()
        videoEngine = engine
        engine.useHardwareDecode = engineFlag
        engine.setCallback(object : VideoNative.Callback {
            // Armed by onSceneStart(), so the next frame report announces playback start again.
            private var playbackStartPending = false

            override fun onFrame(frame: Int) {
                val total = template?.total_frames
                // Nothing is reported when total_frames is 0, which keeps the division below from
                // running. With no template, only the playback-start notice fires.
                if (total == null || total != 0) {
                    if (frame == 1 || playbackStartPending) {
                        listener?.onPlaybackStart()
                        playbackStartPending = false
                    }
                    if (total != null) {
                        // Frame 125 of 250 gives 0.5, or 0.25 in export mode, so export rendering
                        // fills only the first half of the range.
                        var progress = (frame * 1.0f) / total
                        if (exportMode == 1) {
                            progress *= 0.5f
                        }
                        // Elapsed and total are in milliseconds: frame 125 at 25 fps gives 125 *
                        // 40000 / 1000 = 5000 of 10000.
                        listener?.onRenderProgress(progress, (frame * frameDurationMs) / 1000, (total * frameDurationMs) / 1000)
                        currentTimeMs = frame * frameDurationMs.toLong()
                        frameIndex++
                    }
                }
            }

            // Always returns an empty string. Its only effect is that the next frame announces
            // playback start.
            override fun onSceneStart(scene: Int, frame: Int): String {
                playbackStartPending = true
                return ""
            }

            override fun resolveName(id: String): String? {
                return nameResolver?.invoke(id)
            }

            override fun onEngineEvent(type: Int, json: String?) {
                this@EditorSession.onEngineEvent(type, json)
            }

            override fun resolveSceneJson(id: String?): String? {
                AutoSizeLog.d("")
                return this@EditorSession.resolveSceneJson(id)
            }
        })
        return engine
    }

    /**
     * Kotlin runs initializers in declaration order, so this true value is in place before init
     * calls ensureEngine. Moving init above this line would build the engine with false.
     */
    var engineFlag: Boolean = true
        set(value) {
            // The live engine is updated here because ensureEngine reads this flag only when it
            // creates an engine.
            videoEngine?.useHardwareDecode = value
            field = value
        }

    init {
        ensureEngine()
    }

    fun startRender(renderInfos: List<RenderInfo>, type: Int, ttsPath: String?, volume: Float?) {
        // ttsPath is stored before the template check, so it is kept even when nothing renders.
        // exportVideo later hands it to the muxer as projectPath.
        projectPath = ttsPath
        if (template == null) {
            return
        }
        // finishExport clears this flag again before muxing.
        MediaCodecDecode.b = true
        if (Build.VERSION.SDK_INT > 21) {
            VideoNative.setFFmpegUseMediacodec(1)
        }
        exportMode = type
        // Reset under the same lock finishExport uses, so the new run can export again.
        synchronized(this) {
            exportFinishing = false
        }
        val engine = videoEngine
        if (engine != null) {
            val fps = template?.frame_rate ?: 25
            val totalFrames = template?.total_frames ?: 0
            engine.setRenderParams(fps, type, totalFrames)
        }
        val config = SceneConfig()
        // Grouped templates read their scene list and resources from the stored group row. All
        // other templates render as one scene named by the template id.
        val useMultiScene = TemplateEffectManager.hasGroupName(template)
        val templateId = template?.id?.toString() ?: ""
        if (useMultiScene) {
            val groupTemplate = DatabaseProvider.database.templateDao().findById(templateId)
            // Without a stored group row, the scene list and media map stay as SceneConfig
            // constructs them.
            if (groupTemplate != null) {
                val sceneList: MutableList<SceneUnit> = Gson().fromJson(
                    groupTemplate.scene,
                    object : TypeToken<List<SceneUnit>>() {}.type
                )
                config.scene = sceneList
                // The root token plus a slash becomes the multi-scene directory, and "music/" is
                // appended. A null folder still yields a string, starting with "null", through
                // Kotlin's nullable plus.
                val resourceRoot = groupTemplate.sceneResourceFolderPath
                    ?.replace(
                        TemplateEffectManager.templateRootToken + "/",
                        FileStorage.multiSceneTemplateDir
                    ) + "music/"
                var bgm = ""
                val files = File(resourceRoot).listFiles()
                if (files != null) {
                    // The last .mp3 in listFiles() order wins, and that order is not guaranteed.
                    for (file in files) {
                        if (file.name.endsWith(".mp3")) {
                            bgm = file.path
                        }
                    }
                }
                if (ttsPath.isNullOrEmpty()) {
                    // keep bgm
                } else {
                    bgm = ttsPath
                }
                if (bgm.isNotEmpty()) {
                    // Music length comes from fpsLength, or 0 when it is absent. When no music is
                    // found at all, no BgMusicInfo is set.
                    val duration = groupTemplate.fpsLength ?: 0
                    config.bgmusicinfo = BgMusicInfo(bgm, bgm, 2, true, true, 0, duration)
                }
                config.userMediaMap = buildUserMediaMap(renderInfos)
            }
        } else {
            val scene = arrayOf(SceneUnit(templateId, ""))
            config.scene = scene.toMutableList()
            config.userMediaMap = buildUserMediaMap(renderInfos)
        }
        if (!ttsPath.isNullOrEmpty()) {
            // This entry and the volume below are added only when a media map exists; a null
            // volume becomes 1.0.
            config.userMediaMap?.put("sceneBackgroundAudioFilePath", ttsPath)
        }
        config.userMediaMap?.put("sceneBackgroundAudioVolume", volume ?: 1.0f)
        val json = Gson().toJson(config)
        videoEngine?.initRender(json)
    }

    fun stopRunning() {
        running = false
        AudioManager.resumeAll()
    }

    fun startEngine() {
        running = true
        AudioManager.pauseAll()
    }

    fun stopEngine() {
        AudioManager.releaseAll()
        videoEngine?.release()
    }

    /**
     * Stores the argument in listener, so EditorListener must be assignable to EditorCallback.
     */
    fun setListener(listener: EditorListener) {
        this.listener = listener
    }

    /**
     * Goes through engineFlag, so it sets hardware decoding on the current engine and on any
     * engine created later.
     */
    fun setPreviewEnabled(enabled: Boolean) {
        engineFlag = enabled
    }

    /**
     * running is the paused state: startEngine sets it and pauses the audio, stopRunning clears it
     * and resumes the audio.
     */
    fun isPreviewRunning(): Boolean = isRunning

    fun resume() = stopRunning()

    fun pause() = startEngine()

    fun onEngineEvent(eventType: Int, message: String?) {
        if (eventType == VideoNative.ENGINE_EVENT_VIDEORENDEREND) {
            // The engine is marked paused and finished, and its release is queued as a render task
            // rather than called directly.
            videoEngine?.paused = true
            videoEngine?.finished = true
            videoEngine?.addTask(VideoRenderer.RenderTask {
                videoEngine?.release()
            })
            if (exportMode == 1) {
                // The listener hears onEngineFinished on a background thread. After 2 s,
                // finishExport uses the PCM path. If the music-encode event already exported,
                // exportFinishing makes this call a no-op.
                thread {
                    listener?.onEngineFinished()
                    Thread.sleep(2000)
                    finishExport(VideoRenderer.pcmPath)
                }
            } else {
                listener?.onEngineFinished()
                AudioManager.releaseAll()
            }
        } else if (eventType == VideoNative.ENGINE_EVENT_MUSIC_ENCODE_END) {
            if (exportMode == 1) {
                // The event message is taken as the encoded audio path.
                finishExport(message)
            }
        } else if (eventType == VideoNative.ENGINE_EVENT_VIDEORENDER_READY) {
            listener?.onRenderReady()
        } else if (eventType == VideoNative.ENGINE_EVENT_VIDEORENDER_FAILED) {
            listener?.onRenderFailed()
        }
    }

    /**
     * Mode 0, a pending file or an earlier call stops the export. The locked check-and-set keeps
     * the delayed thread and the engine event from both passing.
     */
    fun finishExport(audioPath: String?) {
        if (exportMode == 0) {
            return
        }
        if (pendingFile != null) {
            return
        }
        synchronized(this) {
            if (exportFinishing) {
                return
            }
            exportFinishing = true
        }
        // A null audioPath makes the File constructor throw NullPointerException, after
        // exportFinishing is already set.
        val audioFile = File(audioPath)
        if (!audioFile.exists()) {
            Logger.info("$audioPath no file")
            // With a listener, a missing audio file ends the run by reporting workDir as complete
            // without muxing. With no listener, it falls through to exportVideo.
            listener?.let {
                it.onRenderComplete(workDir)
                return
            }
        }
        MediaCodecDecode.b = false
        exportVideo(audioPath)
    }

    fun exportVideo(audioPath: String?) {
        FileHelper.deleteFile(workDir)
        // The duration argument is in whole seconds, truncated: 250 frames at 25 fps give 250 *
        // 40000 / 1000000 = 10, and 260 frames also give 10. The Callback object overrides
        // nothing.
        VideoMuxer.muxAudioVideo(projectPath, outputPath, audioPath, workDir, object : VideoMuxer.Callback {},
            ((template?.total_frames ?: 0) * frameDurationMs) / 1000000)
        listener?.onRenderComplete(workDir)
    }

    /**
     * Entries are keyed by renderMapKey, so a later RenderInfo with the same key overwrites an
     * earlier one. An empty list yields an empty map.
     */
    fun buildUserMediaMap(renderInfos: List<RenderInfo>): MutableMap<String, Any> {
        val userMediaMap = mutableMapOf<String, Any>()
        for (renderInfo in renderInfos) {
            when (renderInfo.type) {
                RenderType.TEXT.value -> {
                    if (renderInfo.story.isNullOrEmpty()) {
                        // Empty text gets this fixed placeholder.
                        userMediaMap[renderInfo.renderMapKey] = "可拍"
                    } else {
                        userMediaMap[renderInfo.renderMapKey] = renderInfo.story
                    }
                    val fontPath = renderInfo.textFontPath
                    if (!fontPath.isNullOrEmpty()) {
                        // The font path goes under the entry's key plus "_pontpath".
                        userMediaMap["${renderInfo.renderMapKey}_pontpath"] = fontPath
                    }
                }
                RenderType.IMAGE.value -> {
                    if (renderInfo.story.isNullOrEmpty()) {
                        // Empty media falls back to VideoRenderer.defaultImagePath.
                        userMediaMap[renderInfo.renderMapKey] = VideoRenderer.defaultImagePath
                    } else {
                        userMediaMap[renderInfo.renderMapKey] = renderInfo.story
                    }
                }
                RenderType.VIDEO_OR_IMAGE.value -> {
                    if (renderInfo.story.isNullOrEmpty()) {
                        userMediaMap[renderInfo.renderMapKey] = VideoRenderer.defaultImagePath
                    } else {
                        userMediaMap[renderInfo.renderMapKey] = renderInfo.story
                    }
                    val info = renderInfo.videoInfo
                    if (!info.isNullOrEmpty()) {
                        userMediaMap["${renderInfo.renderMapKey}_videoinfo"] = info
                    }
                    // audioValue is divided by 100, so 80 becomes 0.8.
                    userMediaMap[renderInfo.volumeMapKey] = renderInfo.audioValue / 100.0f
                }
                else -> {
                    if (renderInfo.story.isNullOrEmpty()) {
                        userMediaMap[renderInfo.renderMapKey] = VideoRenderer.defaultImagePath
                    } else {
                        userMediaMap[renderInfo.renderMapKey] = renderInfo.story
                    }
                    val info = renderInfo.videoInfo
                    if (!info.isNullOrEmpty()) {
                        userMediaMap["${renderInfo.renderMapKey}_videoinfo"] = info
                    }
                    userMediaMap[renderInfo.volumeMapKey] = renderInfo.audioValue / 100.0f
                }
            }
        }
        return userMediaMap
    }

    /**
     * Returns an empty string for a null id or an unknown scene. Otherwise it rewrites both stored
     * paths on the fetched entity and serializes it.
     */
    fun resolveSceneJson(sceneId: String?): String {
        if (sceneId == null) {
            return ""
        }
        val scene = DatabaseProvider.database.downloadDao().findById(sceneId)
            ?: return ""
        val jsonPath = scene.sceneJsonPath
        // Only sceneJsonPath decides which root applies; the resource folder gets the same
        // replacement. replace() swaps every "token/" occurrence and joins the directory directly,
        // so the directory must carry its own trailing separator.
        if (jsonPath.startsWith(TemplateEffectManager.templateRootToken)) {
            scene.sceneJsonPath = jsonPath.replace(
                TemplateEffectManager.templateRootToken + "/",
                FileStorage.multiSceneTemplateDir
            )
            val resourceFolder = scene.sceneResourceFolderPath.replace(
                TemplateEffectManager.templateRootToken + "/",
                FileStorage.multiSceneTemplateDir
            )
            scene.sceneResourceFolderPath = resourceFolder
        } else {
            scene.sceneJsonPath = jsonPath.replace(
                TemplateEffectManager.sceneRootToken + "/",
                FileStorage.singleSceneTemplateDir
            )
            scene.sceneResourceFolderPath = scene.sceneResourceFolderPath.replace(
                TemplateEffectManager.sceneRootToken + "/",
                FileStorage.singleSceneTemplateDir
            )
        }
        return Gson().toJson(scene)
    }
}
