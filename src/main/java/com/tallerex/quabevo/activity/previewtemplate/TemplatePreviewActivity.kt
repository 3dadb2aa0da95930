/*
 * Shows a vertical, one-per-screen pager of template preview videos and starts the right creation
 * flow for the template snapped into view. launch stores the template list in
 * TemplateEffectManager, while launchForCategory stores the category page model there instead.
 * Both pass index, type and category extras, which readIntentExtras turns into pageType and
 * templateType before asking the view model to refresh. The templateList and snap events drive
 * viewModel.selectTemplate, and its observers update the name, the download button and the face
 * adapter. The download button goes through checkVipAndStart and startTemplateFlow, which
 * downloads the template and then opens recording, rendering, face-panel or anime-picking steps.
 * Photo results come back through onActivityResult, and only the child nearest the list centre,
 * held weakly in playerRef, is played.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.exoplayer2.SimpleExoPlayer
import app.analytics.AnalyticsTracker
import app.anime.task.AnimeTaskManager
import app.anime.task.ChangeFaceState
import app.changeface2.ChangeFaceTaskRecord
import app.changeface2.ChangeFaceTaskState
import app.changeface2.TemplateTaskManager
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.showSwipeUpGuide
import app.prefs.delegate.isVip
import app.prefs.delegate.isFirstChangeFace
import app.prefs.delegate.videoType
import app.prefs.delegate.videoName
import app.database.DatabaseProvider
import app.ui.binding.TemplatePreviewBinding
import app.dialog.checkRatingPrompt
import app.dialog.disposeQuietly
import app.dialog.getTypeName
import app.dialog.openMarket
import app.dialog.showCancelConfirmDialog
import app.dialog.showShortToast
import app.dialog.singleClick
import app.net.sign.ApiClient
import app.net.sign.recordProductView
import app.category.pages.CategoryPageViewModel
import app.effect.category.CategoryType
import app.avatar.adapter2.AvatarAdapter
import app.mediaselect.MediaSelectMode
import app.template.edit.TemplateEditViewModel
import app.template.edit.adapter.FaceListAdapter
import app.template.edit.adapter.TemplateAdapter
import app.template.store.TemplateEffectManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.picker.ui.ProgressState
import app.picker.ui.SnapListener
import app.picker.ui.SnapScrollListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.image.crop.CropCallback
import com.image.crop.util.ImageCropper
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.changeface.ChangeFaceActivity
import com.tallerex.quabevo.activity.label.LabelActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.mycollect.MyCollectsActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.recording.RecordingActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.ChangeFaceType
import com.tallerex.quabevo.models.DownloadState
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import app.dialog.cropToMultipleOf64
import app.dialog.scaleBitmapToMin
import app.media.ImageSaver
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import kotlin.concurrent.thread

/**
 * PlayerDetachListener 类是一个 RecyclerView 的子项观察者，用于在子项视图与窗口分离时暂停视频播放。
 */
private class PlayerDetachListener: RecyclerView.OnChildAttachStateChangeListener {
    /**
     * 当子项视图与窗口分离时调用此方法。
     * @param view 被分离的视图。
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        // When a child leaves the window its preview player, if the item has one, only stops
        // playing; it is not released, so it can resume when the child is attached again.
        view.findViewById<PlayerView>(R.id.pv_guide)?.player?.playWhenReady = false
    }

    /**
     * 当子项视图与窗口连接时调用此方法。
     * 目前此方法为空实现。
     * @param view 被连接的视图。
     */
    override fun onChildViewAttachedToWindow(view: View) {

    }
}

/**
 * SlowSmoothScroller 类是一个 LinearSmoothScroller 的子类，用于在初始化时传入上下文对象。
 */
private class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * 计算每个像素的速度比例。
     * @param displayMetrics 显示度量对象。
     * @return 每个像素的速度比例。
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds spent per pixel of scroll: on a 480 dpi screen each pixel takes 30 / 480 =
        // 0.0625 ms. The LinearSmoothScroller default uses 25, so this scroll runs 20% slower.
        return 30f / displayMetrics.densityDpi
    }
}

/**
 * 图片加载完成后缩放裁剪并开始动漫处理的回调。
 */
private class ImageLoadCallback(
    private val file: File,
    private val activity: TemplatePreviewActivity
) : BitmapLoadCallback {


    /**
     * On a load failure only the loading dialog is closed; no crop file is written and no
     * processing starts.
     */
    override fun onFailure(bitmapWorkerException: Exception) {
        activity.dismissLoadingDialog()

    }

    /**
     * The scaling, saving and processing below run on a new worker thread, so the UI thread is not
     * blocked by bitmap work.
     */
    override fun onBitmapLoaded(
        bitmap: Bitmap,
        exifInfo: ExifInfo,
        imageInputPath: String,
        imageOutputPath: String?
    ) {
        thread {
            // 先删除之前已经存在的文件
            FileUtils.delete(file)

            // 然后缩放并裁剪
            val scaleBmp = cropToMultipleOf64(scaleBitmapToMin(1024, bitmap))

            // The scaled bitmap goes into a new crop file from TemplateEffectManager, and that
            // file's path, not the deleted file, is what processing receives.
            val cropFile = TemplateEffectManager.createCropImageFile()
            ImageSaver.saveBitmap(scaleBmp, cropFile)
            // The template is read only after saving finishes, so a swipe to another page while
            // the image loads changes which template is processed.
            val effectRes: QuabeVoTemplateModel? = activity.viewModel.selectTemplate?.value
            if (effectRes != null) {
                // Processing starts only when a template is selected, but the loading dialog is
                // dismissed in both cases.
                AnimeTaskManager.startAnimeProcessing(activity, effectRes, cropFile.absolutePath)
            }
            activity.dismissLoadingDialog()
        }

    }

}

class TemplatePreviewActivity : BaseActivity<TemplatePreviewBinding>() {
    /**
     * Shared by the single-face strip and the multi-face recent strip. It is created in
     * initFaceList, so that method must run before initMultiFaceList binds it a second time.
     */
    private var avatarAdapter: AvatarAdapter? = null
    /**
     * Created in initMultiFaceList and holds the target faces of the current template. Every use
     * goes through a safe call because it is null before then.
     */
    private var faceAdapter: FaceListAdapter? = null
    /**
     * Index of the snapped page. The templateList observer reads it to pick the template and the
     * scroll position, and onSnapChanged overwrites it on every snap.
     */
    var selectedIndex = 0
    /**
     * True only when the screen comes from launchForCategory. It enables pull-to-refresh and
     * load-more paging in initVideoPager.
     */
    private var needMore = false
    private var cateId = 0
    /**
     * Chooses which button the download view shows in observeModel and which branch
     * startTemplateFlow takes. Only readIntentExtras assigns it.
     */
    var pageType = CategoryType.Slides
        private set
    /**
     * Numeric type passed to the view model's page requests. It is 1 for Slides, 0 for Fx, 2 for
     * Face, 3 for FacePic and 0 for any unknown type.
     */
    private var templateType = 0
    private var cateName = "unknown"
    val previewAdapter by lazy {
        TemplateAdapter()
    }

    /**
     * Replaced on every showCollectToast, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private var timer = Timer()
    private var scaleAnimator: ObjectAnimator? = null
    private var fadeAnimator: ObjectAnimator? = null
    private var pulseAnimator: ObjectAnimator? = null
    /**
     * Weak reference to the player view nearest the list centre, set by updateCenterPlayer and
     * read by resumePlayer and pausePlayer.
     */
    private var playerRef: WeakReference<PlayerView>? = null

    val viewModel by viewModels<TemplateEditViewModel>()

    companion object {
        // The list is handed over through a static field on TemplateEffectManager rather than the
        // intent. need_more is false, so this preview does not page. A non-null flags value
        // replaces the intent's flags.
        fun launch(
            context: Activity,
            selectedIndex: Int = 0,
            type: Int,
            list: List<QuabeVoTemplateModel>,
            cateName: String,
            flags: Int? = null
        ) {
            TemplateEffectManager.templates = list

            val intent = Intent(context, TemplatePreviewActivity::class.java).apply {
                putExtra("index", selectedIndex)
                putExtra("type", type)
                putExtra("need_more", false)
                putExtra("cate_name", cateName)
                flags?.let {
                    this.flags = it
                }
            }
            context.startActivity(intent)
        }

        // Stores the category page model as the template callback and sends need_more true
        // together with cate_id, so the preview can refresh and load more pages of that category.
        fun launchForCategory(
            context: Activity,
            selectedIndex: Int,
            type: Int,
            model: CategoryPageViewModel,
            cateId: Int,
            cateName: String
        ) {
            TemplateEffectManager.templateCallback = model
            val intent = Intent(context, TemplatePreviewActivity::class.java).apply {
                putExtra("index", selectedIndex)
                putExtra("type", type)
                putExtra("need_more", true)
                putExtra("cate_id", cateId)
                putExtra("cate_name", cateName)
            }
            context.startActivity(intent)
        }
    }

    override fun createBinding() = TemplatePreviewBinding.inflate(layoutInflater)

    /**
     * After the menu expands it is hidden 3000 ms later. The delayed call uses
     * toggleMoreMenu(true), which can only collapse, so it does nothing if the menu was already
     * closed.
     */
    private fun scheduleMoreMenuHide() {
        binding.llMore.postDelayed({ hideMoreMenuAfterDelay() }, 3000)
    }

    private fun hideMoreMenuAfterDelay() {
        toggleMoreMenu(true)
    }

    /**
     * Most buttons use singleClick with a 500 ms value. Share and the more button both go through
     * toggleMoreMenu with no argument, which collapses the menu when it is open.
     */
    fun bindClickListeners() {
        binding.ivBack.singleClick(500L) {
            finish()
        }

        binding.flFavorite.singleClick(500L) {
            viewModel.toggleFavorite()
            showCollectToast()
        }

        // Any touch on the mask marks the swipe guide as seen, hides it and stops the guide
        // animators. Returning true consumes the touch, so it never reaches views underneath.
        binding.replaceMask.setOnTouchListener { _, _ ->
            AppPrefs.showSwipeUpGuide = true
            binding.groupGuide.visibility = View.INVISIBLE
            stopAnimators()
            true
        }

        binding.downloadView.singleClick(500L) {
            // Nothing happens when no template is selected yet.
            viewModel.selectTemplate.value?.let { checkVipAndStart(it) }
        }

        binding.toastCollect.collect.singleClick(500L) {
            startActivity(Intent(this, MyCollectsActivity::class.java))
        }

        binding.rlReport.setOnClickListener(ReportClickListener(binding.rlReport, 500L, this))

        binding.rlShare.singleClick(500L) {
            toggleMoreMenu()
            shareText(buildShareText())
        }

        binding.ivMore.singleClick(500L) {
            toggleMoreMenu()
        }

        binding.faces.confirm.setOnClickListener(ToggleBottomClickListener(binding.faces.confirm, 500L, this))

        binding.facesMulti.tvConfirm.setOnClickListener(HideMultiClickListener(binding.facesMulti.tvConfirm, 500L, this))
    }

    /**
     * needAnimation true means collapse-only. If the menu is visible it shrinks and becomes GONE
     * at the end of the animation; if it is hidden, it expands only when needAnimation is false.
     * Both directions pivot near the arrow, for example width 300 px, 16 dp = 48 px and arrow 36
     * px give pivotX = 300 - 48 - 18 = 234.
     */
    fun toggleMoreMenu(needAnimation: Boolean = false) {
        binding.llMore.clearAnimation()
        if (binding.groupMore.visibility == View.VISIBLE) {
            // 收起：以右上角为轴心缩小
            binding.llMore.scaleX = 1f
            binding.llMore.scaleY = 1f
            binding.llMore.pivotX =
                (binding.llMore.width.toFloat() - SizeUtils.dp2px(16f) - binding.ivMoreArrow.width / 2f)
            binding.llMore.pivotY = 0f

            binding.llMore.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {
                    // groupMore stays VISIBLE until the collapse ends, so another call during the
                    // animation takes the collapse branch again.
                    binding.groupMore.visibility = View.GONE
                }
                .start()
        } else if (!needAnimation) {
            // 展开：以右上角为轴心放大
            binding.groupMore.visibility = View.VISIBLE
            // Expansion starts from zero scale so the menu grows out of the pivot.
            binding.llMore.scaleX = 0f
            binding.llMore.scaleY = 0f
            binding.llMore.pivotX =
                (binding.llMore.width.toFloat() - SizeUtils.dp2px(16f) - binding.ivMoreArrow.width / 2f)
            binding.llMore.pivotY = 0f

            binding.llMore.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {
                    // 展开动画结束后开始自动隐藏倒计时
                    scheduleMoreMenuHide()
                }
                .start()
        }
    }

    /**
     * The send intent offers the text through a system chooser titled with the app name.
     */
    private fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"
        intent.putExtra(Intent.EXTRA_TITLE, "分享")
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        val chooserIntent = Intent.createChooser(intent, getText(R.string.app_name))
        startActivity(chooserIntent)
    }

    /**
     * Each template field is read separately from the live selection, and the name and both URLs
     * are interpolated as strings.
     */
    fun buildShareText(): String {
        val videoUrl = viewModel.selectTemplate.value?.preview_video
        val coverUrl = viewModel.selectTemplate.value?.cover
        val name = viewModel.selectTemplate.value?.getName().toString()
        return "可拍-$name \nhttp://share.example/app/index.html?video=$videoUrl&cover=$coverUrl"
    }

    /**
     * Registers one selectTemplate observer, chosen by pageType, that restyles the download
     * button. Face pages show the anime button with a VIP flag for the two anime change-face types
     * and the free change-face button for the others. Types outside the listed ones get no
     * observer.
     */
    fun observeModel() {
        when (pageType) {
            CategoryType.Face, CategoryType.FacePic -> {
                viewModel.selectTemplate.observe(this) {
                    if (it.getChangeFaceType() == ChangeFaceType.ANIME_AI
                        || it.getChangeFaceType() == ChangeFaceType.ANIME_AI_WITH_CUTOUT
                    ) {
                        // A vip value other than 0 is passed as true.
                        binding.downloadView.updateAnimeAiButton(it.vip != 0)
                    } else {
                        binding.downloadView.updateFreeChangeFaceButton(it)
                    }
                }
            }

            CategoryType.Fx -> {
                viewModel.selectTemplate.observe(this) {
                    binding.downloadView.updateMakeEffectButton(it)
                }
            }

            CategoryType.Slides -> {
                viewModel.selectTemplate.observe(this) {
                    binding.downloadView.updateMakeSlideButton(it)
                }
            }

            else -> {}
        }

        // If a template is already selected, the download view is tagged with its id and bound to
        // its progress now. Later selections are rebound by the observer in initTemplates.
        viewModel.selectTemplate.value?.apply {
            binding.downloadView.tag = id
            bindProgressView(binding.downloadView)
        }
    }

    /**
     * Builds the horizontal avatar strip of the single-face panel. For a single-face template the
     * clicked avatar's path goes into the selected target face. Otherwise the avatar is moved to
     * the front of the recent list and becomes the face path.
     */
    fun initFaceList() {
        viewModel.facePath.observe(this) {
        }
        binding.faces.avatars.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        avatarAdapter = AvatarAdapter().apply {
            clickListener = setClickListener@{ _, avatarData ->
                if (viewModel.selectTemplate.value == null) return@setClickListener
                if (isSingleFaceTemplate()) {
                    // When the template has exactly one target face, that face is selected first
                    // so the assignment below has a target.
                    if (faceAdapter?.faces?.size == 1) {
                        faceAdapter?.selectFace(faceAdapter?.faces?.getOrNull(0))
                        viewModel.setFacePath(avatarData.avatarPath)
                    }
                    faceAdapter?.selectedFace?.also { face ->
                        face.userImage = avatarData.avatarPath
                        faceAdapter?.updateFace(face)
                    }
                } else {
                    // Prepending and then calling distinct keeps the first copy, which moves a
                    // reused avatar to the front: [B, A, C] with A clicked becomes [A, B, A, C]
                    // and then [A, B, C]. Assigning the value fires the avatarList observer.
                    viewModel.avatarList.value?.add(0, avatarData)
                    viewModel.avatarList.value = viewModel.avatarList.value?.distinct()?.toMutableList()
                    viewModel.setFacePath(avatarData.avatarPath)
                    // Scrolls back so the avatar just moved to the front is visible.
                    binding.faces.avatars.scrollToPosition(0)
                }
            }
        }
        binding.faces.avatars.adapter = avatarAdapter
        binding.faces.addContainer.setOnClickListener(EditClickListener(binding.faces.addContainer, 500L, this))
    }

    /**
     * Builds the multi-face panel. It reuses avatarAdapter for recent avatars and a
     * FaceListAdapter for the template's target faces. Both faceList and faceList2 feed the same
     * adapter, so the later emission decides which faces are shown.
     */
    fun initMultiFaceList() {
        viewModel.faceList.observe(this, ::submitMultiFaces)
        binding.facesMulti.rvAvatar.adapter = avatarAdapter
        binding.facesMulti.rvAvatar.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        faceAdapter = FaceListAdapter().apply {
            selectedTemplate = viewModel.selectTemplate.value
            // Tapping a target face asks for a new photo through choosePhotoSource, and the result
            // returns in onActivityResult.
            onItemClick = { _, _ ->
                choosePhotoSource()
            }
            // The confirm button is enabled only while onSelected reports false.
            onSelected = { selected ->
                binding.facesMulti.tvConfirm.isEnabled = !selected
            }
        }
        binding.facesMulti.rvAvatarTarget.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.facesMulti.rvAvatarTarget.adapter = faceAdapter
        viewModel.faceList2.observe(this, ::submitFaces)
        // Cancel slides the single-face panel back down.
        binding.faces.cancel.singleClick(500L) {
            toggleBottomFaceView(binding.bottomFace, false)
        }
        binding.facesMulti.ivCancel.singleClick(500L) {
            toggleBottomFaceView(binding.bottomFaceMulti, false)
            // Closing the multi-face panel also cancels the three guide animators.
            scaleAnimator?.cancel()
            fadeAnimator?.cancel()
            pulseAnimator?.cancel()
        }
    }

    /**
     * True for a template with sub_type 1 or with id 265, and false when no template is selected.
     */
    fun isSingleFaceTemplate(): Boolean {
        val selectedModel = viewModel.selectTemplate.value
        return (selectedModel != null && selectedModel.sub_type == 1) ||
                selectedModel?.id == 265
    }

    /**
     * avatarFromCamera chooses between the capture screen with the snap request code and the media
     * picker in matting mode with request code 101. Both results are handled in onActivityResult.
     */
    fun choosePhotoSource() {
        if (AppPrefs.avatarFromCamera) {
            AnalyticsTracker.addFace("TakePhoto")
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap())
        } else {
            AnalyticsTracker.addFace("ChooseFromAlbum")
            MediaSelectActivity.LAUNCHER.launch(
                this,
                MediaSelectMode.MATTING_PIC,
                1,
                101,
                true
            )
        }
    }

    /**
     * Request code 10001 routes the picked image to the crop-then-anime branch of
     * onActivityResult.
     */
    private fun openSinglePicker() {
        MediaSelectActivity.LAUNCHER.launch(
            this,
            MediaSelectMode.SINGLE_PIC,
            1,
            10001,
            false
        )
    }

    /**
     * Without a stored avatar the capture screen opens with the confirm request code. Otherwise
     * the change-face flow starts with the existing avatars.
     */
    fun openFaceCapture() {
        val faceUrl = AppPrefs.avatar
        if (faceUrl.isNullOrEmpty()) {
            BrineNexActivity.start(
                this,
                BrineNexActivity.getRequestCodeConfirm()
            )
        } else {
            startFaceUploadOrCapture()
        }
    }

    /**
     * Returns without acting when the face adapter or the template is missing. With exactly one
     * target face, that face's image is overwritten by the current face path, or by an empty
     * string when there is none, before ChangeFaceActivity opens.
     */
    fun submitFaceChange() {
        val list = faceAdapter?.faces ?: return
        if (list.size == 1) {
            list.getOrNull(0)?.userImage = viewModel.facePath.value ?: ""
        }
        val template = viewModel.selectTemplate.value ?: return
        ChangeFaceActivity.start(this, template, list)
        AppPrefs.isFirstChangeFace = false
    }

    /**
     * Uses the first avatar of the recent list, which is the one most recently clicked or added.
     * With no avatar the capture screen opens. Otherwise a stored result for the template id and
     * avatar path is looked up: success opens that result, and an error starts a new change-face
     * task.
     */
    fun startFaceUploadOrCapture() {
        val template = viewModel.selectTemplate.value
        val avatar = viewModel.avatarList.value?.firstOrNull()
        if (template == null) {
            return
        }
        if (avatar == null) {
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeConfirm())
        } else {
            AppPrefs.isFirstChangeFace = false
            TemplateTaskManager.getOrInsertTargetResultWithUrl(
                template.id.toString(),
                avatar.avatarPath
            ).subscribe(
                { result ->
                    ChangeFaceTaskRecord(
                        "",
                        template,
                        avatar.avatarPath,
                        result?.resultPath
                    ).also { record ->
                        TemplateTaskManager.openTaskResult(this, record)
                    }
                },
                {
                    // A new task starts only when the task manager is IDLE; in any other state the
                    // dialog lets the user check or resume the current task.
                    if (TemplateTaskManager.getState() == ChangeFaceTaskState.IDLE) {
                        AnalyticsTracker.clickStartChange(template.getName() ?: "Unknown", cateName, template.vip, "1")
                        TemplateTaskManager.startChangeFace(this, template, avatar)
                    } else {
                        showRenderTaskDialog()
                    }
                }
            )
        }
    }

    /**
     * Every text depends on whether the anime task is COMPLETE. The first action opens the anime
     * result and the second does nothing.
     */
    fun showChangeFaceTaskDialog() {
        val isComplete = AnimeTaskManager.state == ChangeFaceState.COMPLETE
        val title = if (isComplete) getString(R.string.one_task_done) else getString(R.string.one_task_is_processing)
        val tip = if (isComplete) getString(R.string.tip_warning) else getString(R.string.change_face_later)
        val cancel = if (isComplete) getString(R.string.dont_check_now) else getString(R.string.cancel)
        val check = if (isComplete) getString(R.string.goto_check) else getString(R.string.change_face_task_check)
        showCancelConfirmDialog(
            this,
            tip,
            title,
            cancel,
            check,
            { AnimeTaskManager.navigateToResult(this) },
            {}
        )
    }

    /**
     * Same dialog as showChangeFaceTaskDialog, but driven by the template task state, and its
     * first action starts or resumes that task.
     */
    fun showRenderTaskDialog() {
        val isComplete = TemplateTaskManager.getState() == ChangeFaceTaskState.COMPLETE
        val title = if (isComplete) getString(R.string.one_task_done) else getString(R.string.one_task_is_processing)
        val tip = if (isComplete) getString(R.string.tip_warning) else getString(R.string.change_face_later)
        val cancel = if (isComplete) getString(R.string.dont_check_now) else getString(R.string.cancel)
        val check = if (isComplete) getString(R.string.goto_check) else getString(R.string.change_face_task_check)
        showCancelConfirmDialog(
            this,
            tip,
            title,
            cancel,
            check,
            { TemplateTaskManager.startOrResumeChangeFace(this) },
            {}
        )
    }

    /**
     * Without needMore, refresh is disabled and no listeners are set. Otherwise refresh requests
     * the category again and load-more fetches the next page. Emissions from isFullFace and
     * curTabPosition that carry another category id are ignored.
     */
    fun initVideoPager() {
        if (!needMore) {
            binding.refreshLayout.setEnableRefresh(false)
            return
        }
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestPage(cateId, templateType)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.updatePage(cateId, templateType)
        }
        viewModel.isFullFace.observe(this) {
            if (it.first == cateId) {
                // The second value of the pair is passed with the refresh result.
                binding.refreshLayout.finishRefresh(0, true, it.second)
            }
        }
        viewModel.curTabPosition.observe(this) {
            if (it == cateId) {
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Sets up one-page-at-a-time snapping. onSnapChanged makes the snapped position the selected
     * template and index. Recycled holders release their players, and every scroll recomputes
     * which item should play.
     */
    fun initVideoList() {
        binding.rvTemplateVideo.adapter = previewAdapter
        previewAdapter.onLabelClick = {
            AnalyticsTracker.clickTitle(it ?: "")
            LabelActivity.start(this, it ?: "")
        }
        binding.rvTemplateVideo.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Snap scrolling uses a plain LinearSmoothScroller, so it keeps that class's default speed
        // and target handling.
        val snapHelper = object : PagerSnapHelper() {
            override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
                val context = binding.rvTemplateVideo.context
                return object : LinearSmoothScroller(context) {}
            }
        }
        snapHelper.attachToRecyclerView(binding.rvTemplateVideo)
        binding.rvTemplateVideo.addOnScrollListener(SnapScrollListener(snapHelper, object : SnapListener {
            override fun onSnapChanged(position: Int) {
                viewModel.selectTemplateAt(position)
                selectedIndex = position
            }

            override fun onSnapping(position: Int) {
            }

            override fun onScrollStarted() {
            }
        }))
        // A recycled holder's player is released, not just paused, so a rebound item cannot keep
        // playing off screen.
        binding.rvTemplateVideo.setRecyclerListener { holder ->
            val playerView = holder.itemView.findViewById<PlayerView>(R.id.pv_guide)
            playerView?.player?.apply {
                release()
            }
        }
        binding.rvTemplateVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateCenterPlayer(recyclerView)
            }
        })
        binding.rvTemplateVideo.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // Detached children only pause; release happens when the holder is recycled or in
            // releasePlayers.
            override fun onChildViewDetachedFromWindow(view: View) {
                val playerView = view.findViewById<PlayerView>(R.id.pv_guide)
                playerView?.player?.playWhenReady = false
            }
        })
        // Returns false, letting the adapter handle the touch, only when both face panels rest at
        // translationY 0 and the more menu is not visible. Otherwise the touch closes all three
        // and is consumed, so the first tap with a panel open only closes it.
        previewAdapter.touchEnabled = setTouchEnabled@{
            if (binding.bottomFace.translationY == 0f &&
                binding.groupMore.visibility != View.VISIBLE &&
                binding.bottomFaceMulti.translationY == 0f
            ) {
                return@setTouchEnabled false
            }
            toggleMoreMenu(true)
            toggleBottomFaceView(binding.bottomFace, true)
            toggleBottomFaceView(binding.bottomFaceMulti, true)
            true
        }
    }

    /**
     * Picks the child whose visible centre is closest vertically to the list's visible centre;
     * 100000 is the starting distance. Children are compared in layout order, and a child is
     * paused only if, when visited, it is no closer than the best so far. With the list centre at
     * 1000 and child centres at 400 and 1000, the second child becomes the target with distance 0.
     */
    private fun updateCenterPlayer(recyclerView: RecyclerView) {
        var minimumDistance = 100000
        var targetPlayerView: FrameLayout? = null
        for (view in recyclerView.children) {
            val playerView = view.findViewById<PlayerView>(R.id.pv_guide)
            val rv1 = Rect()
            recyclerView.getGlobalVisibleRect(rv1)
            val rv2 = Rect()
            view.getGlobalVisibleRect(rv2)
            val difference = abs(rv1.centerY() - rv2.centerY())
            if (difference < minimumDistance) {
                view.findViewById<ImageView>(R.id.iv_play)
                targetPlayerView = playerView
                minimumDistance = difference
            } else {
                playerView?.player?.playWhenReady = false
            }
        }
        // If no child holds a player view, the reference holds null and resumePlayer starts
        // nothing.
        playerRef = WeakReference(targetPlayerView?.findViewById<PlayerView>(R.id.pv_guide))
        resumePlayer()
        // Every play icon is hidden after each pass, including the target's.
        for (view in recyclerView.children) {
            view?.findViewById<ImageView>(R.id.iv_play)?.apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A player already playing is left alone, so repeated scroll events do not restart it. A
     * stopped player is rewound to 0 before playWhenReady is set.
     */
    fun resumePlayer() {
        val reference = playerRef ?: return
        val player = reference.get()?.player
        // 当前未在播放时从头开始播放
        if (player != null && !player.isPlaying) {
            reference.get()?.player?.seekTo(0)
            reference.get()?.player?.playWhenReady = true
        }
    }

    fun pausePlayer() {
        playerRef?.get()?.player?.playWhenReady = false
    }

    /**
     * Runs after layout so the container has its size. A container wider than the ratio is fitted
     * by height, otherwise by width. With ratio 0.5625, a 1080 x 1920 container gives exactly
     * 0.5625 and takes the width branch, while 1080 x 1700 gives about 0.635 and takes the height
     * branch.
     */
    fun updateCoverLayout(ratio: Float) {
        try {
            binding.aflPreview.post {
                if (binding.container.width.toFloat() / binding.container.height > ratio) {
                    binding.aflPreview.layoutParams.height = binding.container.height
                    binding.aflPreview.layoutParams.width = 0
                    binding.aflPreview.resizeMode = 2
                } else {
                    binding.aflPreview.layoutParams.width = binding.container.width
                    binding.aflPreview.layoutParams.height = 0
                    binding.aflPreview.resizeMode = 1
                }
                binding.aflPreview.setAspectRatio(ratio)
            }
        } catch (e: Exception) {
        }

    }

    fun stopAnimators() {
        pulseAnimator?.cancel()
        scaleAnimator?.cancel()
        fadeAnimator?.cancel()
    }

    /**
     * Copies the picked image to a new face path; the copy callback returns true, allowing an
     * existing file to be replaced. The copy is added as an avatar and becomes the face path, and
     * its path is returned so callers refer to the copy, not the source.
     */
    fun saveSelectedImage(path: String): String {
        val key = FileStorage.newFaceImagePath()
        FileUtils.copy(File(path), File(key)) { _, _ -> true }
        viewModel.addAvatar(AvatarData(key, false, 2))
        viewModel.setFacePath(key)
        return key
    }

    fun setTemplateName(model: QuabeVoTemplateModel) {
        binding.tvEffectName.text = model.getName()
    }

    /**
     * Each selection clears faceList2, so startTemplateFlow loads the target faces of the new
     * template again. Each selection also resets the download view to IDLE, rebinds its progress
     * and applies a fixed 0.5625 cover ratio.
     */
    private fun initTemplates() {
        viewModel.selectTemplate.observe(this) {
            AnalyticsTracker.showVideoTemplate(it?.pname_chs ?: "unknown")
            viewModel.faceList2.value = ArrayList()
            setTemplateName(it)
            binding.downloadView.setUIMode(ProgressState.IDLE)

            binding.downloadView.tag = it.id
            it.bindProgressView(binding.downloadView)
            updateCoverLayout(0.5625f)
            faceAdapter?.selectedTemplate = it
        }
        // Selects the template at selectedIndex only when that index exists, then replaces the
        // adapter's list and scrolls to the same index.
        viewModel.templateList.observe(this) {
            it.getOrNull(selectedIndex)?.let { model ->
                viewModel.selectTemplate.value = model
            }
            previewAdapter.templates = it.toMutableList()
            binding.rvTemplateVideo.scrollToPosition(selectedIndex)
        }
        // Starts from the normal icon and colour and switches to the highlighted ones if the
        // selected id is in the favourites. This runs only when favoriteList emits, not on every
        // snap.
        viewModel.favoriteList.observe(this) {
            val data = it?.firstOrNull { favorite ->
                favorite.id == viewModel.selectTemplate.value?.id
            }
            binding.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.mipmap.icon_collect_normal),
                null, null, null
            )
            binding.tvFavorite.setTextColor(resources.getColor(R.color.text_collect_normal))
            if (data != null) {
                binding.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.mipmap.icon_collect_highlight),
                    null, null, null
                )
                binding.tvFavorite.setTextColor(resources.getColor(R.color.text_collect_highlight))
            }
        }
    }

    /**
     * When the toast is at rest it slides up until its bottom sits 5 dp above the container's
     * visible bottom. For example, container bottom 1800, toast top 1900, height 150 and 5 dp = 15
     * give translationY = -(100 + 150 + 15) = -265, leaving the bottom at 1785.
     */
    fun showCollectToast() {
        if (binding.toastCollect.root.translationY == 0f) {
            val previewRect = Rect()
            binding.container.getGlobalVisibleRect(previewRect)
            val toastRect = Rect()
            binding.toastCollect.root.getGlobalVisibleRect(toastRect)
            binding.toastCollect.root.animate().setInterpolator(AccelerateDecelerateInterpolator())
                .translationY(-(toastRect.top - previewRect.bottom + toastRect.height() + SizeUtils.dp2px(5f)).toFloat())
        }
        // Each call restarts the 2500 ms countdown, so repeated taps keep the toast up.
        timer.cancel()
        timer = Timer()
        // 2.5 秒后收回提示
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's thread, so the slide back is posted to the UI
                // thread and skipped once the activity is finishing.
                runOnUiThread {
                    if (!isFinishing) {
                        binding.toastCollect.root.animate().setInterpolator(AccelerateDecelerateInterpolator())
                            .translationY(0f)
                    }
                }
            }
        }, 2500)
    }

    fun showGuide() {
        binding.groupGuide.visibility = View.VISIBLE
    }

    /**
     * translationY 0 is the closed state, and opening moves the panel up by its full height. With
     * force true, a closed panel is left closed, so force can only close. Opening also shows the
     * first-avatar badge only for the single-face panel, collapses the more menu and fades out the
     * back and more buttons.
     */
    fun toggleBottomFaceView(bottomView: View, force: Boolean = false) {
        if (bottomView.translationY == 0f) {
            if (force) {
                return
            }
            avatarAdapter?.showFirstBadge = (bottomView == binding.bottomFace)
            bottomView.animate()
                .translationY(-bottomView.height.toFloat())
            AnalyticsTracker.clickUserFace()
            toggleMoreMenu(true)
            binding.ivBack.animate().alpha(0f).withEndAction {
                binding.ivBack.visibility = View.INVISIBLE
            }
            binding.ivMore.animate().alpha(0f).withEndAction {
                binding.ivMore.visibility = View.INVISIBLE
            }
        } else {
            bottomView.animate()
                .translationY(0f)
            binding.ivBack.visibility = View.VISIBLE
            binding.ivMore.visibility = View.VISIBLE
            binding.ivBack.animate().alpha(1f)
            binding.ivMore.animate().alpha(1f)
        }
    }

    private fun submitMultiFaces(faces: List<FaceInfo>) {
        faceAdapter?.setFaces(faces)
    }

    private fun submitFaces(faces: List<FaceInfo>) {
        faceAdapter?.setFaces(faces)
    }

    /**
     * Observer of avatarList. It shows the recent row only when there are avatars. If the
     * multi-face panel is open, its offset is set again after layout so it still shows its full,
     * changed height.
     */
    private fun updateTemplateList(list: MutableList<AvatarData>?) {
        avatarAdapter?.updateAvatars(list ?: ArrayList())
        if ((list?.size ?: 0) > 0) {
            binding.facesMulti.tvRecentUse.visibility = View.VISIBLE
            binding.facesMulti.rvAvatar.visibility = View.VISIBLE
            if (binding.bottomFaceMulti.translationY < 0f) {
                binding.bottomFaceMulti.post {
                    binding.bottomFaceMulti.translationY = -binding.bottomFaceMulti.height.toFloat()
                }
            }
        } else {
            binding.facesMulti.tvRecentUse.visibility = View.GONE
            binding.facesMulti.rvAvatar.visibility = View.GONE
            if (binding.bottomFaceMulti.translationY < 0f) {
                binding.bottomFaceMulti.post {
                    binding.bottomFaceMulti.translationY = -binding.bottomFaceMulti.height.toFloat()
                }
            }
        }
    }

    /**
     * Maps the type extra by CategoryType ordinal; FacePic sets pageType to Face with templateType
     * 3. The view model is refreshed before initTemplates registers its observers.
     */
    fun readIntentExtras() {
        cateName = intent.getStringExtra("cate_name") ?: "unknown"
        selectedIndex = intent.getIntExtra("index", 0)
        val type = intent.getIntExtra("type", 0)
        when (type) {
            CategoryType.Slides.ordinal -> {
                pageType = CategoryType.Slides
                templateType = 1
            }
            CategoryType.Fx.ordinal -> {
                pageType = CategoryType.Fx
                templateType = 0
            }
            CategoryType.Face.ordinal -> {
                pageType = CategoryType.Face
                templateType = 2
            }
            CategoryType.FacePic.ordinal -> {
                pageType = CategoryType.Face
                templateType = 3
            }
            else -> {
                pageType = CategoryType.Slides
                templateType = 0
            }
        }

        cateId = intent.getIntExtra("cate_id", 0)
        needMore = intent.getBooleanExtra("need_more", false)
        viewModel.refreshTemplates(needMore, selectedIndex, cateId, templateType)
        previewAdapter.displayMode = pageType
        initTemplates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isRedirectedToSplash returns true, the activity finishes before any view or
        // observer is set up.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // initFaceList must precede initMultiFaceList, which reuses avatarAdapter.
        // readIntentExtras must precede observeModel, which branches on pageType.
        initVideoList()
        initFaceList()
        initMultiFaceList()
        viewModel.avatarList.observe(this, ::updateTemplateList)
        readIntentExtras()
        bindClickListeners()
        // 已展示过引导则隐藏引导层
        if (AppPrefs.showSwipeUpGuide) {
            binding.groupGuide.visibility = View.INVISIBLE
        } else {
            showGuide()
        }
        binding.guideMask.visibility = View.INVISIBLE
        observeModel()
        initVideoPager()
        if (templateType == CategoryType.Face.ordinal || templateType == CategoryType.FacePic.ordinal) {
            binding.flFavorite.visibility = View.GONE
        }
        // Share is hidden when the need_login resource is false.
        if (!resources.getBoolean(R.bool.need_login)) {
            binding.rlShare.visibility = View.GONE
        }
        // Only a rating of 5 opens the market page.
        checkRatingPrompt(this) { rating ->
            if (rating == 5) {
                openMarket(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer drops a pending toast slide-back.
        timer.cancel()

        (playerRef?.get() as? SimpleExoPlayer)?.apply {
            release()
        }
        previewAdapter.releasePlayers()
    }

    override fun onPause() {
        super.onPause()

        pausePlayer()
    }

    override fun onRestart() {
        super.onRestart()

        // onStop released every player, so all items are rebound and, after layout, the centre
        // item is chosen and played again.
        previewAdapter.notifyDataSetChanged()
        binding.rvTemplateVideo.post {
            updateCenterPlayer(binding.rvTemplateVideo)
        }
    }

    override fun onResume() {
        super.onResume()
        resumePlayer()
        // 已展示过引导则隐藏引导层
        if (AppPrefs.showSwipeUpGuide) {
            binding.groupGuide.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards what the framework saved, so a recreated screen is rebuilt
        // from its intent extras alone.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Players are released on every stop; onRestart rebinds them.
        previewAdapter.releasePlayers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are handled, and request code 188 is skipped. The snap, confirm
        // and 101 cutout branches all copy the image with saveSelectedImage. A single-face
        // template puts the copy on the selected face and submits at once when there is exactly
        // one face; other templates go to startFaceUploadOrCapture.
        if (resultCode == Activity.RESULT_OK && requestCode != 188) {
            if (requestCode == BrineNexActivity.getRequestCodeSnap()) {
                data?.apply {
                    getStringExtra(BrineNexActivity.getKeyResultPath())?.also {
                        val key = saveSelectedImage(it)
                        if (isSingleFaceTemplate()) {
                            faceAdapter?.selectedFace?.also { face ->
                                face.userImage = key
                                faceAdapter?.updateFace(face)
                            }
                            if (faceAdapter?.faces?.size == 1) {
                                submitFaceChange()
                            }
                        } else {
                            startFaceUploadOrCapture()
                        }
                    }
                }
            } else if (requestCode == BrineNexActivity.getRequestCodeConfirm()) {
                data?.apply {
                    getStringExtra(BrineNexActivity.getKeyResultPath())?.also {
                        val key = saveSelectedImage(it)
                        if (isSingleFaceTemplate()) {
                            faceAdapter?.selectedFace?.also { face ->
                                face.userImage = key
                                faceAdapter?.updateFace(face)
                            }
                            if (faceAdapter?.faces?.size == 1) {
                                submitFaceChange()
                            }
                        } else {
                            startFaceUploadOrCapture()
                        }
                    }
                }
            } else if (requestCode == 101) {
                data?.apply {
                    getStringExtra("keyCutoutPath")?.also {
                        val key = saveSelectedImage(it)
                        if (isSingleFaceTemplate()) {
                            faceAdapter?.selectedFace?.also { face ->
                                face.userImage = key
                                faceAdapter?.updateFace(face)
                            }
                            if (faceAdapter?.faces?.size == 1) {
                                submitFaceChange()
                            }
                        } else {
                            startFaceUploadOrCapture()
                        }
                    }
                }
            } else if (requestCode == 10001) {
                data?.apply {
                    // Only the first picked item is used. It is cropped into a new crop file with
                    // 10244 for both size arguments, and then saved as an avatar and sent to anime
                    // processing.
                    getParcelableArrayListExtra<LocalMedia>(RenderActivity.mediaListKey)?.getOrNull(0)?.also {
                        showLoadingDialog()
                        val cropFile = TemplateEffectManager.createCropImageFile()
                        ImageCropper.crop(
                            CommonApplication.appContext,
                            Uri.parse(it.path),
                            Uri.fromFile(cropFile),
                            10244,
                            10244,
                            object : CropCallback {
                                override fun onSuccess() {
                                    dismissLoadingDialog()
                                    // A crop that finishes after the screen starts closing is not
                                    // saved or processed.
                                    if (isFinishing) return
                                    saveSelectedImage(cropFile.absolutePath)
                                    viewModel.selectTemplate.value?.let { model ->
                                        AnimeTaskManager.startAnimeProcessing(this@TemplatePreviewActivity, model, cropFile.absolutePath)
                                    }
                                }

                                override fun onFailed() {
                                    dismissLoadingDialog()
                                }
                            })
                    }
                }
            }
        }
    }

    fun checkVipAndStart(model: QuabeVoTemplateModel) {
        // A product view is recorded on every click, even when the purchase screen follows.
        ApiClient.getApi().recordProductView(model.id.toString())
        // A VIP template for a non-VIP user opens the purchase screen instead, preferring the gif
        // over the cover as its image. The template name and type are stored in preferences.
        if (model.vip > 0 && !AppPrefs.isVip) {
            val cover = if (model.gif.isNullOrEmpty()) model.cover else model.gif
            PurchaseActivity.start(this, "ClickVIPVideo", cover ?: "")
            AnalyticsTracker.showVIPPage("ClickVIPVideo")
            AppPrefs.videoName = model.pname_chs ?: "Unknown"
            AppPrefs.videoType = getTypeName(pageType.ordinal)
            return
        }
        startTemplateFlow(model)
    }

    /**
     * downloadTemplate returns its state at once, and its callback may run later. Each branch
     * therefore re-checks that the downloaded model is still the selected one, so swiping away
     * during a download opens nothing.
     */
    private fun startTemplateFlow(
        selectedModel: QuabeVoTemplateModel
    ) {
        val state = selectedModel.downloadTemplate { model, _ ->
            if (model == null) {
                showShortToast(CommonApplication.appContext.getString(R.string.template_version_check_failed))
                return@downloadTemplate
            }
            // Fx templates go straight to recording.
            if (pageType == CategoryType.Fx) {
                if (viewModel.selectTemplate.value?.id == model.id) {
                    RecordingActivity.start(this@TemplatePreviewActivity, model)
                    AnalyticsTracker.clickFollowRedBook()
                }
            } else if (pageType != CategoryType.Face
                && pageType != CategoryType.FacePic
            ) {
                if (viewModel.selectTemplate.value?.id == model.id) {
                    // Declared before assignment so the subscriber can dispose its own
                    // subscription after the first result.
                    var disposable: Disposable? = null
                    disposable = DatabaseProvider.database.settingsDao()
                        .findById(model.id.toString())
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { materials ->
                                if (materials != null && !isFinishing) {
                                    // Re-checked after the database read, since the selection may
                                    // change while it runs.
                                    if (viewModel.selectTemplate.value?.id == model.id) {
                                        RenderActivity.launch(this@TemplatePreviewActivity, model, materials)
                                        AnalyticsTracker.clickUseSlideTemplate(model.getName(), model.getUseMediaCount())
                                    }
                                }
                                disposable?.let { it.disposeQuietly() }
                            },
                            {
                                // A failed lookup shows the error message.
                                showShortToast(it.localizedMessage)
                            },
                            {}
                        )
                }
            } else {
                if (viewModel.selectTemplate.value?.id == model.id) {
                    // NORMAL and WEI_LAI behave the same: with no face path the user picks a photo
                    // first, otherwise the single-face panel opens.
                    when (model.getChangeFaceType()) {
                        ChangeFaceType.NORMAL -> {
                            if (viewModel.facePath.value.isNullOrEmpty()) {
                                choosePhotoSource()
                            } else {
                                toggleBottomFaceView(binding.bottomFace)
                            }
                        }
                        ChangeFaceType.WITH_MATERIAL_WEI_LAI -> {
                            if (viewModel.facePath.value.isNullOrEmpty()) {
                                choosePhotoSource()
                            } else {
                                toggleBottomFaceView(binding.bottomFace)
                            }
                        }
                        ChangeFaceType.WITH_MATERIAL_TENCENT -> {
                            // faceList2 is emptied on each selection, so a count of 0 means the
                            // target faces are not loaded yet.
                            val faceCount = viewModel.faceList2.value?.size ?: 0
                            if (faceCount > 0) {
                                if (faceCount == 1) {
                                    if (viewModel.facePath.value.isNullOrEmpty()) {
                                        choosePhotoSource()
                                    } else {
                                        toggleBottomFaceView(binding.bottomFace)
                                    }
                                } else {
                                    toggleBottomFaceView(binding.bottomFaceMulti)
                                }
                            } else {
                                // Loads the template's needed faces. One face follows the
                                // single-face path, and any other count, including 0, opens the
                                // multi-face panel.
                                viewModel.loadTemplateMaterials(model.id.toString()).subscribe(
                                    { materials ->
                                        viewModel.faceList2.value = materials?.moreInfo?.neededFaces
                                        val count = viewModel.faceList2.value?.size ?: 0
                                        if (count == 1) {
                                            if (viewModel.facePath.value.isNullOrEmpty()) {
                                                choosePhotoSource()
                                            } else {
                                                toggleBottomFaceView(binding.bottomFace)
                                            }
                                        } else {
                                            toggleBottomFaceView(binding.bottomFaceMulti)
                                        }
                                    },
                                    {
                                        // If loading fails, the downloaded template files are
                                        // deleted.
                                        TemplateEffectManager.deleteTemplateFiles(selectedModel)
                                    },
                                    {}
                                )
                            }
                        }
                        ChangeFaceType.ANIME_AI,
                        ChangeFaceType.ANIME_AI_WITH_CUTOUT -> {
                            // While an anime task is not IDLE the task dialog appears; otherwise
                            // the single picker opens.
                            if (AnimeTaskManager.state != ChangeFaceState.IDLE) {
                                showChangeFaceTaskDialog()
                            } else {
                                openSinglePicker()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // Reacts to the state at call time: IDLE logs a download click, DOWNLOADING shows a toast,
        // and any other state does nothing here.
        when (state) {
            DownloadState.IDLE -> AnalyticsTracker.clickDownloadTemplate()
            DownloadState.DOWNLOADING -> {
                showShortToast(getString(R.string.is_downloading))
            }
            else -> {}
        }
    }
}
