/*
 * Lets the user crop one image to a fixed aspect ratio with the uCrop view, and returns the result
 * to the caller. start() opens the screen for a result with a source path, a ratio and an optional
 * saved matrix, and initViews loads that image. The toolbar buttons share one pattern: each turns
 * off its own clicks, runs its action, then turns them back on after 500 ms. Replace opens a
 * picker whose result comes back through onActivityResult into loadCropImage. Confirm crops to a
 * PNG, and CropCallback passes the output Uri, matrix values and currentPath back through
 * setResult. currentPath, aspectRatio and imageMatrix are shared by all these steps.
 */
package com.tallerex.quabevo.activity.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.mediaselect.MediaSelectMode
import app.ui.binding.ActivityCropImageBinding
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DateUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView
import java.io.File

class CropImageActivity : BaseActivity<ActivityCropImageBinding>() {
    /**
     * This holds the path of the image being cropped. It starts as the launch path, is replaced by
     * a picked image, is reloaded by Reset and is returned on success.
     */
    var currentPath: String = ""
        private set
    /**
     * 1.7 is used only when the intent carries no ratio extra.
     */
    private var aspectRatio: Float = 1.7f
    /**
     * This matrix is restored once, when the first image finishes loading.
     */
    var imageMatrix: Matrix? = null

    override fun createBinding(): ActivityCropImageBinding {
        return ActivityCropImageBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful returns to the single-picture request code are handled, and everything
        // else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            val replaceCode = RenderActivity.REQUEST_CODE_SINGLE_PIC
            if (requestCode == replaceCode) {
                // Only the first picked item is used. If data is null or the list is empty,
                // currentPath becomes an empty string and that is passed to loadCropImage.
                val mediaList = data?.getParcelableArrayListExtra<LocalMedia>(RenderActivity.mediaListKey)?.getOrNull(0)
                currentPath = mediaList?.path.orEmpty()
                loadCropImage(currentPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        initViews()
        initListeners()
    }

    fun initListeners() {
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(binding.tvConfirm, 500L, this))
        binding.tvReplace.setOnClickListener(ReplaceClickListener(binding.tvReplace, 500L, this))
        binding.tvReset.setOnClickListener(ResetClickListener(binding.tvReset, 500L, this))
        binding.tvRotate.setOnClickListener(RotateClickListener(binding.tvRotate, 500L, this))
        binding.ivBack.setOnClickListener(CropBackClickListener(binding.ivBack, 500L, this))
    }

    fun initViews() {
        val originPath = intent.getStringExtra(originPathKey)
        aspectRatio = intent.getFloatExtra(ratioKey, 1.7f)
        val imageMatrixValues = intent.getFloatArrayExtra(matrixKey)
        // start() never puts an empty array, so a missing or empty extra leaves imageMatrix null
        // and nothing is restored on load.
        if (imageMatrixValues != null && imageMatrixValues.isNotEmpty()) {
            imageMatrix = Matrix().also { it.setValues(imageMatrixValues) }
        }

        // Each load writes to a new timestamp-named PNG in the cache directory, which matches the
        // PNG format chosen on Confirm.
        val dstDir = File(cacheDir, DateUtils.getCreateFileName("IMG_CROP_") + ".png")
        val sourceUri = Uri.parse(originPath)
        currentPath = originPath.orEmpty()

        // The target ratio is set before setImageUri, so the crop bounds use it when the image
        // loads.
        binding.ucrop.cropImageView.targetAspectRatio = aspectRatio
        binding.ucrop.overlayView.setCropFrameColor(Color.parseColor("#FFD85C"))
        binding.ucrop.overlayView.setCropFrameStrokeWidth(SizeUtils.dp2px(2F))
        binding.ucrop.overlayView.setShowCropGrid(false)
        binding.ucrop.cropImageView.setImageUri(sourceUri, Uri.fromFile(dstDir))

        binding.ucrop.cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
            override fun onLoadComplete() {
                // imageMatrix is cleared by loadCropImage, so the saved matrix only applies to the
                // image passed to start(), not after Reset and Replace.
                imageMatrix?.let { binding.ucrop.cropImageView.imageMatrix = it }
            }

            // Load failures, rotation and scale changes are ignored.
            override fun onLoadFailure(e: Exception) {
            }

            override fun onRotate(currentAngle: Float) {
            }

            override fun onScale(currentScale: Float) {
            }
        })
    }

    class CropBackClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: CropImageActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            button.isClickable = false
            activity.onBackPressed()
            button.postDelayed(CropBackClickReenableTask(button), delayMs)
        }

    }

    class CropBackClickReenableTask(private val button: View) : Runnable {

        override fun run() {
            button.isClickable = true
        }
    }

    class ConfirmClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: CropImageActivity
    ) : View.OnClickListener {

        /**
         * The loading dialog is shown before the crop starts, and CropCallback dismisses it on
         * both success and failure. The button turns back on after 500 ms even if the crop is
         * still running.
         */
        override fun onClick(view: View) {
            button.isClickable = false
            activity.showLoadingDialog()
            // The crop is saved at quality 100 to the destination Uri given in the last
            // setImageUri call.
            activity.binding.ucrop.cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                100,
                CropCallback(activity)
            )
            button.postDelayed(ConfirmClickReenableTask(button), delayMs)
        }
    }

    class ConfirmClickReenableTask(private val button: View) : Runnable {

        override fun run() {
            button.isClickable = true
        }
    }

    class CropCallback(private val activity: CropImageActivity) :
        BitmapCropCallback {

        override fun onBitmapCropped(
            resultUri: Uri,
            imageWidth: Int,
            imageHeight: Int
        ) {
            // The result is set before going back, so it is attached when the activity finishes.
            activity.setSuccessResult(resultUri)
            activity.onBackPressed()
            activity.dismissLoadingDialog()
        }

        /**
         * On failure the error result is stored, but the screen stays open so the user can try
         * again.
         */
        override fun onCropFailure(t: Throwable) {
            activity.setErrorResult(t)
            activity.dismissLoadingDialog()
        }
    }

    class ReplaceClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: CropImageActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            button.isClickable = false
            activity.openMediaSelect()
            button.postDelayed(ReplaceClickReenableTask(button), delayMs)
        }
    }

    class ReplaceClickReenableTask(private val button: View) : Runnable {

        override fun run() {
            button.isClickable = true
        }
    }

    class ResetClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: CropImageActivity
    ) : View.OnClickListener {

        /**
         * Reset reloads currentPath. After a Replace, that is the picked image, not the one passed
         * to start().
         */
        override fun onClick(view: View) {
            button.isClickable = false
            activity.loadCropImage(activity.currentPath)
            button.postDelayed(ResetClickReenableTask(button), delayMs)
        }
    }

    class ResetClickReenableTask(private val button: View) : Runnable {

        override fun run() {
            button.isClickable = true
        }
    }

    class RotateClickListener(
        private val button: View,
        private val delayMs: Long,
        private val activity: CropImageActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            button.isClickable = false
            // Each tap adds 90 degrees, so four taps bring the image back to its starting angle.
            activity.rotateBy(90)
            button.postDelayed(RotateClickReenableTask(button), delayMs)
        }
    }

    class RotateClickReenableTask(private val button: View) : Runnable {

        override fun run() {
            button.isClickable = true
        }
    }

    /**
     * This uses the same request code that onActivityResult checks, and limits the selection to
     * one picture.
     */
    fun openMediaSelect() {
        MediaSelectActivity.launch(
            this,
            MediaSelectMode.SINGLE_PIC,
            1,
            RenderActivity.REQUEST_CODE_SINGLE_PIC,
            false
        )
    }

    /**
     * The order here matters. The view matrix is reset and imageMatrix is cleared, so
     * onLoadComplete will not reapply the old position. The ratio is set again before the new
     * image is loaded, and the angle is returned to zero.
     */
    private fun loadCropImage(path: String?) {
        val originUri = Uri.parse(path)
        val dstDir = File(cacheDir, DateUtils.getCreateFileName("IMG_CROP_") + ".png")
        binding.ucrop.resetCropImageView()
        imageMatrix = null
        binding.ucrop.cropImageView.targetAspectRatio = aspectRatio
        binding.ucrop.cropImageView.setImageUri(originUri, Uri.fromFile(dstDir))
        resetAngle()
    }

    fun resetAngle() {
        // Rotating by the negative of the current angle returns it to zero. For example, after
        // three rotate taps the angle is 270, so postRotate(-270) brings it back to 0. The wrap
        // call then makes the image fill the crop bounds again.
        binding.ucrop.cropImageView.postRotate(-binding.ucrop.cropImageView.currentAngle)
        binding.ucrop.cropImageView.setImageToWrapCropBounds()
    }

    fun rotateBy(angle: Int) {
        binding.ucrop.cropImageView.postRotate(angle.toFloat())
        binding.ucrop.cropImageView.setImageToWrapCropBounds()
    }

    fun setSuccessResult(resultUri: Uri) {
        // The nine values of the 3x3 view matrix are read when the crop is taken. A caller can
        // pass them back to start() to restore this position.
        val matrixValues = FloatArray(9)
        binding.ucrop.cropImageView.imageMatrix.getValues(matrixValues)
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", resultUri)
                .putExtra(matrixKey, matrixValues)
                .putExtra(originPathKey, currentPath)
        )
    }

    fun setErrorResult(throwable: Throwable) {
        setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", throwable))
    }

    companion object {
        /**
         * start() uses this code with startActivityForResult, so the calling activity matches
         * results on it.
         */
        val cropRequestCode = 10001
        val originPathKey: String = "originPath"
        val ratioKey: String = "ratio"
        val matrixKey: String = "image_matrix"

        fun start(
            context: Activity,
            originPath: String,
            ratio: Float,
            imageMatrix: FloatArray
        ) {
            val intent = Intent()
            intent.putExtra(originPathKey, originPath)
            intent.putExtra(ratioKey, ratio)
            if (imageMatrix.isNotEmpty()) {
                intent.putExtra(matrixKey, imageMatrix)
            }
            intent.setClass(context, CropImageActivity::class.java)
            context.startActivityForResult(intent, cropRequestCode)
        }
    }
}

/** The served uCrop (2.2.0) has no resetCropImageView: a fresh matrix clears the last image's moves. */
private fun com.yalantis.ucrop.view.UCropView.resetCropImageView() {
    cropImageView.imageMatrix = android.graphics.Matrix()
}
