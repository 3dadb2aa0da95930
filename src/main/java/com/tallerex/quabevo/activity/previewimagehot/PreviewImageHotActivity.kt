/*
 * Reads a serialized template list passed through start(), keeps the picture templates and drives
 * FaceFusionViewModel's LiveData. templateLiveData holds the chosen template, faceInfoLiveData the
 * faces being edited, uploadFacesLiveData the confirmed faces, and resultLiveData a Triple of
 * message, image URL and a pair of success and unlocked flags. Choosing a template rebuilds the
 * faces, carries over confirmed images and restores any cached result. Confirm and the download
 * button call triggerGenerate, which either starts fusion or, for a non-VIP user on a VIP
 * template, posts a locked cover result. Picked photos come back through onActivityResult, are
 * copied into storage and fill the selected face.
 */
package com.tallerex.quabevo.activity.previewimagehot

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.avatar.adapter2.AvatarAdapter
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.getTypeName
import app.dialog.openMarket
import app.dialog.runIfAlive
import app.dialog.showDismissableDialog
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.face.fusion.FaceFusionViewModel
import app.media.saveImageToGallery
import app.mediaselect.MediaSelectMode
import app.net.sign.ApiClient
import app.net.sign.reportImageUsage
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.isVip
import app.prefs.delegate.videoName
import app.prefs.delegate.videoType
import app.preview.permission.onRequestPermissionsResult
import app.preview.permission.requestStoragePermission
import app.quabevo.facechange.adapter.FaceChangeAdapter
import app.repository.UserDataRepository
import app.storage.FileStorage
import app.template.edit.adapter.FaceListAdapter
import app.ui.binding.PreviewImageHotBinding
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.report.ReportActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File
import kotlin.concurrent.thread

/**
 * Previews picture templates from a list (search, hot list, collection) and swaps the user's face
 * into the chosen one, as PhotoChangeFaceActivity does for a category: VIP templates give a
 * locked, blurred result to non-VIP users, and the result can be saved to the album.
 */
class PreviewImageHotActivity : BaseActivity<PreviewImageHotBinding>() {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    companion object {
        private const val KEY_TEMPLATES = "key_templates"
        private const val KEY_PRODUCT_ID = "key_product_id"
        private const val KEY_FROM_HOT = "key_from_hot"

        /**
         * productId picks the template shown first. fromHot marks the hot list, whose items need
         * no hot label.
         */
        fun start(
            context: Context,
            templates: QuabevoTemplateModelListWrapper,
            productId: String,
            fromHot: Boolean = false
        ) {
            val intent = Intent(context, PreviewImageHotActivity::class.java)
            // The wrapper goes in as a Serializable extra, matching getSerializableExtra in
            // onCreate.
            intent.putExtra(KEY_TEMPLATES, templates)
            intent.putExtra(KEY_PRODUCT_ID, productId)
            intent.putExtra(KEY_FROM_HOT, fromHot)
            context.startActivity(intent)
        }
    }

    /**
     * Activity-scoped view model. Every observer and handler here reads and writes the same
     * instance.
     */
    private val faceViewModel: FaceFusionViewModel by viewModels()
    private lateinit var mainViewModel: MainViewModel
    private var templateAdapter: FaceChangeAdapter? = null
    private var avatarAdapter: AvatarAdapter? = null
    private var multiFaceAdapter: FaceListAdapter? = null
    /**
     * Set when the user dismisses the leave dialog without going to purchase, so later back
     * presses skip the dialog.
     */
    private var skipExitConfirm = false
    /**
     * Result URLs already written as image works. HashSet.add returns false for a repeat, so
     * re-showing a cached result does not save it twice.
     */
    private val savedResults = hashSetOf<String>()

    override fun createBinding(): PreviewImageHotBinding {
        return PreviewImageHotBinding.inflate(layoutInflater)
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
        // A missing or wrong-typed extra gives null. That leads to an empty list, and the activity
        // finishes further down.
        val wrapper = intent.getSerializableExtra(KEY_TEMPLATES) as? QuabevoTemplateModelListWrapper
        // An absent id matches no template, so the first template is shown.
        val productId = intent.getStringExtra(KEY_PRODUCT_ID) ?: ""
        val fromHot = intent.getBooleanExtra(KEY_FROM_HOT, false)
        // Only picture templates, the ones with face_fusion_info, can be previewed here.
        val templates = wrapper?.list?.filter { it.face_fusion_info != null }
            ?.distinctBy { it.product_id } ?: listOf()

        // Order matters: setupAvatarList must run before bindFaceLists, because bindFaceLists puts
        // avatarAdapter into the multi-face panel and would otherwise get null.
        setupTemplateList(templates, fromHot)
        bindClickListeners()
        observeViewModels()
        setupAvatarList()
        bindFaceLists()

        // Falls back to the first template when no product_id matches. distinctBy above kept only
        // the first template for each product_id.
        val first = templates.firstOrNull { it.product_id == productId } ?: templates.firstOrNull()
        if (first == null) {
            finish()
            return
        }
        // Setting the value starts the template observer, which fills the faces and any cached
        // result.
        faceViewModel.templateLiveData.value = first
    }

    private fun setupTemplateList(templates: List<QuabeVoTemplateModel>, fromHot: Boolean) {
        templateAdapter = FaceChangeAdapter(templates, true, mainViewModel, fromHot).apply {
            itemClickListener = { faceViewModel.templateLiveData.value = it }
        }
        binding.rvItems.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvItems.adapter = templateAdapter
    }

    private fun observeViewModels() {
        // Runs for every template choice, from onCreate, a list tap or a repeat of the same item.
        faceViewModel.templateLiveData.observe(this) { template ->
            AnalyticsTracker.showVideoTemplate(template.pname_chs ?: "")
            templateAdapter?.selectModel(template)
            binding.rvItems.scrollToPosition(templateAdapter?.models?.indexOf(template) ?: 0)
            binding.downloadView.updateChangeFaceButton(template.vip != 0)
            binding.tvEffectName.text = template.getName()
            // Integer width is converted to float before dividing by height. Example: 720 by 1280
            // gives 0.5625.
            updateAspectRatio(template.width.toFloat() / template.height)
            runIfAlive(this) {
                Glide.with(this).load(template.cover).into(binding.ivTop)
            }
            // Clears the unlock button and done state left by the previous template before a
            // cached result may restore them.
            binding.llUnlock.visibility = View.INVISIBLE
            showGeneratingState(false)

            // One face per faceId; the images already chosen carry over by position.
            val faces = arrayListOf<FaceInfo>()
            // distinctBy keeps the first entry per faceId, and null images become empty strings.
            // Example: faceIds [a, a, b] give two faces.
            template.face_fusion_info?.faceInfos?.distinctBy { it.faceId }?.forEach { info ->
                faces.add(info.copy(info.faceId, info.faceImage ?: "", info.templateFaceID, info.userImage ?: ""))
            }
            // Carry-over is by position, not by faceId. Example: confirmed images [x, y] on a
            // three-face template give x, y and an empty third face.
            faceViewModel.uploadFacesLiveData.value?.let { userFaces ->
                faces.forEachIndexed { index, face ->
                    face.userImage = userFaces.getOrNull(index)?.userImage ?: ""
                }
            }
            faceViewModel.faceInfoLiveData.value = faces
            // Confirms the rebuilt list at once, so cancel restores this state and the face strip
            // redraws.
            submitFaceUserImages()

            // A VIP user only gets an unlocked cached result; a non-VIP user gets any.
            val cached = faceViewModel.findCachedResult(faces, template)
            // third.second is the unlocked flag. A VIP user never sees a cached locked cover. A
            // null value clears the previous template's result, and the result observer then only
            // updates the VIP icon and closes the loading dialog.
            if (cached != null && (!AppPrefs.isVip || cached.third.second)) {
                faceViewModel.resultLiveData.value = cached
            } else {
                faceViewModel.resultLiveData.value = null
            }
        }

        faceViewModel.resultLiveData.observe(this) { result ->
            val isVipTemplate = (faceViewModel.templateLiveData.value?.vip ?: 0) > 0 && !AppPrefs.isVip
            binding.ivVip.visibility = if (isVipTemplate) View.VISIBLE else View.GONE
            // third.first marks a usable result. A locked placeholder also has it set.
            if (result != null && result.third.first) {
                if (result.third.second) {
                    runIfAlive(this) {
                        Glide.with(this).load(result.second).into(binding.ivTop)
                    }
                    showGeneratingState(true, false)
                    // The image work is written on a plain background thread, only the first time
                    // a given URL is shown. The timestamp serves as both the string id and the
                    // time field.
                    if (savedResults.add(result.second ?: "")) thread {
                        val template = faceViewModel.templateLiveData.value
                        val templateJson = Gson().toJson(template)
                        UserDataRepository.saveImageWork(ImageWorkData(System.currentTimeMillis().toString(), template?.getName() ?: "", template?.not_shot ?: 2, result.second ?: "", templateJson, template?.width ?: 9, template?.height ?: 16, System.currentTimeMillis()))
                    }
                    binding.llUnlock.visibility = View.INVISIBLE
                } else {
                    runIfAlive(this) {
                        // Locked result: the cover is blurred, the unlock button and lock icon are
                        // shown and the save button is hidden. The VIP icon is hidden because the
                        // lock replaces it.
                        Glide.with(this).load(result.second).transform(BlurTransformation(25, 4)).into(binding.ivTop)
                    }
                    binding.llUnlock.visibility = View.VISIBLE
                    showGeneratingState(true, true)
                    binding.downloadView.updateUnlockButton(false)
                    binding.ivVip.visibility = View.GONE
                }
            } else if (result != null) {
                binding.llUnlock.visibility = View.INVISIBLE
                // A failed result shows its message as a toast.
                showShortToast(result.first ?: "")
            }
            // Runs for every value, including null, so any loading dialog opened by
            // triggerGenerate is closed.
            dismissLoadingDialog()
        }

        // Redraws the face strip from the confirmed faces only. The replace icon appears when at
        // least one face has a user image.
        faceViewModel.uploadFacesLiveData.observe(this) { faces ->
            binding.daview.removeAllViews()
            var showReplaceIcon = false
            faces.forEach { face ->
                if (face.userImage.isNotEmpty()) {
                    binding.daview.addFace(face.userImage)
                    showReplaceIcon = true
                }
            }
            binding.ivReplace.visibility = if (showReplaceIcon) View.VISIBLE else View.GONE
        }
    }

    private fun bindFaceLists() {
        // Pushes each new list to the multi-face adapter. The cancel handler reassigns the same
        // list to fire this again after in-place edits.
        faceViewModel.faceInfoLiveData.observe(this) { faces ->
            multiFaceAdapter?.setFaces(faces)
        }
        // The same avatarAdapter instance also backs the single-face panel's list.
        // toggleBottomPanel sets its showFirstBadge for whichever panel opens.
        binding.facesMulti.rvAvatar.adapter = avatarAdapter
        binding.facesMulti.rvAvatar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        multiFaceAdapter = FaceListAdapter().apply {
            onItemClick = { _, _ -> triggerPhotoPick() }
            // Confirm is enabled only while the adapter reports false.
            onSelected = { isSelected -> binding.facesMulti.tvConfirm.isEnabled = !isSelected }
        }
        binding.facesMulti.rvAvatarTarget.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.facesMulti.rvAvatarTarget.adapter = multiFaceAdapter

        binding.faces.cancel.setOnClickListener {
            it.isClickable = false
            toggleBottomPanel(binding.bottomFace, true)
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.facesMulti.ivCancel.setOnClickListener {
            it.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti, true)
            // Back to the images confirmed before the panel was opened.
            val userFaces = faceViewModel.uploadFacesLiveData.value
            faceViewModel.faceInfoLiveData.value?.forEachIndexed { index, face ->
                face.userImage = userFaces?.getOrNull(index)?.userImage ?: ""
            }
            faceViewModel.faceInfoLiveData.value = faceViewModel.faceInfoLiveData.value
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // A tap on the preview area closes whichever panel is open. hideOnly keeps closed panels
        // closed.
        binding.cslTop.setOnClickListener {
            it.isClickable = false
            toggleBottomPanel(binding.bottomFace, true)
            toggleBottomPanel(binding.bottomFaceMulti, true)
            it.postDelayed({ it.isClickable = true }, 500)
        }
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
        // Opens the photo picker and closes the single-face panel. The picked photo arrives in
        // onActivityResult.
        binding.faces.addContainer.setOnClickListener {
            it.isClickable = false
            triggerPhotoPick()
            toggleBottomPanel(binding.bottomFace, true)
            it.postDelayed({ it.isClickable = true }, 500)
        }
        faceViewModel.avatarsLiveData.observe(this) { avatars ->
            avatarAdapter?.updateAvatars(avatars ?: arrayListOf())
            // The recent-use header and list in the multi-face panel appear only when there are
            // avatars.
            val visibility = if (avatars.isNotEmpty()) View.VISIBLE else View.GONE
            binding.facesMulti.tvRecentUse.visibility = visibility
            binding.facesMulti.rvAvatar.visibility = visibility
        }
    }

    private fun bindClickListeners() {
        binding.faces.confirm.setOnClickListener { view ->
            view.isClickable = false
            toggleBottomPanel(binding.bottomFace, false)
            faceViewModel.faceInfoLiveData.value?.let { faces ->
                // A single face left empty falls back to the saved avatar.
                if (faces.size == 1 && faces[0].userImage.isEmpty() && !AppPrefs.avatar.isNullOrEmpty()) {
                    faces[0].userImage = AppPrefs.avatar ?: ""
                }
                // triggerGenerate reads faceInfoLiveData, so it already sees the avatar filled
                // above. submitFaceUserImages then records it as confirmed.
                triggerGenerate()
            }
            submitFaceUserImages()
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.facesMulti.tvConfirm.setOnClickListener { view ->
            view.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti, false)
            submitFaceUserImages()
            triggerGenerate()
            view.postDelayed({ view.isClickable = true }, 500)
        }
        // Generates when every face has an image. A single empty face opens the picker when no
        // avatar is saved, or otherwise the single-face panel. Several faces open the multi-face
        // panel.
        binding.downloadView.setOnClickListener { view ->
            view.isClickable = false
            val faces = faceViewModel.faceInfoLiveData.value
            if (faces != null) {
                if (faces.all { it.userImage.isNotEmpty() }) {
                    triggerGenerate()
                } else if (faces.size == 1) {
                    if (AppPrefs.avatar.isNullOrEmpty()) {
                        triggerPhotoPick()
                    } else {
                        toggleBottomPanel(binding.bottomFace, false)
                    }
                } else {
                    toggleBottomPanel(binding.bottomFaceMulti, false)
                }
            }
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.daview.setOnClickListener { view ->
            view.isClickable = false
            val faces = faceViewModel.faceInfoLiveData.value
            if (faces != null) {
                // More than one face picks the multi-face panel, otherwise the single-face one.
                toggleBottomPanel(if (faces.size > 1) binding.bottomFaceMulti else binding.bottomFace, false)
            }
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.llSave.setOnClickListener { view ->
            view.isClickable = false
            // From API 33 no storage permission is needed to save.
            if (Build.VERSION.SDK_INT >= 33) {
                saveImageToAlbum()
            } else {
                // The permission outcome comes back through onRequestPermissionsResult below.
                requestStoragePermission()
            }
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.ivBack.setOnClickListener { view ->
            view.isClickable = false
            onBackPressed()
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.ivReport.setOnClickListener { view ->
            view.isClickable = false
            faceViewModel.templateLiveData.value?.let {
                ReportActivity.start(this, it.id.toString())
            }
            view.postDelayed({ view.isClickable = true }, 500)
        }
        binding.llUnlock.setOnClickListener { view ->
            view.isClickable = false
            val template = faceViewModel.templateLiveData.value
            // The purchase screen is given the template's name, falling back to "unknown", and its
            // cover.
            AppPrefs.videoName = template?.pname_chs ?: "unknown"
            AppPrefs.videoType = getTypeName(100)
            PurchaseActivity.start(this, "ClickVIPPicUnlock", template?.cover ?: "")
            view.postDelayed({ view.isClickable = true }, 500)
        }
    }

    private fun triggerPhotoPick() {
        // The preference chooses between the camera screen and the album picker. Both return to
        // onActivityResult with their own request code.
        if (AppPrefs.avatarFromCamera) {
            AnalyticsTracker.addFace("TakePhoto")
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap())
        } else {
            AnalyticsTracker.addFace("ChooseFromAlbum")
            MediaSelectActivity.launch(this, MediaSelectMode.MATTING_PIC, 1, 101, true)
        }
    }

    /**
     * Non-VIP users on a VIP template get a locked placeholder the first time and the purchase
     * screen after; everyone else runs the real fusion.
     */
    private fun triggerGenerate() {
        val currentTemplate = faceViewModel.templateLiveData.value ?: return
        if (!AppPrefs.isVip && currentTemplate.vip != 0) {
            // The key is the MD5 of all face image paths followed by the product id. Example:
            // "a.jpg", "b.jpg" and "p1" hash "a.jpgb.jpgp1". The same faces on the same template
            // hit the cache and open purchase.
            val ids = StringBuilder()
            faceViewModel.faceInfoLiveData.value?.forEach { ids.append(it.userImage) }
            val cacheKey = EncryptUtils.encryptMD5ToString(ids.append(currentTemplate.product_id).toString())
            if (faceViewModel.cacheResult[cacheKey] != null) {
                AppPrefs.videoName = currentTemplate.pname_chs ?: "unknown"
                AppPrefs.videoType = getTypeName(100)
                PurchaseActivity.start(this, "ClickVIPPic", currentTemplate.cover ?: "")
            } else {
                showLoadingDialog()
                // Placeholder result: an empty message, the template cover as the image, success
                // true and unlocked false.
                val locked = Triple<String?, String?, Pair<Boolean, Boolean>>("", currentTemplate.cover ?: "", Pair(true, false))
                faceViewModel.cacheResult[cacheKey] = locked
                // Delivered two seconds later through ivTop's queue. The result observer then
                // blurs it and closes the loading dialog.
                binding.ivTop.postDelayed({ faceViewModel.resultLiveData.value = locked }, 2000)
            }
        } else {
            // Returns silently when there are no faces, before the loading dialog opens.
            val faces = faceViewModel.faceInfoLiveData.value ?: return
            showLoadingDialog()
            AnalyticsTracker.clickStartChange(currentTemplate.pname_chs ?: "", "", currentTemplate.vip, "0")
            ApiClient.getApi().reportImageUsage(currentTemplate.product_id ?: "")
            faceViewModel.startFusion(faces, currentTemplate)
        }
    }

    /**
     * Copies the current faces into uploadFacesLiveData: the confirmed state that cancel restores.
     */
    private fun submitFaceUserImages() {
        // The copies are new FaceInfo objects, so later in-place edits to userImage leave the
        // confirmed list untouched.
        val newFaces = arrayListOf<FaceInfo>()
        faceViewModel.faceInfoLiveData.value?.forEach { face ->
            newFaces.add(face.copy(face.faceId, face.faceImage, face.templateFaceID, face.userImage))
        }
        faceViewModel.uploadFacesLiveData.value = newFaces
    }

    /**
     * A panel is hidden at translationY 0 and shown by sliding it up by its own height.
     */
    private fun toggleBottomPanel(view: View, hideOnly: Boolean) {
        // translationY 0 means the panel is hidden. hideOnly callers only close, and other callers
        // toggle.
        if (view.translationY == 0.0f) {
            if (hideOnly) return
            avatarAdapter?.showFirstBadge = (view == binding.bottomFace)
            // Slides up by the view's own measured height.
            view.animate().translationY(-view.height.toFloat())
            AnalyticsTracker.clickUserFace()
        } else {
            view.animate().translationY(0.0f)
        }
    }

    /**
     * locked hides the save button and shows the lock.
     */
    private fun showGeneratingState(isDone: Boolean, locked: Boolean = false) {
        // Done shows the finish animation. locked swaps the save button for the lock icon. Not
        // done hides all three.
        if (isDone) {
            binding.llSave.visibility = if (locked) View.GONE else View.VISIBLE
            binding.ivLock.visibility = if (locked) View.VISIBLE else View.INVISIBLE
            binding.ivDoneSvga.visibility = View.VISIBLE
            binding.ivDoneSvga.startAnimation()
        } else {
            binding.ivLock.visibility = View.INVISIBLE
            binding.ivDoneSvga.visibility = View.INVISIBLE
            binding.llSave.visibility = View.GONE
        }
    }

    private fun updateAspectRatio(ratio: Float) {
        // Applied through cslTop's message queue rather than during the observer callback.
        binding.cslTop.post { binding.arflResultSize.setAspectRatio(ratio) }
    }

    private fun copyPickedImage(path: String): String {
        // The pick is copied to a new face image path. The listener returns true, so FileUtils may
        // replace an existing file. The copy is registered as an avatar.
        val filePath = FileStorage.newFaceImagePath()
        FileUtils.copy(File(path), File(filePath)) { _, _ -> true }
        faceViewModel.addAvatar(AvatarData(filePath, false, 2))
        return filePath
    }

    fun saveImageToAlbum() {
        val url = faceViewModel.resultLiveData.value?.second ?: return
        // saveImageToGallery runs on the io scheduler, and success or failure is reported on the
        // main thread. An error is treated as failure.
        Observable.create<Boolean> { it.onNext(saveImageToGallery(this, url)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ succeed ->
                if (succeed) {
                    showShortToast(getString(R.string.save_to_album_sucess))
                    tryShowRating(this) {
                        // Only a rating of 5 opens the store page.
                        if (it == 5) {
                            openMarket(this)
                        }
                    }
                } else {
                    showSaveFailed()
                }
            }, { showSaveFailed() }, { })
    }

    fun showSaveFailed() {
        showShortToast(getString(R.string.save_to_album_failed))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also hands the result to the storage permission helper, with the request code and grant
        // results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) return
        // The camera returns its crop under the BrineNex key, the album under "keyCutoutPath".
        val path = when (requestCode) {
            BrineNexActivity.getRequestCodeSnap() -> data?.getStringExtra(BrineNexActivity.getKeyResultPath())
            // The album picker was launched with request code 101 in triggerPhotoPick.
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
        // With several faces, the picture only fills the selected face until the multi-face
        // confirm.
        if (multiFaceAdapter?.faces?.size == 1) {
            submitFaceUserImages()
            triggerGenerate()
        }
    }

    override fun onResume() {
        super.onResume()
        // A locked result seen by a user who has become VIP is generated again.
        if (AppPrefs.isVip && faceViewModel.resultLiveData.value?.third?.second == false) {
            triggerGenerate()
        }
    }

    override fun onBackPressed() {
        // Non-VIP users leaving with a locked result are offered the purchase first.
        if (!AppPrefs.isVip && !skipExitConfirm && faceViewModel.hasPendingCache()) {
            // Set by the purchase button. If the dismiss callback runs after it, the activity
            // stays open instead of finishing.
            var goToSave = false
            showDismissableDialog(
                this,
                getString(R.string.sure_to_leave),
                getString(R.string.leave_cannot_save_work),
                getString(R.string.goto_save),
                {
                    goToSave = true
                    AppPrefs.videoName = "unknown"
                    AppPrefs.videoType = getTypeName(100)
                    PurchaseActivity.start(this, "ClickSavePopup", "")
                },
                {
                    if (!goToSave) {
                        skipExitConfirm = true
                        finish()
                    }
                }
            )
        } else {
            super.onBackPressed()
        }
    }
}
