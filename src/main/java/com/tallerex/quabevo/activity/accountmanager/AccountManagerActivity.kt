/*
 * Shows the signed-in user's phone number and WeChat nickname, and sends taps on to phone binding,
 * logout or account destruction. onCreate wires the listeners once. After that, the current user
 * published by UserDataRepository drives the row texts. onResume closes the screen whenever the
 * stored login flag is false. Each button disables itself on tap and re-enables after 500 ms,
 * which absorbs double taps.
 */
package com.tallerex.quabevo.activity.accountmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.tallerex.quabevo.R
import app.analytics.AnalyticsTracker
import app.dialog.showThreeButtonDialog
import app.net.sign.ApiClient
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isLogin
import app.prefs.delegate.isVip
import app.repository.UserDataRepository
import app.ui.binding.AccountManagerBinding
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.bindingphonenumberfull.BindingPhoneNumberFullScreenActivity
import com.tallerex.quabevo.activity.destroyaccount.DestroyAccountActivity
import com.tallerex.quabevo.models.WXLoginModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountManagerActivity : BaseActivity<AccountManagerBinding>() {
    override fun createBinding(): AccountManagerBinding {
        return AccountManagerBinding.inflate(layoutInflater)
    }


    private fun bindClickListeners() {

        // Hides the arrow on the WeChat row, which gets no click listener here.
        binding.wechatAccount.binding.rightArrow.visibility = View.INVISIBLE

        // The observer is tied to this activity's lifecycle, so the row texts refresh whenever the
        // repository posts a new user.
        UserDataRepository.getCurrentUser().observe(this) { user ->
            updateAccountInfo(user)
        }

        binding.phoneNumber.setOnClickListener {
            it.isClickable = false
            // Reads the repository's latest cached value at tap time.
            val phoneStr = UserDataRepository.getCurrentUser().value?.user_info?.telephone
            // Only an empty, non-null number opens binding with mode 1. A null number falls
            // through to the change dialog, whose text then embeds the literal null.
            if (phoneStr != null && phoneStr.isEmpty()) {
                // 绑定手机号码
                BindingPhoneNumberFullScreenActivity.start(
                    this, 1
                )
            } else {
                // Mode 2 is used for changing an existing number, as opposed to 1 for first
                // binding and 3 from the destroy button.
                val targetActivity: Int = 2
                val content = "当前绑定的手机号码为\n$phoneStr"
                val cancel = getString(R.string.cancel)
                val confirm = getString(R.string.confirm)
                showThreeButtonDialog(this, "更换绑定的手机号？", content, cancel, confirm) {
                    AnalyticsTracker.changeVerificationPhone()

                    BindingPhoneNumberFullScreenActivity.start(
                        this, targetActivity
                    )
                }
            }
            // Re-enables the button after 500 ms, whatever the dialog or navigation does.
            it.postDelayed({ it.isClickable = true }, 500)
        }

        binding.loginOut.setOnClickListener {
            it.isClickable = false
            val cancel = getString(R.string.cancel)
            val confirm = getString(R.string.confirm)
            showThreeButtonDialog(this, "您确定要退出吗？", "如果是VIP用户，退出登录将会暂时失去Vip特权。", cancel, confirm) {
                // Requests a visitor session. On success its data replaces the current user and
                // the screen closes. On failure only a toast appears.
                ApiClient.getApi().visitorLogin(mutableMapOf()).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe({
                    //请求成功时响应的代码
                    UserDataRepository.setCurrentUser(it.data)
                    finish()
                }, {
                    //请求失败时响应的代码
                    Toast.makeText(this@AccountManagerActivity, "退出登录失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }, {
                    //请求完成时的代码
                })
                // These flags are cleared right after the request is subscribed, before its result
                // arrives.
                PreferenceStore.isLogin = false
                PreferenceStore.isVip = false

            }
            it.postDelayed({ it.isClickable = true }, 500)
        }

        binding.destroyAccount.setOnClickListener {
            // “注销账号”的点击事件
            it.isClickable = false
            AnalyticsTracker.clickLogout()
            val user = UserDataRepository.getCurrentUser().value
            val phoneStr = user?.user_info?.telephone
            // An empty number goes to DestroyAccountActivity. Any other value, including null,
            // opens binding with mode 3 first.
            if (phoneStr != null && phoneStr.isEmpty()) {
                // 注销账号
                DestroyAccountActivity.start(this)
            } else {
                // “绑定手机号码”
                BindingPhoneNumberFullScreenActivity.start(
                    this, 3
                )
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }

        binding.backIcon.setOnClickListener {
            // 处理退出事件
            it.isClickable = false
            onBackPressed() // 关闭当前页面
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
    }

    /**
     * A missing user or field is shown as an empty string.
     */
    private fun updateAccountInfo(user: WXLoginModel?) {
        binding.phoneNumber.setRightText(user?.user_info?.telephone ?: "")
        binding.wechatAccount.setRightText(user?.user_info?.nickname ?: "")
    }

    /**
     * When this screen is shown again, it finishes if the login flag is false, for example after
     * the logout button cleared it.
     */
    override fun onResume() {
        super.onResume()

        if (!PreferenceStore.isLogin) {
            finish()
        }
    }


    companion object {
        /**
         * Uses a plain explicit intent with no extras, so the screen reads everything it shows
         * from shared state.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, AccountManagerActivity::class.java))
        }
    }
}
