/*
 * Login screen where the login button acts only when the agreement checkbox is selected. If the
 * box is not selected, a tip view flashes for 3000 ms instead. Callers open it with start, whose
 * extras say whether back is allowed and whether a login should return RESULT_OK. onCreate reads
 * those extras, onResume finishes once AppPrefs reports a login, and onBackPressed ignores back
 * when it is not allowed. Each click listener disables its view on tap and re-enables it after its
 * delay. The tip's hide runnable is one shared field, so a later tap can cancel an earlier timer.
 */
package com.tallerex.quabevo.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.main.core.LoginActions
import app.ui.binding.ActivityLoginBinding
import app.dialog.openPrivacyPolicy
import app.dialog.openTermsOfUse
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isLogin
import com.tallerex.quabevo.activity.BaseActivity

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    override fun createBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    private fun initClickListeners() {
        // All five listeners get the same 500 ms delay, and each holds its own view to disable and
        // re-enable.
        binding.tvLogin.setOnClickListener(LoginClickListener(binding.tvLogin, 500L, this))
        binding.tvAgreeTermAct.setOnClickListener(TermClickListener(binding.tvAgreeTermAct, 500L, this))
        binding.tvAgreePrivacyAct.setOnClickListener(PrivacyClickListener(binding.tvAgreePrivacyAct, 500L, this))
        binding.ivArgee.setOnClickListener(AgreeCheckListener(binding.ivArgee, 500L, this))
        binding.ivClose.setOnClickListener(CloseClickListener(binding.ivClose, 500L, this))
    }

    class LoginClickListener(
        private val button: View,
        private val delay: Long,
        private val activity: LoginActivity,
    ) : View.OnClickListener {

        class EnableClickRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(v: View) {
            // Turning clickable off first stops the view from taking taps until the
            // EnableClickRunnable posted at the end restores it after delay ms.
            button.isClickable = false
            // The agreement state is held only in ivArgee's selected flag, which
            // AgreeCheckListener toggles.
            if (activity.binding.ivArgee.isSelected) {
                AnalyticsReporter.noOp()
                LoginActions.instance.doNothing()
            } else {
                activity.binding.ivTip.visibility = View.VISIBLE
                // Removing before posting restarts the countdown: a tap at 0 ms and another at
                // 2000 ms hide the tip at 5000 ms, not at 3000 ms.
                activity.binding.ivTip.removeCallbacks(activity.hideTipRunnable)
                activity.binding.ivTip.postDelayed(activity.hideTipRunnable, 3000)
            }
            button.postDelayed(EnableClickRunnable(button), delay)
        }
    }

    /**
     * Hides the tip again; the activity keeps a single instance in hideTipRunnable so
     * removeCallbacks can match it.
     */
    class HideTipRunnable(private val activity: LoginActivity) : Runnable {
        override fun run() {
            activity.binding.ivTip.visibility = View.INVISIBLE
        }
    }

    class AgreeCheckListener(
        private val button: View,
        private val delay: Long,
        private val activity: LoginActivity,
    ) : View.OnClickListener {

        class EnableClickRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(v: View) {
            button.isClickable = false
            // Toggling the box clears a visible tip at once instead of waiting for its timer.
            activity.binding.ivTip.visibility = View.INVISIBLE
            button.isSelected = !button.isSelected
            button.postDelayed(EnableClickRunnable(button), delay)
        }
    }

    class CloseClickListener(
        private val button: View,
        private val delay: Long,
        private val activity: LoginActivity,
    ) : View.OnClickListener {

        class EnableClickRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(v: View) {
            button.isClickable = false
            // Goes through the activity's onBackPressed, so the close button has no effect when
            // canBack is false.
            activity.onBackPressed()
            button.postDelayed(EnableClickRunnable(button), delay)
        }
    }

    class TermClickListener(
        private val button: View,
        private val delay: Long,
        private val activity: LoginActivity,
    ) : View.OnClickListener {

        class EnableClickRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(v: View) {
            button.isClickable = false
            openTermsOfUse(activity)
            button.postDelayed(EnableClickRunnable(button), delay)
        }
    }

    class PrivacyClickListener(
        private val button: View,
        private val delay: Long,
        private val activity: LoginActivity,
    ) : View.OnClickListener {

        class EnableClickRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(v: View) {
            button.isClickable = false
            openPrivacyPolicy(activity)
            button.postDelayed(EnableClickRunnable(button), delay)
        }
    }

    companion object {
        //是否可以返回
        val KEY_CAN_BACK = "key_can_back"
        val KEY_NEED_BIND_PHONE = "key_need_bind_phone"

        fun start(
            context: Activity,
            canBack: Boolean = true,
            needBindPhone: Boolean = false,
            requestCode: Int = 20000,
        ) {
            // Started for a result so the caller can receive RESULT_OK from onResume or
            // RESULT_CANCELED from back; requestCode is 20000 unless given.
            context.startActivityForResult(
                Intent(context, LoginActivity::class.java).apply {
                    putExtra(KEY_CAN_BACK, canBack)
                    putExtra(KEY_NEED_BIND_PHONE, needBindPhone)
                },
                requestCode
            )
        }
    }

    private var canBack: Boolean = true
    private var needBindPhone: Boolean = false
    /**
     * LoginClickListener removes and reposts this exact object; a new runnable made per tap would
     * not match the pending one and so would not cancel it.
     */
    private val hideTipRunnable = HideTipRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before anything else, so a redirected instance finishes without setting
        // listeners or logging the login view.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        initClickListeners()
        // These defaults match start's parameter defaults, so an intent built without the extras
        // behaves like a plain start call.
        canBack = intent.getBooleanExtra(KEY_CAN_BACK, true)
        needBindPhone = intent.getBooleanExtra(KEY_NEED_BIND_PHONE, false)
        AnalyticsTracker.showLogin()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the screen closes once
        // a login has been recorded.
        if (AppPrefs.isLogin) {
            // Without needBindPhone no result is set, so the caller gets the Activity default
            // RESULT_CANCELED even after a login.
            if (needBindPhone) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    override fun onBackPressed() {
        // When canBack is false the back press does nothing and the screen stays open.
        if (canBack) {
            super.onBackPressed()
            setResult(RESULT_CANCELED)
        }
    }
}
