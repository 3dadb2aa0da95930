/*
 * Reads the mode, slot count, camera and first-process flags from the launch extras, builds one or
 * three MediaPickerFragment grids, and asks for the album permissions. MediaSelectViewModel
 * supplies the folders, the current folder and the selected slots. onFolderChanged passes the
 * folder on to each grid, and the selected-photo view redraws whenever the slot list is set.
 * Single modes return on the first tap. Multi modes fill slots until the selected view's finish
 * listener calls finishSelection. MATTING_PIC goes through a face crop and ConfirmSelfieActivity,
 * and onActivityResult turns the confirm, camera and preview results into this screen's result.
 */
package com.tallerex.quabevo.activity.mediaselect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.dialog.cropFaceAsync
import app.dialog.openAppSettings
import app.dialog.showLongToast
import app.dialog.showShortToast
import app.dialog.showSingleActionDialog
import app.dialog.showThreeButtonDialog
import app.media.ImageSaver
import app.media.picker.MediaPickerFragment
import app.mediaselect.MediaSelectMode
import app.mediaselect.MediaSelectViewModel
import app.mediaselect.fromIndex
import app.mediaselect.onPermissionResult
import app.mediaselect.requestMediaPermissions
import app.mediaselect.requestStoragePermissions
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.picker.ui.FolderPopupWindow
import app.storage.FileStorage
import app.ui.binding.MediaSelectBinding
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.activity.confirmselfie.ConfirmSelfieActivity
import com.tallerex.quabevo.activity.mediapreview.MediaPreviewActivity
import com.tallerex.quabevo.activity.mediaselect.adapter.GridFragmentAdapter
import com.tallerex.quabevo.activity.render.RenderActivity
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionUtils
import java.io.File

/**
 * Picks media from the device album in one of the MediaSelectMode modes. Picked media go back
 * under RenderActivity.mediaListKey; a MATTING_PIC face crop goes back under "keyCutoutPath" with
 * the original under ConfirmSelfieActivity.EXTRA_ORIGIN_PATH; the uploaded avatar photos go back
 * as a JSON list of URLs under AvatarTipActivity.getTipId().
 */
class MediaSelectActivity : BaseActivity<MediaSelectBinding>() {

    companion object LAUNCHER {
        private const val KEY_MODE = "key_mode"
        private const val KEY_COUNT = "key_count"
        private const val KEY_NEED_CAMERA = "key_need_camera"
        private const val KEY_FIRST_PROCESS = "key_first_process"

        /**
         * mode travels as its ordinal. count is the number of slots to fill in the multi modes.
         * needCamera puts the camera cell first in the grid.
         */
        fun launch(
            activity: Activity,
            mode: MediaSelectMode,
            count: Int,
            requestCode: Int,
            needCamera: Boolean = false,
            firstProcess: Boolean = false
        ) {
            val intent = Intent(activity, MediaSelectActivity::class.java)
            // The mode travels as its ordinal and fromIndex maps it back, so both sides depend on
            // the enum's order.
            intent.putExtra(KEY_MODE, mode.ordinal)
            intent.putExtra(KEY_COUNT, count)
            intent.putExtra(KEY_NEED_CAMERA, needCamera)
            intent.putExtra(KEY_FIRST_PROCESS, firstProcess)
            // The result comes back to the caller's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Activity-scoped; holds the folder list, the current folder and the list of selected slots.
     */
    val mediaViewModel by viewModels<MediaSelectViewModel>()
    private var mode = MediaSelectMode.SINGLE_PIC
    private var count = 1
    private var needCamera = false
    private var firstProcess = false
    private val fragments = ArrayList<MediaPickerFragment>()
    private lateinit var folderWindow: FolderPopupWindow
    /**
     * Set by previewMedia and read when the preview returns OK under request 102.
     */
    private var previewingMedia: LocalMedia? = null
    /**
     * Set only after a face crop is saved; returned as the cutout path when ConfirmSelfieActivity
     * returns OK.
     */
    private var facePath = ""

    override fun createBinding(): MediaSelectBinding {
        return MediaSelectBinding.inflate(layoutInflater)
    }

    /**
     * MATTING_PIC and the single modes fall outside, so they get no slots and no selected view.
     */
    private fun isMultiMode(): Boolean {
        return mode == MediaSelectMode.MULTI_PIC || mode == MediaSelectMode.MULTI_MEDIA ||
                mode == MediaSelectMode.MULTI_PIC_FOR_AVATAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // A missing extra falls back to SINGLE_PIC, and a missing count to 1.
        mode = fromIndex(intent.getIntExtra(KEY_MODE, MediaSelectMode.SINGLE_PIC.ordinal))
        count = intent.getIntExtra(KEY_COUNT, 1)
        needCamera = intent.getBooleanExtra(KEY_NEED_CAMERA, false)
        firstProcess = intent.getBooleanExtra(KEY_FIRST_PROCESS, false)

        // Multi modes fill count empty slots; the single modes return on the first tap.
        mediaViewModel.initSelectedSlots(if (isMultiMode()) count else 0)
        // The grids are built before the folder observers below are registered, so the first
        // folder delivered already finds every fragment in place.
        setupFragments()
        setupSelectedView()

        folderWindow = FolderPopupWindow(this)
        folderWindow.setArrowView(binding.ivArrow)
        folderWindow.setOnFolderSelectListener { position, _, _, _, _ ->
            folderWindow.dismiss()
            // The position indexes the folder list given to the window; the new current folder
            // then reaches the grids through the observer below.
            mediaViewModel.selectFolder(position)
        }
        binding.rlAlbum.setOnClickListener {
            it.isClickable = false
            folderWindow.showAsDropDown(binding.titleBar)
            it.postDelayed({ it.isClickable = true }, 500L)
        }
        binding.pictureLeftBack.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500L)
        }

        mediaViewModel.folders.observe(this) { folders -> folderWindow.setFolders(folders) }
        mediaViewModel.currentFolder.observe(this) { folder -> onFolderChanged(folder) }
        // Every assignment of the slot list, even of the same list, redraws the selected view with
        // the current filled count.
        mediaViewModel.selectedMedia.observe(this) { medias ->
            binding.viewPhotoSelected.setPhotoList(medias)
            binding.viewPhotoSelected.refreshAdapter(mediaViewModel.getSelectedCount())
        }

        // From API 33 the media permissions take the place of the storage pair. Without the
        // permission an explanatory dialog comes first, and its button makes the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasSelfPermissions(
                    this, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES
                )
            ) {
                requestMediaPermissions()
            } else {
                showSingleActionDialog(
                    this,
                    getString(R.string.get_permission_title),
                    getString(R.string.get_permission_before),
                    getString(R.string.confirm)
                ) { requestMediaPermissions() }
            }
        } else {
            if (PermissionUtils.hasSelfPermissions(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                requestStoragePermissions()
            } else {
                showSingleActionDialog(
                    this,
                    getString(R.string.get_permission_title),
                    getString(R.string.get_permission_before),
                    getString(R.string.confirm)
                ) { requestStoragePermissions() }
            }
        }
    }

    /**
     * The mixed modes page through all, picture and video grids; the other modes show one grid in
     * the container.
     */
    private fun setupFragments() {
        when (mode) {
            // The three grids are built alike and only differ by the media type onFolderChanged
            // gives each one by index.
            MediaSelectMode.SINGLE_MEDIA, MediaSelectMode.MULTI_MEDIA -> {
                fragments.add(MediaPickerFragment(mode, needCamera))
                fragments.add(MediaPickerFragment(mode, needCamera))
                fragments.add(MediaPickerFragment(mode, needCamera))
                binding.categoryTab.visibility = View.VISIBLE
                binding.pager.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                // Titles line up by index with fragments: all, picture, video.
                binding.pager.adapter = GridFragmentAdapter(
                    fragments,
                    listOf(getString(R.string.media_all), getString(R.string.media_pic), getString(R.string.media_video)),
                    supportFragmentManager
                )
                binding.tab.setViewPager(binding.pager)
            }

            else -> {
                fragments.add(MediaPickerFragment(mode, needCamera))
                binding.categoryTab.visibility = View.GONE
                binding.pager.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                // One grid goes straight into the container, without pager or tabs.
                supportFragmentManager.beginTransaction().add(R.id.container, fragments[0]).commit()
            }
        }
    }

    private fun setupSelectedView() {
        val selectedView = binding.viewPhotoSelected
        if (!isMultiMode()) {
            selectedView.visibility = View.GONE
            return
        }
        selectedView.visibility = View.VISIBLE
        // The second argument tells the view when the slots are for the avatar pack.
        selectedView.updateTitle(count, mode == MediaSelectMode.MULTI_PIC_FOR_AVATAR)
        // A removed media leaves an empty slot in its place, so the order of the others stays.
        selectedView.itemDeleteListener = { item, index ->
            mediaViewModel.selectedMedia.value?.let { list ->
                list[index] = LocalMedia()
                mediaViewModel.selectedMedia.value = list
            }
            fragments.forEach { it.onMediaUpdated(item) }
        }
        selectedView.guideClickListener = { AvatarTipActivity.start(this) }
        selectedView.onFinishSelectedListener = { finishSelection() }
    }

    private fun onFolderChanged(folder: LocalMediaFolder) {
        binding.pictureTitle.text = folder.name
        // With three grids the order is all, picture, video; a single grid takes the mode's type.
        val types = if (fragments.size == 3) {
            listOf(PictureMimeType.ofAll(), PictureMimeType.ofImage(), PictureMimeType.ofVideo())
        } else if (mode == MediaSelectMode.SINGLE_VIDEO) {
            listOf(PictureMimeType.ofVideo())
        } else {
            listOf(PictureMimeType.ofImage())
        }
        fragments.forEachIndexed { index, fragment ->
            fragment.setConfig(LocalMediaFolder().apply {
                bucketId = folder.bucketId
                name = folder.name
                ofAllType = types[index]
            })
        }
    }

    /**
     * A tap in a single mode returns that media at once; MATTING_PIC first crops the face. In the
     * multi modes the media fills the first empty slot.
     */
    fun onMediaClicked(media: LocalMedia) {
        when (mode) {
            MediaSelectMode.SINGLE_PIC, MediaSelectMode.SINGLE_VIDEO, MediaSelectMode.SINGLE_MEDIA -> {
                returnMedia(arrayListOf(media))
            }

            MediaSelectMode.MATTING_PIC -> cropFace(media)

            else -> {
                // getSelectedCount counts filled slots. Once it reaches count, a tap only shows
                // the limit toast with count in it.
                if (mediaViewModel.getSelectedCount() >= count) {
                    showLongToast(getString(R.string.count_limit_tips, count.toString()))
                    return
                }
                // The returned position scrolls the selected view to the filled slot. Assigning
                // the value to itself on the next line is what notifies the observer.
                val slot = mediaViewModel.locateSelectedSlot(media)
                mediaViewModel.selectedMedia.value = mediaViewModel.selectedMedia.value
                binding.viewPhotoSelected.scrollToPosition(slot)
                fragments.forEach { it.onMediaUpdated(media) }
            }
        }
    }

    fun openBrineNex() {
        // The snapshot result comes back under getRequestCodeSnap and is returned as a cutout;
        // firstProcess is passed through.
        BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap(), firstProcess)
    }

    /**
     * Remembered so that the preview's OK result (request 102) picks this media.
     */
    fun previewMedia(media: LocalMedia) {
        previewingMedia = media
        MediaPreviewActivity.start(this, media)
    }

    /** The media the mode lists: all in the mixed modes, else videos or pictures alone. */
    private fun mediaType() = when (mode) {
        // Drives loadMedia in refreshMedia and reloadMedia, so the mixed modes load pictures and
        // videos together.
        MediaSelectMode.SINGLE_MEDIA, MediaSelectMode.MULTI_MEDIA -> PictureMimeType.ofAll()
        MediaSelectMode.SINGLE_VIDEO -> PictureMimeType.ofVideo()
        else -> PictureMimeType.ofImage()
    }

    fun refreshMedia() {
        mediaViewModel.loadMedia(this, mediaType())
    }

    fun reloadMedia() {
        mediaViewModel.loadMedia(this, mediaType())
    }

    fun showStoragePermissionPrompt() {
        showPermissionSettingsDialog()
    }

    fun showStoragePermissionDialog() {
        showPermissionSettingsDialog()
    }

    fun showStoragePermissionWarning() {
        showPermissionSettingsDialog()
    }

    fun showStoragePermissionRationale() {
        showPermissionSettingsDialog()
    }

    /**
     * All four public permission prompts lead here; the confirm button opens this app's system
     * settings.
     */
    private fun showPermissionSettingsDialog() {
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grants go to the shared permission handler.
        onPermissionResult(requestCode, grantResults)
    }

    private fun returnMedia(medias: ArrayList<LocalMedia>) {
        val intent = Intent()
        // Used by the single modes with one media and by the non-avatar multi modes with the
        // filled slots.
        intent.putParcelableArrayListExtra(RenderActivity.mediaListKey, medias)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun returnCutout(cutoutPath: String?, originPath: String?) {
        val intent = Intent()
        // Either path may be null, since both are read from a returned intent.
        intent.putExtra("keyCutoutPath", cutoutPath)
        intent.putExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH, originPath)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Enabled by PhotoSelectedView once every slot is filled. The avatar photos are uploaded
     * first and their URLs returned instead of the media.
     */
    private fun finishSelection() {
        // Empty slots are bare LocalMedia with id 0 and are dropped. When the list itself is null,
        // nothing happens and the screen stays open.
        val selected = mediaViewModel.selectedMedia.value?.filter { it.id != 0L } ?: return
        if (mode != MediaSelectMode.MULTI_PIC_FOR_AVATAR) {
            returnMedia(ArrayList(selected))
            return
        }
        showLoadingDialog()
        // concatMap runs the uploads one after another in slot order, so the URL list keeps the
        // order of the photos. Each upload first asks for a fresh token. A failure in any upload
        // goes to the error branch, returns nothing and keeps the screen open.
        Observable.fromIterable(selected)
            .concatMap { media ->
                // Content URIs are copied to a file first, since the upload reads a file path.
                val path = if (media.path.startsWith("content://")) {
                    // Each copy gets a cache name from nanoTime, so photos copied in one run do
                    // not overwrite one another.
                    val file = FileStorage.resolveCacheFile("avatar_${System.nanoTime()}.jpg")
                    FileStorage.copyUriToFile(Uri.parse(media.path), file)
                    file
                } else {
                    // realPath is used when present, else the plain path.
                    media.realPath ?: media.path
                }
                ApiClient.getApi().getAliyunToken(LinkedHashMap())
                    .flatMap { tokenResponse -> OssUploader.uploadFile(path, tokenResponse.data.token) }
            }
            .toList()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ urls ->
                dismissLoadingDialog()
                val intent = Intent()
                // The URLs go back as one JSON array string, read under the same tip id by the
                // caller.
                intent.putExtra(AvatarTipActivity.getTipId(), Gson().toJson(urls))
                setResult(RESULT_OK, intent)
                finish()
            }, { e ->
                dismissLoadingDialog()
                // An exception without a message shows an empty toast.
                showShortToast(e.localizedMessage ?: "")
            })
    }

    /**
     * Decodes the picture at no more than 1000 by 1000, crops the face and asks the user to
     * confirm it. A picture without a usable face only shows a toast.
     */
    private fun cropFace(media: LocalMedia) {
        showLoadingDialog()
        // Target file for the decoded bitmap, named by nanoTime.
        val dest = File(FileStorage.cachePath, "matting_${System.nanoTime()}.png")
        // A path starting with "/" is opened as a file URI; anything else is parsed as a URI as it
        // stands.
        BitmapLoadUtils.decodeBitmapInBackground(this,
            if (media.path.startsWith("/")) Uri.fromFile(File(media.path)) else Uri.parse(media.path),
            Uri.fromFile(dest),
            1000,
            1000,
            object : BitmapLoadCallback {
                override fun onFailure(bitmapWorkerException: Exception) {
                    dismissLoadingDialog()
                    showShortToast(getString(R.string.invalidate_avatar))
                }

                override fun onBitmapLoaded(
                    bitmap: Bitmap,
                    exifInfo: ExifInfo,
                    imageInputPath: String,
                    imageOutputPath: String?
                ) {
                    // The crop result is handled through runOnUiThread, so the dialog, toast and
                    // activity start run on the main thread whatever thread delivers it.
                    cropFaceAsync(bitmap) { face ->
                        runOnUiThread {
                            dismissLoadingDialog()
                            if (face == null) {
                                showShortToast(getString(R.string.invalidate_avatar))
                            } else {
                                // Remembered in facePath because the confirm result returns only
                                // the origin path and the cutout path is taken from here.
                                facePath = "${FileStorage.cachePath}${File.separator}${System.currentTimeMillis()}.png"
                                ImageSaver.saveBitmap(face, File(facePath))
                                ConfirmSelfieActivity.start(this@MediaSelectActivity, media.path, facePath, false, firstProcess)
                            }
                        }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK is ignored and the picker stays open.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The preview's OK runs the normal tap logic for the remembered media, so a single
            // mode returns it and a multi mode fills a slot.
            102 -> previewingMedia?.let { onMediaClicked(it) }
            ConfirmSelfieActivity.REQUEST_CODE -> {
                // The cutout is the face saved in cropFace; the original comes from the confirm
                // screen's data.
                returnCutout(facePath, data?.getStringExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH))
            }
            BrineNexActivity.getRequestCodeSnap() -> {
                // Both paths come from the snapshot screen's data, so either may be null.
                returnCutout(
                    data?.getStringExtra(BrineNexActivity.getKeyResultPath()),
                    data?.getStringExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH)
                )
            }
        }
    }
}
