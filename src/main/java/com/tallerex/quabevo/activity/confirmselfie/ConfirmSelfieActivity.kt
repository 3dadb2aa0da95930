/*
 * Shows an image from a URI so the user can keep it or go back, and returns that choice to the
 * calling activity as a result. start packs the URI, face path and two flags into extras, and
 * onCreate reads them back, sets the image's scale and the retake label, loads the image with
 * Glide and wires the buttons. When firstProcess is set, confirming returns RESULT_OK with the URI
 * at once. Otherwise a dialog asks first, then facePath goes to the view model's checkImage and
 * the check's is_reject picks OK or CANCELED. Retake, back and a rejected check all return
 * RESULT_CANCELED.
 */
package com.tallerex.quabevo.activity.confirmselfie

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import app.analytics.AnalyticsTracker
import app.ui.binding.ConfirmSelfieBinding
import app.ui.binding.UseFaceTipDialogBinding
import app.dialog.runIfAlive
import app.dialog.showLongToast
import app.dialog.showShortToast
import app.moderation.api.ImageCheckViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatarFromCamera

class ConfirmSelfieActivity : BaseActivity<ConfirmSelfieBinding>() {

    /**
     * Created lazily by viewModels and scoped to this activity, so it is first built only when the
     * confirm path calls checkImage.
     */
    val viewModel by viewModels<ImageCheckViewModel>()
    /**
     * These four fields are filled from the intent in onCreate; a missing extra leaves an empty
     * string or false.
     */
    var facePath = ""
    var uri = ""
    var fromBrineNex = false
    var firstProcess = false

    companion object {
        /**
         * The caller matches this code in its result callback to tell this screen's result apart.
         */
        val REQUEST_CODE = 1001

        val EXTRA_URI = "key_uri"
        val EXTRA_FACE_PATH = "face_path"
        val EXTRA_FROM_BRINENEX = "key_from_brinenex"
        val EXTRA_FIRST_PROCESS = "key_first_process"
        /**
         * Result key for the returned path; it carries uri, not facePath.
         */
        val EXTRA_ORIGIN_PATH = "origin_path"

        /**
         * fromBrineNex defaults to false, but firstProcess has no default and must always be
         * passed.
         */
        fun start(
            context: Activity,
            uri: String,
            facePath: String,
            fromBrineNex: Boolean = false,
            firstProcess: Boolean,
        ) {
            context.startActivityForResult(Intent(context, ConfirmSelfieActivity::class.java).apply {
                putExtra(EXTRA_URI, uri)
                putExtra(EXTRA_FACE_PATH, facePath)
                putExtra(EXTRA_FROM_BRINENEX, fromBrineNex)
                putExtra(EXTRA_FIRST_PROCESS, firstProcess)
            }, REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here, before the extras are read, means no image is loaded and no listener is
        // bound when the base class redirects.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        uri = intent.getStringExtra(EXTRA_URI) ?: ""
        facePath = intent.getStringExtra(EXTRA_FACE_PATH) ?: ""
        fromBrineNex = intent.getBooleanExtra(EXTRA_FROM_BRINENEX, false)
        firstProcess = intent.getBooleanExtra(EXTRA_FIRST_PROCESS, false)

        // With fromBrineNex the image is cropped to fill the view; otherwise the whole image is
        // fitted inside it and the retake button is relabelled re_choose.
        if (fromBrineNex) {
            binding.ivSelfie.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            binding.ivSelfie.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.tvRetake.text = getString(R.string.re_choose)
        }
        runIfAlive(this) {
            Glide.with(this@ConfirmSelfieActivity).load(uri).into(binding.ivSelfie)
        }
        bindClickListeners()
    }

    fun bindClickListeners() {
        val tvRetake = binding.tvRetake
        tvRetake.setOnClickListener {
            // Block repeated taps until the delayed re-enable runs
            tvRetake.isClickable = false
            setResult(Activity.RESULT_CANCELED)
            // Logs 0 for a photo not used, against 1 on both paths that return RESULT_OK.
            AnalyticsTracker.isUsePhoto(0)
            finish()
            tvRetake.postDelayed({ tvRetake.isClickable = true }, 500L)
        }
        val tvConfirm = binding.tvConfirm
        tvConfirm.setOnClickListener {
            tvConfirm.isClickable = false
            // The first-process path skips both the confirmation dialog and the image check.
            if (firstProcess) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_ORIGIN_PATH, uri)
                })
                AppPrefs.avatarFromCamera = fromBrineNex
                AnalyticsTracker.isUsePhoto(1)
                finish()
            } else {
                showConfirmDialog {
                    showLoadingDialog()
                    // The three handlers are for the check result, an error, and an empty
                    // completion.
                    viewModel.checkImage(facePath).subscribe(
                        {
                            dismissLoadingDialog()
                            // A rejected image cancels the result and shows the check's tips as a
                            // long toast before closing.
                            if (it.is_reject) {
                                setResult(Activity.RESULT_CANCELED)
                                showLongToast(
                                    it.tips,
                                )
                                finish()
                            } else {
                                setResult(
                                    Activity.RESULT_OK,
                                    Intent().apply { putExtra(EXTRA_ORIGIN_PATH, uri) })
                                AppPrefs.avatarFromCamera =
                                    fromBrineNex
                                AnalyticsTracker.isUsePhoto(1)
                                finish()
                            }
                        },
                        { error -> dismissLoadingDialog()
                            // On error the activity stays open after the toast, so the user can
                            // tap confirm again.
                            val msg = error.localizedMessage
                            showShortToast(msg)
                        },
                        {}
                    )
                }
            }
            // This timer starts as soon as the click returns, not when the dialog or the check
            // finishes.
            tvConfirm.postDelayed({ tvConfirm.isClickable = true }, 500L)
        }
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            ivBack.isClickable = false
            setResult(Activity.RESULT_CANCELED)
            finish()
            ivBack.postDelayed({ ivBack.isClickable = true }, 500L)
        }
    }

    /**
     * The dialog can't be dismissed by back or an outside touch, so only its two buttons close it,
     * and only confirm runs callBack.
     */
    fun showConfirmDialog(callBack: () -> Unit) {
        val dialog = Dialog(this, R.style.BaseDialog)
        val dialogBinding = UseFaceTipDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.create()
        dialog.show()
        val tvCancel = dialogBinding.cancel
        tvCancel.setOnClickListener {
            tvCancel.isClickable = false
            dialog.dismiss()
            tvCancel.postDelayed({ tvCancel.isClickable = true }, 500L)
        }
        val tvConfirm = dialogBinding.confirm
        tvConfirm.setOnClickListener {
            tvConfirm.isClickable = false
            // callBack runs before dismiss, so the loading dialog is shown while this dialog is
            // still up.
            callBack()
            dialog.dismiss()
            tvConfirm.postDelayed({ tvConfirm.isClickable = true }, 500L)
        }
    }

    override fun createBinding() = ConfirmSelfieBinding.inflate(layoutInflater)

    /**
     * The base behaviour finishes the activity without calling setResult, so the caller gets the
     * default RESULT_CANCELED; unlike ivBack, this path also logs 0.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsTracker.isUsePhoto(0)
    }

}
