/*
 * Builds a settings screen that mirrors stored preferences into switches, writes switch changes
 * back, and routes taps to other screens, a store listing, a share sheet and web pages. onCreate
 * first checks for a splash redirect, then fills the switches from AppPrefs, then attaches
 * handlers, then fires a config request. Login-dependent rows are recomputed on creation and on
 * every onResume, so signing in or out on the account screen shows when the user returns. Tappable
 * rows disable themselves for 500 ms around their action so a quick double tap can't open the
 * target twice.
 */
package com.tallerex.quabevo.activity.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.ui.binding.SettingBinding
import app.dialog.openMarket
import app.dialog.openPrivacyPolicy
import app.dialog.openTermsOfUse
import app.media.MediaShareHelper
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.autoClearCache
import app.prefs.delegate.dontSuggestForever
import app.prefs.delegate.isLogin
import app.prefs.delegate.isVip
import app.prefs.delegate.yuisin
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.accountmanager.AccountManagerActivity
import com.tallerex.quabevo.activity.feedback.FeedbackActivity
import com.tallerex.quabevo.activity.manageface.ManageFaceActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.webview.Webviewctivity
import com.tallerex.quabevo.R
import java.util.LinkedHashMap

class SettingActivity : BaseActivity<SettingBinding>() {

    val mailtoAddress = "mailto:feedback@mail.example"

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun createBinding(): SettingBinding {
        return SettingBinding.inflate(layoutInflater)
    }

    fun bindClickListeners() {

        binding.ivBack.setOnClickListener { view ->
            view.isClickable = false
            onBackPressed()
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        // The switch is forced back to the VIP state after every change, so a non-VIP user can't
        // turn it on. A tap snaps it back off and opens the purchase screen with two empty
        // arguments; for a VIP it stays on.
        binding.removeWatermark.checkChange = { button: CompoundButton, _: Boolean ->
            button.isChecked = AppPrefs.isVip
            if (!AppPrefs.isVip) {
                PurchaseActivity.start(this, "", "")
            }
        }

        binding.rateUs.setOnClickListener { view ->
            view.isClickable = false
            openMarket(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.terms.setOnClickListener { view ->
            view.isClickable = false
            openTermsOfUse(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.privacy.setOnClickListener { view ->
            view.isClickable = false
            openPrivacyPolicy(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        // Written straight to the preference; updateSwitches reads it back the next time the
        // screen is created.
        binding.clearCache.checkChange = { _: CompoundButton, isChecked: Boolean ->
            AppPrefs.autoClearCache = isChecked
        }

        binding.shareApp.setOnClickListener { view ->
            view.isClickable = false
            MediaShareHelper.shareText(
                this@SettingActivity,
                getString(R.string.app_name) + "\n https://a.app.qq.com/o/simple.jsp?pkgname=com.wejoy.weshot.cn",
                "more",
                "setting",
            )
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.personalInfoList.setOnClickListener { view ->
            view.isClickable = false
            Webviewctivity.start(this, "https://pages.app.example/personinfo.html")
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.thirdPartyList.setOnClickListener { view ->
            view.isClickable = false
            Webviewctivity.start(this, "https://pages.app.example/appcollect_an.html")
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.aboutUs.setOnClickListener { view ->
            view.isClickable = false
            FeedbackActivity.launch(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.manageFace.setOnClickListener { view ->
            view.isClickable = false
            ManageFaceActivity.start(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        // Opens an external help page through ACTION_VIEW; startActivity throws if no app on the
        // device can handle it.
        binding.cancelSubscription.setOnClickListener { view ->
            view.isClickable = false
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7018481"))
            startActivity(intent)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        binding.accountAndSafe.setOnClickListener { view ->
            view.isClickable = false
            AccountManagerActivity.launch(this)
            view.postDelayed({ view.isClickable = true }, 500L)
        }

        // Stored inverted: the switch shows suggestions as on. Checking it sets dontSuggestForever
        // to false and unchecking sets it to true, matching the negation in updateSwitches.
        binding.closeSuggest.checkChange = { _: CompoundButton, isChecked: Boolean ->
            AppPrefs.dontSuggestForever = !isChecked
        }
    }

    /**
     * Copies the three stored flags into the switches, then sets row visibility. removeWatermark
     * mirrors isVip, the same value its handler snaps back to.
     */
    fun updateSwitches() {
        binding.closeSuggest.rightChecked = !AppPrefs.dontSuggestForever
        binding.removeWatermark.rightChecked = AppPrefs.isVip
        binding.clearCache.rightChecked = AppPrefs.autoClearCache
        updateLoginItems()

        // The face entry is hidden when the flag is set, unless the stored values read 3, 5, 7
        val hideFlag = resources.getBoolean(R.bool.nesidd)
        // All three values must match exactly, and any one differing keeps the entry hidden while
        // the flag is set. For example, 3, 5, 6 hides it, while with the flag false the entry is
        // shown whatever the values are.
        val unlocked = AppPrefs.yuisin == 3 && AppPrefs.yuisin1 == 5 && AppPrefs.yuisin2 == 7
        if (hideFlag && !unlocked) {
            binding.manageFace.visibility = View.GONE
        } else {
            binding.manageFace.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the redirect check returns true, the activity finishes before any binding is read
        // or any handler is attached.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        updateSwitches()
        bindClickListeners()

        // Fire-and-forget request; the result is not used here
        val hashMap = LinkedHashMap<String, String?>()
        // The empty map is sent as the request parameters; the chain runs on the io scheduler and
        // delivers on the main thread.
        ApiClient.getApi().getAppConfig(hashMap as Map<String, Any>).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe()
    }

    override fun onResume() {
        super.onResume()
        // Only the login rows are refreshed here; the switches are set once in onCreate.
        updateLoginItems()
    }

    /**
     * With need_login true, the cancel-subscription row is always hidden and the account row
     * follows isLogin. With it false, the account row is hidden and the cancel-subscription row
     * keeps whatever visibility it already has.
     */
    fun updateLoginItems() {
        if (resources.getBoolean(R.bool.need_login)) {
            binding.cancelSubscription.visibility = View.GONE
            if (AppPrefs.isLogin) {
                binding.accountAndSafe.visibility = View.VISIBLE
            } else {
                binding.accountAndSafe.visibility = View.GONE
            }
        } else {
            binding.accountAndSafe.visibility = View.GONE
        }
    }
}
