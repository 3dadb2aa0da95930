/*
 * Hosts the face-swap screen for photo templates. It picks a template from the shared category
 * lists using the category and product ids in its intent, lets the user assign a photo to each
 * face in that template, and asks FaceFusionViewModel to fuse them. faceInfoLiveData holds the
 * faces being edited in the bottom panels, while uploadFacesLiveData holds the copies committed by
 * submitFaceUserImages, so cancelling a panel can roll the edits back. Results arrive in
 * resultLiveData as a Triple whose third member flags success and whether the image is unlocked:
 * unlocked results are shown sharp and saved to the user's works, and locked ones are blurred
 * behind an unlock button. onCreate must fetch the shared view models before wiring listeners and
 * observers, and setupAvatarList must run before bindFaceLists.
 */
package com.tallerex.quabevo.activity.photoChangeFace

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.isVip
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.videoType
import app.prefs.delegate.videoName
import app.ui.binding.ActivityPhotoChangeFaceBinding
import app.dialog.sharedViewModels
import app.dialog.checkRatingPrompt
import app.dialog.getTypeName
import app.dialog.openMarket
import app.dialog.refresh
import app.dialog.runIfAlive
import app.dialog.showDismissableDialog
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.net.sign.ApiClient
import app.net.sign.reportImageUsage
import app.repository.UserDataRepository
import app.avatar.adapter2.AvatarAdapter
import app.face.fusion.FaceFusionViewModel
import app.face.fusion.handlePermissionResult
import app.face.fusion.requestStoragePermission
import app.portray.viewmodel.MainViewModel
import app.imagecategory.CategoryTemplateViewModel
import app.mediaselect.MediaSelectMode
import app.template.edit.adapter.FaceListAdapter
import app.media.saveImageToGallery
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.photoChangeFace.adapter.PhotoChangeFaceSubCategoryFragmentAdapter
import com.tallerex.quabevo.activity.photoChangeFaceMore.PhotoChangeFaceMoreActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.report.ReportActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.activity.splashactivity.SplashActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.models.ChangeFacePhotoCategory
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File
import kotlin.concurrent.thread

class PhotoChangeFaceActivity :
    BaseActivity<ActivityPhotoChangeFaceBinding>() {
    override fun createBinding(): ActivityPhotoChangeFaceBinding {
        return ActivityPhotoChangeFaceBinding.inflate(layoutInflater)
    }
    /**
     * Recent-avatar list adapter, created in setupAvatarList and also attached to the multi-face
     * panel's rvAvatar in bindFaceLists; it is null until setupAvatarList runs.
     */
    private var avatarAdapter: AvatarAdapter? = null
    /**
     * Adapter for the template's faces in the multi-face panel. It also holds the selected face
     * that picked photos and tapped avatars are written to. Created in bindFaceLists.
     */
    private var multiFaceAdapter: FaceListAdapter? = null


    /**
     * Shared with other screens through sharedViewModels in onCreate; its categories feed the
     * template lookup by productId.
     */
    private lateinit var viewModel: CategoryTemplateViewModel
    /**
     * Activity-scoped state for this screen: the category, the template, the editable and
     * committed faces, the result and the result cache.
     */
    private val faceViewModel : FaceFusionViewModel by viewModels()
    /**
     * Shared view model whose changeFaceCategories drives the category pager and the default
     * category.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Ids read from the launching intent in onCreate and again in onNewIntent. They are empty when
     * the extra is absent, and then they match no category or template.
     */
    private var cateId: String = ""
    private var productId: String = ""
    /**
     * Set from the selected category's cname_chs and sent with the start-change analytics event in
     * triggerGenerate.
     */
    private var categoryName: String = ""

    /**
     * Set when the user chooses to leave from the exit dialog, so onBackPressed skips the prompt
     * afterwards.
     */
    private var skipExitConfirm = false
    /**
     * URLs of unlocked results already stored as image works. add returns false for a repeat, so
     * each URL is saved once even when the result observer fires again.
     */
    private val savedResults = hashSetOf<String>()

    /**
     * Wires both face panels. Every change to faceInfoLiveData is pushed into multiFaceAdapter, so
     * code that edits face objects in place reassigns the LiveData value to redraw. It must run
     * after setupAvatarList, because avatarAdapter is assigned to rvAvatar here and would
     * otherwise still be null.
     */
    fun bindFaceLists() {
        faceViewModel.faceInfoLiveData.observe(this) { faces ->
            multiFaceAdapter?.setFaces(faces)
        }

        binding.facesMulti.rvAvatar.adapter = avatarAdapter
        binding.facesMulti.rvAvatar.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

        multiFaceAdapter = FaceListAdapter().apply {
            // Tapping a face slot opens the camera or the album. The picked image comes back in
            // onActivityResult and is written to the selected face.
            onItemClick = { view, info ->
                triggerPhotoPick()
            }
            onSelected = { isSelected ->
                binding.facesMulti.tvConfirm.isEnabled = ! isSelected
            }
        }
        binding.facesMulti.rvAvatarTarget.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.facesMulti.rvAvatarTarget.adapter = multiFaceAdapter


        // Closes the single-face panel. Like every click handler here, the view ignores taps for
        // 500 ms so a rapid double tap does not repeat the action.
        binding.faces.cancel.setOnClickListener { it ->
            it.isClickable = false
            toggleBottomPanel(binding.bottomFace, true)
            it.postDelayed({
                it.isClickable = true
            },500)
        }

        // Closes the multi-face panel and discards the edits made in it.
        binding.facesMulti.ivCancel.setOnClickListener { it ->
            it.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti, true)
            // Restore the faces to the user images confirmed before the panel was opened
            val userFaces = faceViewModel.uploadFacesLiveData.value
            // Each face takes back the committed photo at its position. For example, committed [A,
            // B] with panel edits [C, B] rolls back to [A, B]. With no commit at all, the next
            // block clears every face to an empty string.
            if (userFaces != null) {
                faceViewModel.faceInfoLiveData.value?.forEachIndexed { index, face ->
                    face.userImage = userFaces.getOrNull(index)?.userImage ?: ""
                }
            }
            if (faceViewModel.uploadFacesLiveData.value == null) {
                faceViewModel.faceInfoLiveData.value?.forEach { face ->
                    face.userImage = ""
                }
            }
            // The faces were changed in place, so the value is reassigned to itself to notify
            // observers and refresh the adapter.
            faceViewModel.faceInfoLiveData.value = faceViewModel.faceInfoLiveData.value
            it.postDelayed({
                it.isClickable = true
            },500)
        }

        // Tapping the preview area closes whichever panel is open; hideOnly keeps a closed panel
        // from opening.
        binding.cslTop.setOnClickListener { it ->
            it.isClickable = false
            toggleBottomPanel(binding.bottomFace, true)
            toggleBottomPanel(binding.bottomFaceMulti, true)
            it.postDelayed({
                it.isClickable = true
            },500)
        }

    }

    /**
     * Registers the observers that chain the screen together. The category lists choose
     * categoryLiveData, the template lists choose templateLiveData, a new template rebuilds the
     * faces and looks up a cached result, and resultLiveData drives the preview. viewModel and
     * mainViewModel must be initialised first.
     */
    fun observeViewModels() {
        faceViewModel.categoryLiveData.observe(this) { category ->
            if ( category == null) {
                finish()
            } else {
                categoryName = category.cname_chs
            }
        }

        // Flattens the templates of every category into one list and picks the one whose
        // product_id equals productId. Categories whose templatesLiveData has no value contribute
        // nothing, and when nothing matches the current template is left as it is.
        viewModel.categories.observe(this) { rawList ->
            val list = arrayListOf<QuabeVoTemplateModel>().also {
                rawList.forEach { category ->
                    it.addAll(category.templatesLiveData.value ?: arrayListOf())
                }
            }
            val currentVideo = list.firstOrNull { model ->
                model.product_id == productId
            }
            if (currentVideo != null) {
                faceViewModel.templateLiveData.value = currentVideo
            }
        }

        // Rebuilds the pager, then selects the category matching cateId and moves the pager to it.
        mainViewModel.changeFaceCategories.observe(this) { categories ->
            setupCategoryPager(categories)
            faceViewModel.categoryLiveData.value = categories.firstOrNull { it.id == cateId }
            val defaultPagerIndex = categories.indexOf(faceViewModel.categoryLiveData.value)
            binding.pager.setCurrentItem(defaultPagerIndex)
        }

        faceViewModel.templateLiveData.observe(this) { template ->
            AnalyticsTracker.showVideoTemplate(template.pname_chs ?: "")
            // Any non-zero vip value marks a paid template.
            val isVipTemplate = template.vip != 0
            binding.downloadView.updateChangeFaceButton(isVipTemplate)
            binding.tvEffectName.text = template.getName()
            // Width is converted to Float before dividing so the ratio keeps its fraction: a 720
            // by 1280 template gives 0.5625, not 0.
            val ratio = template.width.toFloat() / template.height
            updateAspectRatio(ratio)
            // Faces that share a faceId are kept once, so each slot in the panels is a distinct
            // face.
            val faceInfos = template.face_fusion_info?.faceInfos?.distinctBy { it.faceId }?.toList()

            runIfAlive(this) {
                Glide.with(this).load(template.cover).into(binding.ivTop)
            }
            // The preview resets to the template cover, with no unlock button and no done state,
            // until a result for this template arrives.
            binding.llUnlock.visibility = View.INVISIBLE
            showGeneratingState(false)

            // Builds the editable face list through FaceInfo.copy, replacing a null faceImage or
            // userImage with an empty string. The panels then edit these entries rather than the
            // template's face_fusion_info.
            val faces = arrayListOf<FaceInfo>()
            faceInfos?.forEach { info ->
                faces.add(info.copy(info.faceId, info.faceImage ?: "", info.templateFaceID, info.userImage ?: ""))
            }
            // Photos committed for the previous template carry over by position. For example,
            // committed [A, B] onto a one-face template gives that face A; positions beyond the
            // committed list get an empty string.
            faceViewModel.uploadFacesLiveData.value?.let { userFaces ->
                faces.forEachIndexed { index, face ->
                    face.userImage = userFaces.getOrNull(index)?.userImage ?: ""
                }
            }
            faceViewModel.faceInfoLiveData.value = faces
            // submitFaceUserImages stores copies in userFacesLiveData, so confirmed images are
            // kept apart from edits made in the panel.
            submitFaceUserImages()

            // A cached result for these faces and this template is reused. A VIP user only gets an
            // entry whose third.second flag marks it unlocked, while a non-VIP user gets any
            // cached entry, including the locked placeholder. With no entry the result is cleared,
            // so the previous template's image is not shown.
            val cached = faceViewModel.findCachedResult(faces, template)
            if (cached != null) {
                if (AppPrefs.isVip && cached.third.second) {
                    faceViewModel.resultLiveData.value = cached
                } else if (!AppPrefs.isVip) {
                    faceViewModel.resultLiveData.value = cached
                }
            }
            if (cached == null) {
                faceViewModel.resultLiveData.value = null
            }
        }

        // Renders resultLiveData. first carries a message, second the image URL, third.first
        // whether a result exists, and third.second whether it is unlocked.
        faceViewModel.resultLiveData.observe(this) { result ->
            val isVipTemplate = (faceViewModel.templateLiveData.value?.vip ?: 0) > 0
                    && !AppPrefs.isVip
            binding.ivVip.visibility = if (isVipTemplate) View.VISIBLE else View.GONE

            if (result != null && result.third.first) {
                if (result.third.second) {
                    runIfAlive(this) {
                        Glide.with(this).load(result.second).into(binding.ivTop)
                    }
                    showGeneratingState(true, false)

                    // The image work is written on a plain background thread. The template fields
                    // fall back to 2, 9 and 16 when no template is set.
                    if (savedResults.add(result.second ?: "")) thread {
                        val template = faceViewModel.templateLiveData.value
                        val templateJson = Gson().toJson(faceViewModel.templateLiveData.value)
                        UserDataRepository.saveImageWork(ImageWorkData(System.currentTimeMillis().toString(), template?.getName() ?:"",template?.not_shot ?: 2, result.second!!, templateJson, template?.width ?: 9, template?.height ?: 16, System.currentTimeMillis()))
                    }
                    binding.llUnlock.visibility = View.INVISIBLE
                } else {
                    // A locked result is shown blurred with radius 25 and sampling 4 behind the
                    // unlock button, and the save button is hidden.
                    runIfAlive(this) {
                        Glide.with(this).load(result.second).transform(BlurTransformation(25, 4)).into(binding.ivTop)
                    }
                    binding.llUnlock.visibility = View.VISIBLE
                    showGeneratingState(true, true)
                    binding.downloadView.updateUnlockButton(false)
                    binding.ivVip.visibility = View.GONE
                }
            } else if (result != null) {
                // A result whose third.first is false shows its message as a toast.
                binding.llUnlock.visibility = View.INVISIBLE
                showShortToast(result.first ?: "")
            }

            // The loading dialog opened by triggerGenerate closes on every result update,
            // including null.
            dismissLoadingDialog()
        }
        // Each committed face that has a photo is drawn in daview, and the replace icon appears
        // once at least one photo is set.
        faceViewModel.uploadFacesLiveData.observe(this) {
            binding.daview.removeAllViews()
            var showReplaceIcon = false
            it.forEach { face ->
                if (! face.userImage.isNullOrEmpty()) {
                    binding.daview.addFace(face.userImage)
                    showReplaceIcon =true
                }
            }
            binding.ivReplace.visibility = if (showReplaceIcon) View.VISIBLE else View.GONE
        }
    }

    fun bindClickListeners() {

        // Confirms the single-face panel. If the template has one face with no photo, the saved
        // AppPrefs.avatar is used. triggerGenerate reads faceInfoLiveData, so committing
        // afterwards does not change what is fused.
        binding.faces.confirm.setOnClickListener {view ->
            view.isClickable = false
            toggleBottomPanel(binding.bottomFace, false)
            val faces = faceViewModel.faceInfoLiveData.value
            faces?.let {
                if (faces.size == 1 && faces[0].userImage.isNullOrEmpty() && !AppPrefs.avatar.isNullOrEmpty()) {
                    faces[0].userImage = AppPrefs.avatar
                }
                triggerGenerate()
            }
            submitFaceUserImages()
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        // Commits the multi-face edits, so a later cancel rolls back to them, and then generates.
        binding.facesMulti.tvConfirm.setOnClickListener { view->
            view.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti, false)
            submitFaceUserImages()
            triggerGenerate()
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        // Main action button. When every face has a photo it generates, provided the template has
        // face_fusion_info. Otherwise it collects photos: a single face with no saved avatar goes
        // straight to the picker, a single face with a saved avatar opens the single panel, and
        // several faces open the multi panel. all() on an empty list is true, so a template with
        // no faces takes the generate path.
        binding.downloadView.setOnClickListener { view->
            view.isClickable = false
            val faces = faceViewModel.faceInfoLiveData.value
            val isAllFaceReplaced = faces?.all {
                !it.userImage.isNullOrEmpty()
            } ?: false
            faces?.let {
                if (isAllFaceReplaced) {
                    if ( faceViewModel.templateLiveData.value?.face_fusion_info != null) {
                        triggerGenerate()
                    }
                } else {
                    if (faces.size == 1) {
                        if (AppPrefs.avatar.isNullOrEmpty()) {
                            triggerPhotoPick()
                        } else {
                            toggleBottomPanel(binding.bottomFace, false)
                        }
                    } else {
                        toggleBottomPanel(binding.bottomFaceMulti, false)
                    }
                }
            }
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        // Tapping the committed-face strip toggles the panel that fits the face count, so a panel
        // that is already open closes.
        binding.daview.setOnClickListener { view->
            view.isClickable = false
            val faces = faceViewModel.faceInfoLiveData.value
            faces?.let {
                if (faces.size > 1) {
                    toggleBottomPanel(binding.bottomFaceMulti, false)
                } else {
                    toggleBottomPanel(binding.bottomFace, false)
                }
            }
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        binding.llSave.setOnClickListener { view->
            view.isClickable = false
            val currentTemplate = faceViewModel.templateLiveData.value
            currentTemplate?.let {
                AnalyticsTracker.saveVideo(it.pname_chs ?: "", getTypeName(100))
            }
            // From API 33 the image is saved without asking. Older versions go through
            // requestStoragePermission, whose answer reaches handlePermissionResult through
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 33) {
                saveToAlbum()
            } else {
                requestStoragePermission()
            }
            view.postDelayed({
                view.isClickable = true
            },500)
        }
        binding.ivBack.setOnClickListener {view->
            view.isClickable = false
            onBackPressed()
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        binding.tvSeeMore.setOnClickListener { view->
            view.isClickable = false
            val category = faceViewModel.categoryLiveData.value
            category?.let {
                AnalyticsTracker.viewMore()
                // Opens the more-templates screen for the current category, passing the shown
                // template's product_id or an empty string.
                PhotoChangeFaceMoreActivity.start(this@PhotoChangeFaceActivity, it.id, faceViewModel.templateLiveData.value?.product_id ?: "")
            }
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        binding.ivReport.setOnClickListener { view->
            view.isClickable = false
            faceViewModel.templateLiveData.value?.let {
                ReportActivity.start(this, it.id.toString())
            }
            view.postDelayed({
                view.isClickable = true
            },500)
        }

        binding.llUnlock.setOnClickListener {view->
            view.isClickable = false
            val template = faceViewModel.templateLiveData.value
            // The template name and type are stored in AppPrefs before the purchase screen opens
            // with the template cover.
            AppPrefs.videoName = template?.pname_chs ?: "unknown"
            AppPrefs.videoType = getTypeName(100)
            PurchaseActivity.start(this, "ClickVIPPicUnlock", template?.cover ?: "")
            view.postDelayed({
                view.isClickable = true
            },500)
        }
    }

    /**
     * Builds a new pager adapter for the category list and selects the page and tab whose category
     * id equals cateId.
     */
    fun setupCategoryPager(categories: List<ChangeFacePhotoCategory>) {
        val defaultCategoryIndex = categories.indexOfFirst { it.id == cateId }
        binding.pager.let { pager ->
            pager.adapter = PhotoChangeFaceSubCategoryFragmentAdapter(arrayListOf(), categories, supportFragmentManager)
            pager.setCurrentItem(defaultCategoryIndex, false)

            binding.tlTabs.setUpWithViewPager(binding.pager)
            // Tab selection is posted so it runs after setUpWithViewPager has created the tabs.
            binding.tlTabs.post {
                binding.tlTabs.selectTab(defaultCategoryIndex, false)
            }

            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Swiping changes the category. getOrNull yields null for a position outside
                    // the list, and the category observer finishes the screen on null.
                    faceViewModel.categoryLiveData.value = mainViewModel.changeFaceCategories.value?.getOrNull(position)
                }

            })
        }
    }


    /**
     * Starts photo capture or album selection based on AppPrefs.avatarFromCamera. The camera
     * returns under BrineNexActivity.getRequestCodeSnap(), and the album picker returns under
     * request code 101 with a cutout path; onActivityResult handles both.
     */
    private fun triggerPhotoPick() {
        val useCamera = AppPrefs.avatarFromCamera
        if (useCamera) {
            AnalyticsTracker.addFace("TakePhoto")
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap())
        } else {
            AnalyticsTracker.addFace("ChooseFromAlbum")
            MediaSelectActivity.launch(this, MediaSelectMode.MATTING_PIC, 1, 101, true)
        }
    }

    /**
     * Starts face fusion for the current faces. A non-VIP user on a paid template gets no real
     * fusion. The first attempt for a given set of faces and template stores a locked placeholder
     * built from the cover and shows it after 2 seconds; repeating the same set opens the purchase
     * screen instead.
     */
    private fun triggerGenerate() {
        val currentTemplate = faceViewModel.templateLiveData.value
        if (!AppPrefs.isVip
            && currentTemplate != null && currentTemplate.vip != 0) {

            val ids = StringBuilder()
            faceViewModel.faceInfoLiveData.value?.forEach {
                ids.append(it.userImage)
            }
            // The cache key is the MD5 of every userImage concatenated, followed by the
            // product_id. For example, faces "/a.jpg" and "/b.jpg" on product "p1" hash the string
            // "/a.jpg/b.jpgp1".
            val cacheKey = EncryptUtils.encryptMD5ToString(ids.append(currentTemplate.product_id).toString())
            val hasGenerate = faceViewModel.cacheResult[cacheKey] != null
            if ( hasGenerate) {
                AppPrefs.videoName = currentTemplate.pname_chs ?: "unknown"
                AppPrefs.videoType = getTypeName(100)
                PurchaseActivity.start(this, "ClickVIPPic", currentTemplate.cover ?: "")
            } else {
                showLoadingDialog()
                // Placeholder triple: empty message, cover URL, success true and unlocked false.
                // The result observer therefore shows it blurred with the unlock button.
                faceViewModel.cacheResult[cacheKey] = Triple("", currentTemplate.cover ?: "", Pair(true, false))
                binding.ivTop.postDelayed({
                    faceViewModel.resultLiveData.value = Triple("", currentTemplate.cover ?: "", Pair(true, false))
                }, 2000)
            }
        } else {
            // VIP users, and any user on a free template, get a real fusion: the click is tracked,
            // image usage is reported for the product, and startFusion runs when both faces and
            // template are set.
            showLoadingDialog()
            val faces = faceViewModel.faceInfoLiveData.value
            faces?.let {
                currentTemplate?.let {
                    AnalyticsTracker.clickStartChange(currentTemplate.pname_chs ?: "", categoryName, currentTemplate.vip, "0")
                    ApiClient.getApi().reportImageUsage(currentTemplate.product_id ?: "")
                    faceViewModel.startFusion(faces, currentTemplate)
                }
            }
        }
    }

    /**
     * Commits the panel's faces. Each FaceInfo is copied with a null userImage turned into an
     * empty string, and the list is published to uploadFacesLiveData, whose observer redraws
     * daview. Cancel in the multi panel restores from this snapshot.
     */
    fun submitFaceUserImages() {
        val newFaces = arrayListOf<FaceInfo>().also {
            faceViewModel.faceInfoLiveData.value?.forEach { face ->
                val newUserImage = face.userImage ?: ""
                val newFace = face.copy(
                    face.faceId,
                    face.faceImage,
                    face.templateFaceID,
                    newUserImage
                )
                it.add(newFace)
            }
        }
        faceViewModel.uploadFacesLiveData.value = newFaces
    }

    /**
     * Opens or closes a bottom panel by translation. A translationY of exactly 0 counts as closed,
     * and opening slides the panel up by its own height, for example to -600 for a 600-pixel
     * panel. With hideOnly, a closed panel stays closed and an open one closes.
     */
    private fun toggleBottomPanel(view: View, hideOnly: Boolean = false) {
        if (view.translationY == 0.0f) {
            if (hideOnly) return
            // The first-badge flag on the avatar list is set only when the single-face panel is
            // the one opening.
            avatarAdapter?.showFirstBadge = (view == binding.bottomFace)
            view.animate().translationY(-view.height.toFloat())
            AnalyticsTracker.clickUserFace()
        } else {
            view.animate().translationY(0.0f)
        }
    }

    /**
     * Switches the preview between the generating and done states. The result observer passes true
     * as the second argument for a locked result, which shows the lock and hides save; otherwise
     * the save button fades in. Both done cases start the done animation, and the not-done state
     * hides the lock, the animation and the save button.
     */
    fun showGeneratingState(isDone: Boolean, isVip: Boolean = false) {
        if (isDone) {
            if (!isVip) {
                binding.llSave.visibility = View.VISIBLE
                binding.ivLock.visibility = View.INVISIBLE
                binding.llSave.animate().alpha(1.0f).start()
                binding.ivDoneSvga.visibility = View.VISIBLE
                binding.ivDoneSvga.startAnimation()
            } else {
                binding.ivLock.visibility = View.VISIBLE
                binding.ivDoneSvga.visibility = View.INVISIBLE
                binding.llSave.visibility = View.GONE
                binding.ivDoneSvga.visibility = View.VISIBLE
                binding.ivDoneSvga.startAnimation()
            }
        } else {

            binding.ivLock.visibility = View.INVISIBLE
            binding.ivDoneSvga.visibility = View.INVISIBLE
            binding.llSave.visibility = View.GONE
        }

    }

    fun saveToAlbum() {
        // Saves the current result's image URL to the gallery. Nothing happens when there is no
        // result or URL.
        val result = faceViewModel.resultLiveData.value
        result?.let {
            val url = it.second
            url?.let {
                // The image is saved on the io scheduler and the result is handled on the main
                // thread. Errors show the save-failed toast.
                Observable.create<Boolean> {
                    it.onNext(saveImageToGallery(this, url))
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ succeed ->
                        if (succeed) {
                            showShortToast(getString(R.string.save_to_album_sucess))
                            // After a successful save the rating prompt may appear, and a rating
                            // of 5 calls openMarket.
                            tryShowRating(this) {
                                if (it == 5) {
                                    openMarket(this)
                                }
                            }
                        } else {
                            showShortToast(getString(R.string.save_to_album_failed))
                        }
                    }, {
                        showSaveFailed()
                    }, { })
            }
        }
    }

    fun showSaveFailed() {
        showShortToast(getString(R.string.save_to_album_failed))
    }


    /**
     * Copies a picked image to a new path from FileStorage.newFaceImagePath, registers it as an
     * avatar and returns the new path. The replace listener answers true, so an existing file at
     * the destination is overwritten.
     */
    fun copyPickedImage(path: String): String {
        val filePath = FileStorage.newFaceImagePath()
        FileUtils.copy(File(path), File(filePath)) { _, _ ->
            true
        }
        faceViewModel.addAvatar(AvatarData(filePath, false, 2))
        return filePath
    }

    /**
     * Called from the exit dialog before finishing.
     */
    fun setSkipExitConfirm(skip: Boolean) {
        skipExitConfirm = skip
    }



    /**
     * Read-only access to the ids and category name held by this screen.
     */
    fun getCateId(): String = cateId

    fun getCategoryName(): String = categoryName

    fun getProductId(): String = productId

    /**
     * Resizes the result frame to the template's aspect ratio. It skips the work when the preview
     * already has exactly that ratio, and posts the change so it runs after layout.
     */
    fun updateAspectRatio(ratio: Float) {
        try {
            val currentRatio = binding.cslTop.width.toFloat() / binding.cslTop.height.toFloat()
            if ( currentRatio == ratio) {
                return
            }
            binding.cslTop?.post {
                binding.arfResultSize.setAspectRatio(ratio)
            }
        } catch (e: Exception ) { }
    }

    /**
     * Builds the recent-avatar list. Tapping an avatar writes its path to the selected face. For a
     * one-face template the only face is selected first, and the path is remembered in
     * AppPrefs.currentChangeFaceAvatarPath.
     */
    fun setupAvatarList() {
        binding.faces.avatars.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        avatarAdapter = AvatarAdapter().apply {
            clickListener = { _, avatar ->
                if (multiFaceAdapter?.faces?.size == 1) {
                    multiFaceAdapter?.selectFace (multiFaceAdapter?.faces?.getOrNull(0))
                    AppPrefs.currentChangeFaceAvatarPath = avatar.avatarPath
                }
                multiFaceAdapter?.selectedFace?.let { face ->
                    face.userImage = avatar.avatarPath
                    multiFaceAdapter?.updateFace(face)
                }

            }
        }

        binding.faces.avatars.adapter = avatarAdapter
        // The add button starts a new photo pick and closes the single-face panel.
        binding.faces.addContainer.setOnClickListener {view->
            view.isClickable = false
            triggerPhotoPick()
            toggleBottomPanel(binding.bottomFace, true)
            view.postDelayed({
                view.isClickable = true
            }, 500)
        }


        // The recent list changes the multi panel's height when it appears or disappears. An open
        // panel is therefore re-pinned to minus its new height once layout has run.
        faceViewModel.avatarsLiveData.observe(this) { avatars ->
            avatarAdapter?.updateAvatars(avatars ?: arrayListOf())
            if (avatars.size > 0) {
                binding.facesMulti.tvRecentUse.visibility = View.VISIBLE
                binding.facesMulti.rvAvatar.visibility = View.VISIBLE
                if (binding.bottomFaceMulti.translationY < 0) {
                    binding.bottomFaceMulti.post {
                        binding.bottomFaceMulti.translationY = -binding.bottomFaceMulti.height.toFloat()
                    }
                }
            } else {
                binding.facesMulti.tvRecentUse.visibility = View.GONE
                binding.facesMulti.rvAvatar.visibility = View.GONE
                if (binding.bottomFaceMulti.translationY < 0) {
                    binding.bottomFaceMulti.post {
                        binding.bottomFaceMulti.translationY = -binding.bottomFaceMulti.height.toFloat()
                    }
                }

            }
        }

    }

    /**
     * Reuses this screen for a new category and template. The ids are replaced, or emptied when
     * missing, and the three LiveData are refreshed so the observers in observeViewModels can run
     * again against the new ids.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        cateId = intent?.getStringExtra(cateIdExtraKey) ?: ""
        productId = intent?.getStringExtra(productIdExtraKey) ?: ""
        faceViewModel.categoryLiveData.refresh()
        viewModel.categories.refresh()
        mainViewModel.changeFaceCategories.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and request code 188 are ignored.
        if (resultCode != RESULT_OK || requestCode == 188) {
            return
        }

        when (requestCode) {
            // The three branches do the same work for camera snap, camera confirm and album
            // cutout. Each copies the image and assigns it to the selected face, selecting the
            // only face of a one-face template first; a one-face template is then committed and
            // generated at once. Multi-face templates wait for tvConfirm.
            BrineNexActivity.getRequestCodeSnap() -> {
                data?.getStringExtra(BrineNexActivity.getKeyResultPath())?.let { path ->
                    val picture = copyPickedImage(path)

                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace (multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath = picture
                    }
                    multiFaceAdapter?.selectedFace?.let { face ->
                        face.userImage = picture
                        multiFaceAdapter?.updateFace(face)
                    }

                    val isSingleFace = multiFaceAdapter?.faces?.size == 1
                    if (isSingleFace) {
                        submitFaceUserImages()
                        triggerGenerate()
                    }
                }
            }
            BrineNexActivity.getRequestCodeConfirm() -> {
                data?.getStringExtra(BrineNexActivity.getKeyResultPath())?.let { path ->
                    val picture = copyPickedImage(path)

                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace (multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath = picture
                    }
                    multiFaceAdapter?.selectedFace?.let { face ->
                        face.userImage = picture
                        multiFaceAdapter?.updateFace(face)
                    }

                    val isSingleFace = multiFaceAdapter?.faces?.size == 1
                    if (isSingleFace) {
                        submitFaceUserImages()
                        triggerGenerate()
                    }
                }
            }
            101 -> {
                // The album picker started with request code 101 returns its path under
                // keyCutoutPath.
                data?.getStringExtra("keyCutoutPath")?.let { path ->
                    val picture = copyPickedImage(path)

                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace (multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath = picture
                    }
                    multiFaceAdapter?.selectedFace?.let { face ->
                        face.userImage = picture
                        multiFaceAdapter?.updateFace(face)
                    }

                    val isSingleFace = multiFaceAdapter?.faces?.size == 1
                    if (isSingleFace) {
                        submitFaceUserImages()
                        triggerGenerate()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Non-VIP users with a pending cached result are asked before leaving. The first callback
        // sets goToSave and opens the purchase screen. The second finishes the screen only while
        // goToSave is still false, setting skipExitConfirm first.
        if (!AppPrefs.isVip
            && !skipExitConfirm && faceViewModel.hasPendingCache()) {
            var goToSave = false
            showDismissableDialog(
                this,
                getString(R.string.sure_to_leave),
               getString( R.string.leave_cannot_save_work),
                getString(R.string.goto_save),
                {
                    goToSave = true
                    AppPrefs.videoName = "unknown"
                    AppPrefs.videoType = getTypeName(100)
                    PurchaseActivity.start(this, "ClickSavePopup", "")
                },
                {
                    if (! goToSave) {
                        setSkipExitConfirm(true)
                        finish()
                    }
                }
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A redirect to splash ends this screen at once. A restored instance also restarts through
        // SplashActivity, so the screen never rebuilds itself from saved state.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        if (savedInstanceState != null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        // These two are obtained through sharedViewModels, unlike faceViewModel, which comes from by
        // viewModels().
        viewModel = sharedViewModels<CategoryTemplateViewModel>().value
        mainViewModel = sharedViewModels<MainViewModel>().value

        cateId = intent.getStringExtra(cateIdExtraKey) ?: ""
        productId = intent.getStringExtra(productIdExtraKey) ?: ""

        // The order matters: observeViewModels needs both shared view models, and setupAvatarList
        // must create avatarAdapter before bindFaceLists attaches it to rvAvatar.
        bindClickListeners()
        observeViewModels()
        setupAvatarList()
        bindFaceLists()
        checkRatingPrompt(this) {
            if (it == 5) {
                openMarket(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // When the user is VIP and the shown result is the locked kind, fusion runs again for the
        // current faces so the full image can replace it.
        if (AppPrefs.isVip && faceViewModel.resultLiveData.value != null
            && faceViewModel.resultLiveData.value?.third?.second == false) {
            triggerGenerate()
        }

    }



    /**
     * Intent extra keys and the launcher. getCateIdKey and getProductIdKey expose the keys to code
     * that builds its own intent, and start fills both extras.
     */
    companion object {
        private val cateIdExtraKey = "key_cate_id"
        private val productIdExtraKey = "key_product_id"

        fun getCateIdKey() : String {
            return cateIdExtraKey
        }

        fun getProductIdKey() : String {
            return productIdExtraKey
        }

        fun start(context: Context, cateId :String, productId: String) {
            val intent = Intent(context, PhotoChangeFaceActivity::class.java).apply {
                putExtra(cateIdExtraKey, cateId)
                putExtra(productIdExtraKey, productId)
            }
            context.startActivity(intent)
        }
    }
}
