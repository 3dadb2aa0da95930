/*
 * Shows a vertically paged list of effect templates for one category, lets the user attach face
 * photos to the template's faces, and starts a face fusion whose result opens the export screen.
 * onCreate reads the category and product ids from the intent and asks EditorChoiceViewModel for
 * that column; the columns observer picks the starting effect and writes it to
 * AvatarViewModel.fusionResult. Each change of fusionResult, whether from that observer or from
 * snapping the list, rebuilds faceInfos, which feeds FaceListAdapter. Photos returned by the
 * camera or album screens are copied into app storage and assigned to the selected face.
 * onConfirmFaces then either sends the user to purchase or calls startFusion, and the fusionStatus
 * observer ends the flow.
 */
package com.tallerex.quabevo.activity.editorChoiceActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.ui.binding.EditorChoiceBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.getTypeName
import app.dialog.showShortToast
import app.picker.ui.SnapListener
import app.picker.ui.SnapScrollListener
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.isVip
import app.prefs.delegate.showSwipeUpGuide
import app.prefs.delegate.videoName
import app.prefs.delegate.videoType
import app.avatar.adapter2.AvatarAdapter
import app.editchoice.ui.EditorChoiceViewModel
import app.template.edit.adapter.FaceListAdapter
import app.avatar3.AvatarViewModel
import app.editor.choice.EditorChoiceAdapter
import app.mediaselect.MediaSelectMode
import androidx.recyclerview.widget.PagerSnapHelper
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.editorChoiceExport.EditorChoiceExportActivity
import com.tallerex.quabevo.activity.editorChoiceShowCase.EditorChoiceShowCaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.photoChangeFace.PhotoChangeFaceActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.database.entity.AvatarData
import java.io.File

class EditorChoiceActivity : BaseActivity<EditorChoiceBinding>() {
    private lateinit var viewModel: EditorChoiceViewModel
    private val mainViewModel: AvatarViewModel by viewModels()


    /**
     * Category id from the intent; the columns observer matches it against unique_id to find the
     * column to show.
     */
    var cateId = ""
    /**
     * Product id from the intent; selects the starting effect inside the matched column.
     */
    var productId = ""
    /**
     * Title of the matched column, passed to analytics when a fusion starts; stays empty if no
     * column matched.
     */
    var columnTitle = ""


    /**
     * Recent avatars list, created in initFaceList; the same instance is also attached to the
     * multi-face panel's rvAvatar.
     */
    private var faceAdapter: AvatarAdapter? = null
    /**
     * Target faces of the current effect, created in initFaceAdapters and refilled from
     * mainViewModel.faceInfos.
     */
    private var multiFaceAdapter: FaceListAdapter? = null
    /**
     * Adapter of the template list; its column field is also read by the VIP checks.
     */
    private val styleStoreDelegate by lazy {
        EditorChoiceAdapter()
    }

    override fun createBinding(): EditorChoiceBinding {
        return EditorChoiceBinding.inflate(layoutInflater)
    }

    /**
     * Must run after initFaceList, because faceAdapter is attached below and would still be null
     * before it.
     */
    private fun initFaceAdapters() {
        mainViewModel.faceInfos.observe(this) { list ->
            multiFaceAdapter?.setFaces(list)
        }
        // Shares the single-panel avatar adapter, so picking a recent avatar in either panel runs
        // the same clickListener.
        binding.facesMulti.rvAvatar.adapter = faceAdapter
        binding.facesMulti.rvAvatar.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        multiFaceAdapter = FaceListAdapter()
        multiFaceAdapter?.onItemClick = { _, _ ->
            pickPhoto()
        }
        // The confirm button is enabled only while the callback reports false.
        multiFaceAdapter?.onSelected = {
            binding.facesMulti.tvConfirm.isEnabled = !it
        }
        binding.facesMulti.rvAvatarTarget.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.facesMulti.rvAvatarTarget.adapter = multiFaceAdapter
        // Every click handler here and below disables its view and re-enables it after 500 ms to
        // block repeated taps.
        val cancelFace = binding.faces.cancel
        cancelFace.setOnClickListener {
            cancelFace.isClickable = false
            // Dismiss mode only closes an open panel and never opens a closed one.
            toggleBottomPanel(binding.bottomFace, true)
            cancelFace.postDelayed({ cancelFace.isClickable = true }, 500L)
        }
        val cancelMulti = binding.facesMulti.ivCancel
        cancelMulti.setOnClickListener {
            cancelMulti.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti, true)
            // Reassigning the same value makes LiveData notify observers again, so setFaces
            // receives the current face list once more.
            mainViewModel.faceInfos.value = mainViewModel.faceInfos.value
            cancelMulti.postDelayed({ cancelMulti.isClickable = true }, 500L)
        }
    }


    /**
     * The first column is the fallback source of the starting effect; the product whose product_id
     * matches inside the cateId column replaces it, the last match winning if there are several.
     * For example, with productId "p2" and a matching column listing p1, p2, p3, the effect
     * becomes p2 and the list scrolls to index 2-1=1.
     */
    private fun observeViewModel() {
        // 栏目列表加载完成
        viewModel.columns.observe(this) { columns ->
            val selectedColumn =
                columns.getOrNull(0)
            var effect =
                selectedColumn?.needShowProducts?.getOrNull(0)
            columns.find { it.unique_id == cateId }
                ?.needShowProducts?.forEach {
                    if (it.product_id == productId) {
                        effect = it
                    }
                }

            // The displayed title and the adapter column come only from the cateId match; if none
            // matches, both keep their previous values.
            val column = columns.find { it.unique_id == cateId }
            binding.tvEffectName.text = column?.title
            column?.let {
                columnTitle = it.title ?: ""
                styleStoreDelegate.column = it
            }

            if (effect != null) {
                mainViewModel.fusionResult.value = effect
                // Scrolls to the effect's index in the adapter column, or to 0 when that column or
                // its product list is null.
                binding.rvTemplatePhoto.scrollToPosition(
                    styleStoreDelegate.column?.needShowProducts?.indexOf(
                        effect
                    ) ?: 0
                )
            }
        }

        // 模板背景（效果图）被选中/切换
        mainViewModel.fusionResult.observe(this) { background ->
            AnalyticsTracker.showVideoTemplate(background.pname_chs ?: "")
            // An effect needs VIP unless isNewProduct accepts it or the user is VIP; the download
            // button shows the unlocked state otherwise.
            val needVip =
                !EditorChoiceViewModel.isNewProduct(background, styleStoreDelegate.column) &&
                        !AppPrefs.isVip
            binding.downloadView.updateUnlockButton(!needVip)
            // Keeps the first face per faceId and turns a null userImage into an empty string, so
            // the copies hold no null image.
            val faceInfos = background.face_fusion_info?.faceInfos?.distinctBy { it.faceId }
                ?.map { it.copy(it.faceId, it.faceImage, it.templateFaceID, it.userImage ?: "") }
            mainViewModel.faceInfos.value = ArrayList(faceInfos ?: emptyList())
        }

        // 换脸合成完成（导出结果）
        mainViewModel.fusionStatus.observe(this) { triple ->
            if (triple.third) {
                EditorChoiceExportActivity.start(
                    this,
                    triple.second,
                    mainViewModel.fusionResult.value
                )
            } else {
                showShortToast(triple.first)
            }
            dismissProgressDialog()
        }
    }

    private fun bindClickListeners() {
        // Closes the single-face panel, filling a lone face that has no image with the saved
        // avatar before confirming.
        val confirmFace = binding.faces.confirm
        confirmFace.setOnClickListener {
            confirmFace.isClickable = false
            toggleBottomPanel(binding.bottomFace)
            mainViewModel.faceInfos.value?.let { faces ->
                if (faces.size == 1 && faces[0].userImage.isNullOrEmpty()) {
                    val avatar = AppPrefs.avatar
                    if (!avatar.isNullOrEmpty()) {
                        faces[0].userImage = avatar
                    }
                }
                onConfirmFaces()

            }
            confirmFace.postDelayed({ confirmFace.isClickable = true }, 500L)
        }
        val confirmMulti = binding.facesMulti.tvConfirm
        confirmMulti.setOnClickListener {
            confirmMulti.isClickable = false
            toggleBottomPanel(binding.bottomFaceMulti)
            onConfirmFaces()
            confirmMulti.postDelayed({ confirmMulti.isClickable = true }, 500L)
        }
        // One template face opens the photo picker when no avatar is saved yet, or the single-face
        // panel otherwise; several faces open the multi-face panel. Nothing opens while faceInfos
        // is null.
        val download = binding.downloadView
        download.setOnClickListener {
            download.isClickable = false
            mainViewModel.faceInfos.value?.let { faces ->
                if (faces.size == 1) {
                    val avatar = AppPrefs.avatar
                    if (avatar.isNullOrEmpty()) {
                        pickPhoto()
                    } else {
                        toggleBottomPanel(binding.bottomFace)
                    }

                } else {
                    toggleBottomPanel(binding.bottomFaceMulti)
                }

            }
            download.postDelayed({ download.isClickable = true }, 500L)
        }
        val back = binding.ivBack
        back.setOnClickListener {
            back.isClickable = false
            onBackPressed()
            back.postDelayed({ back.isClickable = true }, 500L)
        }
        // Consumes every touch on the mask, so the guide must be dismissed before the screen below
        // can be used.
        binding.guideMask.setOnTouchListener { _, _ ->
            AppPrefs.showSwipeUpGuide =
                true
            binding.groupGuide.visibility = View.INVISIBLE
            markHintShown()
            true
        }
        val showCase = binding.ivShowCase
        showCase.setOnClickListener {
            showCase.isClickable = false
            EditorChoiceShowCaseActivity.start(this, fromWhere = "ClickIcon")
            showCase.postDelayed({ showCase.isClickable = true }, 500L)
        }
    }


    /**
     * Vertical pager: the snap helper stops on one template per page and the scroll listener turns
     * each new page into the current effect.
     */
    private fun initStyleList() {
        binding.rvTemplatePhoto.adapter = styleStoreDelegate
        binding.rvTemplatePhoto.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val snapHelper = object : PagerSnapHelper() {
            override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
                return object :
                    LinearSmoothScroller(binding.rvTemplatePhoto.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // 数字越小滚动越快
                        return 30f / displayMetrics.densityDpi
                    }
                }
            }
        }

        snapHelper.attachToRecyclerView(binding.rvTemplatePhoto)
        binding.rvTemplatePhoto.addOnScrollListener(SnapScrollListener(
            snapHelper,
            object : SnapListener {
                override fun onSnapChanged(position: Int) {
                    // Reads the product at the snapped index from selectedColumn, not from the
                    // adapter column, so the two must list products in the same order.
                    viewModel.selectedColumn.value?.let {
                        mainViewModel.fusionResult.value = it.needShowProducts?.getOrNull(position)
                    }
                }

                override fun onSnapping(position: Int) {
                }

                override fun onScrollStarted() {
                }

            }
        ))
    }


    private fun showDownloadHint() {
        binding.groupGuide.visibility = View.VISIBLE
    }


    /**
     * translationY 0 means the panel is closed; opening moves it up by its own height. A call
     * toggles the state, except that toDismiss only closes.
     */
    private fun toggleBottomPanel(bottomPanel: View, toDismiss: Boolean = false) {
        if (bottomPanel.translationY == 0f) {
            if (toDismiss) {
                return
            }
            // The first-item badge of the avatar list is shown only in the single-face panel.
            faceAdapter?.showFirstBadge = bottomPanel == binding.bottomFace
            bottomPanel.animate().translationY(-bottomPanel.height.toFloat())
            AnalyticsTracker.clickUserFace()
            // 隐藏back键
            binding.ivBack.animate().alpha(0f).withEndAction {
                binding.ivBack.visibility = View.INVISIBLE
            }
        } else {
            bottomPanel.animate().translationY(0f)
            binding.ivBack.visibility = View.VISIBLE
            binding.ivBack.animate().alpha(1f)
        }
    }


    /**
     * Copies the picked image to a fresh path, overwriting any file there, records it as a recent
     * avatar and returns the new path.
     */
    private fun copyToAvatarPath(avatarPath: String): String {
        val file = FileStorage.newFaceImagePath()
        FileUtils.copy(File(avatarPath), File(file)) { _, _ ->
            true
        }
        mainViewModel.addAvatar(AvatarData(file, false, 2))
        return file
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and request code 188 are ignored.
        if (resultCode != RESULT_OK) return
        if (requestCode == 188) return
        when (requestCode) {
            // All three branches do the same thing with a path taken from a different extra: for a
            // template with one face that face is selected, the path is saved as the current
            // avatar and fusion starts at once; with several faces only the selected face gets the
            // image, and nothing changes when no face is selected.
            BrineNexActivity.getRequestCodeSnap() -> {
                val avatarPath = data?.getStringExtra(BrineNexActivity.getKeyResultPath())
                if (avatarPath != null) {
                    val newPath = copyToAvatarPath(avatarPath)
                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath =
                            newPath
                    }
                    multiFaceAdapter?.selectedFace?.let { selected ->
                        selected.userImage = newPath
                        multiFaceAdapter?.updateFace(selected)
                    }
                    if (multiFaceAdapter?.faces?.size == 1) {
                        onConfirmFaces()
                    }
                }
            }

            BrineNexActivity.getRequestCodeConfirm() -> {

                val avatarPath = data?.getStringExtra(BrineNexActivity.getKeyResultPath())

                if (avatarPath != null) {
                    val newPath = copyToAvatarPath(avatarPath)
                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath =
                            newPath
                    }
                    multiFaceAdapter?.selectedFace?.let { selected ->
                        selected.userImage = newPath
                        multiFaceAdapter?.updateFace(selected)
                    }
                    if (multiFaceAdapter?.faces?.size == 1) {
                        onConfirmFaces()
                    }
                }

            }
            // 101 is the request code pickPhoto passes to the album picker.
            101 -> {
                val cutoutPath =
                    data?.getStringExtra("keyCutoutPath")
                if (cutoutPath != null) {
                    val newPath = copyToAvatarPath(cutoutPath)
                    if (multiFaceAdapter?.faces?.size == 1) {
                        multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
                        AppPrefs.currentChangeFaceAvatarPath =
                            newPath
                    }
                    multiFaceAdapter?.selectedFace?.let { selected ->
                        selected.userImage = newPath
                        multiFaceAdapter?.updateFace(selected)
                    }
                    if (multiFaceAdapter?.faces?.size == 1) {
                        onConfirmFaces()
                    }
                }

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before any view or view-model setup, so nothing else here may be touched after
        // this branch.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        binding.refreshLayout.setEnableLoadMore(false)
        initStyleList()
        // Created after initStyleList; that is fine because the snap listener reads viewModel only
        // when a scroll happens.
        viewModel =
            ViewModelLazy(EditorChoiceViewModel::class, ActivityViewModelStoreProvider(this), { defaultViewModelProviderFactory }).value

        // Both ids must be set before observeViewModel runs, since the columns observer matches
        // against them.
        cateId = intent.getStringExtra(PhotoChangeFaceActivity.getCateIdKey()) ?: ""
        productId =
            intent.getStringExtra(PhotoChangeFaceActivity.getProductIdKey()) ?: ""

        viewModel.selectColumn(cateId)
        bindClickListeners()
        observeViewModel()
        // initFaceList has to come before initFaceAdapters, which attaches faceAdapter.
        initFaceList()
        initFaceAdapters()
        // showSwipeUpGuide true means the guide was already dismissed, so it is shown only on the
        // first visit.
        if (!AppPrefs.showSwipeUpGuide) {
            showDownloadHint()
        } else {
            binding.groupGuide.visibility = View.INVISIBLE
        }
    }


    private fun markHintShown() {
        AppPrefs.showSwipeUpGuide =
            true
        binding.groupGuide.visibility = View.INVISIBLE
    }


    /**
     * The camera result arrives with the snap request code; the album result arrives with 101 and
     * its image under keyCutoutPath.
     */
    private fun pickPhoto() {
        if (AppPrefs.avatarFromCamera) {
            AnalyticsTracker.addFace("TakePhoto")
            BrineNexActivity.start(
                this,
                BrineNexActivity.getRequestCodeSnap()
            )
        } else {
            AnalyticsTracker.addFace("ChooseFromAlbum")
            MediaSelectActivity.launch(
                this,
                MediaSelectMode.MATTING_PIC,
                1,
                101,
                true
            )
        }

    }


    /**
     * Gate for starting a fusion: a locked effect stores its name and type in AppPrefs, opens
     * purchase and returns before any progress dialog is shown.
     */
    private fun onConfirmFaces() {
        val effectPhoto = mainViewModel.fusionResult.value

        // 检查：如果当前效果需要VIP且用户未VIP，跳转到Purchase页
        if (!EditorChoiceViewModel.isNewProduct(effectPhoto, styleStoreDelegate.column) &&
            !AppPrefs.isVip
        ) {
            AppPrefs.apply {
                videoName = effectPhoto?.pname_chs ?: "unknown"
                videoType = getTypeName(100)
            }
            PurchaseActivity.start(
                this,
                "JX_Photo",
                effectPhoto?.cover?:""
            )
            return
        }
        // The dialog is closed by the fusionStatus observer once startFusion reports back.
        showProgressDialog()
        val faces = mainViewModel.faceInfos.value
        if (faces != null && effectPhoto != null) {
            AnalyticsTracker.jxClickStartChange(effectPhoto.pname_chs, columnTitle)
            mainViewModel.startFusion(faces, effectPhoto)
        }
    }

    private fun initFaceList() {
        binding.faces.avatars.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        faceAdapter = AvatarAdapter()
        // Same face-assignment rule as onActivityResult, but without starting the fusion: a lone
        // face is selected and the avatar saved, otherwise only the selected face changes.
        faceAdapter?.clickListener = { _, item ->
            if (
                multiFaceAdapter?.faces?.size == 1
            ) {
                multiFaceAdapter?.selectFace(multiFaceAdapter?.faces?.getOrNull(0))
                AppPrefs.currentChangeFaceAvatarPath = item.avatarPath
            }
            multiFaceAdapter?.selectedFace?.let { selected ->
                selected.userImage = item.avatarPath
                multiFaceAdapter?.updateFace(selected)
            }
        }
        binding.faces.avatars.adapter = faceAdapter
        val addContainer = binding.faces.addContainer
        // Opens the picker and closes the single-face panel so the picked photo goes through
        // onActivityResult.
        addContainer.setOnClickListener {
            addContainer.isClickable = false
            pickPhoto()
            toggleBottomPanel(binding.bottomFace, true)
            addContainer.postDelayed({ addContainer.isClickable = true }, 500L)
        }
        // The recent-avatar row is shown only when avatars exist. Showing or hiding it changes the
        // multi panel's height, so an open panel is moved again after layout to stay fully raised
        // at its new height.
        mainViewModel.avatars.observe(this) { faces ->
            faceAdapter?.updateAvatars(faces ?: ArrayList())
            if (faces.size > 0) {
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
     * Intent keys and a launcher that passes the category and product ids.
     */
    companion object {
        private val EXTRA_CATE_ID = "key_cate_id"
        private val EXTRA_PRODUCT_ID = "key_product_id"

        val cateIdKey: String
            get() = EXTRA_CATE_ID

        val productIdKey: String
            get() = EXTRA_PRODUCT_ID

        fun start(context: Context, cateId: String, productId: String) {
            val intent = Intent(context, EditorChoiceActivity::class.java)
            intent.putExtra(cateIdKey, cateId)
            intent.putExtra(productIdKey, productId)
            context.startActivity(intent)
        }
    }

}
