/*
 * Lets the user pick photos or videos from device albums and either returns them to the caller or,
 * in AI-profile mode, turns them into a server-side profile. The pick mode arrives as a
 * MediaSelectMode ordinal. onCreate reads the launch extras, builds three media fragments and a
 * material fragment, and asks for storage or media permission. It also wires LiveData observers on
 * MediaSelectViewModel: the folder list feeds the popup, the current folder feeds the fragments,
 * and the selection feeds a horizontal strip. onMediaClicked toggles media in selectedMedia, after
 * cutting out a single face first when aiProfile is set. The Next button then either returns the
 * list with setResult or uploads each face crop and submits them, routing onward by
 * MainViewModel.commitAI.
 */
package com.tallerex.quabevo.activity.portraymediaselect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.choosemultiprofile.ChooseMultiProfileActivity
import com.tallerex.quabevo.activity.choosesingleprofile.ChooseSingleProfileActivity
import app.portray.viewmodel.MainViewModel
import com.tallerex.quabevo.activity.mediapreview.MediaPreviewActivity
import app.mediaselect.MediaSelectMode
import com.tallerex.quabevo.activity.portraycenter.PortrayCenterActivity
import com.tallerex.quabevo.activity.portraymediaselect.adapter.GridFragmentAdapter
import app.portray.select.adapter.MediaAdapter
import app.media.picker2.MediaSelectFragment
import app.media.picker2.MaterialSelectFragment
import com.tallerex.quabevo.activity.portraypurchase.PurchasePortrayActivity
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.showAIProfileGuide
import app.ui.binding.PortrayMediaSelectBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.detectSingleFace
import app.dialog.openAppSettings
import app.dialog.showLongToast
import app.dialog.showShortToast
import app.dialog.showSingleActionDialog
import app.dialog.showThreeButtonDialog
import app.portray.select.MediaSelectViewModel
import app.portray.select.onRequestPermissionsResult
import app.portray.select.requestMediaPermissions
import app.portray.select.requestStoragePermissions
import app.portray.select.toMediaType
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import permissions.dispatcher.PermissionUtils
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ProfileModel
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.media.ImageSaver
import app.media.MediaType
import app.media.MediaTypeChecker
import app.picker.ui.FolderPopupWindow
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class PortrayMediaSelectActivity : BaseActivity<PortrayMediaSelectBinding>() {
    /**
     * Fragment shown in R.id.container in the single-list modes. It stays null in SINGLE_MEDIA and
     * MULTI_MEDIA, where the pager holds the fragments, and the tab handlers branch on that null.
     */
    var selectedFragment: MediaSelectFragment? = null
        private set
    lateinit var allFragment: MediaSelectFragment
    lateinit var videoFragment: MediaSelectFragment
    lateinit var pictureFragment: MediaSelectFragment
    lateinit var materialFragment: MaterialSelectFragment
    /**
     * Pager pages in the order all, picture, video. This order must match the three titles passed
     * to GridFragmentAdapter in setupViewPager.
     */
    private val fragmentList = ArrayList<MediaSelectFragment>()
    lateinit var folderWindow: FolderPopupWindow
    val mediaViewModel by viewModels<MediaSelectViewModel>()
    private val selectedAdapter: MediaAdapter by lazy { MediaAdapter() }
    /**
     * MediaSelectMode ordinal from the launch intent, compared against ordinals throughout; 0 when
     * the extra is missing.
     */
    private var type = 0
    /**
     * Selection cap checked in onMediaClicked. When the extra is missing it is 0, so every media
     * not already selected is refused.
     */
    private var count = 0
    private var needCamera = true
    /**
     * Media last opened in preview. It is replayed through onMediaClicked when request code 102
     * comes back with RESULT_OK.
     */
    private var selectedMedia: LocalMedia? = null
    private var needStorage = true
    /**
     * Switches the screen into face-crop mode, raising the Next threshold from 2 to 5 and sending
     * picks to the upload chain instead of the caller.
     */
    var aiProfile = false
        private set
    lateinit var mainViewModel: MainViewModel
    /**
     * Holds the profile upload subscription so that onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stop before any setup when isRedirectedToSplash reports true; the return keeps the rest
        // of onCreate from running on a finishing activity.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // The app-wide store, so the route and profile the portrait screens set (commitAI) are
        // read here.
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            { defaultViewModelProviderFactory }).value
        binding.viewTips.visibility = View.GONE
        // These keys must match the ones written by start in the companion object. Missing extras
        // fall back to mode ordinal 0, count 0 and no camera.
        type = intent.getIntExtra("Key_type", 0)
        count = intent.getIntExtra("Key_count", 0)
        needCamera = intent.getBooleanExtra("Key_need_camera", false)
        aiProfile = intent.getBooleanExtra("key_ai_profile", false)
        // AI mode replaces the count title and long-press hint with the AI group. The guide screen
        // opens once, and the preference flag is set right after so later launches skip it.
        if (aiProfile) {
            binding.viewPhotoSelected.groupAi.visibility = View.VISIBLE
            binding.viewPhotoSelected.tvTitle.visibility = View.INVISIBLE
            binding.viewPhotoSelected.tvLongPress.visibility = View.INVISIBLE
            // The avatar tips are shown automatically only once
            if (!AppPrefs.showAIProfileGuide) {
                AvatarTipActivity.start(this)
                AppPrefs.showAIProfileGuide = true
            }
        } else {
            binding.viewPhotoSelected.tvTitle.visibility = View.VISIBLE
            binding.viewPhotoSelected.tvLongPress.visibility = View.VISIBLE
            binding.viewPhotoSelected.groupAi.visibility = View.GONE
        }
        // The three list fragments get the same mode and camera flag. Their media-type filter is
        // applied later, in onFolderChanged, through the folder copy each one receives.
        allFragment = MediaSelectFragment(toMediaType(type), needCamera)
        videoFragment = MediaSelectFragment(toMediaType(type), needCamera)
        pictureFragment = MediaSelectFragment(toMediaType(type), needCamera)
        materialFragment = MaterialSelectFragment(toMediaType(type))
        fragmentList.add(allFragment)
        fragmentList.add(pictureFragment)
        fragmentList.add(videoFragment)
        // The popup shares the arrow view so it can reflect open or closed state. A pick closes it
        // through onFolderSelected, and a dismissal brings the back button back.
        folderWindow = FolderPopupWindow(this)
        folderWindow.setArrowView(binding.ivArrow)
        folderWindow.setOnFolderSelectListener { position, isCameraFolder, bucketId, folderName, images ->
            onFolderSelected(
                position, isCameraFolder, bucketId, folderName, images
            )
        }
        folderWindow.setOnDismissListener {
            onFolderWindowDismissed()
        }
        // Android 13 and later use the granular READ_MEDIA permissions; older versions use
        // external storage. If the permission is already held, the request goes straight through.
        // Otherwise an explanatory dialog comes first, and its confirm button issues the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasSelfPermissions(
                    this,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            ) {
                requestMediaPermissions()
            } else {
                showSingleActionDialog(
                    this,
                    getString(R.string.get_permission_title),
                    getString(R.string.get_permission_before),
                    getString(R.string.confirm)
                ) {
                    requestMediaPermissions()
                }
            }
        } else {
            if (PermissionUtils.hasSelfPermissions(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                requestStoragePermissions()
            } else {
                showSingleActionDialog(
                    this,
                    getString(R.string.get_permission_title),
                    getString(R.string.get_permission_before),
                    getString(R.string.confirm)
                ) {
                    requestStoragePermissions()
                }
            }
        }
        // currentFolder drives the fragments and the layout for the mode, while folders only
        // refreshes the popup's list.
        mediaViewModel.currentFolder.observe(
            this
        ) { folder -> onFolderChanged(folder) }
        mediaViewModel.folders.observe(
            this
        ) { folders -> onMediaListChanged(folders) }
        // Long-press drag reorders the selected strip. During the drag only the adapter's list
        // moves, and the view model is synced once the drag ends in clearView.
        val itemTouchHelper =
            ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Drag flags allow left and right only, and the swipe flags are 0, so items
                    // cannot be swiped away and onSwiped has nothing to do.
                    return ItemTouchHelper.Callback.makeMovementFlags(
                        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = viewHolder.absoluteAdapterPosition
                    val toPosition = target.absoluteAdapterPosition
                    selectedAdapter.moveItem(fromPosition, toPosition)
                    return true
                }

                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    direction: Int
                ) {
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    // Dims the dragged item slightly while any drag or swipe state is active;
                    // clearView restores full opacity.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder?.itemView?.alpha = 0.9f
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }

                override fun clearView(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0f
                    // Pushes the adapter's new order back into selectedMedia so the returned list
                    // and the upload order start from it. The full rebind then keeps every
                    // holder's position in step with the reordered list.
                    mediaViewModel.selectedMedia.setValue(selectedAdapter.items)
                    selectedAdapter.notifyDataSetChanged()
                }

                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }
            })
        binding.viewPhotoSelected.rvPhotoSelected.adapter = selectedAdapter
        binding.viewPhotoSelected.rvPhotoSelected.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        itemTouchHelper.attachToRecyclerView(binding.viewPhotoSelected.rvPhotoSelected)
        // Every selection change, from toggles, removals or drags, is mirrored into the strip
        // through onSelectedListChanged.
        mediaViewModel.selectedMedia.observe(this) { models ->
            onSelectedListChanged(
                models
            )
        }
        // The activity-scoped view model survives configuration changes, so this also empties any
        // selection made before a recreation.
        mediaViewModel.clearSelection()
        // Tapping an item in the strip removes it from the selection rather than opening it.
        selectedAdapter.itemClickListener = { media, _ ->
            removeMedia(media)
        }
        // In AI mode neither tab starts selected, so the first arrow tap selects the album tab
        // instead of opening the folder list.
        if (!aiProfile) {
            binding.pictureTitle.isSelected = true
            binding.ivArrow.isSelected = true
        }
        binding.pictureTitle.setOnClickListener { v -> onAlbumTabClick(v) }
        binding.materialTitle.setOnClickListener { v -> onMaterialTabClick(v) }
        val ivArrow = binding.ivArrow
        // With the album tab already active, the arrow opens the folder dropdown and fades the
        // back button out; onFolderWindowDismissed fades it back in. Otherwise it switches to the
        // album tab exactly as onAlbumTabClick does. Clicks are blocked for 500 ms to absorb
        // double taps.
        ivArrow.setOnClickListener {
            ivArrow.isClickable = false
            if (binding.pictureTitle.isSelected) {
                folderWindow.showAsDropDown(ivArrow)
                binding.pictureLeftBack.animate().alpha(0f)
                    .withEndAction { binding.pictureLeftBack.visibility = View.INVISIBLE }
            } else {
                binding.pictureTitle.isSelected = true
                binding.ivArrow.isSelected = true
                binding.materialTitle.isSelected = false
                val fragment = selectedFragment
                if (fragment == null) {
                    binding.materialBar.visibility = View.INVISIBLE
                    binding.categoryTab.visibility = View.VISIBLE
                    binding.pager.visibility = View.VISIBLE
                    hideFragment(materialFragment)
                } else {
                    showOnlyFragment(fragment)
                }
            }
            ivArrow.postDelayed(
                { ivArrow.isClickable = true },
                500L
            )
        }
        binding.pictureLeftBack.setOnClickListener { v -> onBackClick(v) }
        val btnNext = binding.viewPhotoSelected.btnNext
        btnNext.setOnClickListener {
            btnNext.isClickable = false
            // Same thresholds as updateConfirmButton. For example, in AI mode with 4 items
            // selected, the toast asks for at least 5 and nothing is uploaded.
            val minCount = if (aiProfile) 5 else 2
            if ((mediaViewModel.selectedMedia.value?.size ?: 0) >= minCount) {
                if (aiProfile) {
                    // Upload the cropped faces and create the AI profile from them
                    showLoadingDialog()
                    // Maps each selected media to the face-crop path that cropAndSave stored in
                    // mediaPaths, so the uploads use the crops rather than the original files.
                    val paths = mediaViewModel.selectedMedia.value
                        ?.flatMap { mutableListOf(mediaViewModel.mediaPaths[it]) }
                    uploadAndCreateProfile(paths)
                } else {
                    addMedia()
                }
            } else {
                showLongToast(getString(R.string.at_least_medias, minCount))
            }
            btnNext.postDelayed(
                { btnNext.isClickable = true },
                500L
            )
        }
        val ivGuide = binding.viewPhotoSelected.ivGuide
        ivGuide.setOnClickListener {
            ivGuide.isClickable = false
            AvatarTipActivity.start(this@PortrayMediaSelectActivity)
            ivGuide.postDelayed(
                { ivGuide.isClickable = true },
                500L
            )
        }
    }

    /**
     * Each path goes through its own chain: fetch an upload token, upload the file, then run an
     * image check on the resulting URL. toList waits for every upload before a single
     * submitPortray call sends the URLs as a JSON array along with the gender from commitAI.
     * Network work runs on the io scheduler, and results come back on the main thread.
     */
    private fun uploadAndCreateProfile(paths: List<String?>?) {
        // flatMap merges the inner streams, so the URL list follows the order in which uploads
        // finish, not the order of the selection strip.
        disposables.add(Observable.fromIterable(paths)
            .flatMap { path: String ->
                ApiClient.getApi().getAliyunToken(LinkedHashMap())
                    .flatMap { tokenResponse ->
                        OssUploader.uploadFile(path, tokenResponse.data.token)
                            .flatMap { url: String ->
                                ApiClient.getApi().checkImage(hashMapOf("imgurl" to url))
                                    .map { checkResponse ->
                                        if (checkResponse.success() && checkResponse.data.is_reject) {
                                            // A rejected image fails the whole stream. No profile
                                            // is submitted, and onProfileError shows the message
                                            // RejectImage.
                                            throw Exception("RejectImage")
                                        }
                                        // The URL passes through whenever the check response is
                                        // unsuccessful or not rejected.
                                        url
                                    }
                            }
                    }
            }
            .toList()
            .toObservable()
            .flatMap { urls ->
                ApiClient.getApi().submitPortray(
                    hashMapOf(
                        "image_list" to Gson().toJson(urls),
                        "gender" to mainViewModel.commitAI.profile.gender
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onProfileCreated(response) }, { e -> onProfileError(e) }, { }))
    }

    /**
     * Stores the new profile in the shared commitAI state, then opens the screen chosen by
     * gotoWhereAfterCreateAIProfile. For example, 1 opens single-profile selection with the new
     * profile's id. Any value outside 0 to 3 opens nothing, but the loading dialog is still
     * closed.
     */
    private fun onProfileCreated(response: ApiResponse<ProfileModel>) {
        mainViewModel.commitAI.profile = response.data
        when (mainViewModel.commitAI.gotoWhereAfterCreateAIProfile) {
            0 -> PurchasePortrayActivity.start(this)

            1 -> ChooseSingleProfileActivity.launch(
                this, response.data.id
            )

            2 -> ChooseMultiProfileActivity.start(
                this, response.data.id
            )

            3 -> PortrayCenterActivity.start(this)
        }
        dismissLoadingDialog()
    }

    /**
     * Any failure in the upload chain lands here, whether it comes from the network, the upload or
     * a rejected image.
     */
    private fun onProfileError(exception: Throwable) {
        showShortToast(exception.localizedMessage)
        dismissLoadingDialog()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // A preview that returns OK replays the tap on the previewed media, so the same limit
            // and crop rules apply.
            if (requestCode == 102) {
                if (selectedMedia != null) {
                    onMediaClicked(selectedMedia!!)
                }
            } else if (requestCode == 103) {
                val path = data?.getStringExtra("path")
                val media = LocalMedia()
                media.id = 100002L
                media.width = media.width
                media.height = media.height
                media.path = path
                media.realPath = path
                media.mimeType = MediaType.PNG.getMimeType()
            }
        }
    }

    override fun onDestroy() {
        // Disposing before super ensures no upload callback navigates or touches views after the
        // activity is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The platform call runs first, then the grant results are handed to the select package's
        // helper together with the request code.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Both grant paths load folders the same way; the results reach the popup and fragments
     * through the observers set up in onCreate.
     */
    fun onMediaPermissionGranted() {
        mediaViewModel.loadFolders(this)
    }

    fun onStoragePermissionGranted() {
        mediaViewModel.loadFolders(this)
    }

    /**
     * Denial and never-ask-again show the same dialog, whose confirm button opens this app's
     * system settings.
     */
    fun onPermissionDenied() {
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) {
            openAppSettings(this)
        }
    }

    fun onPermissionNeverAskAgain() {
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) {
            openAppSettings(this)
        }
    }

    /**
     * Final step for the non-AI flows and the single-pick modes. When the stream completes, the
     * full selectedMedia list goes back to the caller as extra_result_media with RESULT_OK, and
     * the screen finishes. The image filter only narrows what the stream walks, so any videos in
     * the selection are still returned. An error closes the dialog and shows the exception message
     * instead.
     */
    private fun addMedia() {
        Log.e("TAG", "addMedia:33 ")
        showLoadingDialog()
        Observable.fromIterable(mediaViewModel.selectedMedia.value
            ?.filter { media -> MediaTypeChecker.isImage(media.mimeType) })
            .concatMap { Observable.just(true) }
            .map { valid ->
                if (!valid) {
                    throw Exception("ValidImage")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { e: Throwable ->
                Log.e("TAG", "addMedia:44 ")
                dismissLoadingDialog()
                showLongToast(e.localizedMessage)
            }, {
                Log.e("TAG", "addMedia:55 ")
                dismissLoadingDialog()
                val intent = Intent()
                // A new ArrayList is passed because the parcelable extra needs that type.
                intent.putParcelableArrayListExtra(
                    "extra_result_media",
                    ArrayList(mediaViewModel.selectedMedia.value)
                )
                setResult(RESULT_OK, intent)
                finish()
            })
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * In pager modes the pager stays in place but becomes INVISIBLE, the category tab is removed,
     * and the material fragment is shown over them. In container modes the media fragments are
     * hidden in favour of the material one.
     */
    private fun onMaterialTabClick(v: View?) {
        binding.viewTips.visibility = View.GONE
        binding.pictureTitle.isSelected = false
        binding.ivArrow.isSelected = false
        binding.materialTitle.isSelected = true
        if (selectedFragment == null) {
            binding.materialBar.visibility = View.VISIBLE
            binding.categoryTab.visibility = View.GONE
            binding.pager.visibility = View.INVISIBLE
            showFragment(materialFragment)
        } else {
            binding.materialBar.visibility = View.VISIBLE
            showOnlyFragment(materialFragment)
        }
    }

    /**
     * Reverses onMaterialTabClick. Pager modes restore the pager and hide the material fragment,
     * while container modes show the fragment chosen by setupTabFragments again.
     */
    private fun onAlbumTabClick(v: View?) {
        binding.pictureTitle.isSelected = true
        binding.ivArrow.isSelected = true
        binding.materialTitle.isSelected = false
        val fragment = selectedFragment
        if (fragment == null) {
            binding.materialBar.visibility = View.INVISIBLE
            binding.categoryTab.visibility = View.VISIBLE
            binding.pager.visibility = View.VISIBLE
            hideFragment(materialFragment)
        } else {
            showOnlyFragment(fragment)
        }
    }

    /**
     * Hides the three media fragments and then shows the target in one transaction. The material
     * fragment is not part of the hide list.
     */
    private fun showOnlyFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        fm.beginTransaction()
            .hide(videoFragment).hide(pictureFragment).hide(allFragment).show(fragment)
            .commit()
    }

    private fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        fm.beginTransaction().show(fragment).commit()
    }

    private fun hideFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        fm.beginTransaction().hide(fragment).commit()
    }

    /**
     * Only the position is used; the view model turns it into a new currentFolder.
     */
    private fun onFolderSelected(
        position: Int,
        isCameraFolder: Boolean,
        bucketId: Long,
        folderName: String?,
        images: List<LocalMedia>?
    ) {
        folderWindow.dismiss()
        mediaViewModel.selectFolder(position)
    }

    /**
     * Each fragment gets its own copy of the folder so that setting ofAllType on one copy cannot
     * change the filter the others see. The all fragment gets ofAll, the video fragment ofVideo
     * and the picture fragment ofImage.
     */
    private fun onFolderChanged(folder: LocalMediaFolder) {
        binding.pictureTitle.text = folder.name
        val all = LocalMediaFolder(folder)
        all.ofAllType = PictureMimeType.ofAll()
        allFragment.setSelectedFolder(all)
        val video = LocalMediaFolder(folder)
        video.ofAllType = PictureMimeType.ofVideo()
        videoFragment.setSelectedFolder(video)
        val image = LocalMediaFolder(folder)
        image.ofAllType = PictureMimeType.ofImage()
        pictureFragment.setSelectedFolder(image)
        // This runs on every folder change. The fragment tag checks keep the fragments from being
        // added twice, but the pager adapter is rebuilt each time.
        setupLayoutForType()
    }

    private fun onMediaListChanged(folders: List<LocalMediaFolder>?) {
        folderWindow.setFolders(folders)
    }

    /**
     * Growth is measured before the adapter is replaced. For example, going from 3 to 4 items
     * scrolls the strip to index 3, while a removal or reorder leaves the scroll position alone.
     * The index guard skips scrolling when the list is empty.
     */
    private fun onSelectedListChanged(medias: List<LocalMedia>) {
        val increase = selectedAdapter.items.size < medias.size
        selectedAdapter.replaceItems(medias)
        if (!aiProfile) {
            binding.viewPhotoSelected.tvTitle.text =
                getString(R.string.photo_selected_count, medias.size.toString())
        }
        if (increase && medias.size - 1 >= 0) {
            binding.viewPhotoSelected.rvPhotoSelected.smoothScrollToPosition(medias.size - 1)
        }
    }

    private fun onFolderWindowDismissed() {
        binding.pictureLeftBack.visibility = View.VISIBLE
        binding.pictureLeftBack.animate().alpha(1f)
    }

    /**
     * A new pick is refused once the selection holds count items. An already selected media passes
     * the check, so it can still be toggled off; for example, with count 5 and 5 selected, tapping
     * one of them deselects it. If the selection list is null, the contains check gives null, not
     * false, so the tap goes through.
     */
    fun onMediaClicked(media: LocalMedia) {
        if ((mediaViewModel.selectedMedia.value?.size ?: 0) >= count &&
            mediaViewModel.selectedMedia.value?.contains(media) == false
        ) {
            showLongToast(getString(R.string.count_limit_tips, count))
            return
        }
        // Single-pick modes select and return at once through addMedia.
        if (type == MediaSelectMode.SINGLE_PIC.ordinal || type == MediaSelectMode.SINGLE_MEDIA.ordinal || type == MediaSelectMode.SINGLE_VIDEO.ordinal) {
            mediaViewModel.toggleSelectedMedia(media)
            addMedia()
        } else if (type == MediaSelectMode.MATTING_PIC.ordinal) {
            showLoadingDialog()
            File(cacheDir, "temp.png")
        } else {
            showLoadingDialog()
            val dest = File(cacheDir, "temp.png")
            // AI mode first cuts out one face on the io scheduler. The media is only toggled in
            // onMediaPathReady, and only when a non-empty crop path comes back.
            if (aiProfile) {
                Observable.create<String> { emitter ->
                    cropAndSave(media, dest, emitter)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ localPath ->
                        onMediaPathReady(media, localPath)
                    }, { e ->
                        onCompressError(e)
                    }, { })
            } else {
                mediaViewModel.toggleSelectedMedia(media)
            }
        }
        Log.e("TAG", "addMedia: ${mediaViewModel.selectedMedia.value?.size}")
        // Runs right away. In AI mode this is before the crop finishes, so onMediaPathReady
        // refreshes the button again afterwards.
        updateConfirmButton()
    }

    /**
     * Decodes the picked image and looks for a single face. The result is reported through the
     * emitter as either a saved crop path or an empty string, and mediaPaths is updated to match.
     */
    private fun cropAndSave(
        media: LocalMedia, dest: File, emitter: ObservableEmitter<String>?
    ) {
        // A path starting with a slash is treated as a file path; anything else is parsed as a URI
        // string. 2000 by 2000 is the required size handed to the decoder, and the output URI is
        // the temp.png passed in as dest.
        BitmapLoadUtils.decodeBitmapInBackground(this,
            if (media.path.startsWith("/")) Uri.fromFile(File(media.path)) else Uri.parse(media.path),
            Uri.fromFile(dest),
            2000,
            2000,
            object : BitmapLoadCallback {
                // On decode failure only the loading dialog is closed.
                override fun onFailure(bitmapWorkerException: Exception) {
                    dismissLoadingDialog()
                }

                override fun onBitmapLoaded(
                    bitmap: Bitmap,
                    exifInfo: ExifInfo,
                    imageInputPath: String,
                    imageOutputPath: String?
                ) {
                    this@PortrayMediaSelectActivity.detectSingleFace(
                        bitmap) { faceBitmap: Bitmap?, faceCount: Int ->
                        if (faceBitmap != null) {
                            // A nanoTime file name gives each crop its own file, so picking
                            // several photos does not overwrite earlier crops that the upload will
                            // still read.
                            val picPath =
                                "${FileStorage.cachePath}${File.separator}${System.nanoTime()}.png"
                            ImageSaver.saveBitmap(faceBitmap, File(picPath))
                            // Recording the path and emitting run on the UI thread, so mediaPaths
                            // is written from the main thread.
                            runOnUiThread {
                                mediaViewModel.mediaPaths.put(media, picPath)
                                emitter?.onNext(picPath)
                                emitter?.onComplete()
                            }
                        } else {
                            // When no face bitmap comes back, the reported face count selects the
                            // message: 0, 1 and 2 each have their own text, and any other count
                            // falls back to the front-face message.
                            val errorResId = when (faceCount) {
                                0 -> R.string.no_face_detected
                                1 -> R.string.face_too_small
                                2 -> R.string.only_select_one_face_photo
                                else -> R.string.select_front_face
                            }

                            showShortToast(getString(errorResId))

                            // An empty path marks the media as unusable. onMediaPathReady skips
                            // empty strings, so the photo is not selected.
                            mediaViewModel.mediaPaths[media] = ""
                            emitter?.onNext("")
                            emitter?.onComplete()
                        }
                    }
                }
            })
    }

    /**
     * The only place where AI-mode picks enter the selection, once a crop path exists.
     */
    private fun onMediaPathReady(
        media: LocalMedia, localPath: String?
    ) {
        if (localPath != null && localPath.isNotEmpty()) {
            mediaViewModel.toggleSelectedMedia(media)
            updateConfirmButton()
        }
        dismissLoadingDialog()
    }

    private fun onCompressError(throwable: Throwable) {
        dismissLoadingDialog()
    }

    /**
     * The button becomes enabled at 5 items in AI mode and at 2 otherwise. For example, 1 selected
     * photo in the normal flow keeps it disabled.
     */
    private fun updateConfirmButton() {
        val limit = if (aiProfile) 5 else 2
        binding.viewPhotoSelected.btnNext.isEnabled =
            (mediaViewModel.selectedMedia.value?.size ?: 0) >= limit
    }

    override fun createBinding(): PortrayMediaSelectBinding {
        return PortrayMediaSelectBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Picture modes and SINGLE_VIDEO show one fragment in the container, with a layout variant per
     * mode. The two media modes instead use the pager with all three tabs plus the material tab.
     * The result of this split is that selectedFragment is only set in the container modes.
     */
    private fun setupLayoutForType() {
        when (type) {
            MediaSelectMode.SINGLE_PIC.ordinal, MediaSelectMode.MULTI_PIC.ordinal, MediaSelectMode.MATTING_PIC.ordinal -> {
                if (type == MediaSelectMode.MATTING_PIC.ordinal) {
                    hideMediaAreaForMatting()
                } else if (type == MediaSelectMode.SINGLE_PIC.ordinal) hideMediaAreaForSinglePic()
                else showMultiPicArea()
                setupTabFragments()
            }

            MediaSelectMode.SINGLE_VIDEO.ordinal -> {
                hideMediaAreaForSingleVideo()
                setupTabFragments()
            }

            MediaSelectMode.SINGLE_MEDIA.ordinal, MediaSelectMode.MULTI_MEDIA.ordinal -> {
                if (type == MediaSelectMode.SINGLE_MEDIA.ordinal) showMediaAreaSingleMedia()
                else showMediaArea()
                // A new adapter is built on each folder change, and the pager is reset to the all
                // tab without animation.
                setupViewPager()
                showMaterialTab()
            }
        }
    }

    // Adds the fragments needed for the type and shows the default one
    private fun setupTabFragments() {
        val fm = supportFragmentManager

        when (type) {
            MediaSelectMode.SINGLE_PIC.ordinal, MediaSelectMode.MULTI_PIC.ordinal, MediaSelectMode.MATTING_PIC.ordinal -> {
                // Tags are looked up first so that repeated calls from onFolderChanged reuse the
                // fragments already added.
                if (fm.findFragmentByTag("TagPicture") == null) {
                    addFragment(fm, pictureFragment, "TagPicture")
                }

                selectedFragment = pictureFragment
                showOnlyFragment(pictureFragment)
            }

            MediaSelectMode.SINGLE_VIDEO.ordinal -> {
                if (fm.findFragmentByTag("TagVideo") == null) {
                    addFragment(fm, videoFragment, "TagVideo")
                }

                selectedFragment = videoFragment
                showOnlyFragment(videoFragment)
            }

            else -> {
                if (fm.findFragmentByTag("TagAll") == null) {
                    addFragment(fm, allFragment, "TagAll")
                }
                if (fm.findFragmentByTag("TagVideo") == null) {
                    addFragment(fm, videoFragment, "TagVideo")
                }
                if (fm.findFragmentByTag("TagPicture") == null) {
                    addFragment(fm, pictureFragment, "TagPicture")
                }
                selectedFragment = allFragment
                showOnlyFragment(allFragment)
            }
        }
    }

    /**
     * The material tab exists only in the media modes. Its fragment is added once and stays hidden
     * until onMaterialTabClick shows it.
     */
    private fun showMaterialTab() {
        binding.materialTitle.visibility = View.VISIBLE
        val fm = supportFragmentManager
        if (fm.findFragmentByTag("TagMaterial") == null) {
            addFragment(fm, materialFragment, "TagMaterial")
        }
    }

    /**
     * The title order must match fragmentList: all, picture, video.
     */
    private fun setupViewPager() {
        binding.pager.adapter = GridFragmentAdapter(
            fragmentList,
            mutableListOf(getString(R.string.media_all), getString(R.string.media_pic), getString(R.string.media_video)),
            supportFragmentManager
        )
        binding.pager.setCurrentItem(0, false)
        binding.tab.setViewPager(binding.pager)
    }

    // --- UI VISIBILITY HELPERS ---

    private fun hideMediaAreaForMatting() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun showMediaArea() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.root.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
    }

    /**
     * The multi-picture layout keeps the selected strip but hides the pager; the list comes from
     * the picture fragment in the container.
     */
    private fun showMultiPicArea() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.VISIBLE
        binding.pager.visibility = View.GONE
    }

    private fun hideMediaAreaForSinglePic() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun hideMediaAreaForSingleVideo() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    /**
     * The single-media layout keeps the pager and category tab but drops the selected strip, since
     * a pick returns at once.
     */
    private fun showMediaAreaSingleMedia() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.VISIBLE
    }

    /**
     * All fragments share R.id.container, and their tags are how the setup methods tell whether a
     * fragment was already added.
     */
    private fun addFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        fm.beginTransaction().add(R.id.container, fragment, tag).commit()
    }

    /**
     * Remembers the media so a 102 result can replay the tap in onActivityResult.
     */
    fun openMediaPreview(media: LocalMedia) {
        selectedMedia = media
        mediaViewModel.selectedMedia.value?.indexOf(media)
        MediaPreviewActivity.start(this, media)
    }

    /**
     * Removes the media from the list in place, then sets the same list again so the observers
     * redraw the strip. After that the confirm button is updated, and each list fragment and the
     * material fragment are told about the media.
     */
    private fun removeMedia(media: LocalMedia) {
        mediaViewModel.selectedMedia.value?.remove(media)
        mediaViewModel.selectedMedia.setValue(mediaViewModel.selectedMedia.value)
        Log.e("TAG", "deleteMedia: ${mediaViewModel.selectedMedia.value?.size}")
        updateConfirmButton()
        allFragment.updateMediaSelection(media)
        videoFragment.updateMediaSelection(media)
        pictureFragment.updateMediaSelection(media)
        materialFragment.onMediaClicked(media)
    }

    companion object {
        /**
         * The extras written here are read back in onCreate under the same keys, with the mode
         * stored as its ordinal. Results come back to context under requestCode, and addMedia
         * places the chosen media in extra_result_media.
         */
        fun start(
            context: Activity,
            type: MediaSelectMode,
            count: Int,
            requestCode: Int,
            needCamera: Boolean,
            limitDuration: Long,
            aiProfile: Boolean
        ) {
            val intent = Intent(context, PortrayMediaSelectActivity::class.java)
            intent.putExtra("Key_type", type.ordinal)
            intent.putExtra("Key_count", count)
            intent.putExtra("Key_need_camera", needCamera)
            intent.putExtra("Key_limit_duration", limitDuration)
            intent.putExtra("key_ai_profile", aiProfile)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
