/*
 * Base for screens that use view binding. It scales the layout to an 812 dp design height, and it
 * restarts the app from the splash screen when the system recreates an activity from saved state.
 * Otherwise it inflates the binding from createBinding and listens for finished avatar orders. It
 * keeps one reusable instance of each of three loading dialogs, shown and dismissed through paired
 * methods that skip the work once the activity is finishing or destroyed. ensureLoggedIn and
 * ensurePhoneBound gate actions: when login or a phone number is needed, they open the right
 * screen or prompt and return false.
 */
package com.tallerex.quabevo.activity

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.avatar.result.AvatarResultRepository
import app.picker.ui.EditorChoiceLoadingDialog
import app.picker.ui.ImageLoadingDialog
import app.dialog.isNeedLogin
import app.dialog.showThreeButtonDialog
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isLogin
import app.repository.UserDataRepository
import androidx.viewbinding.ViewBinding
import com.luck.picture.lib.dialog.PictureLoadingDialog
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.activity.avatarpurchase.PurchaseAvatarActivity
import com.tallerex.quabevo.activity.bindingphonenunmber.BindingPhoneNumberActivity
import com.tallerex.quabevo.activity.login.LoginActivity
import com.tallerex.quabevo.activity.splashactivity.SplashActivity
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.WXLoginModel
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt
import qiu.niorgai.StatusBarCompat

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity(), CustomAdapt {
    /**
     * Assigned in onCreate only when there is no saved state. On the splash redirect it stays
     * unassigned, so subclasses must check isRedirectedToSplash before reading it.
     */
    lateinit var binding: T

    /**
     * Each dialog is created on its first show and kept for reuse. If a dismiss throws, the
     * reference is dropped, so the next show builds a new dialog.
     */
    private var progressDialog: EditorChoiceLoadingDialog? = null
    private var loadingDialog: PictureLoadingDialog? = null
    private var uploadDialog: ImageLoadingDialog? = null

    /**
     * Set when onCreate finishes the activity to restart from splash, which tells subclasses that
     * binding was never assigned.
     */
    private var redirectedToSplash: Boolean = false
    fun isRedirectedToSplash(): Boolean = redirectedToSplash

    private val REQUEST_CODE_BIND_PHONE = 20000

    /**
     * Returns the resources without the AutoSize density conversion that getResources applies.
     */
    fun getGlobalResources(): Resources {
        return super.getResources()
    }

    /**
     * On the main thread, every access reapplies AutoSize density, both globally and for this
     * activity, based on height because isBaseOnWidth is false. Other threads get the resources
     * unchanged.
     */
    override fun getResources(): Resources {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 812f, isBaseOnWidth())
        }
        return super.getResources()
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * With height-based scaling, 812 dp spans the full screen height; for example, a screen 2436
     * px tall gets a density of 2436 / 812 = 3.
     */
    override fun getSizeInDp(): Float {
        return 812f
    }

    /**
     * A dialog that is already showing is dismissed and shown again, so a second dialog is never
     * stacked on top. Exceptions are printed and ignored.
     */
    fun showProgressDialog() {
        try {
            if (isFinishing)
                return
            if (progressDialog == null)
                progressDialog = EditorChoiceLoadingDialog(this)
            if (progressDialog?.isShowing == true)
                progressDialog?.dismiss()
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun dismissProgressDialog() {
        if (isDestroyed)
            return
        try {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            progressDialog = null
            e.printStackTrace()
        }
    }

    fun showLoadingDialog() {
        try {
            if (isFinishing) {
                return
            }
            if (loadingDialog == null) {
                loadingDialog = PictureLoadingDialog(this)
            }
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
            loadingDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the picture loading dialog and then the upload dialog, so one call clears both.
     */
    fun dismissLoadingDialog() {
        if (!isDestroyed) {
            try {
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.dismiss()
                }
            } catch (e: Exception) {
                loadingDialog = null
                e.printStackTrace()
            }
        }
        // Runs even after destroy, but dismissUploadDialog itself returns early in that case.
        dismissUploadDialog()
    }


    /**
     * The uri is set before the dismiss and show, so a reused dialog displays the new image.
     */
    fun showUploadDialog(uri: Uri) {
        try {
            if (isFinishing) {
                return
            }
            val dialog = uploadDialog ?: ImageLoadingDialog(this).also {
                uploadDialog = it
            }
            dialog.setImageUri(uri)
            if (uploadDialog?.isShowing == true) {
                uploadDialog?.dismiss()
            }
            uploadDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissUploadDialog() {
        if (isDestroyed) {
            return
        }
        try {
            if (uploadDialog?.isShowing == true) {
                uploadDialog?.dismiss()
            }
        } catch (e: Exception) {
            uploadDialog = null
            e.printStackTrace()
        }
    }



    /**
     * Returns true when no login is needed or the user already has a phone number. Otherwise it
     * starts login with phone binding requested, or shows a bind prompt, and returns false so the
     * caller stops.
     */
    fun ensurePhoneBound(): Boolean {
        if (!isNeedLogin()) {
            return true
        }

        if (!AppPrefs.isLogin) {
            LoginActivity.start(this, needBindPhone = true)
            return false
        }

        // The cast expects the current user value to be a WXLoginModel or null; any other type
        // throws ClassCastException.
        val user = UserDataRepository.userLiveData.value as WXLoginModel?
        // Only an empty (not missing) phone number asks for binding
        val willBindPhone = user?.user_info?.telephone?.isEmpty() == true

        // A user with a non-empty number, or with no user info at all, passes here.
        willBindPhone.not().let {
            if (it) {
                return true
            }
        }

        // The trailing action opens phone binding. The method returns false right away, without
        // waiting for the binding result.
        showThreeButtonDialog(this,
            "绑定手机号",
            "为保证您的权益，\n参与活动前请先绑定手机号。",
            "取消",
            "绑定"
        ) {
            BindingPhoneNumberActivity.start(this@BaseActivity)
        }

        return false
    }

    /**
     * Unlike ensurePhoneBound, this lets any logged-in user through, whatever their phone number.
     */
    fun ensureLoggedIn(): Boolean {
        if (!isNeedLogin()) {
            return true
        }

        if (!AppPrefs.isLogin) {
            LoginActivity.start(this)
            return false
        }

        return true
    }

    abstract fun createBinding(): T

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After an OK result for request code 20000, a user whose phone number is still empty is
        // asked again to bind it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BIND_PHONE) {
            val user = UserDataRepository.userLiveData.value as WXLoginModel?
            val willBindPhone = user?.user_info?.telephone?.isEmpty() == true
            if (willBindPhone) {
                showThreeButtonDialog(
                    this,
                    "绑定手机号",
                    "根据国家法律法规\n发布内容需绑定手机号",
                    "取消",
                    "绑定"
                ) {
                    BindingPhoneNumberActivity.start(this@BaseActivity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarCompat.translucentStatusBar(this, true)

        // A restored activity restarts the app from the splash screen
        if (savedInstanceState != null) {
            // Returning early skips the binding and the order observer. redirectedToSplash lets a
            // subclass's onCreate stop as well.
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            redirectedToSplash = true
            return
        }

        binding = createBinding()
        setContentView(binding.root)

        // Each created screen registers its own observer, with itself as the owner; a finished
        // order event leads to showAvatarDone.
        AvatarResultRepository.getOrderEvents().observe(this) {
            showAvatarDone(it)
        }
    }

    /**
     * Logs the popup event, then offers to show the result. AvatarDoneCallback, passed last, holds
     * the action that opens it.
     */
    fun showAvatarDone(order: AvatarPackOrder) {
        AnalyticsTracker.aiAvatarCompletePop()

        showThreeButtonDialog(
            this,
            getString(R.string.title_avatar_done),
            getString(R.string.center_text_avatar_done),
            getString(R.string.cancel),
            getString(R.string.check_face_result),
            AvatarDoneCallback(order, this)
        )
    }

    /**
     * Holds the order and the activity so that the action can choose a screen based on whether the
     * order is unlocked.
     */
    private class AvatarDoneCallback(private val order: AvatarPackOrder, private val activity: BaseActivity<*>) : () -> Unit {

        override fun invoke() {
            openAvatarResult()
        }

        private fun openAvatarResult() {
            AnalyticsTracker.clickViewResultPop()

            // A fully unlocked order opens the result screen, with -1 as its third argument;
            // otherwise the purchase screen opens. Both screens get the same pack title.
            if (order.allUnlocked()) {
                val packName = activity.getString(R.string.title_ai_avatar)
                AvatarPackResultActivity.start(activity, order, -1, packName)
            } else {
                val packName = activity.getString(R.string.title_ai_avatar)
                PurchaseAvatarActivity.start(activity, order, packName)
            }
        }
    }
}
