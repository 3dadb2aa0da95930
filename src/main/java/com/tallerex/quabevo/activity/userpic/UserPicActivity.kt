/*
 * Shows one challenge work and lets the user like it or join with their own face. onCreate reads
 * the job, the challenge id and the flags from the intent, and looks the challenge up in
 * MainViewModel's activity list. JobListViewModel pages the challenge's works into a horizontal
 * list, and its selectedJobLiveData drives showJob, which loads the picture and likes and hands
 * the template to FaceFusionViewModel. FaceFusionViewModel keeps two face lists: faceInfoLiveData
 * is edited by the pickers, and uploadFacesLiveData is its confirmed copy. Generating runs
 * startFusion, then uploadAndSubmit, then jobViewModel.resultLiveData, which stores the own job,
 * opens ExportActivity and finishes.
 */
package com.tallerex.quabevo.activity.userpic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.avatar.adapter2.AvatarAdapter
import app.challenge.JobListViewModel
import app.challenge.adapter.JobAdapter
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.getTypeName
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.face.fusion.FaceFusionViewModel
import app.mediaselect.MediaSelectMode
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.isVip
import app.prefs.delegate.showDoubleClickGuide
import app.prefs.delegate.videoName
import app.prefs.delegate.videoType
import app.storage.FileStorage
import app.template.edit.adapter.FaceListAdapter
import app.ui.binding.UserPicBinding
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.UserJobModel
import java.io.File

/**
 * A work in a selfie challenge: the picture, its likes (tap or double tap) and the other works of
 * the challenge. Joining puts the user's face into the work's template and uploads the result to
 * the challenge; the joined job is kept under the template id, so joining again asks to replace
 * it.
 */
class UserPicActivity : BaseActivity<UserPicBinding>() {

    companion object {
        private const val KEY_JOB = "key_job"
        private const val KEY_ACT_ID = "key_act_id"
        private const val KEY_PREVIEW_MODE = "key_preview_mode"
        private const val KEY_CHALLENGE_ITEM = "key_challenge_item"

        /**
         * model carries the job (job_id, or tid from a shared link). isChallengeItem marks another
         * user's work rather than the template itself; previewMode hides the join bar.
         */
        fun start(
            context: Context,
            model: UserJobModel,
            actId: Int,
            previewMode: Boolean,
            isChallengeItem: Boolean
        ) {
            val intent = Intent(context, UserPicActivity::class.java)
            intent.putExtra(KEY_JOB, model)
            intent.putExtra(KEY_ACT_ID, actId)
            intent.putExtra(KEY_PREVIEW_MODE, previewMode)
            intent.putExtra(KEY_CHALLENGE_ITEM, isChallengeItem)
            context.startActivity(intent)
        }
    }

    /**
     * Both this and jobViewModel get their store from ViewModelStoreProvider2, while mainViewModel
     * below is built through ActivityViewModelStoreProvider.
     */
    val faceViewModel: FaceFusionViewModel by ViewModelLazy(
        FaceFusionViewModel::class, ViewModelStoreProvider2(this), DefaultViewModelFactoryProvider(this)
    )
    val jobViewModel: JobListViewModel by ViewModelLazy(
        JobListViewModel::class, ViewModelStoreProvider2(this), DefaultViewModelFactoryProvider(this)
    )
    /**
     * Set early in onCreate; it supplies the challenge list and receives the liked job for the
     * rank list.
     */
    private lateinit var mainViewModel: MainViewModel
    private var activityModel: ActivityModel? = null
    private var jobAdapter: JobAdapter? = null
    private var avatarAdapter: AvatarAdapter? = null
    private var multiFaceAdapter: FaceListAdapter? = null
    private var jobModel: UserJobModel? = null
    /**
     * Prefers job_id, then tid, then empty: a model with job_id null and tid "abc" gives "abc".
     * Used with actId as a string for both page loads.
     */
    private var jobId = ""
    private var actId = 0

    /**
     * Lazy, so the detector is first built when dispatchTouchEvent runs, after the activity
     * exists.
     */
    private val gestureDetector by lazy { GestureDetectorCompat(this, LikeGestureListener(this)) }

    override fun createBinding(): UserPicBinding {
        return UserPicBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value
        jobModel = intent.getSerializableExtra(KEY_JOB) as? UserJobModel
        jobId = jobModel?.job_id ?: jobModel?.tid ?: ""
        actId = intent.getIntExtra(KEY_ACT_ID, 0)
        // Stays null when the list isn't loaded yet or holds no challenge with this id, and then
        // the activity closes.
        activityModel = mainViewModel.activityList.value?.firstOrNull { it.id == actId }
        val model = activityModel
        if (model == null) {
            finish()
            return
        }
        // Without the extra the item counts as another user's work, so style 1 shows.
        val isChallengeItem = intent.getBooleanExtra(KEY_CHALLENGE_ITEM, true)
        binding.groupStyle0.visibility = if (isChallengeItem) View.GONE else View.VISIBLE
        binding.groupStyle1.visibility = if (isChallengeItem) View.VISIBLE else View.GONE
        binding.llBottom.visibility =
            if (intent.getBooleanExtra(KEY_PREVIEW_MODE, false)) View.GONE else View.VISIBLE

        // The double-tap guide is shown once; it hides after 2000 ms or on a touch.
        if (!PreferenceStore.showDoubleClickGuide) {
            binding.cslGuide.visibility = View.VISIBLE
            binding.cslGuide.postDelayed({ binding.cslGuide.visibility = View.GONE }, 2000)
            // Set when the guide first appears, so later launches take the else branch.
            PreferenceStore.showDoubleClickGuide = true
        } else {
            binding.cslGuide.visibility = View.GONE
        }
        binding.cslGuide.setOnTouchListener { _, _ ->
            binding.cslGuide.visibility = View.GONE
            // Returning true consumes the touch, so it doesn't reach views under the guide.
            true
        }

        // setupAvatarList must run before setupFaceLists, which puts the same avatarAdapter into
        // the multi-face panel; in the other order that list would get null.
        setupJobList(model)
        setupAvatarList()
        setupFaceLists()
        bindClickListeners()
        observeViewModels()
        jobViewModel.loadFirstPage(jobId, actId.toString())
    }

    private fun setupJobList(model: ActivityModel) {
        jobAdapter = JobAdapter(model).apply {
            // Only sets the selection; the selectedJobLiveData observer then calls showJob.
            onItemClick = { job -> jobViewModel.selectedJobLiveData.value = job }
        }
        binding.rvItems.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvItems.adapter = jobAdapter
        binding.srl.setOnLoadMoreListener { jobViewModel.loadNextPage(jobId, actId.toString()) }
    }

    private fun setupAvatarList() {
        binding.faces.avatars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        avatarAdapter = AvatarAdapter().apply {
            clickListener = { _, avatar ->
                if (multiFaceAdapter?.faces?.size == 1) {
                    multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
                    AppPrefs.currentChangeFaceAvatarPath = avatar.avatarPath
                }
                multiFaceAdapter?.selectedFace?.let { face ->
                    face.userImage = avatar.avatarPath
                    multiFaceAdapter?.updateFace(face)
                }
            }
        }
        binding.faces.avatars.adapter = avatarAdapter
        faceViewModel.avatarsLiveData.observe(this) { avatars ->
            avatarAdapter?.updateAvatars(avatars ?: arrayListOf())
            // The recent avatars row in the multi-face panel shows only when at least one avatar
            // exists.
            val visibility = if (avatars.isNotEmpty()) View.VISIBLE else View.GONE
            binding.facesMulti.tvRecentUse.visibility = visibility
            binding.facesMulti.rvAvatar.visibility = visibility
        }
    }

    private fun setupFaceLists() {
        // One AvatarAdapter backs both avatar rows, so taps in either go through the clickListener
        // set above.
        binding.facesMulti.rvAvatar.adapter = avatarAdapter
        binding.facesMulti.rvAvatar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        multiFaceAdapter = FaceListAdapter().apply {
            onItemClick = { _, _ -> runPickPhoto() }
            // Confirm is enabled only while the adapter reports isSelected as false.
            onSelected = { isSelected -> binding.facesMulti.tvConfirm.isEnabled = !isSelected }
        }
        binding.facesMulti.rvAvatarTarget.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.facesMulti.rvAvatarTarget.adapter = multiFaceAdapter
        faceViewModel.faceInfoLiveData.observe(this) { faces -> multiFaceAdapter?.setFaces(faces) }
    }

    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener(BackPressClickListener(binding.ivBack, 500L, this))
        binding.llLike.setOnClickListener(LikeAnimationClickListener(binding.llLike, 500L, this))
        binding.ivTip.setOnClickListener(DebounceClickListener(binding.ivTip, 500L, this))
        binding.downloadView.setOnClickListener(FaceSelectClickListener(binding.downloadView, 500L, this))
        binding.downloadViewStyle2.setOnClickListener(FaceSelectAltClickListener(binding.downloadViewStyle2, 500L, this))
        binding.cslTop.setOnClickListener(ShowBothPanelsClickListener(binding.cslTop, 500L, this))
        binding.faces.addContainer.setOnClickListener(BottomFaceClickListener(binding.faces.addContainer, 500L, this))
        binding.faces.cancel.setOnClickListener(ShowBottomFaceClickListener(binding.faces.cancel, 500L, this))
        binding.faces.confirm.setOnClickListener(JobCheckClickListener(binding.faces.confirm, 500L, this))
        binding.facesMulti.ivCancel.setOnClickListener(MultiFaceImageClickListener(binding.facesMulti.ivCancel, 500L, this))
        binding.facesMulti.tvConfirm.setOnClickListener(JobUpdateClickListener(binding.facesMulti.tvConfirm, 500L, this))
    }

    private fun observeViewModels() {
        jobViewModel.jobListLiveData.observe(this) { jobs -> jobAdapter?.setDatas(jobs) }
        jobViewModel.finishedLiveData.observe(this) { finished ->
            binding.srl.finishLoadMore()
            // Load-more stays on until finished is true; a null value counts as not finished.
            binding.srl.setEnableLoadMore(finished != true)
        }
        // A work missing from the first page, or the template itself, is shown from the model
        // that was passed in.
        jobViewModel.pageStateLiveData.observe(this) {
            // Only fills an empty selection, so a work the user already tapped is not replaced
            // when a page arrives.
            if (jobViewModel.selectedJobLiveData.value == null) {
                jobViewModel.selectedJobLiveData.value = jobModel
            }
        }
        jobViewModel.selectedJobLiveData.observe(this) { job -> job?.let { showJob(it) } }
        faceViewModel.resultLiveData.observe(this) { result -> onFusionResult(result) }
        jobViewModel.resultLiveData.observe(this) { result ->
            dismissLoadingDialog()
            // On failure the middle value is the message to show; on success it is the new job id
            // and url is the uploaded picture.
            val (url, jobIdOrMessage, success) = result
            if (!success) {
                showShortToast(jobIdOrMessage)
                return@observe
            }
            val job = jobViewModel.selectedJobLiveData.value ?: return@observe
            val template = faceViewModel.templateLiveData.value
            val ownJob = UserJobModel(job_id = jobIdOrMessage, template_id = job.template_id, job_url = url, isOwn = true)
            // The "{}" default parses to a model without job_id, so isRepeat is false. If
            // preferences are null, fromJson gets null, returns null, and isRepeat is also false.
            // Any stored job with a non-empty job_id makes it true.
            val stored = Gson().fromJson(
                PreferenceStore.preferences?.getString(job.template_id, "{}"), UserJobModel::class.java
            )
            val isRepeat = !stored?.job_id.isNullOrEmpty()
            // Kept under the template id, so a later join asks whether to replace this job.
            PreferenceStore.preferences?.edit()?.putString(job.template_id, Gson().toJson(ownJob))?.apply()
            AnalyticsTracker.competitionWorkFinished(template?.pname_chs ?: "", isRepeat.toString())
            ExportActivity.launch(
                this,
                url,
                (template?.width ?: 1) / (template?.height?.toFloat() ?: 1f),
                template?.pname_chs ?: "",
                4,
                false,
                ownJob,
                actId.toString()
            )
            // Closing here means back from the export screen doesn't return to this work.
            finish()
        }
    }

    /**
     * Shows a work, or the template cover for an item without job_id, and prepares the faces of
     * its template for joining.
     */
    private fun showJob(job: UserJobModel) {
        jobAdapter?.selectedJob = job
        jobAdapter?.notifyDataSetChanged()
        // Matched on product_id; when none matches, the ratio, participate buttons and faces keep
        // their previous state.
        val template = activityModel?.material_list?.firstOrNull { it.product_id == job.template_id }
        binding.tvEffectName.text = template?.getName() ?: ""
        binding.tvLikeCount.text = (job.digg ?: 0).toString()
        binding.ivLike.isSelected = job.digged == true
        binding.tvId.text = getString(R.string.water_mark_text, job.owner ?: "")
        // An item without job_id is the template itself, so its cover is shown instead of a work
        // picture.
        val url = if (job.job_id.isNullOrEmpty()) template?.cover else job.job_url
        runIfAlive(this) {
            Glide.with(this).load(url).into(binding.ivTop)
        }
        if (template != null) {
            // Posted to the view's queue; 720 by 1280 gives a ratio of 0.5625.
            binding.cslTop.post { binding.arflResultSize.setAspectRatio(template.width.toFloat() / template.height) }
            // A vip value other than 0 marks the template as VIP for both participate buttons.
            binding.downloadView.updateParticipateButton(template.vip != 0)
            binding.downloadViewStyle2.updateParticipateButton(template.vip != 0)
            setTemplate(template)
        }
    }

    private fun setTemplate(template: QuabeVoTemplateModel) {
        faceViewModel.templateLiveData.value = template
        val faces = arrayListOf<FaceInfo>()
        // distinctBy keeps the first entry per faceId, and null images become "". The copies keep
        // later edits out of the template's own face list.
        template.face_fusion_info?.faceInfos?.distinctBy { it.faceId }?.forEach { info ->
            faces.add(info.copy(info.faceId, info.faceImage ?: "", info.templateFaceID, info.userImage ?: ""))
        }
        // Images already chosen carry over by position.
        faceViewModel.uploadFacesLiveData.value?.let { userFaces ->
            faces.forEachIndexed { index, face ->
                face.userImage = userFaces.getOrNull(index)?.userImage ?: ""
            }
        }
        faceViewModel.faceInfoLiveData.value = faces
        // The new template's faces also become the confirmed state.
        syncFacesToState()
    }

    /**
     * A finished fusion is uploaded to the challenge; a failed one only shows its message.
     */
    private fun onFusionResult(result: Triple<String?, String?, Pair<Boolean, Boolean>>?) {
        // first is the message, second the output path, third.first the success flag; third.second
        // is not read here.
        if (result == null) return
        val job = jobViewModel.selectedJobLiveData.value
        val path = result.second
        // The loading dialog stays up during the upload; the jobViewModel.resultLiveData observer
        // dismisses it.
        if (result.third.first && path != null && job != null) {
            jobViewModel.uploadAndSubmit(path, job, actId.toString())
        } else {
            dismissLoadingDialog()
            showShortToast(result.first ?: "")
        }
    }

    /**
     * A panel is hidden at translationY 0 and shown by sliding it up by its own height. With
     * hideOnly it only hides.
     */
    fun onFaceViewToggled(view: View, hideOnly: Boolean) {
        // Only exactly 0 counts as hidden, so a panel at any other offset, including one
        // mid-animation, is treated as shown and slides back.
        if (view.translationY == 0.0f) {
            if (hideOnly) return
            // The first-avatar badge is on only when the bottom face panel is the one opening.
            avatarAdapter?.showFirstBadge = (view == binding.bottomFace)
            view.animate().translationY(-view.height.toFloat())
            AnalyticsTracker.clickUserFace()
        } else {
            view.animate().translationY(0.0f)
        }
    }

    fun toggleView(view: View) {
        onFaceViewToggled(view, false)
    }

    fun runPickPhoto() {
        // The result returns through onActivityResult: the snap request code for the camera, 101
        // for the album.
        if (AppPrefs.avatarFromCamera) {
            AnalyticsTracker.addFace("TakePhoto")
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap())
        } else {
            AnalyticsTracker.addFace("ChooseFromAlbum")
            MediaSelectActivity.launch(this, MediaSelectMode.MATTING_PIC, 1, 101, true)
        }
    }

    /**
     * Confirm of the single-face panel: an empty face takes the saved avatar, then the work is
     * generated.
     */
    fun refreshFaces() {
        onFaceViewToggled(binding.bottomFace, false)
        faceViewModel.faceInfoLiveData.value?.let { faces ->
            if (faces.size == 1 && faces[0].userImage.isEmpty() && !AppPrefs.avatar.isNullOrEmpty()) {
                faces[0].userImage = AppPrefs.avatar ?: ""
            }
            // Runs only when a face list exists; the confirmed copy is made afterwards in any
            // case.
            refreshBottomPanel()
        }
        syncFacesToState()
    }

    /**
     * Copies the current faces into uploadFacesLiveData: the confirmed state that cancel restores.
     */
    fun syncFacesToState() {
        val newFaces = arrayListOf<FaceInfo>()
        faceViewModel.faceInfoLiveData.value?.forEach { face ->
            newFaces.add(face.copy(face.faceId, face.faceImage, face.templateFaceID, face.userImage))
        }
        faceViewModel.uploadFacesLiveData.value = newFaces
    }

    /**
     * Generates the work for joining. A VIP template sends a non-VIP user to the purchase screen.
     */
    fun refreshBottomPanel() {
        // Both values are set in setTemplate, so before any template is shown this does nothing.
        val template = faceViewModel.templateLiveData.value ?: return
        val faces = faceViewModel.faceInfoLiveData.value ?: return
        AnalyticsTracker.competitionClickStart(template.pname_chs ?: "", template.vip.toString())
        // A non-VIP user on a VIP template gets the video name and type stored and the purchase
        // screen opened, and no fusion starts.
        if (template.vip != 0 && !AppPrefs.isVip) {
            AppPrefs.videoName = template.pname_chs ?: "unknown"
            AppPrefs.videoType = getTypeName(100)
            PurchaseActivity.start(this, "ClickVIPPic", template.cover ?: "")
            return
        }
        showLoadingDialog()
        faceViewModel.startFusion(faces, template)
    }

    /**
     * A like counts once per work and only while the challenge runs. fromClick tells the like
     * button from a double tap.
     */
    fun onDiggClicked(fromClick: Boolean) {
        // The key joins a prefix and the id, e.g. actId 7 reads "activityId7". A missing value
        // reads 0, which is always in the past, so the like is refused.
        val finishTime = PreferenceStore.preferences?.getLong("activityId" + actId, 0L) ?: 0L
        if (finishTime < System.currentTimeMillis()) {
            showShortToast(getString(R.string.activity_already_finish))
            return
        }
        val job = jobViewModel.selectedJobLiveData.value ?: return
        // Only digged exactly false allows a like; null or true returns, as does the template item
        // without job_id.
        if (job.digged != false || job.job_id.isNullOrEmpty()) return
        job.digged = true
        job.digg = (job.digg ?: 0) + 1
        // The count is raised locally before this call, so the screen shows the like without
        // waiting.
        jobViewModel.completeJob(job.job_id.orEmpty(), actId.toString())
        AnalyticsTracker.competitionClickLike(
            faceViewModel.templateLiveData.value?.pname_chs ?: "",
            job.owner ?: "",
            if (fromClick) "WorkClick" else "WorkDbClick"
        )
        binding.ivLike.isSelected = true
        binding.tvLikeCount.text = (job.digg ?: 0).toString()
        // The rank list marks the same work as liked.
        mainViewModel.userJob.value = job
    }

    /**
     * The tip button shows the double-tap guide again.
     */
    fun setLoadingVisible() {
        binding.cslGuide.visibility = View.VISIBLE
    }

    private fun copyPickedImage(path: String): String {
        // The picked file is copied to a new face path; the listener returning true lets the copy
        // replace an existing file.
        val filePath = FileStorage.newFaceImagePath()
        FileUtils.copy(File(path), File(filePath)) { _, _ -> true }
        faceViewModel.addAvatar(AvatarData(filePath, false, 2))
        return filePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and results without a path all return here.
        if (resultCode != RESULT_OK) return
        val path = when (requestCode) {
            BrineNexActivity.getRequestCodeSnap() -> data?.getStringExtra(BrineNexActivity.getKeyResultPath())
            101 -> data?.getStringExtra("keyCutoutPath")
            else -> null
        } ?: return
        val picture = copyPickedImage(path)
        // A single face is filled and generated at once; several faces wait for confirm.
        if (multiFaceAdapter?.faces?.size == 1) {
            multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
            AppPrefs.currentChangeFaceAvatarPath = picture
        }
        multiFaceAdapter?.selectedFace?.let { face ->
            face.userImage = picture
            multiFaceAdapter?.updateFace(face)
        }
        // With one face, confirming and generating happen at once; with several, the user confirms
        // in the panel.
        if (multiFaceAdapter?.faces?.size == 1) {
            syncFacesToState()
            refreshBottomPanel()
        }
    }

    /**
     * Children get every event first; the detector sees the same stream for the double-tap like.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // super's result is ignored and true is always returned, so every event counts as handled.
        super.dispatchTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return true
    }
}
