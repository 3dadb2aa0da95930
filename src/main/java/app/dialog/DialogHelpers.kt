/*
 * Provides the app's shared UI helpers: builders for modal dialogs on the BaseDialog style,
 * rating-prompt gating, face-based bitmap cropping, bitmap scaling and filtering, view animations,
 * toasts and rectangle geometry. Each dialog builder inflates its binding, sets it as content,
 * configures the window, calls create and show, and then wires click listeners. Each of those
 * listeners makes its view unclickable and posts a runnable that restores clicks 500 ms later, so
 * repeated taps in that window are ignored. The rating helpers share three scores persisted in
 * AppPrefs: they prompt only while a score reads -1, set it to 0 before showing the dialog, and
 * skip the prompt if another page already holds a 5. The face helpers run TextRecognizerWrapper on
 * an upright InputImage, read the results in the task's completion listener, call back, and close
 * the detector.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStore

import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.alreadyAgreeTerms
import app.prefs.delegate.launchTime
import app.prefs.delegate.rateUsDetailPageScore
import app.prefs.delegate.rateUsHomePageScore
import app.prefs.delegate.rateUsSaveWorkScore
import app.prefs.delegate.brinenexDialogShow
import app.prefs.delegate.userWorkUploadConfirm
import app.ui.binding.DialogActivityBinding
import app.ui.binding.DialogBaseBinding
import app.ui.binding.DialogBaseOneButtonBinding
import app.ui.binding.DialogGiveUpBinding
import app.ui.binding.DialogTermsAndPrivacyBinding
import app.ui.binding.DialogUploadUserworkConfirmBinding
import app.ui.binding.RateUsDialogBinding
import app.ui.binding.ReportSuccessBinding
import app.ui.binding.BrineNexGuideBinding
import app.ui.binding.TwoButtonDialogBinding
import app.vision.textrec.TextRecognizerWrapper

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.recording.RecordingActivity
import com.tallerex.quabevo.activity.webview.Webviewctivity
import com.tallerex.quabevo.customviews.GhostMediaGuideView
import com.tallerex.quabevo.customviews.MediaGuideView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import kotlin.jvm.internal.Ref

import java.util.concurrent.TimeUnit

/**
 * Lazily created instance shared by the whole application.
 */
private val sharedViewModelStore by lazy { ViewModelStore() }
/**
 * Every Application receiver returns the one store created on first access, so all callers share a
 * single ViewModelStore for the life of the process.
 */
public val Application.appViewModelStore: ViewModelStore get() = sharedViewModelStore

/**
 * Shows a dialog with an image loaded from [url], a confirm button and a close button.
 */
public fun showConfirmDialog(
    context: Context,
    url: String,
    name: String,
    confirm: () -> Unit
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogActivityBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    // Glide.with rejects a destroyed activity, so the image load is skipped when runIfAlive finds
    // the context finishing or destroyed; the dialog still opens, without the image.
    runIfAlive(context) {
        Glide.with(context)
            .load(url)
            .into(binding.ivContent)
    }
    binding.actionConfirm.setOnClickListener {
        // Clicks stay off until the posted runnable restores them 500 ms later, so a quick second
        // tap cannot log the click twice or run confirm twice. The analytics call comes before
        // confirm and dismiss.
        it.isClickable = false
        AnalyticsTracker.clickPopUp(name)
        confirm()
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.actionClose.setOnClickListener {
        it.isClickable = false
        AnalyticsTracker.closePopUp(name)
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    dialog.setOnDismissListener {}

    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    // This dialog fills the whole window and dims what lies behind it to 80 percent, unlike the
    // sized dialogs below.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.window?.setDimAmount(0.8f)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(true)
    // The back key closes the dialog, but a tap outside its content does not.
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
}

/**
 * Shows a dialog with title, message, optional content paragraph,
 * and two action buttons.
 */
public fun showContentDialog(
    context: Context,
    title: String,
    action1Text: String,
    action2Text: String,
    action1: () -> Unit,
    action2: () -> Unit,
    cancelable: Boolean = true,
    content: String = ""
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogBaseBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    // The width is 78 percent of the display width measured into point. For example, a 1080 px
    // display gives (1080 * 0.78).toInt() = 842 px, and the height wraps the content.
    dialog.window?.setLayout((point.x * 0.78f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    // When cancelable is false, the two buttons are the only way to close the dialog.
    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    // The default empty content hides the paragraph with GONE, so it takes no space between the
    // title and the buttons.
    binding.tvContent.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    binding.tvContent.text = content
    binding.tvTitle.text = title
    binding.tvAction1.text = action1Text
    binding.tvAction2.text = action2Text
    binding.tvAction1.setOnClickListener {
        it.isClickable = false
        action1.invoke()
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvAction2.setOnClickListener {
        it.isClickable = false
        action2.invoke()
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows a dialog with center text and two action buttons.
 */
public fun showCancelConfirmDialog(
    context: Context,
    title: String,
    centerText: String,
    leftActionText: String,
    rightActionText: String,
    confirm: () -> Unit,
    cancel: () -> Unit
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = TwoButtonDialogBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    dialog.setOnDismissListener {}
    binding.tvCancel.text = leftActionText
    binding.tvConfirm.text = rightActionText
    binding.tvTitle.text = title
    binding.tvCenter.text = centerText
    // Cancel runs its callback before dismissing. Confirm dismisses first, so a confirm callback
    // that opens another dialog does so after this one is already closing.
    binding.tvCancel.setOnClickListener {
        it.isClickable = false
        cancel.invoke()
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        confirm.invoke()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows a dialog with center text, a cancel button and a confirm button.
 */
public fun showThreeButtonDialog(
    context: Context,
    title: String,
    centerText: String,
    leftActionText: String,
    rightActionText: String,
    confirm: () -> Unit
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = TwoButtonDialogBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()

    binding.tvCancel.text = leftActionText
    binding.tvConfirm.text = rightActionText
    binding.tvTitle.text = title
    binding.tvCenter.text = centerText
    // This cancel button only dismisses the dialog. Confirm is the only callback this dialog runs.
    binding.tvCancel.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        confirm.invoke()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows a dialog with center text and a single action button + close icon.
 * [dismissInoke] is called whenever the dialog is dismissed.
 */
public fun showDismissableDialog(
    context: Context,
    title: String,
    centerText: String,
    actionText: String,
    confirm: () -> Unit,
    dismissInoke: () -> Unit
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogBaseOneButtonBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    // The width is 80 percent of displayMetrics.widthPixels, for example 864 px on a 1080 px
    // screen, and the height wraps the content.
    dialog.window?.setLayout(
        (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    binding.tvConfirm.text = actionText
    binding.tvTitle.text = title
    binding.tvCenter.text = centerText
    // The dismiss listener runs on every way the dialog closes: confirm, the close icon and the
    // back key. So after a confirm tap, dismissInoke runs right after confirm.
    dialog.setOnDismissListener { dismissInoke.invoke() }
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        confirm.invoke()
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivClose.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows a dialog with center text, a single confirm button and a close icon.
 */
public fun showSingleActionDialog(
    context: Context,
    title: String,
    centerText: String,
    actionText: String,
    confirm: () -> Unit
) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogBaseOneButtonBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    binding.tvConfirm.text = actionText
    binding.tvTitle.text = title
    binding.tvCenter.text = centerText
    dialog.setOnDismissListener {  }
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        // Confirm dismisses before calling back. The close icon and the back key close the dialog
        // without calling confirm.
        dialog.dismiss()
        confirm.invoke()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivClose.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows a simple OK dialog with a single confirm button.
 */
public fun showOkDialog(context: Context, confirm: () -> Unit) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = ReportSuccessBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    // The dialog cannot be cancelled, so tapping the confirm button is the only way to close it,
    // and confirm always runs once the dialog goes away.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        confirm.invoke()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows the app rate-us dialog with star rating.
 *
 * @param context Context
 * @param type    1=HomePage 2=DetailPage 3=SaveWork
 */
public fun showRatingDialog(context: Context, confirm: (Int) -> Unit, type: Int) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = RateUsDialogBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    // All the listeners share this mutable holder for the chosen star count. It stays 0 until a
    // star is tapped, and confirm receives whatever value it holds at that moment.
    val rating = Ref.IntRef()
    binding.ivStar1.setOnClickListener {
        it.isClickable = false
        // setStarRating selects the stars up to the tapped one and enables the confirm button, so
        // the score comes from the last star tapped.
        binding.setStarRating(rating, R.id.iv_star_1)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivStar2.setOnClickListener {
        it.isClickable = false
        binding.setStarRating(rating, R.id.iv_star_2)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivStar3.setOnClickListener {
        it.isClickable = false
        binding.setStarRating(rating, R.id.iv_star_3)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivStar4.setOnClickListener {
        it.isClickable = false
        binding.setStarRating(rating, R.id.iv_star_4)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.ivStar5.setOnClickListener {
        it.isClickable = false
        binding.setStarRating(rating, R.id.iv_star_5)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    // Closing with the icon stores nothing and does not call confirm, so the score keeps whatever
    // the caller set before showing, which the check functions below set to 0.
    binding.ivClose.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        // type picks which persisted score receives the rating: 1 home page, 2 detail page, 3 save
        // work. Any other value stores nothing, but confirm is still called with the rating.
        when (type) {
            1 -> AppPrefs.rateUsHomePageScore = rating.element.toLong()
            2 -> AppPrefs.rateUsDetailPageScore = rating.element.toLong()
            3 -> AppPrefs.rateUsSaveWorkScore = rating.element.toLong()
            else -> {}
        }
        confirm.invoke(rating.element)
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Selects every star from the first up to the tapped one and clears the rest. For example, tapping
 * the third star stores 3, selects stars 1 to 3 and clears stars 4 and 5. An id outside the five
 * stars leaves the rating and the stars unchanged, but still enables confirm.
 */
private fun RateUsDialogBinding.setStarRating(rating: Ref.IntRef, starId: Int) {
    tvConfirm.isEnabled = true
    when (starId) {
        R.id.iv_star_1 -> {
            rating.element = 1
            ivStar1.isSelected = true
            ivStar2.isSelected = false
            ivStar3.isSelected = false
            ivStar4.isSelected = false
            ivStar5.isSelected = false
        }
        R.id.iv_star_2 -> {
            rating.element = 2
            ivStar1.isSelected = true
            ivStar2.isSelected = true
            ivStar3.isSelected = false
            ivStar4.isSelected = false
            ivStar5.isSelected = false
        }
        R.id.iv_star_3 -> {
            rating.element = 3
            ivStar1.isSelected = true
            ivStar2.isSelected = true
            ivStar3.isSelected = true
            ivStar4.isSelected = false
            ivStar5.isSelected = false
        }
        R.id.iv_star_4 -> {
            rating.element = 4
            ivStar1.isSelected = true
            ivStar2.isSelected = true
            ivStar3.isSelected = true
            ivStar4.isSelected = true
            ivStar5.isSelected = false
        }
        R.id.iv_star_5 -> {
            rating.element = 5
            ivStar1.isSelected = true
            ivStar2.isSelected = true
            ivStar3.isSelected = true
            ivStar4.isSelected = true
            ivStar5.isSelected = true
        }
    }
}

/**
 * Shows the "already known" / countdown dialog.
 */
public fun showCountdownDialog(
    context: Context,
    showCountdown: Boolean = false,
    callback: (() -> Unit)? = null
) {
    // Once the user has confirmed, a countdown request skips the dialog and runs the callback at
    // once. A call without the countdown always shows the dialog.
    if (AppPrefs.userWorkUploadConfirm && showCountdown) {
        callback?.invoke()
        return
    }
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogUploadUserworkConfirmBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    // The timer callback and the click listener both capture these locals. canClick stays false
    // until the countdown ends or is skipped.
    var timerRef: Disposable? = null
    var canClick = false
    if (showCountdown) {
        // interval emits 0, 1, 2 and so on, one per second, with the first value right away, and
        // delivers them on the main thread. timeLeft therefore shows 3, 2 and 1, and at the fourth
        // tick, about 3 seconds in, it reaches 0 and the button switches to its enabled look.
        timerRef =
            Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { remaining ->
                    val timeLeft = 3 - remaining
                    if (timeLeft > 0) {
                        binding.tvConfirm.text =
                            dialog.context.getString(R.string.confirm_count_down, timeLeft)
                    } else {
                        binding.tvConfirm.text =
                            dialog.context.getString(R.string.already_known)
                        binding.tvConfirm.background = dialog.context.getDrawable(R.drawable.bg_gradient_12dp)
                        // When the countdown ends, the subscription is stopped and taps are
                        // accepted from then on.
                        timerRef?.disposeQuietly()
                        canClick = true
                    }
                }
    } else {
        binding.tvConfirm.text = dialog.context.getString(R.string.already_known)
        binding.tvConfirm.background = dialog.context.getDrawable(R.drawable.bg_gradient_12dp)
        timerRef?.disposeQuietly()
        canClick = true
    }
    // Taps before canClick turns true do nothing except start the 500 ms lockout. The dialog
    // cannot be cancelled, so this button is the only way out.
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        if (canClick) {
            AnalyticsTracker.competitionClickKnow()
            // Storing the confirmation is what lets later countdown calls skip the dialog through
            // the check at the top of this function.
            AppPrefs.userWorkUploadConfirm = true
            dialog.dismiss()
            timerRef?.disposeQuietly()
            callback?.invoke()
        }
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Disposes the subscription unless it is already disposed.
 */
public fun Disposable.disposeQuietly() {
    // Checking isDisposed first makes repeated calls harmless, since both the timer and the click
    // listener may dispose the same subscription.
    if (!isDisposed) {
        dispose()
    }
}

/**
 * Shows a checkbox-based terms-of-service / privacy policy dialog.
 * Calls [agreeCallback] right away when the dialog is not required.
 */
public fun showPrivacyDialog(context: Context, agreeCallback: () -> Unit) {
    // When the resource flag turns the dialog off, the callback runs at once, and
    // alreadyAgreeTerms is not written.
    if (!context.resources.getBoolean(R.bool.need_privacy_dialog)) {
        agreeCallback.invoke()
        return
    }
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogTermsAndPrivacyBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    // The dialog width is 78 percent of the display width, the same sizing as showContentDialog.
    dialog.window?.setLayout((point.x * 0.78f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    val isHuawei = context.resources.getBoolean(R.bool.ishuawei)
    // The checkbox row appears only when the ishuawei resource flag is set. The agree handler
    // below requires the box to be ticked only under that same flag.
    binding.llTerms.visibility = if (isHuawei) View.VISIBLE else View.GONE

    binding.ivArgee.setOnClickListener {
        it.isClickable = false
        // The image's selected state acts as the checkbox value, toggled on each accepted tap.
        binding.ivArgee.isSelected = !binding.ivArgee.isSelected
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvAgreePrivacyAct.setOnClickListener {
        it.isClickable = false
        openPrivacyPolicy(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvAgreeTermAct.setOnClickListener {
        it.isClickable = false
        openTermsOfUse(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvPrivacyPolicy.setOnClickListener {
        it.isClickable = false
        openPrivacyPolicy(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    binding.tvServiceAgreement.setOnClickListener {
        it.isClickable = false
        openTermsOfUse(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    // Disagreeing shows a short toast and then ends the whole process with System.exit, so the
    // lines after that call never run.
    binding.tvDisagree.setOnClickListener {
        it.isClickable = false
        val msg = context.getString(R.string.need_agree_to_use)
        showShortToast(msg)
        System.exit(0)
        it.postDelayed({ it.isClickable = true }, 500)
    }
    // With the flag set and the box unticked, the handler only shows a toast and the dialog stays
    // open.
    binding.tvAgree.setOnClickListener {
        it.isClickable = false
        if (!binding.ivArgee.isSelected && context.resources.getBoolean(R.bool.ishuawei)) {
            showShortToast("请先勾选同意隐私政策.")
        } else {
            // The agreement is persisted before the dialog closes, then the device id is reported,
            // and the callback runs last.
            AppPrefs.alreadyAgreeTerms = true
            dialog.dismiss()
            AnalyticsReporter.reportDeviceId()
            agreeCallback.invoke()
        }
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows the selfie guide dialog, only once.
 */
public fun showAlreadyKnownDialog(context: Context) {
    // The flag is set before the dialog is built, so the guide appears at most once, even if the
    // app stops before the user taps the button.
    if (AppPrefs.brinenexDialogShow) return
    AppPrefs.brinenexDialogShow = true
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = BrineNexGuideBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    binding.tvConfirm.text = dialog.context.getString(R.string.already_known)
    binding.tvConfirm.background = dialog.context.getDrawable(R.drawable.bg_gradient_12dp)
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows the rating dialog for the detail page, unless it was shown before
 * or a top score was already given elsewhere.
 *
 * @param context  Context
 * @param confirm  Called with the selected score when user taps confirm
 */
public fun checkRatingPrompt(context: Context, confirm: (Int) -> Unit) {
    // The detail-page prompt shows only while its score is still -1, and never after a 5 was given
    // on the save-work or home page. For example, a home score of 4 still allows it, but a home
    // score of 5 does not.
    if (AppPrefs.rateUsDetailPageScore != -1L) return
    if (AppPrefs.rateUsSaveWorkScore == 5L) return
    if (AppPrefs.rateUsHomePageScore == 5L) return
    // Setting 0 before showing means this prompt appears only once, even if the user closes it
    // with the icon without rating.
    AppPrefs.rateUsDetailPageScore = 0L
    showRatingDialog(context, confirm, 2)
}

/**
 * Like `checkRatingPrompt` for the home page, but only when more than 24 hours
 * have passed since the stored launch time.
 */
public fun checkRatingPromptDaily(context: Context, confirm: (Int) -> Unit) {
    val now = System.currentTimeMillis()
    val launchTime = AppPrefs.launchTime
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in an Int. The prompt waits until more
    // than a full day has passed since the stored launchTime.
    if (now - launchTime <= 24 * 60 * 60 * 1000) return
    if (AppPrefs.rateUsHomePageScore != -1L) return
    if (AppPrefs.rateUsSaveWorkScore == 5L) return
    if (AppPrefs.rateUsDetailPageScore == 5L) return
    // As with the detail page, marking the home score 0 makes this prompt appear only once.
    AppPrefs.rateUsHomePageScore = 0L
    showRatingDialog(context, confirm, 1)
}

/**
 * Shows a give-up confirmation dialog.
 */
public fun showGiveUpDialog(context: Context, centerText: String, giveUp: () -> Unit) {
    val dialog = Dialog(context, R.style.BaseDialog)
    val binding = DialogGiveUpBinding.inflate(dialog.layoutInflater)

    dialog.setContentView(binding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(com.appsflyer.R.style.Base_Animation_AppCompat_Dialog)
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog!!.create()
    dialog!!.show()
    binding.tvCenter.text = centerText
    binding.tvCancel.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        it.postDelayed({ it.isClickable = true }, 500)
    }
    // The callback runs only from confirm, after the dismiss. Cancel closes the dialog without
    // calling back.
    binding.tvConfirm.setOnClickListener {
        it.isClickable = false
        dialog.dismiss()
        giveUp.invoke()
        it.postDelayed({ it.isClickable = true }, 500)
    }
}

/**
 * Shows the rating dialog after saving work, but only if not already rated.
 * @return `true` if the dialog was shown
 */
public fun tryShowRating(context: Context, confirm: (Int) -> Unit): Boolean {
    // Each guard returns false without showing anything. A true result means the save-work score
    // was set to 0 and the dialog was opened with type 3.
    if (AppPrefs.rateUsSaveWorkScore != -1L) return false
    if (AppPrefs.rateUsHomePageScore == 5L) return false
    if (AppPrefs.rateUsDetailPageScore == 5L) return false
    AppPrefs.rateUsSaveWorkScore = 0L
    showRatingDialog(context, confirm, 3)
    return true
}

/**
 * Detects the largest face in the bitmap and calls back with the original bitmap
 * and that face, or null if no face is found.
 *
 * @param bitmap   Source image
 * @param callback p0 = the source bitmap, p1 = the largest face or null
 */
public fun detectLargestFace(
    context: Context,
    bitmap: Bitmap,
    callback: (p0: Bitmap, p1: Face?) -> Unit
) {
    val faceDetector = TextRecognizerWrapper(context, null)
    // Rotation 0 is passed, so the bitmap is read as it stands. The callback runs later, from the
    // task's completion listener, not before this function returns.
    faceDetector.process(InputImage.fromBitmap(bitmap, 0)).addOnCompleteListener { faces ->
        val largestFace = faces.result.sortedBy { -it.boundingBox.width() }.getOrNull(0)
        if (largestFace != null) {
            callback.invoke(bitmap, largestFace)
        } else {
            callback.invoke(bitmap, null)
        }
        faceDetector.close()
    }
}

/**
 * Detects the first face wider than 60px and crops the bitmap around it with 200px padding,
 * then fits it into 512x512 using fitBitmapInside.
 * @param callback p0 = resized cropped bitmap (512x512), or null if no face found
 */
public fun Activity.cropFaceAsync(bitmap: Bitmap, callback: (p0: Bitmap?) -> Unit) {
    val faceDetector = TextRecognizerWrapper(this, null)
    faceDetector.process(InputImage.fromBitmap(bitmap, 0)).addOnCompleteListener { faces ->
        val firstFace = faces.result.filter { it.boundingBox.width() > 60 }.getOrNull(0)
        if (firstFace != null) {
            val b = firstFace.boundingBox
            // The 200 px padding is clamped to the bitmap bounds. For example, with a 1000x800
            // bitmap and a box of (100,150,400,450), the crop becomes (0,0,600,650), a 600x650
            // region.
            var left = b.left - 200
            var top = b.top - 200
            var right = b.right + 200
            var bottom = b.bottom + 200
            if (left < 0) left = 0
            if (top < 0) top = 0
            if (right > bitmap.getWidth()) right = bitmap.getWidth()
            if (bottom > bitmap.getHeight()) bottom = bitmap.getHeight()
            val cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
            // The crop is letterboxed into 512x512. Continuing the example, the ratio is 600/650 ≈
            // 0.923, so the image is drawn 472 px wide and 512 px high, starting 20 px from the
            // left.
            callback.invoke(fitBitmapInside(512, 512, cropped))
        } else {
            callback.invoke(null)
        }
        faceDetector.close()
    }
}

/**
 * Runs the bitmap through two GPUImage filter passes (the second one a brightness filter)
 * and returns the result.
 */
public fun applyBrightnessFilter(bitmap: Bitmap, result: (p0: Bitmap) -> Unit) {
    // The first pass runs a bilateral blur with a distance normalization factor of 8. Its output
    // goes into a second pass that raises brightness by 0.02, and result receives the output of
    // that second pass.
    val blurFilter = GPUImageBilateralBlurFilter()
    blurFilter.setDistanceNormalizationFactor(8f)
    val brightnessFilter = GPUImageBrightnessFilter()
    brightnessFilter.setBrightness(0.02f)
    GPUImage.getBitmapForMultipleFilters(bitmap, arrayListOf<GPUImageFilter>(blurFilter)
    ) { smoothed ->
        GPUImage.getBitmapForMultipleFilters(smoothed, arrayListOf<GPUImageFilter>(brightnessFilter)
        ) { result.invoke(it) }
    }
}

/**
 * Scales the bitmap down so that its shorter side equals [minSize],
 * if that side is at least [minSize].
 */
public fun scaleBitmapToMin(minSize: Int, bitmap: Bitmap): Bitmap {
    val current = bitmap
    val minDimension = Math.min(current.getWidth(), current.getHeight())
    // Only bitmaps whose shorter side is at least minSize are scaled, with both sides multiplied
    // by one ratio. For example, 1920x1080 with minSize 720 gives a ratio of 0.667 and a 1280x720
    // result. Smaller bitmaps come back as the same instance.
    return if (minDimension >= minSize) {
        val ratio = minSize.toFloat() / minDimension
        val dstWidth = (current.getWidth() * ratio).toInt()
        val dstHeight = (current.getHeight() * ratio).toInt()
        Bitmap.createScaledBitmap(current, dstWidth, dstHeight, true)
    } else current
}

/**
 * Starts an endless pulsing scale animation and returns it so the caller can stop it.
 */
public fun startPulseAnimation(view: View): AnimatorSet {
    // Scale stays at 1 for the first 10 percent of a cycle, dips to 0.9 at 30 and 70 percent, and
    // comes back to 1 at 50 and 90 percent, so each cycle has two beats.
    val holderX = PropertyValuesHolder.ofKeyframe(
        View.SCALE_X,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.1f, 1f),
        Keyframe.ofFloat(0.3f, 0.9f),
        Keyframe.ofFloat(0.5f, 1f),
        Keyframe.ofFloat(0.7f, 0.9f),
        Keyframe.ofFloat(0.9f, 1f),
        Keyframe.ofFloat(1f, 1f)
    )
    val animatorX = ObjectAnimator.ofPropertyValuesHolder(view, holderX)
    // Each child animator repeats forever, so the set never ends by itself. The caller must cancel
    // the returned set to stop the pulse.
    animatorX.repeatCount = ValueAnimator.INFINITE
    val holderY = PropertyValuesHolder.ofKeyframe(
        View.SCALE_Y,
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.1f, 1f),
        Keyframe.ofFloat(0.3f, 0.9f),
        Keyframe.ofFloat(0.5f, 1f),
        Keyframe.ofFloat(0.7f, 0.9f),
        Keyframe.ofFloat(0.9f, 1f),
        Keyframe.ofFloat(1f, 1f)
    )
    val animatorY = ObjectAnimator.ofPropertyValuesHolder(view, holderY)
    animatorY.repeatCount = ValueAnimator.INFINITE
    val set = AnimatorSet()
    // The set's 2500 ms duration and interpolator override those of the X and Y animators, keeping
    // both axes in step.
    set.setDuration(2500)
    set.interpolator = AccelerateDecelerateInterpolator()
    set.playTogether(animatorX, animatorY)
    set.start()
    return set
}

/**
 * T is inferred at the call site. A view of another type fails with a ClassCastException where the
 * result is used.
 */
public fun <T : View> GhostMediaGuideView.findView(id: Int): T = findViewById(id)

/**
 * Lets the view jump up twice near the end of each cycle.
 */
public fun startJumpAnimation(view: View, repeatCount: Int = 3) {
    // The view rests for the first 60 percent of a cycle, rises 10 dp at 70 and 90 percent, and
    // lands at 80 and 100 percent.
    val holderY = PropertyValuesHolder.ofKeyframe(
        View.TRANSLATION_Y,
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(0.6f, 0f),
        Keyframe.ofFloat(0.7f, SizeUtils.dp2px(-10f).toFloat()),
        Keyframe.ofFloat(0.8f, 0f),
        Keyframe.ofFloat(0.9f, SizeUtils.dp2px(-10f).toFloat()),
        Keyframe.ofFloat(1f, 0f)
    )
    val animator = ObjectAnimator.ofPropertyValuesHolder(view, holderY)
    // REVERSE makes every second cycle run backwards, so that cycle's two jumps come in its first
    // 40 percent. With the default repeatCount of 3, four 2000 ms cycles play, for about 8 seconds
    // in total.
    animator.repeatMode = ValueAnimator.REVERSE
    animator.repeatCount = repeatCount
    val set = AnimatorSet()
    set.setDuration(2000)
    set.interpolator = AccelerateDecelerateInterpolator()
    set.playTogether(animator)
    set.start()
}

/**
 * Opens the system settings page of this app.
 */
public fun openAppSettings(context: Context) {
    val intent = Intent()
    // This action string and a package URI open the system details page for the package named by
    // context.packageName.
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.data = Uri.parse("package:" + context.packageName)
    context.startActivity(intent)
}

public fun openPrivacyPolicy(context: Context) {
    // The need_login resource flag chooses which of the two policy pages opens in the in-app web
    // view.
    val url = if (isNeedLogin()) "https://policy.example/privacypolicy_an.html"
    else "https://policy.example/app/privacypolicy.html"
    Webviewctivity.start(context, url, true)
}

public fun openTermsOfUse(context: Context) {
    val url = if (isNeedLogin()) "https://policy.example/termsofuse_an.html"
    else "https://policy.example/app/TermsofUse.html"
    Webviewctivity.start(context, url)
}

public fun showShortToast(msg: String) {
    // Using the application context lets this toast be shown without an activity. Gravity centers
    // it on the screen.
    val toast = Toast.makeText(CommonApplication.appContext, msg, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

public fun showLongToast(msg: String) {
    val toast = Toast.makeText(CommonApplication.appContext, msg, Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * Shrinks the view, then makes it invisible and calls [onEnd].
 */
public fun hideWithScale(view: View, onEnd: (() -> Unit)?) {
    // Cancelling first stops a running showWithScale grow. Both calls below configure the same
    // ViewPropertyAnimator, so X and Y shrink together in one 100 ms run, and the end action fires
    // once, making the view INVISIBLE and then calling onEnd.
    view.animate().cancel()
    view.animate().setDuration(100).scaleX(0.8f)
    view.animate().setDuration(100).scaleY(0.8f).withEndAction {
        view.visibility = View.INVISIBLE
        onEnd?.invoke()
    }
}

/**
 * The lookup runs inside the activity's binding root, so only views in that layout can be found.
 */
public fun <VIEW : View> RecordingActivity.bindView(id: Int): VIEW = binding.root.findViewById(id)

/**
 * The resource flag is read again on every call, using the application context.
 */
public fun isNeedLogin(): Boolean =
    CommonApplication.appContext.resources.getBoolean(R.bool.need_login)

/**
 * Returns false for a null context or an activity that is finishing or destroyed.
 */
public fun isContextAlive(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    // Only an Activity receiver can count as dead. Other contexts, including a wrapper around a
    // finished activity, count as alive.
    if (context is Activity) {
        if (context.isDestroyed || context.isFinishing) {
            return false
        }
    }
    return true
}

public fun <T : View> MediaGuideView.findGuideView(id: Int): T = findViewById(id)

/**
 * Opens this app's page in the app market.
 */
public fun openMarket(context: Context) {
    // A market: URI opens the store listing for this package. Any exception, such as no app being
    // able to handle the intent, is caught and dropped without notice.
    try {
        val uri = "market://details?id=" + context.packageName
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    } catch (e: Exception) {
        // Failures are ignored.
    }
}

/**
 * Sets the current value again.
 */
public fun <T> MutableLiveData<T>.refresh() {
    // Writing the same value back makes active observers receive it again. setValue must be called
    // on the main thread.
    setValue(value)
}

/**
 * The block runs at once on the calling thread, and only when isContextAlive accepts the context.
 * Otherwise nothing runs.
 */
public fun runIfAlive(context: Context, block: () -> Unit) {
    if (isContextAlive(context)) {
        block.invoke()
    }
}

/**
 * Scales the view up and back once around its center.
 */
public fun playScaleAnimation(view: View) {
    // The pivot uses the current size, so before layout both values are 0 and the view scales from
    // its top-left corner instead of its center.
    view.pivotX = view.width / 2f
    view.pivotY = view.height / 2f
    // Both axes go from 1 to 1.2 and back to 1 within 200 ms, ending at the original size.
    val animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f)
    val animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f)
    val set = AnimatorSet()
    set.playTogether(animatorX, animatorY)
    set.setDuration(200)
    set.start()
}

/**
 * Crops the bitmap around its center so both sides are multiples of 64.
 */
public fun cropToMultipleOf64(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // Half of each remainder is trimmed from each side. For example, 1000x750 gives remainders of
    // 40 and 46, so the crop starts at (20,23) with size 960x704. Both sides must be at least 64,
    // or the crop size becomes 0.
    val horizontalClip = width % 64 / 2
    val verticalClip = height % 64 / 2
    val fixWidth = width / 64 * 64
    val fixHeight = height / 64 * 64
    return Bitmap.createBitmap(bitmap, horizontalClip, verticalClip, fixWidth, fixHeight)
}

/**
 * Draws [text] centered in white bold monospace onto a transparent 270x102 bitmap.
 */
public fun createTextBitmap(text: String): Bitmap {
    val bmp = Bitmap.createBitmap(270, 102, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    // drawARGB with alpha 0 leaves every pixel transparent, so only the text is visible.
    canvas.drawARGB(0, 0, 0, 0)
    val paint = TextPaint()
    // This size only serves as the base that getFitTextSize measures against, before it is
    // replaced below.
    paint.textSize = 20f
    paint.textAlign = Paint.Align.CENTER
    paint.color = Color.WHITE
    paint.isAntiAlias = true
    paint.isDither = true
    paint.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
    // The text is fitted to 230 px, leaving 20 px on each side. For example, text that measures
    // 115 px at size 20 gets size 40. Only the width limits the size.
    paint.textSize = getFitTextSize(paint, bmp.width.toFloat() - 40, text)
    val fontMetricsInt = paint.fontMetricsInt
    // The fontMetrics top is negative, so this centers the glyph box vertically. For example, with
    // top -38 and bottom 10, the baseline is (102 - 10 + 38) / 2 = 65.
    val baseline = (bmp.height - fontMetricsInt.bottom - fontMetricsInt.top) / 2
    val rect = Rect()
    paint.getTextBounds(text, 0, text.length, rect)
    canvas.drawText(text, bmp.width / 2f, baseline.toFloat(), paint)
    return bmp
}

/**
 * Detects the first face wider than 60px and calls back with the bitmap cropped
 * around it with 100px padding, or null if no face is found.
 */
public fun Activity.cropFace(bitmap: Bitmap, callback: (p0: Bitmap?) -> Unit) {
    val faceDetector = TextRecognizerWrapper(this, null)
    faceDetector.process(InputImage.fromBitmap(bitmap, 0)).addOnCompleteListener { faces ->
        val firstFace = faces.result.filter { it.boundingBox.width() > 60 }.getOrNull(0)
        if (firstFace != null) {
            val b = firstFace.boundingBox
            var left = b.left - 100
            var top = b.top - 100
            val right = b.right + 100
            val bottom = b.bottom + 100
            if (left < 0) left = 0
            if (top < 0) top = 0
            // Right and bottom are clamped inline to the bitmap size, while left and top were
            // clamped to 0 above, so the crop region always starts inside the bitmap.
            callback.invoke(
                Bitmap.createBitmap(
                    bitmap, left, top,
                    (if (right > bitmap.width) bitmap.width else right) - left,
                    (if (bottom > bitmap.height) bitmap.height else bottom) - top
                )
            )
        } else {
            callback.invoke(null)
        }
        faceDetector.close()
    }
}

/**
 * Detects faces and, when exactly one face wider than 100px is found, calls back with the
 * bitmap cropped around it (100px padding) and -1. Otherwise calls back with null and
 * 0 for no face, 2 for several faces, or 1 / 3 for a single face.
 */
public fun Activity.detectSingleFace(bitmap: Bitmap, callback: (p0: Bitmap?, p1: Int) -> Unit) {
    val faceDetector = TextRecognizerWrapper(this, null)
    faceDetector.process(InputImage.fromBitmap(bitmap, 0)).addOnCompleteListener { faces ->
        val firstFace = faces.result.filter { it.boundingBox.width() > 100 }.getOrNull(0)
        // Success needs exactly one face overall, and that face must be wider than 100 px. A
        // second face of any size leads to the error branch.
        if (firstFace != null && faces.result.size == 1) {
            val b = firstFace.boundingBox
            var left = b.left - 100
            var top = b.top - 100
            val right = b.right + 100
            val bottom = b.bottom + 100
            if (left < 0) left = 0
            if (top < 0) top = 0
            callback.invoke(
                Bitmap.createBitmap(
                    bitmap, left, top,
                    (if (right > bitmap.width) bitmap.width else right) - left,
                    (if (bottom > bitmap.height) bitmap.height else bottom) - top
                ),
                -1
            )
            faceDetector.close()
        } else {
            // The codes come from the face count: 0 for none, 2 for two or more. A single face no
            // wider than 100 px gives 1, because firstFace is then null and its width is taken as
            // 0.
            val code = when (faces.result.size) {
                0 -> 0
                1 -> if ((firstFace?.boundingBox?.width() ?: 0) > 100) 3 else 1
                else -> 2
            }
            callback.invoke(null, code)
            faceDetector.close()
        }
    }
}

/**
 * Calls back true when exactly one face is found, it is wider than 100px and
 * lies inside the expected area of the bitmap.
 */
public fun checkFacePosition(context: Context, bitmap: Bitmap, callback: (p0: Boolean) -> Unit) {
    val faceDetector = TextRecognizerWrapper(context, null)
    faceDetector.process(InputImage.fromBitmap(bitmap, 0)).addOnCompleteListener { faces ->
        if (faces.result.size <= 1 && faces.result.size != 0) {
            val largestFace = faces.result.sortedBy { -it.boundingBox.width() }.getOrNull(0)!!
            val b = largestFace.boundingBox
            // The box must sit more than 40 px in from the left and right edges, have its top
            // between 40 and 200 px, and be wider than 100 px. The bottom is not checked. For
            // example, on a 720 px wide bitmap, a box at left 100, right 500, top 120 passes,
            // while the same box with top 250 fails.
            if (b.left > 40 && b.right < bitmap.width - 40 && b.top > 40 && b.top < 200 && b.width() > 100) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        } else {
            callback.invoke(false)
        }
        faceDetector.close()
    }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28 px.
 */
public fun dpToPx(dp: Int): Int =
    (dp * CommonApplication.appContext.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Returns the part of this rect with the given aspect ratio: centered horizontally
 * when this rect is wider, anchored at the bottom otherwise.
 */
public fun Rect.cropToAspectRatio(aspectRatio: Size): Rect {
    val result = Rect()
    val rectRatio = width().toFloat() / height()
    val targetRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // A wider rect keeps its full height and is trimmed equally on both sides. For example,
    // (0,0,1920,1080) at 4:3 gives a width of 1440, so left 240, right 1680.
    if (rectRatio > targetRatio) {
        result.top = top
        result.left = ((width() - height() * targetRatio) / 2f).toInt() + left
        result.right = (result.left + height() * targetRatio).toInt()
        result.bottom = bottom
    } else {
        result.left = left
        result.right = right
        result.bottom = bottom
        result.top = (result.bottom - width() / targetRatio).toInt()
    }
    return result
}

/**
 * The single-argument getColor is deprecated, and it is only reached on releases below M.
 */
@Suppress("DEPRECATION")
public fun Resources.getColorCompat(id: Int): Int {
    // The two-argument getColor with a theme exists from API 23 on. A null theme resolves the
    // color without theme attributes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return getColor(id, null)
    }
    return getColor(id)
}

/**
 * Returns the text size that makes [text] exactly [width] wide.
 */
public fun getFitTextSize(paint: TextPaint, width: Float, text: String?): Float {
    // This assumes text width grows in proportion to text size. For example, text that measures
    // 100 px at size 20, fitted to 250 px, gets size 50.
    return width / paint.measureText(text) * paint.textSize
}

/**
 * Draws the bitmap scaled to [width] and vertically centered into a new bitmap.
 */
public fun fitBitmapToWidth(width: Int, height: Int, bitmap: Bitmap): Bitmap {
    val canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The height follows the source aspect ratio at the full target width. For example, 400x300
    // drawn at width 512 gets a height of 384, and with a target height of 512 it starts 64 px
    // from the top. A source taller than the target gets a negative top and is cut off at top and
    // bottom.
    val scaledHeight = (width / (bitmap.width.toFloat() / bitmap.height)).toInt()
    val left = (width - width) / 2
    val top = (height - scaledHeight) / 2
    Canvas(canvasBitmap)
        .drawBitmap(
            bitmap, Rect(0, 0, bitmap.width, bitmap.height),
            Rect(left, top, width + left, scaledHeight + top), Paint()
        )
    return canvasBitmap
}

/**
 * Draws the bitmap scaled to fit and centered into a new bitmap of the given size.
 */
public fun fitBitmapInside(width: Int, height: Int, bitmap: Bitmap): Bitmap {
    val canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val targetWidth = width.toFloat()
    val targetHeight = height.toFloat()
    val ratio = bitmap.width.toFloat() / bitmap.height
    val scaledWidth: Int
    val scaledHeight: Int
    // When the target is relatively wider than the source, the height fills and the width shrinks;
    // otherwise the width fills. For example, a 1000x500 source into 512x512 has a ratio of 2, so
    // it is drawn 512x256 at top 128, with transparent bands above and below.
    if (targetWidth / targetHeight >= ratio) {
        scaledWidth = (targetHeight * ratio).toInt()
        scaledHeight = height
    } else {
        scaledHeight = (targetWidth / ratio).toInt()
        scaledWidth = width
    }
    val left = (width - scaledWidth) / 2
    val top = (height - scaledHeight) / 2
    Canvas(canvasBitmap)
        .drawBitmap(
            bitmap, Rect(0, 0, bitmap.width, bitmap.height),
            Rect(left, top, scaledWidth + left, scaledHeight + top), Paint()
        )
    return canvasBitmap
}

/**
 * Returns the centered part of this rect with the given aspect ratio,
 * relative to this rect's top-left corner.
 */
public fun Rect.centerCropRect(aspectRatio: Size): Rect {
    val result = Rect()
    val rectRatio = width().toFloat() / height()
    val targetRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // The result is relative to this rect's own origin, not its absolute position. For example, a
    // 1920x1080 rect at 1:1 gives left 420, right 1500, top 0, bottom 1080.
    if (rectRatio > targetRatio) {
        result.top = 0
        result.left = ((width() - height() * targetRatio) / 2f).toInt()
        result.right = (result.left + height() * targetRatio).toInt()
        result.bottom = height()
    } else {
        // A taller rect is trimmed equally at top and bottom. cropToAspectRatio, by contrast,
        // keeps the bottom band.
        result.top = ((height() - width() / targetRatio) / 2f).toInt()
        result.left = 0
        result.right = width()
        result.bottom = (result.top + width() / targetRatio).toInt()
    }
    return result
}

/**
 * Like `centerCropRect`, but right and bottom hold the width and height of the cropped part.
 */
public fun Rect.centerCropOffsetAndSize(aspectRatio: Size): Rect {
    val result = Rect()
    val rectRatio = width().toFloat() / height()
    val targetRatio = aspectRatio.width.toFloat() / aspectRatio.height
    if (rectRatio > targetRatio) {
        result.top = 0
        result.left = ((width() - height() * targetRatio) / 2f).toInt()
        // Here right and bottom hold the crop's width and height, not its far edges. In the
        // 1920x1080 at 1:1 example, right is 1080 rather than 1500, so callers must read these two
        // fields as a size.
        result.right = (height() * targetRatio).toInt()
        result.bottom = height()
    } else {
        result.top = ((height() - width() / targetRatio) / 2f).toInt()
        result.left = 0
        result.right = width()
        result.bottom = (width() / targetRatio).toInt()
    }
    return result
}

/**
 * Makes the view visible with a short grow animation, unless it is already visible.
 */
public fun showWithScale(view: View) {
    // A view that is already visible is left alone, so a repeated call does not replay the grow.
    if (view.visibility == View.VISIBLE) {
        return
    }
    // Cancelling stops a pending hideWithScale, and a cancelled ViewPropertyAnimator does not run
    // its end action. So the shrink cannot later make the view INVISIBLE or call its onEnd.
    view.animate().cancel()
    view.visibility = View.VISIBLE
    view.scaleX = 0.8f
    view.scaleY = 0.8f
    view.animate().setDuration(100).scaleX(1f)
    view.animate().setDuration(100).scaleY(1f)
}

/**
 * Maps type codes to their labels. The code 100 stands apart from the 0 to 3 range, and any
 * unlisted code returns "Unknown".
 */
public fun getTypeName(type: Int): String = when (type) {
    0 -> "Fx"
    1 -> "Slides"
    2 -> "ChangeFace"
    3 -> "PicFace"
    100 -> "ChangePics"
    else -> "Unknown"
}
