/*
 * Takes a selfie with a CameraView or picks an image through MediaSelectActivity, then returns the
 * chosen image's paths to whichever activity launched it for a result. A shutter tap calls
 * takePicture, and the capture arrives in onPictureTaken as a bitmap of at most 1000×1000.
 * processCapture saves that bitmap to the cache, passes it to cropFaceAsync, rescales the crop,
 * saves it and opens ConfirmSelfieActivity. sourcePath and outputPath are written during capture
 * and read back when ConfirmSelfieActivity returns. onActivityResult relays the gallery or confirm
 * result through setResult and finishes.
 */
package com.tallerex.quabevo.activity.brinenex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.ui.binding.BrineNexBinding
import app.dialog.cropFaceAsync
import app.dialog.openAppSettings
import app.dialog.showAlreadyKnownDialog
import app.dialog.showShortToast
import app.dialog.showThreeButtonDialog
import app.mediaselect.MediaSelectMode
import app.brinenex.permission.onRequestPermissionsResult
import app.brinenex.permission.requestCameraPermission
import app.media.ImageSaver
import app.storage.FileStorage
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.confirmselfie.ConfirmSelfieActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import java.io.File
import kotlin.concurrent.thread

class BrineNexActivity : BaseActivity<BrineNexBinding>() {

    /**
     * Holds the request codes and extra keys; the getters give other classes read access to the
     * private constants.
     */
    companion object Launcher {

        private const val REQUEST_CODE_SNAP = 100
        /**
         * Private to the companion, so it is used only inside this class: it launches
         * MediaSelectActivity and is matched in onActivityResult.
         */
        private const val REQUEST_CODE_GALLERY = 101
        private const val REQUEST_CODE_CONFIRM = 102

        /**
         * Extra key under which both branches of onActivityResult put the final image path.
         */
        private val keyResultPath = "key_result_path"

        fun getKeyResultPath(): String {
            return keyResultPath
        }

        fun getRequestCodeSnap(): Int {
            return REQUEST_CODE_SNAP
        }

        fun getRequestCodeConfirm(): Int {
            return REQUEST_CODE_CONFIRM
        }

        /**
         * Written by start and read in onCreate; a missing extra reads as false.
         */
        private val KEY_FIRST_PROCESS = "KEY_FIRST_PROCESS"

        fun getKeyFirstProcess(): String {
            return KEY_FIRST_PROCESS
        }

        /**
         * Uses startActivityForResult, so the caller gets the intent built in onActivityResult
         * under the requestCode it passed here.
         */
        fun start(
            context: Activity,
            requestCode: Int,
            firstProcess: Boolean = false
        ) {
            val intent = Intent()
            intent.putExtra(getKeyFirstProcess(), firstProcess)
            intent.setClass(context, BrineNexActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Path of the rescaled crop; it stays empty until a crop succeeds, and the confirm branch of
     * onActivityResult returns it.
     */
    var outputPath: String = ""
    /**
     * Path of the full capture saved before cropping; it is passed to ConfirmSelfieActivity as the
     * source.
     */
    var sourcePath: String = ""
    /**
     * Forwarded to both ConfirmSelfieActivity and MediaSelectActivity.
     */
    private var firstProcess: Boolean = false

    fun isFirstProcess(): Boolean {
        return firstProcess
    }

    override fun createBinding(): BrineNexBinding {
        return BrineNexBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When BaseActivity reports a redirect, this returns before any camera or listener setup.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        firstProcess = intent.getBooleanExtra(KEY_FIRST_PROCESS, false)
        setupCameraView()
        bindClickListeners()
        showAlreadyKnownDialog(this)

        CameraLogger.setLogLevel(0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Has two arguments, so it resolves to the imported permission helper rather than this
        // three-parameter override and does not recurse.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun setupCameraView() {

        // Lets the CameraView follow this activity's lifecycle, alongside the explicit close in
        // onStop.
        binding.camera.setLifecycleOwner(this)

        binding.camera.addCameraListener(object : CameraListener() {

            // Does nothing for a null bitmap; otherwise it saves the source, awaits the crop
            // callback, and on a non-null crop scales, saves and opens the confirm screen.
            private fun processCapture(activity: BrineNexActivity, bitmap: Bitmap?) {
                if (bitmap != null) {
                    // The name comes from the current millisecond in FileStorage.cachePath;
                    // sourcePath is set before the save so the confirm screen receives it.
                    val sourceFile = "${FileStorage.cachePath}${File.separator}" +
                            "${System.currentTimeMillis()}.png"
                    activity.sourcePath = sourceFile
                    ImageSaver.saveBitmap(bitmap, File(sourceFile))
                    activity.cropFaceAsync(bitmap) { cropResult ->
                        if (cropResult != null) {
                            // Scaling, saving and the ConfirmSelfieActivity launch are posted to
                            // the UI thread.
                            activity.runOnUiThread {
                                val targetPath =
                                    "${FileStorage.cachePath}${File.separator}${System.currentTimeMillis()}.png"
                                // Small crops are scaled up to 250 px, large ones down to 300 px
                                var resultBitmap: Bitmap? = null
                                val maxSide = 250
                                // Integer math keeps the aspect ratio: a 100×120 crop gives width
                                // 250 and height 120*250/100 = 300, so 250×300.
                                if (cropResult.width < maxSide) {
                                    val newWidth: Int = maxSide
                                    val newHeight = cropResult.height * newWidth / cropResult.width
                                    resultBitmap = Bitmap.createScaledBitmap(cropResult, newWidth, newHeight, true)
                                } else if (cropResult.height < maxSide) {
                                    val newHeight: Int = maxSide
                                    val newWidth = cropResult.width * newHeight / cropResult.height
                                    resultBitmap = Bitmap.createScaledBitmap(cropResult, newWidth, newHeight, true)
                                }

                                val maxSideLen = 300
                                // These checks test the original crop's size, not resultBitmap,
                                // and a match replaces any earlier result; for example, 600×400
                                // becomes 300×(400*300/600) = 300×200.
                                if (cropResult.width > maxSideLen) {
                                    val newWidth: Int = maxSideLen
                                    val newHeight = cropResult.height * newWidth / cropResult.width
                                    resultBitmap = Bitmap.createScaledBitmap(cropResult, newWidth, newHeight, true)
                                } else if (cropResult.height > maxSideLen) {
                                    val newHeight: Int = maxSideLen
                                    val newWidth = cropResult.width * newHeight / cropResult.height
                                    resultBitmap = Bitmap.createScaledBitmap(cropResult, newWidth, newHeight, true)
                                }
                                // resultBitmap stays null when neither pass matches, for example a
                                // 280×280 crop, which is saved unscaled.
                                if (null != resultBitmap) {
                                    ImageSaver.saveBitmap(resultBitmap, File(targetPath))
                                } else {
                                    ImageSaver.saveBitmap(cropResult, File(targetPath))
                                }
                                activity.outputPath = targetPath
                                // When this screen returns OK, the
                                // ConfirmSelfieActivity.REQUEST_CODE branch of onActivityResult
                                // relays outputPath.
                                ConfirmSelfieActivity.start(activity, activity.sourcePath, activity.outputPath, true, activity.isFirstProcess())
                            }
                            // Any non-null crop is tracked as a success; a null crop is tracked as
                            // a failure and shows the invalidate_avatar toast.
                            AnalyticsTracker.takePhoto(true)

                        } else {
                            AnalyticsTracker.takePhoto(false)
                            showShortToast(activity.getString(R.string.invalidate_avatar))
                        }
                    }
                }
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                try {
                    // toBitmap delivers the decoded bitmap through the callback; an
                    // UnsupportedOperationException is caught, so no bitmap reaches
                    // processCapture.
                    result.toBitmap(1000, 1000) { bitmap -> processCapture(this@BrineNexActivity, bitmap) }
                } catch (e: UnsupportedOperationException) {
                }
                thread { }
            }
        })
    }

    /**
     * Every listener gets its own view and a 500 ms window during which the view stays unclickable
     * after a tap.
     */
    fun bindClickListeners() {
        binding.record.setOnClickListener(RecordClickListener(binding.record, 500L, this))
        binding.switchButton.setOnClickListener(SwitchCameraClickListener(binding.switchButton, 500L, this))
        binding.gallery.setOnClickListener(GalleryClickListener(binding.gallery, 500L, this))
        binding.back.setOnClickListener(BackClickListener(binding.back, 500L, this))
    }

    /**
     * Makes the shutter unclickable, starts a capture, and posts a runnable that restores
     * clickability after delayMillis so repeat taps cannot queue captures.
     */
    private class RecordClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: BrineNexActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            this.view.setClickable(false)
            // The result arrives asynchronously in the CameraListener's onPictureTaken.
            activity.binding.camera.takePicture()
            this.view.postDelayed(RecordReenableRunnable(this.view), delayMillis)
        }

        private class RecordReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.setClickable(true)
            }
        }
    }

    private class SwitchCameraClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: BrineNexActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            this.view.setClickable(false)
            // Flips between the two facings; any facing other than BACK switches to BACK.
            if (activity.binding.camera.getFacing() == Facing.BACK) {
                activity.binding.camera.setFacing(Facing.FRONT)
            } else {
                activity.binding.camera.setFacing(Facing.BACK)
            }
            this.view.postDelayed(SwitchReenableRunnable(this.view), delayMillis)
        }

        private class SwitchReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.setClickable(true)
            }
        }
    }

    private class GalleryClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: BrineNexActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            this.view.setClickable(false)
            // The picked result comes back to onActivityResult under REQUEST_CODE_GALLERY; the
            // first-process flag is passed along.
            MediaSelectActivity.launch(
                activity,
                MediaSelectMode.MATTING_PIC,
                1,
                REQUEST_CODE_GALLERY, true,
                activity.isFirstProcess()
            )
            this.view.postDelayed(GalleryReenableRunnable(this.view), delayMillis)
        }

        private class GalleryReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.setClickable(true)
            }
        }
    }

    private class BackClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: BrineNexActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            this.view.setClickable(false)
            // The button stays disabled for delayMillis, following the same pattern as the other
            // listeners.
            activity.onBackPressed()
            this.view.postDelayed(BackReenableRunnable(this.view), delayMillis)
        }

        private class BackReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.setClickable(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the permission flow repeats each time the activity returns to
        // the foreground.
        requestCameraPermission()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart: the camera is closed whenever the activity stops, and releaseCamera
        // skips the close when it is not open.
        releaseCamera()
    }

    /**
     * Opens only a closed camera; any exception from open is caught and ignored.
     */
    fun startCamera() {
        try {
            if (!binding.camera.isOpened) {
                binding.camera.open()
            }
        } catch (e: Exception) { }
    }

    fun releaseCamera() {
        try {
            if (binding.camera.isOpened) {
                binding.camera.close()
            }
        } catch (e: Exception) { }
    }

    /**
     * Records the denial in analytics before showing the dialog; the trailing lambda opens this
     * app's settings screen.
     */
    fun showCameraPermissionDialog() {
        AnalyticsTracker.denyPermission()
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_camera_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)) {
            openAppSettings(this)
        }
    }

    fun showGalleryPermissionDialog() {
        AnalyticsTracker.denyPermission()
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_camera_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)) {
            openAppSettings(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored and this activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // A null data intent gives null for both paths, and those nulls are forwarded
                // unchanged.
                val cutoutPath = data?.getStringExtra("keyCutoutPath")
                val originPath = data?.getStringExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH)
                val intent = Intent()
                intent.putExtra(getKeyResultPath(), cutoutPath)
                intent.putExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH, originPath)
                setResult(Activity.RESULT_OK, intent)
                // The loading dialog is dismissed before finishing so it does not outlive the
                // activity.
                dismissLoadingDialog()
                this@BrineNexActivity.finish()
            } else if (requestCode == ConfirmSelfieActivity.REQUEST_CODE) {
                val intent = Intent()
                // Returns this activity's own outputPath rather than a path from data; only the
                // origin path is read from ConfirmSelfieActivity's result.
                intent.putExtra(getKeyResultPath(), outputPath)
                intent.putExtra(
                    ConfirmSelfieActivity.EXTRA_ORIGIN_PATH,
                    data?.getStringExtra(ConfirmSelfieActivity.EXTRA_ORIGIN_PATH)
                )
                setResult(Activity.RESULT_OK, intent)
                this@BrineNexActivity.finish()
            }
        }
    }
}
