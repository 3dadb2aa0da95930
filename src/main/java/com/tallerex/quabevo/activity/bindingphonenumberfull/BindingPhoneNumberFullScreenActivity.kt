/*
 * Drives the phone check through a small state machine for the code button. The phone watcher
 * moves codeState between 0 and 1. A successful code request moves it to 2 and starts a countdown
 * that ends in 3, and updateVerifyButton draws each state as the button's text and selected flag.
 * The bind button stays disabled until isInputValid holds; its tap sends phone, code and mode to
 * login. loginResult then finishes the screen, opening account removal first in MODE_DESTROY, or
 * shows the error. The countdown subscription is disposed when the phone changes, when the
 * countdown runs out and in onDestroy.
 */
package com.tallerex.quabevo.activity.bindingphonenumberfull

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.disposeQuietly
import app.dialog.showShortToast
import app.login.LoginViewModel
import app.portray.viewmodel.MainViewModel
import app.repository.UserDataRepository
import app.ui.binding.PhoneBindingBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.contactus.ContactUsActivity
import com.tallerex.quabevo.activity.destroyaccount.DestroyAccountActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The full-screen phone check of the account screen. [MODE_BIND] binds a number to an account
 * without one, [MODE_CHANGE] binds a new number in place of the bound one, [MODE_DESTROY] checks
 * the bound number by code and then opens the account removal. The mode is also sent as the
 * code's type.
 */
class BindingPhoneNumberFullScreenActivity : BaseActivity<PhoneBindingBinding>() {

    companion object {
        val KEY_MODE = "key_mode"
        const val MODE_BIND = 1
        const val MODE_CHANGE = 2
        const val MODE_DESTROY = 3

        /**
         * Any value other than the three modes shows the bind title but is still sent unchanged to
         * the code request and to login.
         */
        fun start(context: Activity, mode: Int) {
            val intent = Intent(context, BindingPhoneNumberFullScreenActivity::class.java)
            intent.putExtra(KEY_MODE, mode)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate from the extra, which defaults to MODE_BIND when absent.
     */
    var mode = MODE_BIND
        private set

    /**
     * Activity-scoped. In both result pairs first == 1 means success, and on failure second is
     * cast to String as the message.
     */
    private val phoneViewModel: LoginViewModel by viewModels<LoginViewModel>()
    /**
     * Only read for the help page URL; it stays null if onCreate returns early for the splash
     * redirect.
     */
    private var configViewModel: MainViewModel? = null

    /**
     * Moves from 0 to 1 when the phone reaches 11 characters, from 1 or 3 to 2 on a successful
     * code request, and from 2 to 3 when the countdown runs out.
     */
    private var codeState = 0 //0 disabled 1 enabled 2 counting down 3 resend
    private var countdownDisposable: Disposable? = null
    /**
     * Used both as the label shown right after a code is sent and as the number of ticks before
     * the resend state.
     */
    private val countdownSeconds = 60

    override fun createBinding(): PhoneBindingBinding {
        return PhoneBindingBinding.inflate(layoutInflater)
    }

    /**
     * Only lengths are compared, so an 11-character phone and a 4-character code pass whatever
     * characters they contain.
     */
    private fun isInputValid(): Boolean {
        return binding.etInputPhoneNumber.text.toString().length == 11
                && binding.etInputVerifyCode.text.toString().length == 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        mode = intent.getIntExtra(KEY_MODE, MODE_BIND)
        configViewModel = ViewModelLazy(MainViewModel::class, ActivityViewModelStoreProvider(this), { defaultViewModelProviderFactory }).value

        binding.tvTitle.text = when (mode) {
            MODE_CHANGE -> "更换手机号"
            MODE_DESTROY -> "验证手机号"
            else -> "绑定手机号"
        }
        bindListeners()
        // The account removal checks the number already bound, so it is filled in and fixed.
        if (mode == MODE_DESTROY) {
            // The listeners are already bound, so this setText runs the phone watcher: an
            // 11-character bound number moves codeState to 1 before the field is locked, and an
            // empty or missing one leaves it at 0.
            binding.etInputPhoneNumber.setText(UserDataRepository.getCurrentUser().value?.user_info?.telephone ?: "")
            binding.etInputPhoneNumber.isEnabled = false
        }
        // Draws the starting state of both buttons, as no watcher has run when the phone field
        // stays empty.
        updateVerifyButton()
        updateBindButton()
        AnalyticsTracker.showVerificationPhone()
    }

    private fun bindListeners() {
        binding.etInputPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any length other than 11 drops back to state 0 and stops a running countdown.
                if (s.toString().length != 11) {
                    codeState = 0
                    countdownDisposable?.disposeQuietly()
                } else if (codeState == 0) {
                    // A state of 2 or 3 is kept while the phone stays at 11 characters, so editing
                    // a digit does not reset a running countdown.
                    codeState = 1
                }
                updateVerifyButton()
                updateBindButton()
            }
        })
        binding.etInputVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateBindButton()
            }
        })
        // Buttons are disabled for 500 ms after a tap to ignore repeated taps
        binding.tvVerifyStatus.setOnClickListener {
            it.isClickable = false
            // Only states 1 and 3 select the text, so taps during a countdown send no request.
            if (binding.tvVerifyStatus.isSelected) {
                // The mode is sent as the code type, so the request matches the later login call.
                phoneViewModel.register(binding.etInputPhoneNumber.text.toString(), mode)
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.tvBinding.setOnClickListener {
            it.isClickable = false
            phoneViewModel.login(
                binding.etInputPhoneNumber.text.toString(),
                binding.etInputVerifyCode.text.toString(),
                mode
            )
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.ivClose.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.tvHelp.setOnClickListener {
            it.isClickable = false
            // Without a loaded app config or help URL the tap does nothing beyond the debounce.
            configViewModel?.appConfig?.value?.Android_connect_Url?.let { url ->
                ContactUsActivity.start(this, url)
                AnalyticsTracker.clickHelpLogin()
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }

        phoneViewModel.registerResult.observe(this) { result ->
            if (result.first == 1) {
                codeState = 2
                // startCountdown replaces any running subscription. updateVerifyButton below shows
                // the full 60 until the first tick overwrites it.
                startCountdown()
                binding.tvBindingStatus.visibility = View.VISIBLE
                binding.tvBindingStatus.text = getString(R.string.verify_code_sended)
                binding.tvBindingStatus.isSelected = false
            } else {
                // On failure codeState is left as it was, so the button keeps its state and can be
                // tapped again if it was selected.
                showShortToast(result.second as String)
            }
            updateVerifyButton()
        }
        phoneViewModel.loginResult.observe(this) { result ->
            if (result.first == 1) {
                AnalyticsTracker.verificationPhoneSucceed()
                // In MODE_DESTROY a successful check opens the removal screen and closes this one;
                // the other modes only confirm with a toast.
                if (mode == MODE_DESTROY) {
                    DestroyAccountActivity.start(this)
                } else {
                    showShortToast("绑定号码成功")
                }
                finish()
            } else {
                binding.tvBindingStatus.visibility = View.VISIBLE
                binding.tvBindingStatus.text = result.second as String
                // Selected marks an error here, while a sent code sets it unselected, so the one
                // status view can show both kinds of message apart.
                binding.tvBindingStatus.isSelected = true
                showShortToast(result.second as String)
            }
        }
    }

    private fun updateBindButton() {
        // Half transparent and disabled until the phone has 11 characters and the code 4.
        val valid = isInputValid()
        binding.tvBinding.alpha = if (valid) 1.0f else 0.5f
        binding.tvBinding.isEnabled = valid
    }

    private fun startCountdown() {
        // The first tick comes at once, so the text counts 60 ... 1, then moves to state 3.
        countdownDisposable?.disposeQuietly()
        // Ticks arrive on an io thread and are moved to the main thread, because the callback
        // writes to views and codeState.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick ->
                val remaining = countdownSeconds - tick
                if (remaining > 0) {
                    binding.tvVerifyStatus.text = "${getString(R.string.resend_verify_code)} ($remaining)"
                    binding.tvVerifyStatus.isSelected = false
                } else {
                    codeState = 3
                    // The subscription disposes itself from inside its own callback at tick 60, so
                    // no later tick can change the label.
                    countdownDisposable?.disposeQuietly()
                    updateVerifyButton()
                }
            }
    }

    /**
     * The selected flag is both the look of the button and the gate the verify tap reads, so only
     * states 1 and 3 allow a request.
     */
    private fun updateVerifyButton() {
        when (codeState) {
            0 -> {
                binding.tvVerifyStatus.text = getString(R.string.get_verify_code)
                binding.tvVerifyStatus.isSelected = false
            }
            1 -> {
                binding.tvVerifyStatus.text = getString(R.string.get_verify_code)
                binding.tvVerifyStatus.isSelected = true
            }
            2 -> {
                binding.tvVerifyStatus.text = "${getString(R.string.resend_verify_code)} ($countdownSeconds)"
                binding.tvVerifyStatus.isSelected = false
            }
            3 -> {
                binding.tvVerifyStatus.text = getString(R.string.resend_verify_code)
                binding.tvVerifyStatus.isSelected = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so the callback no longer touches the binding after the screen is gone.
        countdownDisposable?.disposeQuietly()
    }
}
