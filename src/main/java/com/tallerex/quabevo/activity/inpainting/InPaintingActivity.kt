/*
 * Lets the user paint or erase a mask over a photo on drawingCanvas, then hands the original image
 * and the painted image to AnimeTaskManager for inpaint processing. start packs the image path, an
 * optional earlier bitmap path, a target size and a template JSON into the intent. onCreate reads
 * them, sizes the canvas to the photo once the holder is laid out, and binds the buttons and the
 * seek bar. Confirm is refused while AnimeTaskManager is not IDLE; otherwise an Rx chain copies
 * the source and exports the canvas on the io scheduler, then starts processing, dismisses the
 * loading dialog and finishes on the main thread. Each click listener debounces its own view for
 * its delay.
 */
package com.tallerex.quabevo.activity.inpainting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import app.analytics.AnalyticsTracker
import app.ui.binding.InPaintingBinding
import app.ui.binding.InpaintGuideDialogBinding
import app.dialog.runIfAlive
import app.dialog.showThreeButtonDialog
import app.media.ExifOrientation
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.showInpaintGuide
import app.anime.task.AnimeTaskManager
import app.anime.task.ChangeFaceState
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ralvarex.videoutils.code.readpix.PicCommonEncoderWorker
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

class InPaintingActivity : BaseActivity<InPaintingBinding>() {

    /**
     * Empty means no image was passed, and readIntent calls finish in that case.
     */
    private var imgPath: String = ""
    /**
     * Given to the canvas as is; null both when start got null and when it got an empty string.
     */
    private var previousBitmapPath: String? = null
    /**
     * ResultConsumer starts processing only when this is non-null.
     */
    private var quabevoTemplate: QuabeVoTemplateModel? = null
    /**
     * Kept so onDestroy can dispose the save chain if the activity goes away while the save is
     * running.
     */
    private var saveDisposable: Disposable? = null

    companion object {
        const val IMAGE_PATH_KEY = "imgPath"
        const val PREVIOUS_BITMAP_PATH_KEY = "previous_bitmap_path"
        const val QUABEVO_TEMPLATE_KEY = "quabevo_template"
        const val TARGET_SIZE_KEY = "target_size"

        /**
         * previousBitmapPath is put only when non-empty, so the receiver sees null for both null
         * and "". targetSize travels inside a nested Bundle under "bundle", and template is the
         * JSON form of QuabeVoTemplateModel.
         */
        fun start(activity: Activity,imgPath: String, previousBitmapPath: String?, targetSize: Size, template: String) {
            val intent = Intent(activity, InPaintingActivity::class.java).apply {
                putExtra(IMAGE_PATH_KEY, imgPath)
                if (!previousBitmapPath.isNullOrEmpty()) {
                    putExtra(PREVIOUS_BITMAP_PATH_KEY, previousBitmapPath)
                }
                putExtra("bundle", Bundle().apply { putSize(TARGET_SIZE_KEY, targetSize) })
                putExtra(QUABEVO_TEMPLATE_KEY, template)
            }
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): InPaintingBinding {
        return InPaintingBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Disposing stops the Rx callbacks from reaching ResultConsumer, ErrorConsumer or
        // CompleteAction after the activity is destroyed.
        saveDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: setupViews reads imgPath and previousBitmapPath, which readIntent fills
        // in.
        readIntent()
        setupViews()
        bindClickListeners()

        // The flag is set to true before the dialog is shown, so the next read of it skips the
        // guide.
        if (!AppPrefs.showInpaintGuide) {
            AppPrefs.showInpaintGuide = true
            showPreviewDialog(this)
        }
    }

    private fun readIntent() {
        imgPath = intent.getStringExtra(IMAGE_PATH_KEY) ?: ""
        // finish() only asks for the activity to close, so the setup steps in onCreate still run
        // once after it.
        if (imgPath.isEmpty()) {
            finish()
        }
        previousBitmapPath = intent.getStringExtra(PREVIOUS_BITMAP_PATH_KEY)
        // Gson returns null for a null JSON string, so a missing template leaves quabevoTemplate
        // null and ResultConsumer starts no processing.
        quabevoTemplate = Gson().fromJson(
            intent.getStringExtra(QUABEVO_TEMPLATE_KEY),
            QuabeVoTemplateModel::class.java
        )
    }

    private fun setupViews() {
        binding.drawingCanvas.setImgPath(imgPath)
        binding.drawingCanvas.setPreviousBitmapPath(previousBitmapPath)
        initCanvas()
        setupImageLayout()
    }

    private fun initCanvas() {
        // Starts in eraser mode with ivOperate unselected, which matches the toggle listener's
        // rule that unselected means eraser.
        binding.drawingCanvas.enableRubberMode()
        // Both sizes start at 50, and the seek bar later sets them to the same value.
        binding.drawingCanvas.brushSize = 50f
        binding.drawingCanvas.rubberSize = 50f
    }

    private fun setupImageLayout() {
        // Runs once, just before the holder's first draw, when its width and height are known, so
        // LayoutAdjustRunnable can measure it.
        OneShotPreDrawListener.add(binding.imgHolder, LayoutAdjustRunnable(binding.imgHolder, this))
    }

    private fun bindClickListeners() {
        binding.ivOperate.setOnClickListener(ToggleSelectClickListener(binding.ivOperate, 500, this))
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(binding.tvConfirm, 500, this))
        binding.ivBack.setOnClickListener(CloseClickListener(binding.ivBack, 500, this))

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // One slider drives both tools, so a mode switch keeps the same stroke size;
                // progress 30 sets both to 30f.
                binding.drawingCanvas.rubberSize = progress.toFloat()
                binding.drawingCanvas.brushSize = progress.toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The canvas dot is visible only between the start and the end of a drag on the
                // seek bar.
                binding.drawingCanvas.setDotVisibility(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.drawingCanvas.setDotVisibility(false)
            }
        })
    }

    /**
     * Used when Confirm finds a task already running; the lambda given to showThreeButtonDialog
     * calls navigateToResult instead of starting a second task.
     */
    fun showTaskRunningDialog() {
        showThreeButtonDialog(
            this,
            getString(R.string.change_face_later),
            getString(R.string.one_task_is_processing),
            getString(R.string.cancel),
            getString(R.string.change_face_task_check)
        ) {
            AnimeTaskManager.navigateToResult(this)
        }
    }

    /**
     * ivOperate's selected state is the mode flag: selected means brush and unselected means
     * eraser, and each tap flips it and logs the tool that is now active.
     */
    class ToggleSelectClickListener(private val v: View, private val time: Long, private val activity: InPaintingActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            v.isClickable = false
            if (activity.binding.ivOperate.isSelected) {
                activity.binding.ivOperate.isSelected = false
                activity.binding.drawingCanvas.enableRubberMode()

                AnalyticsTracker.useEraser()
            } else {
                activity.binding.ivOperate.isSelected = true
                activity.binding.drawingCanvas.enableBrushMode()
                AnalyticsTracker.useBrush()
            }
            v.postDelayed(ReenableClickRunnable(v), time)
        }

        class ReenableClickRunnable(private val v: View) :
            Runnable {
            override fun run() {
                v.isClickable = true
            }
        }
    }

    /**
     * Either shows the running-task dialog or starts the save chain; the loading dialog it opens
     * is closed by ErrorConsumer or by CompleteAction.
     */
    class ConfirmClickListener(private val v: View, private val time: Long, private val activity: InPaintingActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            v.isClickable = false
             // Any state other than IDLE blocks a new save and shows the running-task dialog
             // instead.
             if (AnimeTaskManager.state != ChangeFaceState.IDLE) {
                activity.showTaskRunningDialog()
            } else {
                activity.showLoadingDialog()
                // subscribeOn(io) keeps the file copy and the PNG encoding off the main thread,
                // and observeOn(main) lets the consumers dismiss dialogs and finish the activity.
                activity.saveDisposable = Observable.create(SaveResultEmitter(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResultConsumer(activity),
                        ErrorConsumer(activity),
                        CompleteAction(activity)
                    )
            }

            v.postDelayed(ReenableClickRunnable(v), time)
        }

        class ReenableClickRunnable(private val v: View) :
            Runnable {
            override fun run() {
                v.isClickable = true
            }
        }
    }

    /**
     * Closes the activity without starting the save chain.
     */
    class CloseClickListener(private val v: View, private val time: Long, private val activity: InPaintingActivity) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            v.isClickable = false
            activity.finish()
            v.postDelayed(ReenableClickRunnable(v), time)
        }

        class ReenableClickRunnable(private val v: View) :
            Runnable {
            override fun run() {
                v.isClickable = true
            }
        }
    }

    /**
     * Reads only the image header through a bounds-only decode, so outWidth and outHeight are
     * filled without loading any pixels. The size is passed through rotateSize with the EXIF
     * orientation before its ratio is compared with the holder's ratio.
     */
    class LayoutAdjustRunnable(private val v: View, private val activity: InPaintingActivity) :
        Runnable {

        override fun run() {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(activity.imgPath, options)
            val orientation =
                ExifOrientation.readOrientation(activity.imgPath)
            var size = Size(options.outWidth, options.outHeight)
            size = ExifOrientation.rotateSize(size, orientation)
            val width: Int = activity.binding.imgHolder.width
            val height: Int = activity.binding.imgHolder.height
            val frameAspectRatio = width.toFloat() / height
            val photoAspectRatio = size.width.toFloat() / size.height
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity.binding.imgHolder)
            // Fit the canvas to the photo's aspect ratio inside the holder
            if (photoAspectRatio > frameAspectRatio) {
                constraintSet.constrainWidth(R.id.drawing_canvas, ConstraintLayout.LayoutParams.MATCH_PARENT)
                constraintSet.constrainHeight(
                    R.id.drawing_canvas,
                    (width / photoAspectRatio).toInt()
                )
            } else {
                // Example: a holder of 1080x1200 has a ratio of 0.9, and a 3000x4000 photo has a
                // ratio of 0.75, so the canvas height matches the parent and its width is 1200 *
                // 0.75 = 900.
                constraintSet.constrainHeight(R.id.drawing_canvas, ConstraintLayout.LayoutParams.MATCH_PARENT)
                constraintSet.constrainWidth(
                    R.id.drawing_canvas,
                    (height * photoAspectRatio).toInt()
                )
            }
            constraintSet.applyTo(activity.binding.imgHolder)
        }
    }

    /**
     * Builds a cancelable dialog that closes on an outside touch, loads the guide image into it
     * through runIfAlive with this activity, and gives the close button the same debounce as the
     * other buttons.
     */
    @SuppressLint("CheckResult")
    fun showPreviewDialog(context: Context) {
        val dialog = Dialog(context, R.style.BaseDialog)
        val binding = InpaintGuideDialogBinding.inflate(dialog.layoutInflater)
        val dialogView: View = binding.root
        dialog.setContentView(dialogView)
        val size = Point()
        dialog.window?.windowManager?.defaultDisplay?.getSize(size)
        dialog.apply {
            window?.setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            create()
            show()
        }
        runIfAlive(this) {
            Glide.with(binding.ivGuide)
                .load("https://media.example/file/inpaint_guide.webp")
                .into(binding.ivGuide)
        }

        binding.ivClose.setOnClickListener(DismissClickListener(binding.ivClose, 500, dialog))
    }

    /**
     * Same debounce as the other listeners, but it dismisses the dialog rather than closing the
     * activity.
     */
    class DismissClickListener(
        private val v: View,
        private val time: Long,
        private val dialog: Dialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            v.isClickable = false
            dialog.dismiss()
            v.postDelayed(ReenableClickRunnable(v), time)
        }

        class ReenableClickRunnable(private val v: View) :
            Runnable {
            override fun run() {
                v.isClickable = true
            }
        }
    }

    /**
     * Builds two temp PNG paths from separate nanoTime reads, copies the source image to the first
     * path and encodes the canvas export into the second.
     */
    class SaveResultEmitter(private val activity: InPaintingActivity) : ObservableOnSubscribe<Pair<String, String>>{
        override fun subscribe(emitter: ObservableEmitter<Pair<String, String>>) {
            val inPaintingBitmapPath =
                FileStorage.getTempFilePath("${System.nanoTime()}.png")
            val originalBitmapPath =
                FileStorage.getTempFilePath("${System.nanoTime()}.png")

            val copied = FileUtils.copy(
                activity.imgPath,
                originalBitmapPath,
                object : FileUtils.OnReplaceListener {
                    override fun onReplace(srcFile: File, destFile: File): Boolean {
                        return false
                    }
                })
            // On a failed copy, the error is sent only while someone is still subscribed, and
            // nothing is exported; ErrorConsumer then hides the loading dialog and keeps the
            // activity open.
            if (!copied) {
                if (!emitter.isDisposed) {
                    emitter.onError(IOException("Failed to copy original image"))
                }
                return
            }
            val inPaintingBitmap = activity.binding.drawingCanvas.exportBitmap()
            PicCommonEncoderWorker.saveBitmap(
                inPaintingBitmap,
                inPaintingBitmapPath
            )
            // Pair order matters: first is the copied original and second is the painted image,
            // and ResultConsumer passes them in that order to startInPaintProcessing.
            emitter.onNext(Pair(originalBitmapPath,inPaintingBitmapPath))
            emitter.onComplete()
        }

    }

    /**
     * Without a template nothing is started, yet CompleteAction still finishes the activity after
     * this runs.
     */
    class ResultConsumer(private val activity: InPaintingActivity) : Consumer<Pair<String, String>> {
        override fun accept(it: Pair<String, String>) {
            val template = activity.quabevoTemplate
            if (template != null) {
                AnimeTaskManager.startInPaintProcessing(
                    activity,
                    template,
                    it.first,
                    it.second ?: "")
            }
        }

    }

    /**
     * Only hides the loading dialog, so the user stays on the canvas and can press Confirm again.
     */
    class ErrorConsumer(private val activity: InPaintingActivity) : Consumer<Throwable>{
        override fun accept(t: Throwable) {
            activity.dismissLoadingDialog()
        }

    }

    /**
     * Runs after onNext on the success path, so processing has already been started when the
     * activity closes.
     */
    class CompleteAction(private val activity: InPaintingActivity) : Action{
        override fun run() {
            activity.dismissLoadingDialog()
            activity.finish()

        }

    }
}
