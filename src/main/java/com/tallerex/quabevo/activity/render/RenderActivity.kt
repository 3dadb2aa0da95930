/*
 * Shows a template preview: the template comes from the launch intent and its materials from a
 * companion field set just before launch, the view model turns them into per-slot render infos,
 * and an EditorSession renders them into a GLSurfaceView. Edits come back through onActivityResult
 * from pickers, croppers, text input, music selection and key-frame adjustment; most handlers
 * write into the tapped slot's renderInfo and then call refreshPreviewFrames, which queues a new
 * render on the engine. Music trim and volume sit in two bottom sheets whose values flow through
 * view-model LiveData into AudioManager and a local MediaPlayer. goRecord passes the infos and the
 * music, trimmed when possible, to the recording screen.
 */
package com.tallerex.quabevo.activity.render

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Range
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralvarex.video.nativejni.VideoNative
import com.ralvarex.video.record.NewRecordActivity
import com.luck.picture.lib.entity.LocalMedia
import video.audio.AudioManager
import app.analytics.AnalyticsTracker
import app.ui.binding.RenderBinding
import app.editor2.EditorListener
import app.editor2.EditorSession
import app.dialog.hideWithScale
import app.dialog.showShortToast
import app.dialog.showWithScale
import app.effect.category.CategoryType
import app.mediaselect.MediaSelectMode
import app.preview.media.RenderViewModel
import app.preview.render.RenderListAdapter
import app.storage.FileStorage
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.prefs.delegate.showKeyFrameGuide
import app.prefs.delegate.showReplaceTextTip
import app.prefs.delegate.showSaveGuide
import app.prefs.delegate.uId
import app.cache.clean.CacheCleaner
import app.media.ImageSaver
import app.ui.tab.TabEntity
import app.media.TimeFormatter
import app.media.VideoMetadataReader
import app.common.core.widget.keyboard.InputTextPresenter
import app.common.media.ImageTransformer
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.ajdustevent.AdjustEventActivity
import com.tallerex.quabevo.activity.crop.CropImageActivity
import com.tallerex.quabevo.activity.croptrimvideo.CropTrimVideoActivity
import com.tallerex.quabevo.activity.inputext.InputTextActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.selectmusic.SelectMusicActivity
import com.tallerex.quabevo.customviews.MusicEditView
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.MusicFile
import com.tallerex.quabevo.models.RenderInfo
import com.tallerex.quabevo.models.RenderType
import com.tallerex.quabevo.models.ActionModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import kotlin.math.max

// 进行素材渲染
class RenderActivity : BaseActivity<RenderBinding>() {

    /**
     * Static entry point and shared state; the materials slot here is one value shared by every
     * instance of the activity.
     */
    companion object {
        fun launch(
            context: Context,
            template: QuabeVoTemplateModel,
            materials: TemplateMaterials
        ) {
            val intent = Intent()
            intent.setClass(context, RenderActivity::class.java)
            intent.putExtra(templateKey, template)
            // Materials travel through the companion field rather than the intent, so this must
            // run before startActivity; initRenderer copies the field into the view model and
            // onDestroy sets it back to null.
            setTemplateMaterials(materials)
            context.startActivity(intent)
        }

        private var templateMaterials: TemplateMaterials? = null
        fun setTemplateMaterials(materials: TemplateMaterials?) {
            templateMaterials = materials
        }

        /**
         * Request codes matched in onActivityResult; the MULTI codes send the whole picked list to
         * buildRenderObservable, while the SINGLE codes render only the first item into the tapped
         * slot.
         */
        val REQUEST_CODE_MEDIA_PICK_1 = 100010
        private val REQUEST_CODE_MEDIA_PICK_2 = 100011
        val REQUEST_CODE_MULTI_MEDIA = 100012
        private val REQUEST_CODE_SINGLE_MEDIA = 100013
        val REQUEST_CODE_MULTI_PIC = 100014
        val REQUEST_CODE_SINGLE_PIC = 100015
        val REQUEST_CODE_INPUT_TEXT = 100016

        /**
         * Extra name under which the picked LocalMedia list is read back in onActivityResult.
         */
        val mediaListKey: String = "200001"
        val templateKey: String = "key_template"
        private val materialsKey: String = "key_template_material"
    }

    val viewModel: RenderViewModel by viewModels()
    private var timer: Timer? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True whenever the template's not_shot is not the Slides ordinal, including when no template
     * was read; false means slideshow mode, where the multi picker opens at once and cancelling it
     * finishes the screen.
     */
    private var notSlides = false
    var isFaceTemplate = false
        private set
    /**
     * Slot the user last tapped in the materials list; crop, trim, text and single-pick results
     * write into it, and each write is skipped while it is null.
     */
    var renderInfo: RenderInfo? = null
    /**
     * Set only in onMaterialsLoaded; while false, a non-text tap and openMultiMediaPicker open the
     * multi picker instead of editing a single slot.
     */
    private var materialsReady = false
    var isPicMode = false
        private set
    val renderer = EditorSession().apply {
        // The resolver returns the text resolved from viewModel.renderInfos for the key, or an
        // empty string when none resolves.
        nameResolver = { key ->
            // 查找对应的素材
            val material = viewModel.templateMaterials.value?.materials?.find { it.renderMapKey == key }
            RenderViewModel.resolveText(viewModel.renderInfos, key) ?: ""
        }
    }
    /**
     * Passed to NewRecordActivity in goRecord as is; the volume slider value is not used there.
     */
    private val defaultVolume = 1f

    val inputTextPresenter by lazy {
        InputTextPresenter(this@RenderActivity)
    }
    /**
     * Slider value captured when the volume sheet opens.
     */
    var volumeProgress: Int = 100
        private set
    /**
     * Music range captured in showAdjustViews when the trim sheet opens.
     */
    var trimRange: Range<Int>? = Range(0, 100)
        private set

    override fun createBinding(): RenderBinding {
        return RenderBinding.inflate(layoutInflater)
    }

    /**
     * initRenderer must run first: it sets notSlides, isFaceTemplate and viewModel.renderInfos,
     * which initPlaceholder's list adapter and initTabs read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When redirected, none of the init steps run, so nothing else touches the binding or the
        // renderer.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        initRenderer()
        initPlaceholder()
        initClickListeners()
        initGuide()

        // Posted, so the presenter starts only after onCreate returns and the first layout pass is
        // queued.
        binding.root.post {
            inputTextPresenter.start()
        }

        // 初始化对应分类
        initTabs()

        // Face templates show this guide from onMaterialsLoaded instead, once their media are
        // loaded.
        if (notSlides && !isFaceTemplate) {
            // 替换按钮引导
            showReplaceGuide()
        }
    }

    /**
     * Stops the trim-preview player, releases every AudioManager track, closes the text presenter,
     * drops the shared materials and clears the cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        AudioManager.releaseAll()
        inputTextPresenter.close()
        templateMaterials = null
        CacheCleaner.clearCache()
    }

    override fun onPause() {
        super.onPause()
        dismissLoadingDialog()
        // Queues an engine stop so no render keeps running while the screen is hidden.
        stopRendering()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the watermark button disappears as soon as the VIP flag is
        // set, for example after returning from a purchase.
        if (PreferenceStore.isVip) {
            binding.removeWatermarkLayout.visibility = View.GONE
        } else {
            binding.removeWatermarkLayout.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Analytics only for Face-type templates; the template name falls back to "unknown".
        if (renderer.template?.getType() == CategoryType.Face.ordinal) {
            AnalyticsTracker.clickBackFromPreview(renderer.template?.pname_chs ?: "unknown")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK takes the final else branch, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MULTI_MEDIA || requestCode == REQUEST_CODE_MULTI_PIC
                || requestCode == REQUEST_CODE_SINGLE_MEDIA || requestCode == REQUEST_CODE_SINGLE_PIC
            ) {
                // 选择媒体文件，开始替换
                val selectMedias = data?.getParcelableArrayListExtra<LocalMedia>(mediaListKey)
                if (selectMedias != null) {
                    // With media preview the first picked item's path is shown in the upload
                    // dialog; otherwise a plain loading dialog covers the render work.
                    if (viewModel.useMediaPreview()) {
                        val uri = Uri.parse(selectMedias.first().path)
                        showUploadDialog(uri)
                    } else {
                        showLoadingDialog()
                    }

                    var observable: Observable<Any>? = null
                    // Multi codes pass the whole list; single codes use only the first item and
                    // only when a slot is selected, so observable stays null otherwise and the
                    // chain below does nothing.
                    if (requestCode != REQUEST_CODE_SINGLE_PIC && requestCode != REQUEST_CODE_SINGLE_MEDIA) {
                        observable = viewModel.buildRenderObservable(selectMedias)
                    } else {
                        renderInfo?.let { info ->
                            selectMedias.getOrNull(0)?.let { media ->
                                observable = viewModel.renderMediaAsync(media, info)
                            }
                        }
                        // No slot selected means nothing will subscribe, so the dialog is
                        // dismissed here.
                        if (renderInfo == null) {
                            dismissLoadingDialog()
                        }
                    }
                    // Work runs on the io scheduler and callbacks on the main thread; emitted
                    // values are ignored, an error only dismisses the dialog, and completion calls
                    // onMaterialsLoaded.
                    observable?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({}, {
                            dismissLoadingDialog()
                        }, { onMaterialsLoaded() })
                }
                // A result without a media list only dismisses any dialog.
                if (selectMedias == null) {
                    dismissLoadingDialog()
                }
            } else if (requestCode == CropImageActivity.cropRequestCode) {
                handleCropImageResult(data)
            } else if (requestCode == CropTrimVideoActivity.REQUEST_CODE_CROP) {
                handleCropTrimResult(data)
            } else if (requestCode == 10003) {
                handleMusicResult(data)
            } else if (requestCode == AdjustEventActivity.getRequestCode()) {
                handleAdjustResult(data)
            } else if (requestCode == REQUEST_CODE_INPUT_TEXT) {
                handleInputTextResult(data)
            }
        } else {
            // 取消了相关的素材选择，默认返回上一页
            if ((requestCode == REQUEST_CODE_MULTI_MEDIA || requestCode == REQUEST_CODE_MULTI_PIC) && !notSlides) {
                finish()
            }
        }
    }

    private fun handleCropImageResult(data: Intent?) {
        // The story path is updated first so the preprocessing below reads the newly cropped file.
        data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")?.let {
            renderInfo?.story = it.path ?: ""
        }

        // With preProcessMode 1 the cropped image is transformed and written back over the same
        // file on the main thread; a null transformed bitmap leaves the file as cropped.
        if (renderInfo?.preProcessMode == 1) {
            val newBitmap = ImageTransformer.process(BitmapFactory.decodeFile(renderInfo?.story ?: "")).first
            if (newBitmap != null) {
                ImageSaver.saveBitmap(newBitmap, File(renderInfo?.story ?: ""))
            }
        }

        // The crop matrix and original path are stored only when the crop screen returned them.
        data?.getFloatArrayExtra(CropImageActivity.matrixKey)?.let {
            renderInfo?.imageMatrix = it
        }
        data?.getStringExtra(CropImageActivity.originPathKey)?.let {
            renderInfo?.originStoryPath = it
        }
        // Re-render with the new image and redraw the list thumbnails.
        refreshPreviewFrames()
        binding.materialsList.adapter?.notifyDataSetChanged()
    }

    /**
     * Each extra is copied into the selected slot only when present; the two Int extras always
     * yield a value when data is not null, so a result without KEY_AUDIO sets audioValue to 100
     * and one without KEY_START_MS sets originStarMs to 0.
     */
    private fun handleCropTrimResult(data: Intent?) {
        val keys = CropTrimVideoActivity
        data?.getParcelableExtra<Rect>(keys.KEY_RECT)?.let {
            renderInfo?.videoCropRect = it
        }
        data?.getStringExtra(keys.KEY_CUT_PATH)?.let {
            renderInfo?.story = it
        }
        data?.getStringExtra(keys.KEY_ORIGIN_PATH)?.let {
            renderInfo?.originStoryPath = it
        }
        data?.getIntExtra(keys.KEY_AUDIO, 100)?.let {
            renderInfo?.audioValue = it
        }
        data?.getStringExtra(keys.KEY_VIDEO_INFO)?.let {
            renderInfo?.videoInfo = it
        }
        data?.getIntExtra(keys.KEY_START_MS, 0)?.let {
            renderInfo?.originStarMs = it
        }
        refreshPreviewFrames()
        binding.materialsList.adapter?.notifyDataSetChanged()
    }

    private fun handleMusicResult(data: Intent?) {
        // Reads the picked music; a missing extra or null data does nothing.
        val musicFileModel = data?.getParcelableExtra<MusicFile>("musicPath")
        // The temp name takes its extension from the last dot-separated part of the name:
        // "song.final.mp3" gives "mp3", a name with no dot gives the whole name, and a null name
        // gives the text "null".
        musicFileModel?.let { fileModel ->
            var sourceFilePath = FileStorage.getTempFilePath(
                "temp_${System.currentTimeMillis()}.${
                    fileModel.name?.split(
                        "."
                    )?.lastOrNull()
                }"
            )
            FileUtils.createOrExistsFile(sourceFilePath)
            showLoadingDialog()
            // On a new thread, picked files are copied from their URI into the temp file, while
            // extracted video audio is used from its own path and the temp file stays empty; only
            // a path that passes isValidMedia is emitted.
            Observable.create<String> { emitter ->
                if (!fileModel.isVideoExtract) {
                    val uri = Uri.parse(fileModel.path)
                    FileStorage.copyUriToFile(uri, sourceFilePath)
                } else {
                    sourceFilePath = fileModel.path
                }
                if (VideoMetadataReader.isValidMedia(sourceFilePath)) emitter.onNext(sourceFilePath)
                else emitter.onError(Exception("Error"))
            }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissLoadingDialog()
                    // Setting storyText fires its observer, which re-renders the preview when the
                    // activity is resumed.
                    viewModel.storyText.value = it
                    // The pair is (renderer.frameCount, music length in ms), with a null duration
                    // counted as 1, so 30 gives 30000 and null gives 1000; the durationSeconds
                    // observer turns it into the trim view's range.
                    viewModel.durationSeconds.value = Pair(
                        renderer.frameCount,
                        (fileModel.duration ?: 1) * 1000
                    )
                    AudioManager.setLoopRange(it, -1, -1)
                }, {
                    // Invalid media shows a toast and leaves the current music unchanged.
                    showShortToast(getString(R.string.invalidate_file))
                    dismissLoadingDialog()
                }, {})
        }
    }

    private fun handleAdjustResult(data: Intent?) {
        // The returned action list goes to the view model's adjust render info, not to the tapped
        // slot, and a missing list keeps the old one.
        val list = data?.getParcelableArrayListExtra<ActionModel>(AdjustEventActivity.getActionWordKey())
        list?.let {
            viewModel.getAdjustRenderInfo()?.adjustSpeedModel = it
        }
        refreshPreviewFrames()
    }

    /**
     * The entered text becomes the tapped slot's story; with no text extra the slot keeps its
     * story but the list, text check and preview are still refreshed.
     */
    private fun handleInputTextResult(data: Intent?) {
        data?.getStringExtra(InputTextActivity.resultKey)?.let {
            renderInfo?.story = it
        }
        binding.materialsList.adapter?.notifyDataSetChanged()
        viewModel.updateTextCheck(true)
        refreshPreviewFrames()
    }

    /**
     * Called when a picker's render observable completes; marking materials ready stops later taps
     * from reopening the multi picker.
     */
    private fun onMaterialsLoaded() {
        materialsReady = true
        binding.materialsList.adapter?.notifyDataSetChanged()
        refreshPreviewFrames()
        dismissLoadingDialog()
        // Face templates move from step "1/2" to "2/2": the operate panel and confirm button
        // appear, the replace button hides, and the save guide follows 2 s later unless it was
        // shown before.
        if (isFaceTemplate) {
            binding.operatePanel.visibility = View.VISIBLE
            binding.replaceButton.visibility = View.INVISIBLE
            binding.faceGroup.visibility = View.VISIBLE
            showReplaceGuide()
            if (!PreferenceStore.showSaveGuide) {
                binding.confirmText.postDelayed({
                    showSaveGuide()
                }, 2000L)
            }
            binding.effectName.text = "2/2"
            binding.confirmText.visibility = View.VISIBLE
        }
    }

    private fun showSaveGuide() {
        binding.saveGuideLayout.visibility = View.VISIBLE
        showWithScale(binding.saveGuideLayout)
        // Setting the flag keeps the save guide to a single showing.
        PreferenceStore.showSaveGuide = true
    }

    fun initRenderer() {
        // Callbacks that touch views switch with runOnUiThread, so these can arrive off the main
        // thread.
        renderer.setListener(object : EditorListener {
            override fun onPlayCompleted() {
                runOnUiThread {
                    dismissLoadingDialog()
                    binding.seekView.setProgress(0f)
                    binding.videoControlIcon.visibility = View.VISIBLE
                    binding.replaceArrowGuide.visibility = View.VISIBLE
                }
            }

            override fun onFirstFrame() {
                runOnUiThread {
                    dismissLoadingDialog()
                    binding.replaceArrowGuide.visibility = View.INVISIBLE
                }
            }

            override fun onProgress(progress: Float, current: Int, total: Int) {
                runOnUiThread {
                    binding.seekView.setProgress(progress)
                }
            }

            // glReadPixels reads from the GL context current on the calling thread, so the pixels
            // are read here before any thread switch.
            override fun onCaptureFrame() {
                val width = binding.videoView.width
                val height = binding.videoView.height
                // Four bytes per RGBA pixel: a 1080x1920 view needs 8,294,400 bytes.
                val buffer = ByteBuffer.allocateDirect(width * height * 4)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                (buffer as Buffer).rewind()
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                (buffer as Buffer).rewind()
                bitmap.copyPixelsFromBuffer(buffer)
                thread {
                    // GL读取的像素是上下颠倒的
                    SavePreviewTask(width, height, bitmap, this@RenderActivity).invoke()
                    // The bitmap is recycled as soon as the save task returns, so the task must
                    // finish with it before then.
                    bitmap.recycle()
                }
            }

            override fun onPrepared() {
                runOnUiThread {
                    dismissLoadingDialog()
                    // Once the engine is prepared, the loading dialog closes and rendering is
                    // stopped.
                    stopRendering()
                }
            }

            override fun onExportFinished(outPath: String) {
            }
        })
        // A missing or non-matching extra leaves template null; the later lines use safe calls and
        // treat that as a non-slideshow, non-face template.
        renderer.template = intent.getSerializableExtra(templateKey) as? QuabeVoTemplateModel
        viewModel.templateModel.value = renderer.template
        renderer.template?.let {
            viewModel.applyTemplate(it)
        }
        notSlides = renderer.template?.not_shot != CategoryType.Slides.ordinal
        isFaceTemplate = renderer.template?.not_shot == CategoryType.Face.ordinal
                || renderer.template?.not_shot == CategoryType.FacePic.ordinal
        if (renderer.template?.getType() == CategoryType.Face.ordinal) {
            AnalyticsTracker.showPreview(renderer.template?.pname_chs ?: "unknown")
        }
        // Face templates start at step "1/2" with only the replace button offered.
        if (isFaceTemplate) {
            binding.operatePanel.visibility = View.INVISIBLE
            binding.replaceButton.visibility = View.VISIBLE
            binding.keyFrameText.visibility = View.INVISIBLE
            binding.effectName.text = "1/2"
            binding.confirmText.visibility = View.INVISIBLE
        } else {
            binding.replaceButton.visibility = View.INVISIBLE
        }
        renderer.setPreviewEnabled(true)
        // The view model must hold the materials before buildRenderInfos reads them.
        viewModel.templateMaterials.value = templateMaterials
        viewModel.renderInfos = RenderViewModel.buildRenderInfos(viewModel.templateMaterials.value)
        // Singular or plural label chosen from the material count.
        binding.replaceButton.text = if (viewModel.materialCount == 1) {
            getString(R.string.replace_material, viewModel.materialCount)
        } else {
            getString(R.string.replace_materials, viewModel.materialCount)
        }
        // Fixed once here; decides between picture-only and media picker modes and request codes
        // for the rest of the screen's life.
        isPicMode = viewModel.hasNoVideo()
        if (!notSlides) {
            openMultiMediaPicker()
        } else {
            // The key-frame button hides when the adjust info has no default actions; otherwise
            // the key-frame guide shows once, never for face templates, and the flag records that.
            viewModel.getAdjustRenderInfo()?.let { info ->
                if (info.defaultAdjustSpeedModel.size == 0) {
                    binding.keyFrameGuideText.post {
                        binding.keyFrameText.visibility = View.INVISIBLE
                    }
                } else if (!PreferenceStore.showKeyFrameGuide && !isFaceTemplate) {
                    binding.keyFrameGuideText.post {
                        binding.fxTitleGroup.visibility = View.VISIBLE
                        binding.keyFrameGuideText.visibility = View.VISIBLE
                    }
                    PreferenceStore.showKeyFrameGuide = true
                }
            }
        }
        // Asks the GL view to lay out again just before the container's first draw.
        binding.topContainer.doOnPreDraw {
            binding.videoView.requestLayout()
        }
        // New music re-renders only while resumed; onResume does not re-render, so a change made
        // while paused is not rendered on resume.
        viewModel.storyText.observe(this, Observer {
            binding.videoView.post {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    refreshPreviewFrames()
                }
            }
        })
        // A value of 40 sets every track to 0.4.
        viewModel.progress.observe(this, Observer<Int> {
            // 0-100转0-1
            AudioManager.setVolumeAll(it / 100.0f)
        })
    }

    /**
     * Synchronized on the activity because result handlers and the storyText observer both call
     * it.
     */
    @Synchronized
    fun refreshPreviewFrames() {
        if (renderer.isPreviewRunning()) {
            startPreview()
        }
        // With no render infos nothing is queued and no dialog is shown.
        viewModel.renderInfos?.let {
            showLoadingDialog()
            // The stop task is added to the engine before the new render task, and the engine is
            // unpaused so the render task can run.
            stopRendering()
            renderer.ensureEngine().paused = false
            renderer.ensureEngine().addTask {
                runOnUiThread {
                    binding.videoControlIcon.visibility = View.INVISIBLE
                }
                // No music gives an empty audio path, and a null progress counts as 100, giving a
                // volume factor of 1.0.
                val audioPath = viewModel.storyText.value ?: ""

                // 由0~100转0~1
                val volumeTimes = (viewModel.progress.value ?: 100) / 100.0f
                renderer.startRender(it, 0, audioPath, volumeTimes)
            }
        }
    }

    /**
     * 释放并停止播放器，关闭声音
     */
    fun releasePlayer() {
        // The timer is cancelled first so its polling task stops touching the player; any
        // exception during release is ignored.
        try {
            timer?.cancel()
            mediaPlayer?.release()
        } catch (ex: Exception) {
        }
    }

    /**
     * Resume pairs with continuous GL redraws; pausePreview pairs with on-demand redraws and shows
     * the play icon again.
     */
    fun startPreview() {
        renderer.resume()
        binding.videoView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        binding.videoControlIcon.visibility = View.INVISIBLE
    }

    fun pausePreview() {
        renderer.pause()
        binding.videoView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        binding.videoControlIcon.visibility = View.VISIBLE
    }

    fun stopRendering() {
        // The stop runs on the engine's own task queue, and the play icon is shown afterwards on
        // the UI thread.
        renderer.ensureEngine().addTask {
            renderer.stopEngine()
            runOnUiThread {
                binding.videoControlIcon.visibility = View.VISIBLE
            }
        }
    }

    fun initAdjustClicks() {
        binding.adjustLayout.setOnClickListener(CropSaveClickListener(binding.adjustLayout, 500L, this))
        binding.replaceLayout.setOnClickListener(ResetClickListener(binding.replaceLayout, 500L, this))
    }

    fun initRendererView() {
        binding.videoControlIcon.visibility = View.VISIBLE
        // GLSurfaceView requires the EGL client version to be set before setRenderer.
        binding.videoView.setEGLContextClientVersion(2)
        binding.videoView.setRenderer(renderer.ensureEngine())
        binding.videoView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        // Posted so the aspect-ratio runnable runs after the container has been measured.
        binding.topContainer.post(RenderAspectRatioRunnable(binding.topContainer, this))
    }

    fun initClickListeners() {
        binding.removeWatermarkLayout.setOnClickListener(PurchaseWatermarkClickListener(binding.removeWatermarkLayout, 500L, this))
        binding.videoControlIcon.setOnClickListener(PreviewClickListener(binding.videoControlIcon, 500L, this))
        binding.videoView.setOnClickListener(ConditionalActionClickListener(binding.videoView, 500L, this))
        initAdjustClicks()

        binding.materialsList.setOnTouchListener { _, _ ->
            hideTooltip()
            // Returning false lets the list still scroll and handle the touch after the tooltip
            // hides.
            false
        }

        binding.confirmText.setOnClickListener(SubmitClickListener(binding.confirmText, 500L, this))
        binding.backIcon.setOnClickListener(BackClickListener(binding.backIcon, 500L, this))
        binding.replaceText.setOnClickListener(ToggleClickListener(binding.replaceText, 500L, this))
        binding.trimText.setOnClickListener(SecondaryActionClickListener(binding.trimText, 500L, this))
        binding.volumeText.setOnClickListener(TertiaryActionClickListener(binding.volumeText, 500L, this))
        binding.resetText.setOnClickListener(ResetMusicDialogClickListener(binding.resetText, 500L, this))
        binding.keyFrameText.setOnClickListener(AdjustEventClickListener(binding.keyFrameText, 500L, this))
        binding.replaceButton.setOnClickListener(AnalyticsRenderClickListener(binding.replaceButton, 500L, this))
    }

    fun initPlaceholder() {
        initRendererView()
        initRecyclerView()
        initMusicTrimListeners()
        initVolumeListeners()
        // The watermark shows the stored user id.
        binding.idText.text =
            getString(R.string.water_mark_text, PreferenceStore.uId)
    }

    fun initGuide() {
    }

    fun initRecyclerView() {
        val recycler = binding.materialsList
        val adapter = RenderListAdapter()
        // RECORD_VIDEO infos are left out, so adapter positions index this filtered list, not
        // viewModel.renderInfos.
        adapter.items = (viewModel.renderInfos
            .filter { it.type != RenderType.RECORD_VIDEO.value }.toList())
        // An out-of-range position leaves renderInfo null.
        adapter.onMediaClick = {
            binding.replaceTextGuide.visibility = View.GONE
            renderInfo = adapter.items?.getOrNull(it)
            showTooltip(it)
            binding.materialsList.handler.removeCallbacksAndMessages(null)
            binding.materialsList.postDelayed({
                hideTooltip()
            }, 3000L)

            if (renderer.template?.getType() == CategoryType.Face.ordinal) {
                val typeName = getRenderTypeName()
                AnalyticsTracker.clickReplaceMaterial(
                    renderer.template?.pname_chs
                        ?: "unknown", typeName
                )
            }
        }
        adapter.onTextClick = setOnItemClick@{ render, position ->
            if (renderer.template?.getType() == CategoryType.Face.ordinal) {
                val typeName = getRenderTypeName()
                AnalyticsTracker.clickReplaceMaterial(
                    renderer.template?.pname_chs
                        ?: "unknown", typeName
                )
            }
            binding.replaceTextGuide.visibility = View.GONE
            renderInfo = render
            val maxSelect = viewModel.countVideoAndImage()
            // Before materials are loaded, and when there are video or image slots, a tap on any
            // non-text item opens the multi picker instead of editing that slot.
            if (!materialsReady && maxSelect > 0 && renderInfo?.type != RenderType.TEXT.value) {
                MediaSelectActivity.launch(
                    this,
                    if (isPicMode) MediaSelectMode.MULTI_PIC else MediaSelectMode.MULTI_MEDIA,
                    maxSelect,
                    if (isPicMode) REQUEST_CODE_MULTI_PIC else REQUEST_CODE_MULTI_MEDIA
                )
                return@setOnItemClick
            }

            // 中对齐拖动
            val viewHolder = binding.materialsList.findViewHolderForLayoutPosition(position)
            val child: View? = viewHolder?.itemView
            val rect = Rect()
            child?.getGlobalVisibleRect(rect)
            val screenWidth = ScreenUtils.getScreenWidth()
            // Scrolls the tapped item to the screen centre: on a 1080 px screen an item centred at
            // 900 gives dx 360; an item without a laid-out holder leaves the rect empty and gives
            // -540.
            val dx = rect.centerX() - screenWidth / 2
            binding.materialsList.smoothScrollBy(dx, 0)

            // Text slots open the text editor with the slot's limits, current text and
            // placeholder; its result returns through REQUEST_CODE_INPUT_TEXT.
            if (renderInfo?.type == RenderType.TEXT.value) {
                InputTextActivity.start(
                    this, render.maxSize,
                    render.maxLine,
                    render.story,
                    render.chinesePlaceholder
                )
            }
        }
        recycler.adapter = adapter
    }

    fun initTabs() {
        // Outside slideshow mode the tab bar hides and the music area shows, except for face
        // templates; slideshow shows the tabs and starts on materials.
        if (notSlides) {
            binding.tabSlide.visibility = View.INVISIBLE
            if (!isFaceTemplate) {
                // 人脸专属模板隐藏音频
                binding.musicLayout.visibility = View.VISIBLE
            } else {
                binding.musicLayout.visibility = View.INVISIBLE
            }
            // Posted so the empty-state icon is chosen after the current layout pass.
            binding.noMaterialIcon.post {
                if (viewModel.materialCount == 0) {
                    binding.noMaterialIcon.visibility = View.VISIBLE
                } else {
                    binding.noMaterialIcon.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.tabSlide.visibility = View.VISIBLE
            binding.musicLayout.visibility = View.INVISIBLE
        }
        // Tab 0 shows the materials list and tab 1 the music area, matching onTabSelect below.
        binding.tabSlide.setTabData(
            arrayListOf<com.flyco.tablayout.listener.CustomTabEntity>(
                TabEntity(getString(R.string.materials), 0, 0),
                TabEntity(getString(R.string.music), 0, 0)
            )
        )
        binding.tabSlide.setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.materialsList.visibility = View.VISIBLE
                    binding.musicLayout.visibility = View.INVISIBLE
                } else {
                    binding.materialsList.visibility = View.INVISIBLE
                    binding.musicLayout.visibility = View.VISIBLE
                    hideTooltip()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    fun initMusicTrimListeners() {
        // Starts with both ends equal to renderer.frameCount until music is picked.
        viewModel.durationSeconds.value =
            Pair(renderer.frameCount, renderer.frameCount)
        viewModel.durationSeconds.observe(this, Observer { pair ->
            if (pair.second < pair.first) {
                binding.musicTrim.musicTrimView.setRange(pair.first, pair.first)
            } else {
                binding.musicTrim.musicTrimView.setRange(pair.first, pair.second)
            }
        })
        // The chosen range sets AudioManager's start and end and seeks all tracks to the start.
        viewModel.durationRange.observe(this, Observer {
            AudioManager.startFps = it.lower
            AudioManager.endFps = it.upper
            AudioManager.seekAll(it.lower)
        })
        // Cancel and an outside tap restore the range saved when the sheet opened.
        binding.musicTrim.cancel.setOnClickListener(ExportClickListener(binding.musicTrim.cancel, 500L, this))
        binding.musicTrim.done.setOnClickListener(RetryClickListener(binding.musicTrim.done, 500L, this))
        binding.musicTrim.root.setOnClickListener(SaveClickListener(binding.musicTrim.root, 500L, this))
        binding.musicTrim.musicTrimView.setOnMusicEditListener(object : MusicEditView.MusicEditListener {
            override fun onDragEnded() {
                prepareMusicPlayback()
            }

            override fun onDragStarted() {
                // Warns when the music range is not longer than its start, as after the collapse
                // above.
                val start = viewModel.durationSeconds.value?.first ?: 0
                val end = viewModel.durationSeconds.value?.second ?: 0
                if (start >= end) {
                    showShortToast(getString(R.string.music_short_tip))
                }
            }

            override fun onRangeChanged(from: Int, to: Int) {
                // Only ranges with to above from are kept, with from clamped to 0: (-20, 500)
                // becomes (0, 500) and (400, 400) is ignored.
                if (to > from) {
                    viewModel.durationRange.value = Range(max(0, from), to)
                }
            }
        })
    }

    /**
     * Rebuilds the trim-preview player from scratch on each drag end, so at most the newest player
     * and timer are live.
     */
    fun prepareMusicPlayback() {
        try {
            releasePlayer()
        } catch (ex: Exception) {
        }
        try {
            mediaPlayer = MediaPlayer()
            // A missing range gives 0 for both ends, so playback starts at 0 and neither looping
            // nor position updates happen.
            val from = viewModel.durationRange.value?.lower ?: 0
            val to = viewModel.durationRange.value?.upper ?: 0
            // 由0~100转0~1
            val volume = viewModel.progress.value?.let { it / 100f } ?: 1F
            mediaPlayer?.setDataSource(viewModel.storyText.value)
            // prepare is synchronous and runs on the calling thread; any failure here is caught
            // and playback simply does not start.
            mediaPlayer?.prepare()
            mediaPlayer?.seekTo(from)
            mediaPlayer?.setVolume(volume, volume)
            timer = Timer()
            // Polls every 50 ms on the UI thread to loop the range and move the trim view's
            // cursor.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        try {
                            val currentPosition = mediaPlayer?.currentPosition ?: 0
                            // Playback loops back to from on reaching to, but only when to is
                            // above 0.
                            if (to > 0 && from >= 0 && currentPosition >= to) {
                                mediaPlayer?.seekTo(from)
                            }
                            // Guards the division; with from 1000, to 5000 and position 3000 the
                            // cursor is at 0.5.
                            if (to - from != 0) {
                                binding.musicTrim.musicTrimView.setPosition((currentPosition - from).toFloat() / (to - from))
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }
            }, 0L, 50L)

            mediaPlayer?.setOnBufferingUpdateListener { _, _ -> }
            mediaPlayer?.start()
        } catch (ex: Exception) {
        }
    }

    fun hideTooltip() {
        // After the hide animation both horizontal offsets go back to 0.
        hideWithScale(binding.tooltipLayout) {
            binding.tooltipLayout.translationX = 0f
            binding.materialsList.translationX = 0f
        }
    }

    fun initVolumeListeners() {
        binding.musicVolume.volumeCancel.setOnClickListener(RenderRetryClickListener(binding.musicVolume.volumeCancel, 500L, this))
        binding.musicVolume.bgView.setOnClickListener(RenderStartClickListener(binding.musicVolume.bgView, 500L, this))
        binding.musicVolume.volumeDone.setOnClickListener(RenderRefreshClickListener(binding.musicVolume.volumeDone, 500L, this))
        binding.musicVolume.seekBarVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags write progress, so setting the bar in showVolumePanel does not
                // feed back into the view model.
                if (fromUser) {
                    viewModel.progress.value = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Pauses the preview and saves the current range before the sheet slides up from its own
     * height to 0.
     */
    fun showAdjustViews() {
        pausePreview()
        trimRange = viewModel.durationRange.value
        binding.musicTrim.root.visibility = View.VISIBLE
        binding.musicTrim.clBottomSheet.translationY = binding.musicTrim.clBottomSheet.height.toFloat()
        binding.musicTrim.clBottomSheet.animate().translationY(0f)
        binding.musicTrim.musicTrimView.setPosition(0f)
        setBottomButtonsVisible(false)
    }

    fun showVolumePanel() {
        // A null progress is taken as 100, both for the saved value and for the bar.
        volumeProgress = viewModel.progress.value ?: 100
        binding.musicVolume.root.visibility = View.VISIBLE
        binding.musicVolume.bottomSheet.translationY =
            binding.musicVolume.bottomSheet.height.toFloat()
        binding.musicVolume.bottomSheet.animate().translationY(0f)
        binding.musicVolume.seekBarVolume.progress = volumeProgress
        setBottomButtonsVisible(false)
    }

    fun showReplaceGuide() {
        // A text first slot gets the default text tip; otherwise a non-text first slot gets the
        // media tip; either way the tip flag is stored.
        if (viewModel.isFirstText()) {
            binding.replaceTextGuide.visibility = View.VISIBLE
            showWithScale(binding.replaceTextGuide)
            PreferenceStore.showReplaceTextTip = true
        } else if (viewModel.isFirstNotText()) {
            binding.replaceTextGuideText.text = getString(R.string.click_to_change_media)
            binding.replaceTextGuide.visibility = View.VISIBLE
            showWithScale(binding.replaceTextGuide)
            PreferenceStore.showReplaceTextTip = true
        }
    }

    fun reloadTemplateModel() {
        renderer.template?.let {
            viewModel.applyTemplate(it)
        }
    }

    /**
     * Single-item pick of one file; the result renders into the tapped slot.
     */
    fun openMediaPicker() {
        if (isPicMode) {
            MediaSelectActivity.launch(
                this,
                MediaSelectMode.SINGLE_PIC,
                1,
                REQUEST_CODE_SINGLE_PIC
            )
        } else {
            MediaSelectActivity.launch(
                this,
                MediaSelectMode.SINGLE_MEDIA,
                1,
                REQUEST_CODE_SINGLE_MEDIA
            )
        }
    }

    fun openMultiMediaPicker() {
        val maxSelect = viewModel.countVideoAndImage()
        // Does nothing once materials are loaded or when there are no video or image slots.
        if (!materialsReady && maxSelect > 0) {
            val requestCode = if (isPicMode) REQUEST_CODE_MULTI_PIC else REQUEST_CODE_MULTI_MEDIA
            val mode = if (isPicMode) MediaSelectMode.MULTI_PIC else MediaSelectMode.MULTI_MEDIA
            MediaSelectActivity.launch(this, mode, maxSelect, requestCode)
        }
    }

    fun hideMusicTrim() {
        // Slides the sheet down by its height and hides it when the animation ends; the
        // trim-preview player is released right away.
        binding.musicTrim.clBottomSheet.animate()
            .translationY(binding.musicTrim.clBottomSheet.height.toFloat()).withEndAction {
                binding.musicTrim.root.visibility = View.INVISIBLE
            }
        setBottomButtonsVisible(true)
        releasePlayer()
    }

    fun hideMusicVolume() {
        binding.musicVolume.bottomSheet.animate()
            .translationY(binding.musicVolume.bottomSheet.height.toFloat())
            .withEndAction {
                binding.musicVolume.root.visibility = View.INVISIBLE
            }
        setBottomButtonsVisible(true)
    }

    fun openMusicSelect() {
        SelectMusicActivity.start(this)
    }

    /**
     * GONE rather than INVISIBLE, so both buttons give up their space while a sheet is open.
     */
    fun setBottomButtonsVisible(visible: Boolean) {
        binding.backIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.confirmText.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    fun goRecord() {
        // Copies the infos so the record screen gets its own list.
        val infos = ArrayList<RenderInfo>()
        infos.addAll(viewModel.renderInfos.toTypedArray())
        var musicPath: String? = viewModel.storyText.value
        // Trimming is skipped when there is no range, no music, or the path ends with
        // output_mp3.mp3; then the untrimmed path is passed on.
        viewModel.durationRange.value?.let { range ->
            val path = viewModel.storyText.value
            if (!(path == null || path.endsWith("output_mp3.mp3"))) {
                // Start and length are whole seconds: a range of 12500 to 42500 gives a start of
                // 12 and a length of 30.
                val start = TimeFormatter.formatSeconds(range.lower.toLong() / 1000L)
                val duration = TimeFormatter.formatSeconds((range.upper - range.lower) / 1000L)
                val outPath = "" + FileStorage.getRootDir() + File.separator + "trimAudio.aac"
                // Creating then deleting makes sure the folder exists and that no earlier trim
                // file can satisfy the size check below.
                FileUtils.createOrExistsFile(outPath)
                FileUtils.delete(outPath)
                VideoNative.cutMp3(viewModel.storyText.value, outPath, "", start, duration)
                val size = FileUtils.getLength(outPath)
                // A size that is not positive keeps the untrimmed path.
                if (size > 0L) {
                    musicPath = outPath
                }
            }
        }
        // The preview is resumed, then an engine task stops the engine and launches recording from
        // the engine's queue.
        startPreview()
        renderer.ensureEngine().addTask {
            renderer.stopEngine()
            NewRecordActivity.launch(
                this,
                infos,
                renderer.template,
                true,
                musicPath,
                defaultVolume,
                false
            )
            AnalyticsTracker.clickGenerateTemplate()
        }
    }

    /**
     * Places the tooltip centred over the tapped item within the screen, scrolling the list when
     * the tooltip would go past an edge.
     */
    private fun showTooltip(position: Int) {
        showWithScale(binding.tooltipLayout)
        val viewHolder = binding.materialsList.findViewHolderForLayoutPosition(position)
        val child: View? = viewHolder?.itemView
        val rect = Rect()
        child?.getGlobalVisibleRect(rect)
        // A rect clipped at either list edge is widened back to the child's full width so its
        // centre is correct.
        if (rect.left == 0) {
            rect.left = rect.right - (child?.width ?: 0)
        } else if (rect.right == binding.materialsList.width) {
            rect.right = rect.left + (child?.width ?: 0)
        }
        val dx: Int = rect.centerX() - binding.tooltipLayout.width / 2
        // With a 400 px tooltip, an item centred at 100 gives dx -100: the tooltip sits at 0 and
        // the list scrolls 100 px left.
        if (dx < 0) {
            binding.tooltipLayout.translationX = 0f
            binding.materialsList.scrollBy(dx, 0)
        } else if (dx > ScreenUtils.getScreenWidth() - binding.tooltipLayout.width) {
            binding.tooltipLayout.translationX =
                ScreenUtils.getScreenWidth().toFloat() - binding.tooltipLayout.width
            binding.materialsList.scrollBy(
                dx - (ScreenUtils.getScreenWidth() - binding.tooltipLayout.width),
                0
            )
        } else {
            binding.tooltipLayout.translationX = dx.toFloat()
        }
    }

    /**
     * Maps the tapped slot's type to the label sent with the replace-material analytics event; a
     * null slot or other types give "Unknown".
     */
    fun getRenderTypeName(): String {
        return when (renderInfo?.type) {
            RenderType.TEXT.value -> {
                "Word"
            }

            RenderType.IMAGE.value -> {
                "Picture"
            }

            RenderType.VIDEO_OR_IMAGE.value -> {
                "Video"
            }

            else -> {
                "Unknown"
            }
        }
    }
}
