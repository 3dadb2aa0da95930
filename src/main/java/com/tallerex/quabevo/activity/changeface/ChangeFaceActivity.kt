/*
 * Shows a looping preview of a face-swap template while the swapped video is produced, then hands
 * the finished file to ExportActivity. onCreate reads the template and faces from the intent and
 * sets up the ExoPlayer preview. It then takes one of two paths by change-face type: most types
 * follow TemplateTaskManager's live state, while WITH_MATERIAL_TENCENT runs startGenerateFlow in
 * this activity. That flow is one Rx chain: upload and vet each face, request fusion per template,
 * download the results, render them with a VideoComposer and save a history record, with
 * updateProgress reporting on a 0 to 10000 scale. SharedValue serves as a shared busy flag so that
 * only one composer renders at a time, and the lifecycle methods pause and resume the player and
 * the face slideshow and dispose the chain.
 */
package com.tallerex.quabevo.activity.changeface

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.net.toUri
import app.analytics.AnalyticsTracker
import app.changeface2.ChangeFaceTaskState
import app.changeface2.TemplateTaskManager
import app.database.DatabaseProvider
import app.ui.binding.ActivityChangeFaceBinding
import app.dialog.disposeQuietly
import app.dialog.runIfAlive
import app.dialog.showGiveUpDialog
import app.dialog.showShortToast
import app.editor2.EditorCallback
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.imageFaceMaxConcurrence
import app.prefs.delegate.ownShareTimes
import app.storage.FileStorage
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.progress.FileDownloader
import app.repository.UserDataRepository
import app.state.SharedValue
import app.template.store.TemplateEffectManager
import app.avatar2.AvatarViewModel
import app.preview.media.RenderViewModel
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.AliyunTokenResponse
import com.tallerex.quabevo.models.ChangeFaceType
import com.tallerex.quabevo.models.CheckImgContentResponse
import com.tallerex.quabevo.models.FaceFusionParams
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.FaceParams
import com.tallerex.quabevo.models.FusionResult
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.max
import kotlin.math.min
import video.compose.VideoComposer

class ChangeFaceActivity : BaseActivity<ActivityChangeFaceBinding>() {

    companion object {

        val KEY_FACE_INFO = "keyFaceInfo"
        val KEY_CAN_BACK = "keyCanBack"
        val KEY_TEMPLATE = "keyTemplate"
        private val KEY_AVATAR = "keyAvatar"

        /**
         * All arguments are optional. When faceInfos is null no face extra is written and onCreate
         * reads null, while the template and canBack extras are always written, even when the
         * template is null.
         */
        fun start(
            context: Context,
            selectedTemplate: QuabeVoTemplateModel? = null,
            faceInfos: List<FaceInfo>? = null,
            canBack: Boolean = false
        ) {
            Intent(context, ChangeFaceActivity::class.java).apply {
                faceInfos?.let {
                    // The list is copied into an ArrayList because the intent extra is stored as
                    // an ArrayList and read back with getParcelableArrayListExtra.
                    putExtra(
                        KEY_FACE_INFO,
                        arrayListOf<FaceInfo>().apply { addAll(it) })
                }
                putExtra(KEY_TEMPLATE, selectedTemplate)
                putExtra(KEY_CAN_BACK, canBack)
                context.startActivity(this)
            }
        }
    }

    override fun createBinding(): ActivityChangeFaceBinding =
        ActivityChangeFaceBinding.inflate(layoutInflater)

    private var template: QuabeVoTemplateModel? = null
    private var player: ExoPlayer? = null
    private var videoGenerator: VideoComposer? = null
    var faceInfos: List<FaceInfo>? = null
    /**
     * Disposed on destroy and when the give-up dialog is confirmed.
     */
    var pendingDisposable: Disposable? = null
    private val viewModel: AvatarViewModel by viewModels()
    private var canBack = false
    private var pendingPath = ""

    private var previewVideoUrl: String? = null
    /**
     * Width over height of the preview. onCreate replaces this default with the template's
     * width/height, falling back to 1 for a missing side.
     */
    private var aspectRatio = 16f / 9

    /**
     * Holds the latest scheduled slideshow step, so that onPause can remove exactly that pending
     * callback.
     */
    private var previewFaceRunnable: Runnable? = null

    /**
     * Cycles through the faces every 2 s. For example, with 3 faces, index 4 shows face 1. It
     * reschedules itself forever until onPause removes its pending callback. onResume
     * restarts it at 0.
     */
    fun showPreviewFace(index: Int) {
        runIfAlive(this) {
            Glide.with(this@ChangeFaceActivity)
                .load(faceInfos?.get(index % (faceInfos?.size ?: 1))?.userImage)
                .into(binding.ivAvatar)
        }
        val next = Runnable { showPreviewFace(index + 1) }
        previewFaceRunnable = next
        binding.ivAvatar.postDelayed(next, 2000L)
    }

    /**
     * Runs in a post so the container has been measured. Example: a 1000x1000 container (ratio 1)
     * with a 0.5625 template is wider than the video, so the height is fixed at 1000 and the
     * zeroed width is derived by the frame layout from aspectRatio. A 0.5 container would fix the
     * width instead.
     */
    fun scheduleAspectAdjust() {
        try {
            binding.aflPreview?.post {
                val videoWidth = binding.container.width.toFloat()
                val videoHeight = binding.container.height.toFloat()
                if (videoWidth / videoHeight > aspectRatio) {
                    binding.aflPreview.layoutParams.height = binding.container.height
                    binding.aflPreview.layoutParams.width = 0

                    binding.aflPreview.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                } else {
                    binding.aflPreview.layoutParams.width = binding.container.width
                    binding.aflPreview.layoutParams.height = 0
                    binding.aflPreview.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                }
                binding.aflPreview.setAspectRatio(aspectRatio)
            }
        } catch (_: Exception) {
        }
    }

    fun setupBackButton() {
        val backView: View = binding.ivBack
        // Ignore repeated taps on the back button for 500 ms
        backView.setOnClickListener {
            backView.isClickable = false
            onBackPressed()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
    }

    fun initPlayer() {
        player = ExoPlayer.Builder(this).build().apply {
            playWhenReady = true

        }

        // The media source is built on the app component's proxy URL for previewVideoUrl rather
        // than on the raw URL. onCreate has already finished the activity when previewVideoUrl is
        // null.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "quabeVo"))
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val proxyCacheManager = CommonApplication.appContext.getComponent()
        val proxyUrl = proxyCacheManager?.getProxyUrl(previewVideoUrl)
        val videoSource = mediaSourceFactory
            .createMediaSource(MediaItem.fromUri(proxyUrl?.toUri()!!))

        player?.setMediaSource(videoSource)

        player?.prepare()
        binding.playerView.player = player

        // Loops the preview: when playback ends it seeks to the start and resumes.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    player?.seekTo(0)
                    player?.playWhenReady = true
                }
            }
        })
    }

    /**
     * Types other than WITH_MATERIAL_TENCENT show the face path stored in TemplateTaskManager's
     * task record. WITH_MATERIAL_TENCENT shows the first supplied face, which showPreviewFace
     * later cycles through.
     */
    fun bindTemplateInfo() {
        binding.tvEffectName.text = template?.getName()
        if (template?.getChangeFaceType() != ChangeFaceType.WITH_MATERIAL_TENCENT) {
            runIfAlive(this) {
                Glide.with(this@ChangeFaceActivity)
                    .load(TemplateTaskManager.getTaskRecord()?.facePath)
                    .into(binding.ivAvatar)
            }
        } else {
            runIfAlive(this) {
                Glide.with(this@ChangeFaceActivity).load(faceInfos?.get(0)?.userImage)
                    .into(binding.ivAvatar)
            }
        }
    }

    /**
     * Subscription of the whole generate chain from startGenerateFlow, disposed in onDestroy.
     */
    private var loadDisposable: Disposable? = null

    fun startGenerateFlow() {
        // Removes repeated faces by image path and keeps the first FaceInfo for each path, so a
        // photo used for several template faces is uploaded and checked only once.
        val distinctFaceInfos = if (faceInfos == null) null else {
            val currentSet = hashSetOf<String>()
            val currentList = mutableListOf<FaceInfo>()
            faceInfos?.forEach {
                if (currentSet.add(it.userImage)) {
                    currentList.add(it)
                }
            }
            currentList
        }
        var info: TemplateMaterials? = null
        // Only the first emission of the materials query is used. A missing template id is looked
        // up as an empty string.
        loadDisposable = DatabaseProvider.database
            .settingsDao().findById(template?.id?.toString() ?: "")
            .take(1L).map {
                updateProgress(1000)
                info = it
            }.flatMap {
                // Uploads for different faces run merged by flatMap, so the collected list can be
                // in any order. Later steps look up URLs by local path, not by position.
                Observable.fromIterable(distinctFaceInfos)
                    .flatMap { faceInfo ->
                        ApiClient.getApi().getAliyunToken(mutableMapOf())
                            .flatMap { res ->
                                OssUploader.uploadFile(
                                    faceInfo.userImage,
                                    (res.data as AliyunTokenResponse).token
                                )
                                    .flatMap { url ->
                                        Observable.create<Pair<String, AvatarData>> { emitter ->
                                            val avatarData =
                                                UserDataRepository.findAvatar(faceInfo.userImage)
                                            emitter.onNext(url to avatarData!!)
                                            emitter.onComplete()
                                        }
                                    }
                                    .flatMap { uploaded ->
                                        val avatar = uploaded.second
                                        val uploadedUrl = uploaded.first
                                        // The cached check result decides whether the remote check
                                        // is skipped. 1 means the face was rejected before and the
                                        // chain fails at once. Any value above 1 means it passed
                                        // and the uploaded URL is reused. 0 or null triggers
                                        // checkImage.
                                        if ((avatar.isAlreadyCheck ?: 0) > 0) {
                                            if (avatar.isAlreadyCheck == 1) {
                                                throw Exception("头像不合法")
                                            }
                                            Observable.just(uploaded.first)
                                        } else {
                                            ApiClient.getApi()
                                                .checkImage(mapOf("imgurl" to uploadedUrl))
                                                .map {
                                                    // A failed request ends the chain in onGenerateError
                                                    // without storing a result. A rejection is stored
                                                    // and also ends the chain.
                                                    if (!it.success()) {
                                                        throw Exception("头像不合法")
                                                    }
                                                    if ((it.data as CheckImgContentResponse).is_reject) {
                                                        avatar.isAlreadyCheck = 1
                                                        UserDataRepository.saveAvatar(avatar)
                                                        throw Exception("头像不合法")
                                                    }
                                                    // Marks the avatar as passed, so later runs with the
                                                    // same image skip the remote check.
                                                    avatar.isAlreadyCheck = 2
                                                    UserDataRepository.updateAvatar(avatar)
                                                    uploadedUrl
                                                }
                                        }
                                    }
                            }
                            .map { url -> faceInfo.userImage to url }
                    }
            }
            .toList()
            .flatMap { list ->
                updateProgress(2000)
                // Builds one fusion request per template entry. Each template face is mapped by
                // faceId to the user's local image path and then to that path's uploaded URL, with
                // an empty URL when no face or upload matches.
                val paramsList = mutableListOf<Pair<String, FaceFusionParams>>()
                info?.moreInfo?.faceFusionInfos?.forEach { faceFusionInfo ->
                    val modelId = faceFusionInfo.modelId
                    val params = mutableListOf<FaceParams>()
                    faceFusionInfo.faceInfos.forEach { faceInfo ->
                        val path =
                            faceInfos?.find { it.faceId == faceInfo.faceId }?.userImage
                        params.add(
                            FaceParams(
                                face = list.find { it.first == path }?.second ?: "",
                                face_id = faceInfo.templateFaceID
                            )
                        )
                    }
                    paramsList.add(Pair(faceFusionInfo.templateId, FaceFusionParams(modelId, params)))
                }

                Observable.fromIterable(paramsList)
                    .flatMap({ pair ->
                        if (AppPrefs.imageFaceMaxConcurrence <= 1) {
                            ApiClient.getApi().faceFusion(mapOf("info" to pair.second.toJsonAES()))
                                .map {
                                    // Any response that is not a success with code 200 fails the
                                    // whole chain with the server's message.
                                    if (it.success() && it.code == 200) {
                                        Pair(pair.first, (it.data as FusionResult).fusion_url)
                                    } else {
                                        throw Exception(it.message)
                                    }
                                }
                        } else {
                            ApiClient.getApi().faceFusion(mapOf("info" to pair.second.toJsonAES()))
                                .map {
                                    if (it.success() && it.code == 200) {
                                        Pair(pair.first, (it.data as FusionResult).fusion_url)
                                    } else {
                                        throw Exception(it.message)
                                    }
                                }
                                .subscribeOn(Schedulers.io())
                        }
                    }, max(AppPrefs.imageFaceMaxConcurrence, 1))
                    .toList()
            }.flatMap { fusionList ->
                updateProgress(3000)
                Observable.fromIterable(fusionList)
                    .flatMap { fileInfo ->
                        val outputPath = FileStorage.newWorkVideoPath()
                        val templateId = fileInfo.first
                        FileDownloader()
                            .download(fileInfo.second ?: "", File(outputPath))
                            .map { res -> templateId to res }
                    }
                    .toList()
            }.map { downloaded ->
                updateProgress(3500)
                // Sets each material's input to the downloaded file of the fusion entry that
                // shares its renderMapKey. For example, a material with key A matches the fusion
                // info with renderMapKey A, whose templateId selects the downloaded file. A
                // material with no match gets an empty path.
                info?.materials?.forEach { material ->
                    val renderMapKey = material.renderMapKey
                    material.inputPath = downloaded.find { fileInfo ->
                        fileInfo.first == info?.moreInfo?.faceFusionInfos?.find {
                            it.renderMapKey == renderMapKey
                        }?.templateId
                    }?.second ?: ""
                }
                true
            }.toObservable().flatMap {
                // Wait until the composer is no longer busy with another render, then claim it
                while (!claimComposer()) {
                    Thread.sleep(5000L)
                }
                renderMaterialsToFile(info!!)
            }
            .flatMap { resultPath ->
                if (this.isFinishing) {
                    Observable.error<String>(Exception("Cancel"))
                } else {
                    // Records the work in the history table with 1 as the fallback for missing
                    // numeric template fields, logs the success event, and then emits the path for
                    // onVideoGenerated.
                    Observable.create<String> { emitter ->
                        DatabaseProvider.database.historyDao()
                            .insert(
                                WorkData(
                                    template?.id?.toString() ?: "null",
                                    template?.getName() ?: "",
                                    template?.not_shot ?: 1,
                                    template?.getDuration() ?: 1,
                                    resultPath,
                                    template?.width ?: 1,
                                    template?.height ?: 1,
                                    System.currentTimeMillis()
                                )
                            )
                        AnalyticsTracker.generateTemplateSuccess()
                        emitter.onNext(resultPath)
                    }
                }
            }
            .subscribe({ onVideoGenerated(it) }, ::onGenerateError)
    }

    /**
     * The flag is released by writing 0 in the render callbacks outside this lock. Only the
     * test-and-set itself is synchronized.
     */
    private fun claimComposer(): Boolean = synchronized(SharedValue) {
        if (SharedValue.value == 1) {
            false
        } else {
            SharedValue.value = 1
            true
        }
    }

    /**
     * Builds render infos from the materials and starts a VideoComposer on the UI thread. The
     * returned Observable emits the output path from onRenderComplete or an error from
     * onRenderFailed. Both callbacks delete the downloaded input files and clear SharedValue.
     */
    fun renderMaterialsToFile(materialInfo: TemplateMaterials): Observable<String> {
        return Observable.create { emitter ->
            runOnUiThread {
                val rvm = RenderViewModel()
                rvm.templateMaterials.value = materialInfo
                rvm.renderInfos = RenderViewModel.buildRenderInfos(rvm.templateMaterials.value)
                val currentList = arrayListOf<RenderInfo>().apply {
                    addAll(rvm.renderInfos.toTypedArray())
                }
                val callback = object : EditorCallback {
                    override fun onEngineFinished() {

                    }

                    override fun onRenderProgress(
                        videoProgress: Float,
                        currentFrame: Int,
                        totalFrame: Int
                    ) {
                        // Maps render progress into the 3500 to 9900 band: 3500 + videoProgress ×
                        // 15000, capped at 9900. For example, 0.2 gives 6500, and anything above
                        // about 0.427 shows 99%.
                        updateProgress(
                            min(
                                9900f,
                                10000 * 0.35f + (videoProgress * 2f * (10000 * 0.75f))
                            ).toInt()
                        )
                    }

                    override fun onRenderComplete(outPath: String) {
                        // Each successful render uses one share credit. The count is floored at
                        // zero, so 0 becomes -1 and is then reset to 0.
                        AppPrefs.ownShareTimes -= 1
                        AppPrefs.ownShareTimes = max(AppPrefs.ownShareTimes, 0)
                        emitter.onNext(outPath)
                        SharedValue.value = 0
                        // The fusion downloads are only render inputs, so they are removed once
                        // the output exists.
                        materialInfo.materials?.forEach {
                            FileUtils.delete(it.inputPath)
                        }
                    }

                    override fun onRenderFailed() {
                        materialInfo.materials?.forEach {
                            FileUtils.delete(it.inputPath)
                        }
                        SharedValue.value = 0
                        emitter.onError(Exception("generate video failed."))
                    }

                    override fun onPlaybackStart() {

                    }

                    override fun onRenderReady() {

                    }
                }
                val composer = VideoComposer(
                    template!!,
                    currentList,
                    TemplateEffectManager.getOutputMp3Path(template!!),
                    1f, callback
                )
                // Marks the composer busy again just before starting, matching the claim made in
                // claimComposer.
                SharedValue.value = 1
                composer.startAsync()
                // Kept so that confirming the give-up dialog can release the running composer.
                videoGenerator = composer

            }
        }
    }

    /**
     * Progress runs from 0 to 10000. The label shows progress / 100 as a whole percent, so 3500
     * shows 35.
     */
    fun updateProgress(progress: Int) {
        runOnUiThread {
            binding.seekView.progress = progress.toFloat()
            binding.tvState.text =
                getString(R.string.material_processing,
                    (100 * (progress / 10000f)).toInt().toString())
        }
    }

    private fun onVideoGenerated(path: String) =
        runOnUiThread {
            // The aspect ratio passed on is template width over height, with 1 for any missing
            // side.
            ExportActivity.launch(
                this,
                path,
                (template?.width?.toFloat() ?: 1f) / (template?.height?.toFloat() ?: 1f),
                template?.getName() ?: "",
                template?.not_shot ?: 1,
                false,
                model2 = template
            )
            finish()
        }

    /**
     * Any failure in the generate chain, including the Cancel case, shows its message, or a
     * generic one, and closes the screen.
     */
    private fun onGenerateError(e: Throwable) = runOnUiThread {
        showShortToast(e.localizedMessage ?: getString(R.string.failed_task))
        finish()
    }

    /**
     * When canBack is true the back press is ignored. For WITH_MATERIAL_TENCENT, leaving goes
     * through a confirmation dialog that releases the composer and disposes pendingDisposable
     * before finishing. The generate chain itself is disposed later in onDestroy.
     */
    override fun onBackPressed() {
        if (canBack) {
            return
        }
        if (template?.getChangeFaceType() == ChangeFaceType.WITH_MATERIAL_TENCENT) {
            showGiveUpDialog(this, getString(R.string.give_up_make)) {
                videoGenerator?.release()
                pendingDisposable?.disposeQuietly()
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when isRedirectedToSplash returns true, before any extras are read.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        canBack = intent.getBooleanExtra(KEY_CAN_BACK, false)
        // An intent without a template falls back to the template in TemplateTaskManager's current
        // task record.
        template = intent.getSerializableExtra(KEY_TEMPLATE) as? QuabeVoTemplateModel
        if (template == null) {
            template = TemplateTaskManager.getTaskRecord()?.template
        }
        aspectRatio = (template?.width?.toFloat() ?: 1f) / (template?.height?.toFloat() ?: 1f)
        previewVideoUrl = template?.preview_video
        faceInfos =
            intent.getParcelableArrayListExtra<FaceInfo>(KEY_FACE_INFO)?.toList()
        // Without a preview URL the player cannot be built, so the screen closes.
        if (previewVideoUrl == null) {
            finish()
            return
        }
        bindTemplateInfo()
        setupBackButton()
        initPlayer()
        scheduleAspectAdjust()
        // Starts the bar at 5000, which shows 50%.
        binding.seekView.progress = 5000f
        if (template?.getChangeFaceType() != ChangeFaceType.WITH_MATERIAL_TENCENT) {
            // Mirrors the background task: an error message shows a toast and closes the screen,
            // and COMPLETE hands off to startOrResumeChangeFace, which finishes this activity
            // through its callback.
            TemplateTaskManager.getStateLiveData().observe(this) {

                binding.seekView.progress = it.progress.toFloat()
                if (!it.onError.isNullOrEmpty()) {
                    showShortToast(it.onError)
                    finish()
                }
                if (it.changeFaceTaskState == ChangeFaceTaskState.COMPLETE) {
                    TemplateTaskManager.startOrResumeChangeFace(this, canBack) {
                        finish()
                    }
                }
                binding.tvState.text =
                    getString(R.string.material_processing,
                        (100 * (it.progress / 10000f)).toInt().toString())
            }
        } else {
            startGenerateFlow()
        }


    }

    /**
     * Disposes both subscriptions so that no chain step updates this activity after it is
     * destroyed, then releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        val disposable = pendingDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        loadDisposable?.disposeQuietly()
        player?.playWhenReady = false
        player?.release()
        player = null
    }

    /**
     * Stops playback and the face slideshow while the activity is not visible.
     */
    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
        previewFaceRunnable?.let { binding.ivAvatar.removeCallbacks(it) }
    }

    /**
     * Resumes playback. For WITH_MATERIAL_TENCENT it restarts the slideshow from the first face,
     * since onPause removed the pending step.
     */
    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
        if (template?.getChangeFaceType() == ChangeFaceType.WITH_MATERIAL_TENCENT) {
            showPreviewFace(0)
        }
    }
}
