/*
 * Shows a finished user work, either a looping video or an image, and lets the user save it to the
 * gallery, share it, or double-tap an image to like it. launch packs the media path and job data
 * into intent extras, and onCreate reads them back, chooses a share bar and preview mode, and
 * starts the loads. Saving runs as RxJava chains on the io scheduler and reports back on the main
 * thread. For a video save, a recommendation dialog can follow. For images, each userJob update
 * from UserJobViewModel is compared with a copy stored in preferences under the template id, which
 * drives a banner that changes in two stages.
 */
package com.tallerex.quabevo.activity.export

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.storage.FileStorage
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.alreadySuggestModel
import app.prefs.delegate.dontSuggestToady
import app.prefs.delegate.showDoubleClickGuide
import app.prefs.delegate.suggestTime
import app.prefs.delegate.uId
import app.ui.binding.ActivityExportBinding
import app.ui.binding.SaveSuccessDialogBinding
import app.progress.FileDownloader
import app.dialog.getTypeName
import app.dialog.openMarket
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.media.saveImageToGallery
import app.media.saveVideoToGallery
import app.media.MediaShareHelper
import c.t.a.p.user.onRequestPermissionsResult
import c.t.a.p.user.requestStoragePermission
import c.t.a.p.user.UserJobViewModel
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateListAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerex.quabevo.R
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.UserJobModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

/**
 * 作品预览页
 */
class ExportActivity : BaseActivity<ActivityExportBinding>() {

    /**
     * Activity-scoped view model that supplies userJob, which feeds onJobUpdated and the
     * double-tap like, and recommendedTemplates, which feeds the dialog shown after a video save.
     */
    val viewModel: UserJobViewModel by viewModels()
    /**
     * Replaced rather than reused before each schedule, because a cancelled java.util.Timer
     * rejects new tasks. It is cancelled in onDestroy so no banner update runs after that.
     */
    private var rankTimer = Timer()

    /**
     * Built in onCreate from this activity's own viewModelStore. The double-tap handler pushes the
     * liked job into its userJob.
     */
    var workViewModel: MainViewModel? = null
        private set

    /**
     * Width-to-height ratio applied to aflPreview. It is overwritten from the "videoRatio" extra
     * and falls back to this 16:9 default when the extra is absent.
     */
    private var videoRatio = 16f / 9
    /**
     * Decides the whole screen mode: a path ending in ".mp4" is played as video, and any other
     * path is treated as an image. onCreate finishes the activity when it is null, so later
     * handlers dereference it with !!.
     */
    private var mediaPath: String? = null
    /**
     * Optional extra image saved next to the video in shareMedia. An empty or null value skips
     * that extra save.
     */
    var animePath: String? = ""
        private set
    /**
     * True when opened from the user's own works. It picks "MyWorkPage" instead of "CompletePage"
     * as the source in share analytics, suppresses showCompletedPage, and selects refresh over
     * next.
     */
    private var previewMode = false
    var jobName = ""
        private set
    private var templateModel: QuabeVoTemplateModel? = null
    var exportType = 0
        private set
    var activityId = ""
        private set
    /**
     * Job passed as a serializable extra. Its job_id is used for requestUserJob, for the stored
     * rank snapshot and for the shared link, and its template_id is the preference key.
     */
    private var jobModel: UserJobModel? = null
    private var player: ExoPlayer? = null

    /**
     * Design width in dp used for screen adaptation. It must match the 778 passed to
     * autoConvertDensity in getResources.
     */
    override fun getSizeInDp(): Float = 778.0F

    /**
     * Density is recalculated only on the main thread, because other threads reading resources
     * must not touch the global display metrics. Those threads get the global resources unchanged.
     */
    override fun getResources(): Resources {
        val main = Looper.getMainLooper() == Looper.myLooper()
        if (main) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778.0F, isBaseOnWidth())
        }
        return super.getGlobalResources()
    }

    override fun createBinding(): ActivityExportBinding {
        return ActivityExportBinding.inflate(layoutInflater)
    }

    /**
     * Lazily created on the first touch, since dispatchTouchEvent feeds it every event.
     */
    val gestureDetector by lazy {
        GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is what keeps the detector following the gesture, so the
            // double tap can be recognised.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Only taps at or above the bottom edge of the preview count, so taps on the share
                // bar below do not like the work.
                if (e.y.toInt() <= binding.aflPreview.bottom) {
                    mediaPath?.let {
                        // Videos have no double-tap like, so the tap is swallowed here.
                        if (it.endsWith(".mp4")) return true
                    }
                    binding.ivLikeAnimation.visibility = View.VISIBLE
                    ConstraintSet().apply {
                        clone(binding.root)
                        // Offsets the like animation 100dp left of and above the tap point. For
                        // example, on a device where 100dp is 300px, a tap at x=500 gives a start
                        // margin of 200px.
                        setMargin(
                            R.id.iv_like_animation,
                            ConstraintSet.START,
                            e.x.toInt() - SizeUtils.dp2px(100f)
                        )
                        setMargin(
                            R.id.iv_like_animation,
                            ConstraintSet.TOP,
                            e.y.toInt() - SizeUtils.dp2px(100f)
                        )
                        applyTo(binding.root)
                    }
                    // Posted so the animation starts after this touch handling returns and the new
                    // constraints have been applied.
                    binding.root.post { stopLikeAnimation() }
                    val activityTime =
                        PreferenceStore.preferences?.getLong("activityId" + activityId, 0L) ?: 0L
                    if (activityTime < System.currentTimeMillis()) {
                        showShortToast(getString(R.string.activity_already_finish))
                    }
                    // A like is applied only when digged is exactly false, so a null or true value
                    // does nothing. A null digg count becomes 1, for example.
                    viewModel.userJob.value?.let { data ->
                        if (data.digged == false) {
                            data.digged = true
                            data.digg = (data.digg ?: 0) + 1
                            viewModel.requestJobStatus(data.job_id.orEmpty(), activityId)
                            AnalyticsTracker.competitionClickLike(
                                jobName,
                                data.owner?.toString() ?: "",
                                "WorkDbClick"
                            )
                            // Publishes the changed job, with the flag set and the count raised,
                            // to the other view model.
                            workViewModel?.userJob?.value = data
                        }
                    }
                }
                return true
            }
        })
    }

    private fun hideHint() {
        binding.cslGuide.visibility = View.GONE
    }

    companion object {

        /**
         * Every extra written here is read back in onCreate under the same key. Note that
         * "key_job_id" carries the whole job model, not just its id. model2 is put only when
         * non-null, so without it templateModel stays null and no recommendations are loaded or
         * shown after a save.
         */
        fun launch(
            context: Context, videoPath: String, videoRatio: Float, name: String,
            type: Int, previewMode: Boolean = false, model: UserJobModel? = null,
            activityId: String = "", animePath: String = "",
            model2: QuabeVoTemplateModel? = null
        ) {
            Intent(context, ExportActivity::class.java).apply {
                putExtra("path", videoPath)
                putExtra("videoRatio", videoRatio)
                putExtra("preview_mode", previewMode)
                putExtra("key_name", name)
                putExtra("key_type", type)
                putExtra("key_job_id", model)
                putExtra("key_activity_id", activityId)
                putExtra("key_anime_path", animePath)
                model2?.let {
                    putExtra("key_model", it)
                }
                context.startActivity(this)
            }
        }
    }

    /**
     * Runs only for images: a null path also returns, because the comparison is then null !=
     * false. The previous snapshot is read before the new one overwrites it, so updateDiggRank
     * compares old with new. A missing entry parses the "{}" default into a model whose digg and
     * rank are null, which count as 0.
     */
    private fun onJobUpdated(data: UserJobModel) {
        if (mediaPath?.endsWith(".mp4") != false) return
        binding.llRank.visibility = View.VISIBLE
        val oldInfoStr = PreferenceStore.preferences?.getString(jobModel?.template_id, "{}")
        val oldInfo = Gson().fromJson(
            oldInfoStr, UserJobModel::class.java
        )
        // The incoming data gets the job id from the launch extras before it is serialised, so the
        // stored snapshot keeps that id.
        data.job_id = jobModel?.job_id
        val info = Gson().toJson(data)
        PreferenceStore.preferences?.edit()?.putString(jobModel?.template_id, info)?.apply()
        updateDiggRank(oldInfo, data)
    }

    /**
     * Error path of the video save. The throwable itself is dropped and only the failure toast is
     * shown.
     */
    private fun ignoreSaveError(e: Throwable) {
        showSaveFailed()
    }

    private fun onSaveComplete() {
    }

    /**
     * Emits the gallery save result once. The chain in shareMedia then delivers it to onVideoSaved
     * on the main thread.
     */
    private fun saveVideoToAlbum(mediaPath: String, emitter: ObservableEmitter<Boolean>) {
        emitter.onNext(saveVideoToGallery(this, mediaPath))
    }

    /**
     * After a successful video save, the rating prompt comes first. The recommendation dialog
     * appears only when no rating prompt was shown, a template model was passed in, and at least
     * one recommendation has loaded. In that case the success toast is skipped by the return.
     */
    private fun onVideoSaved(state: Boolean) {
        if (state) {
            // Only a rating of 5 opens the store page.
            val shown = tryShowRating(this) { rate: Int ->
                if (rate == 5) {
                    openMarket(this@ExportActivity)
                }
            }
            if (!shown && templateModel != null) {
                if ((viewModel.recommendedTemplates.value?.size ?: 0) > 0) {
                    // The stored id list is read, extended with every recommended id, and written
                    // back together with the current time. Repeated ids are appended again rather
                    // than merged.
                    val alreadySuggestModel = Gson().fromJson(
                        PreferenceStore.alreadySuggestModel, object :
                            TypeToken<MutableList<Int?>?>() {}.type
                    ) as MutableList<Int>
                    viewModel.recommendedTemplates.value?.forEach {
                        alreadySuggestModel.add(it.id)
                    }
                    PreferenceStore.alreadySuggestModel =
                        Gson().toJson(alreadySuggestModel)
                    PreferenceStore.suggestTime = System.currentTimeMillis()
                    showShareDialog()
                    AnalyticsTracker.showPopUpAfterSave()
                    return
                }
            }
            showShortToast(getString(R.string.save_to_album_sucess))
        } else {
            showShortToast(getString(R.string.save_to_album_failed))
        }
    }

    /**
     * Emits the cached temp path when the file exists, or an empty string when it does not.
     * resolveShareImage treats the empty string as "no cached copy".
     */
    private fun emitFilePath(tempOutputPath: String, emitter: ObservableEmitter<String>) {
        if (FileUtils.isFileExists(tempOutputPath)) {
            emitter.onNext(tempOutputPath)
        } else {
            emitter.onNext("")
        }
    }

    /**
     * Resolves which file to save. A cached temp path is used as is. With no cache, an existing
     * local file at mediaPath is used. Otherwise mediaPath is downloaded into the temp path, and
     * the downloader's Observable stands in for the value.
     */
    private fun resolveShareImage(tempOutputPath: String, s: String): ObservableSource<String> {
        // A local picture (a face-swap result) is saved as it is.
        if (s.isEmpty() && FileUtils.isFileExists(mediaPath)) return Observable.just(mediaPath!!)
        return if (s.isEmpty()) {
            FileDownloader().download(mediaPath.orEmpty(), File(tempOutputPath))
        } else {
            Observable.just(s)
        }
    }

    /**
     * Runs inside the map step on the io scheduler. Its Boolean result travels on to onImageSaved.
     */
    private fun saveImageToAlbum(mediaPath: String): Boolean {
        return saveImageToGallery(this, mediaPath)
    }

    /**
     * Unlike the video path, the success toast is shown before the rating prompt, and there is no
     * recommendation dialog. This path also closes the loading dialog that shareMedia opened for
     * images.
     */
    private fun onImageSaved(state: Boolean) {
        if (state) {
            showShortToast(getString(R.string.save_to_album_sucess))
            tryShowRating(this) { rate: Int ->
                if (rate == 5) {
                    openMarket(this@ExportActivity)
                }
            }
        } else {
            showShortToast(getString(R.string.save_to_album_failed))
        }
        dismissLoadingDialog()
    }

    /**
     * Any failure in the emit, download or save steps ends here. The loading dialog must be closed
     * here too, or it would stay on screen.
     */
    private fun onSaveError(throwable: Throwable) {
        dismissLoadingDialog()
        showShortToast(getString(R.string.save_to_album_failed))
    }

    private fun onShareComplete() {
    }

    /**
     * 推荐模板列表
     */
    fun showShareDialog() {
        // Without loaded recommendations, nothing is shown.
        val models = viewModel.recommendedTemplates.value ?: return
        // A bottom-anchored, full-width sheet. The back key cancels it, which only records
        // analytics, while touches outside it are ignored.
        val dialog = Dialog(this@ExportActivity, R.style.BaseDialog)
        val bind =
            SaveSuccessDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(bind.root)
        val size = Point()
        dialog.window?.apply {
            windowManager?.defaultDisplay?.getSize(size)
        }
        dialog.window?.apply { setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog) }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.apply { setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
        }
        dialog.create()
        dialog.show()
        val adapter2 = TemplateListAdapter()
        // The templates are laid out in two vertical staggered columns.
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        bind.rvSuggest.layoutManager = gridLayoutManager
        adapter2.replaceTemplates(models)
        // Tapping a template opens its preview only for non-image templates, with CLEAR_TOP and
        // the "Search" source. The activity finishes in both cases.
        adapter2.itemClickListener = { view, data ->
            val templateData = listOf(data)
            if (data.isImageModel().not()) {
                val type = templateData[0].getType()
                TemplatePreviewActivity.launch(
                    this@ExportActivity, 0, type, templateData, "Search",
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
            finish()
        }
        bind.rvSuggest.apply {
            adapter = adapter2
        }
        bind.ivClose.apply {
            setOnClickListener {
                // The button is disabled for 500ms after a click so a quick second tap cannot
                // dismiss and finish twice. The same guard is used on every button in
                // bindShareButtons.
                isClickable = false
                dialog.dismiss()
                finish()
                AnalyticsTracker.closePopUpAfterSave()
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        dialog.setOnCancelListener { di: DialogInterface ->
            onShareDialogDismiss(di)
        }


        bind.tvDontWarning.apply {
            setOnClickListener {
                isClickable = false
                // Stores the flag that turns suggestions off for today before closing, then
                // finishes like the close button does.
                PreferenceStore.dontSuggestToady = true
                dialog.dismiss()
                finish()

                AnalyticsTracker.clickNoReminder()
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
    }
    private fun onShareDialogDismiss(di: DialogInterface) {
        AnalyticsTracker.closePopUpAfterSave()
    }
    /**
     * The order matters here. The extras are read, and the activity finishes on a null path,
     * before any view code that assumes mediaPath is set. The visibility of the share bars and
     * preview views depends on the path's extension and on the need_login resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        workViewModel = ViewModelLazy(
            MainViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory }
        ).value
        videoRatio = intent.getFloatExtra("videoRatio", 16f / 9)
        mediaPath = intent.getStringExtra("path")
        animePath = intent.getStringExtra("key_anime_path")
        if (mediaPath == null) {
            finish()
            return
        }
        // Removes a temp image left from an earlier save, so emitFilePath cannot hand a stale file
        // to this screen's save.
        FileUtils.delete(FileStorage.resolveCacheFile("tempSaveImage.png"))
        // need_login selects the share bar. When it is true, videos get bottomShareChina and
        // images get bottomShareChinaDigg. When it is false, the general bottomShare bar shows for
        // both kinds of media.
        if (resources.getBoolean(R.bool.need_login)) {
            binding.bottomShare.root.visibility = View.INVISIBLE
            if (mediaPath?.endsWith(".mp4") == true) {
                binding.bottomShareChina.root.visibility = View.VISIBLE
                binding.bottomShareChinaDigg.root.visibility = View.INVISIBLE
            } else {
                binding.bottomShareChina.root.visibility = View.INVISIBLE
                binding.bottomShareChinaDigg.root.visibility = View.VISIBLE
            }
        } else {
            binding.bottomShare.root.visibility = View.VISIBLE
            binding.bottomShareChina.root.visibility = View.INVISIBLE
            binding.bottomShareChinaDigg.root.visibility = View.INVISIBLE
        }
        previewMode = intent.getBooleanExtra("preview_mode", false)
        jobName = intent.getStringExtra("key_name").orEmpty()
        exportType = intent.getIntExtra("key_type", 0)

        // The safe casts leave jobModel and templateModel null when an extra is missing or has
        // another type.
        jobModel = intent.getSerializableExtra("key_job_id") as? UserJobModel

        activityId = intent.getStringExtra("key_activity_id").orEmpty()
        templateModel =
            intent.getSerializableExtra("key_model") as? QuabeVoTemplateModel
        // Loads recommendations from the template's category ids, given as JSON, and its id. These
        // are the items offered in showShareDialog.
        templateModel?.let {
            viewModel.submitActAndLoadGuess(
                Gson().toJson(it.cate_ids), it.id
            )
        }

        //处理播放器
        if (mediaPath?.endsWith(".mp4")==true) {
            initPlayer()
            binding.playerView.visibility = View.VISIBLE
            binding.ivResult.visibility = View.INVISIBLE
            binding.tvId.visibility = View.INVISIBLE
        } else {
            // The double-tap guide is shown only on the first image preview ever. It hides itself
            // after 2000ms, and the flag is saved at once so it never shows again.
            if (PreferenceStore.showDoubleClickGuide.not()) {
                binding.cslGuide.visibility = View.VISIBLE
                binding.cslGuide.postDelayed({
                    hideHint()
                }, 2000)
                PreferenceStore.showDoubleClickGuide = true
            } else {
                binding.cslGuide.visibility = View.GONE
            }
            binding.playerView.visibility = View.INVISIBLE
            binding.ivResult.visibility = View.VISIBLE
            binding.tvId.visibility = View.VISIBLE

            runIfAlive(this) {
                Glide.with(this).load(mediaPath).into(binding.ivResult)
            }
            // Fetches the job's like and rank data. The result comes back through the userJob
            // observer registered below.
            viewModel.requestUserJob(jobModel?.job_id ?: "", activityId)
        }

        // Posted because aflPreview may not be attached yet this early in onCreate.
        applyRatioLater()

        bindShareButtons()
        if (previewMode) {
            refresh()
        } else {
            next()
        }
        if(previewMode.not()){
            AnalyticsTracker.showCompletedPage(jobName, getTypeName(exportType))
        }
        // The value is force-unwrapped, so the observer assumes userJob never posts null.
        viewModel.userJob.observe(this){
            onJobUpdated(it!!)
        }
        // Fills the watermark text with the stored user id.
        binding.tvId.text = getString(R.string.water_mark_text,PreferenceStore.uId)
    }

    fun next() {
    }

    fun refresh() {
    }

    /**
     * Wires every button in all three share bars, even though only one bar is visible. Each share
     * passes File(mediaPath!!), which relies on onCreate having finished the activity for a null
     * path, together with a package name or "more" as the target.
     */
    fun bindShareButtons() {
        binding.bottomShare.tvSave.apply {
            setOnClickListener {
                isClickable = false
                // On API 33 and above, saving starts directly. Below that, the storage permission
                // request comes first, and onRequestPermissionsResult forwards its result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    shareMedia()
                } else {
                    requestStoragePermission()
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShare.tvMore.apply {
            setOnClickListener {
                isClickable = false
                AnalyticsTracker.shareToMore()
                MediaShareHelper.shareVideo(this@ExportActivity, "", File(mediaPath!!), "more", "")
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "MyWorkPage","More")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","More")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShare.tvFacebook.apply {
            setOnClickListener {
                isClickable = false
                MediaShareHelper.shareVideo(
                    this@ExportActivity,
                    "",
                    File(mediaPath!!),
                    "com.facebook.katana",
                    ""
                )
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"MyWorkPage", "Facebook")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"CompletePage", "Facebook")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShare.tvIns.apply {
            setOnClickListener {
                isClickable = false
                MediaShareHelper.shareVideo(
                    this@ExportActivity,
                    "",
                    File(mediaPath!!),
                    "com.instagram.android",
                    ""
                )
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"MyWorkPage", "Ins")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","Ins")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShare.tvTiktok.apply {
            setOnClickListener {
                isClickable = false
                MediaShareHelper.shareVideo(
                    this@ExportActivity,
                    "",
                    File(mediaPath!!),
                    "com.zhiliaoapp.musically",
                    ""
                )
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"MyWorkPage", "Tiktok")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","Tiktok")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChina.tiktok.apply {
            setOnClickListener {
                isClickable = false
                MediaShareHelper.shareVideo(
                    this@ExportActivity,
                    "",
                    File(mediaPath!!),
                    "com.ss.android.ugc.aweme",
                    ""
                )
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"MyWorkPage", "DouYin")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","DouYin")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChina.more.apply {
            setOnClickListener {
                isClickable = false
                AnalyticsTracker.shareToMore()
                MediaShareHelper.shareVideo(this@ExportActivity, "", File(mediaPath!!), "more", "")
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "MyWorkPage","More")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","More")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChina.weChat.apply {
            setOnClickListener {
                isClickable = false
                MediaShareHelper.shareVideo(
                    this@ExportActivity,
                    "",
                    File(mediaPath!!),
                    "com.tencent.mm",
                    ""
                )
                if(previewMode){
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "MyWorkPage","WeXin")
                }else{
                    AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType), "CompletePage","WeXin")
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChina.save.apply {
            setOnClickListener {
                isClickable = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    shareMedia()
                } else {
                    requestStoragePermission()
                }
                AnalyticsTracker.saveVideo(jobName, getTypeName(exportType))
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChinaDigg.llSave.apply {
            setOnClickListener {
                isClickable = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    shareMedia()
                } else {
                    requestStoragePermission()
                }
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.bottomShareChinaDigg.llShare.apply {
            setOnClickListener {
                isClickable = false
                AnalyticsTracker.shareUserWork(jobName, getTypeName(exportType),"CompletePage", "h5")
                // This button shares only text: a caption plus a link built by shareText, not the
                // media file.
                MediaShareHelper.shareText(
                    this@ExportActivity,
                    shareText(),
                    "more",
                    ""
                )
                AnalyticsTracker.clickShareCompetitionPic(jobName)
                postDelayed({ isClickable = true }, 500L)
            }
        }

        binding.ivBack.apply {
            setOnClickListener {
                isClickable = false
                onBackPressed()
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
        binding.cslGuide.apply {
            // Any touch on the guide overlay hides it and consumes the touch.
            setOnTouchListener { _, _ ->
                binding.cslGuide.visibility = View.GONE
                true
            }
        }
        binding.ivHome.apply {
            setOnClickListener {
                isClickable = false
                MainActivity.launch(this@ExportActivity)
                postDelayed(
                    { isClickable = true },
                    500L
                )
            }
        }
    }

    /**
     * Exceptions from post are swallowed, so a failure leaves the layout's default ratio in place.
     */
    fun applyRatioLater() {
        try {
            binding.aflPreview.post(Runnable { this.applyAspectRatio() })
        } catch (e: Exception) {
        }
    }

    private fun applyAspectRatio() {
        binding.aflPreview.setAspectRatio(videoRatio)
    }

    /**
     * Builds the caption plus a link whose query holds job_id, act_id and dev. dev is "1" in debug
     * builds and "0" otherwise.
     */
    fun shareText(): String {
        val base = "https://works.example/share/index.html"
        val jobId = "job_id=${jobModel?.job_id}"
        val actId = "act_id=$activityId"
        val isDebug = "dev=${if(AppUtils.isAppDebug()) "1" else "0"}"
        return "可拍-$jobName \n$base?$jobId&$actId&$isDebug"
    }
    /**
     * Called from the double-tap handler after the like image is placed and made visible.
     */
    private fun stopLikeAnimation() {
        binding.ivLikeAnimation.startAnimation()
    }

    /**
     * Videos and images take different paths. A video is saved directly on the io scheduler, with
     * no loading dialog. An image runs through a chain of cached path, then a local file or a
     * download, then a gallery save, with a loading dialog shown until onImageSaved or onSaveError
     * closes it.
     */
    fun shareMedia() {
        if (mediaPath != null) {
            if (mediaPath!!.endsWith(".mp4")) {
                AnalyticsTracker.saveVideo(jobName, getTypeName(exportType))
                // The result goes to onVideoSaved. Errors go to ignoreSaveError, which shows the
                // failure toast.
                Observable.create { emitter: ObservableEmitter<Boolean> ->
                    saveVideoToAlbum(
                        mediaPath!!,
                        emitter
                    )
                }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ e: Boolean ->
                        this.onVideoSaved(e)
                    },
                        { throwable: Throwable ->
                            this.ignoreSaveError(throwable)
                        },
                        { this.onSaveComplete() })
                // The extra image is saved on a plain background thread. Its result is not
                // reported and does not affect the video's toast or dialog.
                if (animePath.isNullOrEmpty().not()){
                    animePath?.let { path ->
                        thread {
                            saveImageToGallery(this, path)
                        }
                    }
                }
            } else {
                AnalyticsTracker.saveVideo(
                    jobName, getTypeName(exportType),"Competition"
                )
                // This temp path is the same file that onCreate deletes, so a download is reused
                // only within one visit to the screen.
                val tempOutputPath = FileStorage.resolveCacheFile("tempSaveImage.png")
                showLoadingDialog()

                Observable.create { emitter: ObservableEmitter<String> ->
                    emitFilePath(tempOutputPath, emitter)
                }
                    .flatMap { s: String ->
                        resolveShareImage(
                            tempOutputPath,
                            s
                        )
                    }
                    .map { mediaPath: String ->
                        saveImageToAlbum(
                            mediaPath
                        )
                    }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ e: Boolean ->
                        this.onImageSaved(e)
                    },
                        { throwable: Throwable ->
                            this.onSaveError(
                                throwable
                            )
                        },
                        { this.onShareComplete() })
            }

        }
    }

    /**
     * Passes the result to the imported permission helper with the request code and grant results.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Together with onPause, this ties video playback to the activity being in the foreground. On
     * the image path the player is null, so only the control icon changes.
     */
    override fun onResume() {
        super.onResume()
        resumePlayer()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * super runs first, so child views still get every event. The detector then also sees events
     * the children consumed, which lets a double tap on the preview register. The method always
     * reports the event as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        super.dispatchTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return true
    }

    /**
     * Compares the stored snapshot with new data. For example, old digg 3 rank 5 and new digg 4
     * rank 7 give deltas of 1 and 2, so the rank_2 text shows, then rank_1 after 3000ms. With
     * equal digg counts above zero, rank_1 shows at once. A digg count of 0 with no rise hides the
     * banner.
     */
    fun updateDiggRank(oldInfo: UserJobModel, data: UserJobModel) {
        val deltaDigg = (data.digg ?: 0) - (oldInfo.digg ?: 0)
        val deltaRank = (data.rank ?: 0) - (oldInfo.rank ?: 0)
        if (deltaDigg > 0) {
            /* 2阶段：点赞增加，排名未增加 */
            if (deltaRank <= 0) {
                // A rise in likes without a rise in rank shows rank_3 with the like count only.
                binding.tvRankBanner.text = getString(R.string.rank_3, data.digg)
                rankTimer.cancel()
                rankTimer = Timer()
                // The task runs on the timer's own thread, so it switches to the UI thread and
                // skips the update once the activity is finishing.
                rankTimer.schedule(object : TimerTask() {
                    override fun run() {
                        /* 3阶段：显示最新的点赞、排名 */
                        runOnUiThread {
                            if (!isFinishing) {
                                binding.tvRankBanner.text =
                                    getString(R.string.rank_1, data.digg, data.rank)
                            }
                        }
                    }
                }, 3000)
            } else {
                /* 2阶段：点赞、排名都增加 */
                binding.tvRankBanner.text = getString(R.string.rank_2, data.digg, data.rank)
                rankTimer.cancel()
                rankTimer = Timer()
                rankTimer.schedule(object : TimerTask() {
                    override fun run() {
                        /* 3阶段：显示最新的点赞、排名 */
                        runOnUiThread {
                            if (!isFinishing) {
                                binding.tvRankBanner.text =
                                    getString(R.string.rank_1, data.digg, data.rank)
                            }
                        }
                    }
                }, 3000)
            }
        } else if ((data.digg ?: 0) == 0) {
            binding.llRank.visibility = View.INVISIBLE
        } else {
            /* 3阶段：显示最新的点赞、排名 */
            binding.tvRankBanner.text = getString(R.string.rank_1, data.digg, data.rank)
        }
    }

    /**
     * The player is released and nulled so that pausePlayer, called afterwards or again, works on
     * null. The timer is cancelled so a pending banner task cannot run on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        pausePlayer()
        player?.release()
        player = null
        rankTimer.cancel()
    }

    /**
     * The video starts on its own once prepared, as playWhenReady is set before prepare. The
     * listener restarts it from the beginning when it ends, so it loops, and it shows the control
     * icon whenever playback is not running.
     */
    fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        player?.setPlayWhenReady(true)
        val dataSourceFactory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "quabeVo")
        )
        val source: ProgressiveMediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaPath!!))
        player?.setMediaSource(source)
        player?.prepare()
        // attach the player to its view
        binding.playerView.setPlayer(player)
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // 4: playback ended, restart from the beginning
                if (playbackState == 4) {
                    player?.seekTo(0)
                    player?.setPlayWhenReady(true)
                }
            }

            // The flag reports whether playback is running. The icon is visible while stopped and
            // hidden while playing.
            override fun onIsPlayingChanged(isLoading: Boolean) {
                super.onIsPlayingChanged(isLoading)
                if (!isLoading) {
                    binding.ivVideoControl.visibility = View.VISIBLE
                } else {
                    binding.ivVideoControl.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Also called from onDestroy, after the player may already be released.
     */
    fun pausePlayer() {
        player?.setPlayWhenReady(false)
        binding.ivVideoControl.visibility = View.VISIBLE
    }

    fun resumePlayer() {
        player?.setPlayWhenReady(true)
        binding.ivVideoControl.visibility = View.INVISIBLE
    }

    /**
     * Used only by ignoreSaveError. Unlike onSaveError, it does not close a loading dialog,
     * because the video path never opens one.
     */
    fun showSaveFailed() {
        showShortToast(getString(R.string.save_to_album_failed))
    }
}
