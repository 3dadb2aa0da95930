/*
 * Plays a template as a looping preview on a GL surface and hands the same render infos to a
 * recording screen for export. The activity reads the template, frame range and audio path from
 * its intent and builds render infos from the static sharedMaterials. It then drives an
 * EditorSession whose engine serves as the surface's renderer. startRendering queues an engine
 * stop and then a new render task, and the EditorCallback starts the music once progress passes
 * the start time. Export launches NewRecordActivity; onActivityResult stores the returned path,
 * then saves or plays it and shares it if a share is pending. sharedMaterials must be set before
 * launch and is cleared in onDestroy.
 */
package com.tallerex.quabevo.activity.render

import android.content.Intent
import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import video.audio.AudioManager
import app.analytics.AnalyticsTracker
import app.cache.clean.CacheCleaner
import app.ui.binding.PreviewBinding
import app.dialog.openMarket
import app.dialog.showShortToast
import app.dialog.showThreeButtonDialog
import app.dialog.tryShowRating
import app.editor2.EditorCallback
import app.editor2.EditorSession
import app.effect.category.CategoryType
import app.preview.media.RenderViewModel
import app.preview.media.onRequestPermissionsResult
import app.preview.media.playOrRequestPermission
import app.media.saveVideoToGallery
import app.media.MediaShareHelper
import com.ralvarex.video.record.NewRecordActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlin.math.abs

class PreviewActivity : BaseActivity<PreviewBinding>() {
    private val viewModel: RenderViewModel by viewModels()
    /**
     * The resolver returns the text RenderViewModel.resolveText finds for the key in
     * viewModel.renderInfos, falling back to an empty string.
     */
    private val renderController = EditorSession().apply {
        nameResolver = { key ->
            val material = viewModel.templateMaterials.value?.materials?.firstOrNull { it.renderMapKey == key }
            RenderViewModel.resolveText(viewModel.renderInfos, key) ?: ""
        }
    }
    /**
     * Set when Share is tapped before any output exists, so onActivityResult shares as soon as the
     * export returns; shareVideo clears it.
     */
    private var hasOperate = false
    /**
     * Frame indices from the intent, defaulting to 0 when the extra is absent.
     */
    private var startFps = 0
    private var endFps = 0
    private var mediaPlayer: MediaPlayer? = null
    private var musicPath: String = ""
    /**
     * Stays empty until onActivityResult receives a result path; empty means "not yet exported"
     * for the back dialog, Save and Share.
     */
    private var outputPath: String = ""
    /**
     * Passed unchanged to NewRecordActivity as the playback speed.
     */
    private val speed = 1.0F
    private var progress = 100
    private var progressRange: Range<Int> = Range(0, 100)
    override fun createBinding() = PreviewBinding.inflate(layoutInflater)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the code and results to the app.preview.media helper of the same name.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so each return to the screen
        // restarts the preview from the beginning.
        startRendering()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes before the intent or sharedMaterials is read, so none of the later setup runs.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // The listener, template and render infos are set before initGlSurface attaches the engine
        // as the surface's renderer.
        initFromIntent()
        initGlSurface()
        setupClickListeners()
        AnalyticsTracker.nlShowViewPage()
    }

    private fun initFromIntent() {
        startFps = intent.getIntExtra(KEY_START_FPS, 0)
        endFps = intent.getIntExtra(KEY_END_FPS, 0)
        musicPath = intent.getStringExtra(KEY_AUDIO_PATH).orEmpty()
        renderController.listener = object : EditorCallback {
            // One-shot latches so audio starts once per render pass; onRenderReady resets both for
            // the next pass.
            private var activeFlag: Boolean = false
            private var overFlag: Boolean =false
            // Frame positions converted to milliseconds at 25 fps
            var startTime: Float = (startFps / 25f) * 1000f
            var endTime: Float = (endFps / 25f) * 1000f
            override fun onRenderReady() {
                activeFlag = false
                overFlag = false
                runOnUiThread {
                    dismissLoadingDialog()
                    binding.ivThumbnail.visibility = View.INVISIBLE
                }
            }

            override fun onRenderProgress(progress: Float, current: Int, total: Int) {
                // With integer counts this holds only when current equals total, e.g. 250 of 250;
                // the preview then loops by restarting on the UI thread.
                if (abs(total - current) < 1) {
                    runOnUiThread {
                        dismissLoadingDialog()
                        startRendering()
                    }
                }
                // The first progress report past startTime starts the music; activeFlag stops
                // later reports from restarting it.
                if (startTime < current && !activeFlag) {
                    activeFlag = true
                    startAudioPlayback()
                }
                // Latches once progress passes endTime after the music has started; reset with
                // activeFlag in onRenderReady.
                if (endTime < current && activeFlag && !overFlag) {
                    overFlag = true
                }
            }

            override fun onRenderComplete(outPath: String) {

            }

            // On failure the loading dialog goes away and an engine stop is queued, leaving the
            // preview halted until the next startRendering.
            override fun onRenderFailed() {
                runOnUiThread {
                    dismissLoadingDialog()
                    queuePause()
                }
            }

            override fun onPlaybackStart() {

            }

            override fun onEngineFinished() {

            }

        }
        // The as? cast yields null for a missing or differently typed extra, and the let blocks
        // below are then skipped.
        renderController.template = intent.getSerializableExtra(KEY_TEMPLATE) as? QuabeVoTemplateModel
        viewModel.templateModel.setValue(renderController.template)
        renderController.template?.let { tpl ->
            viewModel.applyTemplate(tpl)
        }
        renderController.template?.let { tpl ->
            if(tpl.getType() == CategoryType.Face.ordinal) {
                val template = renderController.template?.pname_chs ?: "unknown"
                AnalyticsTracker.showPreview(template)
            }
        }

        renderController.engineFlag = true
        // Materials arrive through the static field rather than the intent; render infos are built
        // from them immediately.
        viewModel.templateMaterials.setValue(sharedMaterials)
        viewModel.renderInfos = RenderViewModel.buildRenderInfos(viewModel.templateMaterials.value)

        val container = binding.topContainer
        // doOnPreDraw waits until the container is measured, so its width and height are real.
        // Example: a 1080x1920 template (ratio 0.5625) in a 1080x2000 container (ratio 0.54) takes
        // the first branch, giving full width and a height of 1080 / 0.5625 = 1920. A missing
        // template dimension counts as 1.
        container.doOnPreDraw {
            Log.e("TAG", "${renderController.template?.width} ${renderController.template?.height} ")
            val tplRatio = (renderController.template?.width?.toFloat() ?: 1f) /
                    (renderController.template?.height?.toFloat()  ?: 1f)
            val set = ConstraintSet()
            set.clone(container)
            if (tplRatio > container.width.toFloat() / container.height) {
                set.constrainWidth(R.id.video, ConstraintLayout.LayoutParams.MATCH_PARENT)
                set.constrainHeight(R.id.video, (container.width / tplRatio).toInt())
            } else {
                set.constrainHeight(R.id.video, ConstraintLayout.LayoutParams.MATCH_PARENT)
                set.constrainWidth(R.id.video, (container.height * tplRatio).toInt())
            }
            set.applyTo(container)
        }

        // A text change restarts the render only while resumed; otherwise onResume starts it
        // anyway. Posting to the view defers the restart until after the current frame of UI work.
        viewModel.storyText.observe(this) {
            binding.video.post {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    startRendering()
                }
            }
        }

        // Progress 0–100 maps to a global volume of 0.0–1.0; startRendering passes the same
        // fraction, treating null as 100.
        viewModel.progress.observe(this) { value: Int ->
            AudioManager.setVolumeAll(value / 100f)
        }
    }

    private fun initGlSurface() {
        configureGlSurface()
    }

    private fun configureGlSurface() {
        // GLSurfaceView needs the client version before setRenderer, so these calls must stay in
        // this order.
        binding.video.setEGLContextClientVersion(2)
        binding.video.setRenderer(renderController.ensureEngine())
        binding.video.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
    }

    /**
     * Guards the stop-then-start sequence with the activity's monitor against overlapping calls.
     */
    @Synchronized
    private fun startRendering() {
        if (renderController.isRunning) {
            pauseRenderer()
        }
        // Without render infos nothing is rendered and no loading dialog appears.
        val infoList = viewModel.renderInfos ?: return
        showLoadingDialog()
        // The stop is queued before the render task, so the previous engine run is told to stop
        // before startRender is queued.
        queuePause()
        renderController.ensureEngine().paused = false
        renderController.ensureEngine().addTask {
            // The story text is read when the task runs, not when it is queued, so it uses the
            // latest value.
            val carrier = viewModel.storyText.value ?: ""
            renderController.startRender(
                infoList,
                0,
                carrier,
                ((viewModel.progress.value ?: 100) / 100f)
            )
        }
    }

    /**
     * Releasing first keeps a restart from leaving two players running. Any failure, e.g. an empty
     * or unreadable musicPath, is swallowed and the preview plays silent.
     */
    private fun startAudioPlayback() {
        try {
            releasePlayer()
        } catch (e: Exception) {
        }
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(musicPath)
            mediaPlayer?.prepare()
            mediaPlayer?.setOnBufferingUpdateListener { _, _ -> }
            mediaPlayer?.start()
        } catch (e: Exception) {
        }
    }

    private fun pauseRenderer() {
        renderController.stopRunning()
        binding.video.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }

    fun saveToAlbum(mediaPath: String) {
        // The gallery write runs on the io scheduler, and the toast and rating prompt run on the
        // main thread.
        io.reactivex.Observable.create<Boolean> { emitter ->
            emitter.onNext(saveVideoToGallery(this, mediaPath))
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                if (success) {
                    val string = getString(R.string.save_to_album_sucess)
                    showShortToast(string)
                    tryShowRating(this) {
                        // Only a five-star rating leads to the market page.
                        if (it == 5) {
                            openMarket(this)
                        }
                    }
                } else {
                    val string = getString(R.string.save_to_album_failed)
                    showShortToast(string)
                }
            }, {
                showSaveFailedToast()
            }, {
            })
    }

    private fun shareVideo() {
        hasOperate = false
        AnalyticsTracker.shareToMore()
        // Shares the exported file at outputPath, so it needs a completed export.
        MediaShareHelper.shareVideo(this, "", File(outputPath), "more", "")
        AnalyticsTracker.nlShareVideo()
    }
    private fun releasePlayer() {
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
        }
    }

    fun showSaveFailedToast() {
        showShortToast(getString(R.string.save_to_album_failed))
    }

    private fun exportVideo() {
        // Once exported, Save only reports success instead of exporting again.
        if (outputPath.isNotEmpty()) {
            val string = getString(R.string.save_to_album_sucess)
            showShortToast(string)
            return
        }
        val preGenerateItems = ArrayList<RenderInfo>().apply {
            // The !! throws if render infos were never built.
            addAll(viewModel.renderInfos!!.toTypedArray())
        }
        val music = viewModel.storyText.value
        pauseRenderer()
        // The launch runs inside an engine task after stopEngine, so the engine is stopped before
        // the recording screen starts.
        renderController.ensureEngine().addTask {
            renderController.stopEngine()
            NewRecordActivity.launch(
                this,
                preGenerateItems,
                renderController.template,
                true,
                music,
                speed,
                true
            )
            AnalyticsTracker.clickGenerateTemplate()
        }
    }

    override fun onBackPressed() {
        // Confirmation is asked only before an export exists; the confirm callback finishes the
        // activity.
        if (outputPath.isEmpty()) {
            val string = getString(R.string.exit_now)
            val string1 = getString(R.string.exit_render_activity_des)
            val string2 = getString(R.string.cancel)
            val string3 = getString(R.string.confirm)
            showThreeButtonDialog(this, string, string1, string2,string3) {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Queued rather than called directly, so the stop runs in order with other engine tasks.
     */
    private fun queuePause() {
        renderController.ensureEngine().addTask {
            renderController.stopEngine()
        }
    }

    override fun onPause() {
        super.onPause()
        dismissLoadingDialog()
        // Rendering and music both halt; onResume restarts rendering, and the music restarts when
        // progress passes startTime again.
        queuePause()
        try {
            mediaPlayer?.pause()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        AudioManager.releaseAll()
        // Clearing the static field releases the materials, so the next launch must set them
        // again.
        sharedMaterials = null
        CacheCleaner.clearCache()
    }

    private fun setupClickListeners() {
        binding.video.setOnClickListener {
            // Each button disables itself for 500 ms to ignore rapid repeat taps.
            binding.video.isClickable = false
            binding.groupAction.visibility = if (binding.groupAction.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.video.postDelayed({
                binding.video.isClickable = true
            }, 500)
        }
        binding.tvSave.setOnClickListener {
            binding.tvSave.isClickable = false
            AnalyticsTracker.nlSaveVideo()
            exportVideo()
            binding.tvSave.postDelayed({
                binding.tvSave.isClickable = true
            }, 500)
        }
        binding.tvShare.setOnClickListener {
            binding.tvShare.isClickable = false
            // Share before export marks the share as pending and exports; onActivityResult
            // completes it.
            if(outputPath.isEmpty()) {
                hasOperate = true
                exportVideo()
            } else {
                shareVideo()
            }
            binding.tvShare.postDelayed({
                binding.tvShare.isClickable = true
            }, 500)
        }
        binding.ivBack.setOnClickListener {
            binding.ivBack.isClickable = false
            AnalyticsTracker.nlClickBack()
            onBackPressed()
            binding.ivBack.postDelayed({
                binding.ivBack.isClickable = true
            }, 500)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK) {
            // On API 33 and up the result is saved straight to the gallery; below that it goes
            // through playOrRequestPermission. A pending share runs in either case.
            outputPath = data?.getStringExtra("resultPath").orEmpty()
            if (outputPath.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveToAlbum(outputPath);
                } else {
                    playOrRequestPermission(outputPath)
                }
                if (hasOperate) {
                    shareVideo()
                }
            }
        }
    }

    companion object {
        const val KEY_TEMPLATE = "key_template"
        const val KEY_TEMPLATE_MATERIAL = "key_template_material"
        const val KEY_START_FPS = "key_start_fps"
        const val KEY_END_FPS = "key_end_fps"
        const val KEY_AUDIO_PATH = "key_audio_path"
        /**
         * Static hand-off of materials from the launching screen; it must be assigned before this
         * activity starts.
         */
        @JvmField var sharedMaterials: TemplateMaterials? = null
    }
}
