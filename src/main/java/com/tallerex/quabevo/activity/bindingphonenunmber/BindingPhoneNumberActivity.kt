/*
 * Runs a phone-binding screen: the user types an 11-character phone number, asks for a
 * verification code, types the 4-character code and submits both to LoginViewModel. Two integer
 * states drive the UI. codeState sets the text and selected flag of the code-request view, and
 * bindState together with codeState decides the status line under the inputs. Text watchers and
 * click listeners change these states, and LoginViewModel's registerResult and loginResult feed
 * back into them. updateVerifyButton always ends by calling updateErrorView, so both views are
 * redrawn together, and a successful code request starts a 60-second RxJava countdown.
 */
package com.tallerex.quabevo.activity.bindingphonenunmber

import android.content.Context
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
import app.ui.binding.BindPhoneBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.contactus.ContactUsActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BindingPhoneNumberActivity : BaseActivity<BindPhoneBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BindingPhoneNumberActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): BindPhoneBinding {
        return BindPhoneBinding.inflate(layoutInflater)
    }

    /**
     * Lengths are counted in characters only; the content is not checked for digits.
     */
    private fun isInputValid(): Boolean {
        return binding.phoneInput.text.toString().length == 11
                && binding.verifyCodeInput.text.toString().length == 4
    }

    /**
     * States 0 and 2 leave the request view unselected, so tapping it sends nothing; states 1 and
     * 3 select it, so a tap sends a request.
     */
    private var codeState = 0 //0 disabled 1 enabled 2 counting down 3 resend
    /**
     * State 2 is set only on success, and updateErrorView has no branch for it, so the status line
     * keeps whatever it last showed.
     */
    private var bindState = 0 //0 none 1 failed 2 bound

    private var countdownDisposable: Disposable? = null
    private var configViewModel: MainViewModel? = null

    private val countdownSeconds = 60

    private fun bindListeners() {
        // 绑定手机号输入框监听事件
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any length other than 11 clears both states and stops a running countdown.
                // Reaching exactly 11 sets codeState 1, which makes the request view selectable.
                if (s.toString().length != 11) {
                    resetVerifyState()
                } else {
                    setCodeState(1)
                }
                updateVerifyButton()
                // Both watchers recompute the bind button, because enabling it depends on both
                // fields.
                binding.bindButton.isEnabled = isInputValid()
                binding.bindButton.alpha = if (isInputValid()) 1.0f else 0.5f
            }

        })
        // 绑定验证码输入框监听事件
        binding.verifyCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (isInputValid()) {
                    binding.bindButton.alpha = 1.0f
                    binding.bindButton.isEnabled = true
                } else {
                    binding.bindButton.alpha = 0.5f
                    binding.bindButton.isEnabled = false
                }
            }

        })
        // 点击获取验证码
        binding.verifyStatusText.setOnClickListener {
            // Clickable is cleared and restored after 500 ms so that rapid taps cannot fire the
            // handler twice. The same guard wraps the other click handlers below.
            binding.verifyStatusText.isClickable = false

            // The selected flag is set by updateVerifyButton only for codeState 1 and 3, and it
            // doubles as the gate for sending a code request.
            if (binding.verifyStatusText.isSelected) {
                phoneViewModel.register(binding.phoneInput.text.toString(), 1)
            }

            binding.verifyStatusText.postDelayed({
                binding.verifyStatusText.isClickable = true
            }, 500)
        }
        // 点击绑定手机
        binding.bindButton.setOnClickListener {
            binding.bindButton.isClickable = false

            // The outcome arrives asynchronously through loginResult and is handled by
            // handleBindResult.
            phoneViewModel.login(
                binding.phoneInput.text.toString(),
                binding.verifyCodeInput.text.toString(),
                1
            )
            binding.bindButton.postDelayed({
                binding.bindButton.isClickable = true
            }, 500)
        }
        // 点击关闭
        binding.closeImage.setOnClickListener() {
            binding.closeImage.isClickable = false
            onBackPressed()
            binding.closeImage.postDelayed({
                binding.closeImage.isClickable = true
            }, 500)
        }
        // 点击帮助查看UV
        binding.helpText.setOnClickListener {
            binding.helpText.isClickable = false
            // The contact screen opens only when the loaded config carries a URL; otherwise the
            // tap does nothing beyond the click guard.
            configViewModel?.appConfig?.value?.Android_connect_Url.let { url ->
                if (url != null) {
                    ContactUsActivity.start(this, url)
                    AnalyticsTracker.clickHelpLogin()
                }
            }
            binding.helpText.postDelayed({
                binding.helpText.isClickable = true
            }, 500)
        }

        // Both observers use the activity as lifecycle owner, so results are delivered on the main
        // thread only while it is active.
        phoneViewModel.loginResult.observe(this@BindingPhoneNumberActivity) { result ->
            handleBindResult(result)
        }

        phoneViewModel.registerResult.observe(this) { result ->
            handleVerifyCodeResult(result)
        }
    }

    private fun handleBindResult(result : Pair<Int, Any>) {
        // A first value of 1 means success. Any other value is a failure whose second element is
        // cast to String, and that cast throws if it is not one.
        if (result.first == 1) {
            bindState = 2
            showShortToast("绑定号码成功")
            finish()
            AnalyticsTracker.verificationPhoneSucceed()
        } else {
            bindState = 1
            // The message is stored before updateVerifyButton runs, so updateErrorView can show it
            // while codeState is 2 or 3.
            bindErrorMessage = result.second as String
            showShortToast(result.second as String)
        }

        updateVerifyButton()
    }

    private var bindErrorMessage: String = ""

    private fun handleVerifyCodeResult(result: Pair<Int, Any>) {
        if (result.first == 1) {
            // Setting state 2 before the first tick makes updateVerifyButton show the full count
            // and unselect the view, which blocks repeat requests.
            codeState = 2
            startCountdown()

        } else {
            showShortToast( result.second as String)
        }
        updateVerifyButton()
    }


    /**
     * The view model is created lazily on first access in bindListeners, which runs in onCreate
     * after super.onCreate.
     */
    private val phoneViewModel: LoginViewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The app-wide MainViewModel, whose appConfig the main screen loads.
        configViewModel = ViewModelLazy(MainViewModel::class, ActivityViewModelStoreProvider(this), { defaultViewModelProviderFactory }).value

        bindListeners()
        AnalyticsTracker.showVerificationPhone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer write into the views of a destroyed activity.
        countdownDisposable?.disposeQuietly()
    }

    private fun resetVerifyState() {
        codeState = 0
        bindState = 0
        // Disposing here also means a countdown that was started for the old number cannot later
        // switch codeState to 3.
        countdownDisposable?.disposeQuietly()
        updateVerifyButton()
    }
    private fun setCodeState(code : Int) {
        codeState = code
    }

    private fun startCountdown() {
        // Tick 0 is emitted at once, then one tick per second. With countdownSeconds at 60, tick 0
        // shows (60) and tick 59 shows (1). Tick 60 gives remaining 0, which sets codeState 3 and
        // disposes the subscription. Ticks are observed on the main thread so that the views can
        // be written.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tick ->
                val remaining = countdownSeconds - (tick)
                if (remaining > 0) {
                    binding.verifyStatusText.text = "${getString(R.string.resend_verify_code)} ($remaining)"
                    binding.verifyStatusText.isSelected = false;
                } else {
                    codeState = 3
                    countdownDisposable?.disposeQuietly()
                    updateVerifyButton()
                }
            }
    }

    /**
     * With bindState 0 or 1, the status line stays hidden until a code has been sent (codeState 2
     * or 3). It then shows the code-sent text for 0, or the stored error with the selected flag
     * for 1.
     */
    private fun updateErrorView() {
        when(bindState) {
            0 -> when(codeState) {
                0, 1 -> {
                    binding.bindStatusText.visibility = View.INVISIBLE
                }
                else -> {
                    binding.bindStatusText.visibility = View.VISIBLE
                    binding.bindStatusText.text = getString(R.string.verify_code_sended)
                    binding.bindStatusText.isSelected = false
                }
            }

            1 -> when(codeState) {
                0, 1 -> {
                    binding.bindStatusText.visibility = View.INVISIBLE
                }
                else -> {
                    binding.bindStatusText.visibility = View.VISIBLE
                    binding.bindStatusText.text = bindErrorMessage
                    binding.bindStatusText.isSelected = true
                }
            }
        }
    }

    private fun updateVerifyButton() {
        when (codeState) {
            0 -> {
                binding.verifyStatusText.text = getString(R.string.get_verify_code)
                binding.verifyStatusText.isSelected = false
            }
            1 -> {
                binding.verifyStatusText.text = getString(R.string.get_verify_code)
                binding.verifyStatusText.isSelected = true
            }
            2 -> {
                // The full count is shown at once, before the first countdown tick replaces it
                // with the live value.
                binding.verifyStatusText.text = "${getString(R.string.resend_verify_code)} ($countdownSeconds)"
                binding.verifyStatusText.isSelected = false
            }
            3 -> {
                // In the resend state the countdown suffix is dropped and the view is selected
                // again, so a tap re-requests a code.
                binding.verifyStatusText.text = "${getString(R.string.resend_verify_code)}"
                binding.verifyStatusText.isSelected = true
            }
        }

        updateErrorView()
    }
}
