/*
 * Prepares app state on launch and then hands off to MainActivity. On first run it assigns a
 * random avatar group, then stores the system and region country codes in AppPrefs and reports the
 * country name. A launcher intent arriving in a task that already holds activities only closes
 * this screen. When the R.bool.nesidd resource is false, it writes fixed yuisin values and opens
 * MainActivity at once. Otherwise it fetches remote app config; success, an unsuccessful response
 * and an error each store yuisin values and then launch MainActivity with the deep-link ids from
 * parseIntentParams.
 */
package com.tallerex.quabevo.activity.splashactivity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.avatar.result.AvatarResultRepository
import app.config.viewmodel.AppConfigViewModel
import app.media.RegionHelper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatarGroup
import app.prefs.delegate.countryCode
import app.prefs.delegate.countryCodeName
import app.prefs.delegate.languageCountryCode
import app.prefs.delegate.openGuidePage
import app.prefs.delegate.purchaseButtonStyle
import app.prefs.delegate.threeDayTrialLimitedOfferSupport
import app.prefs.delegate.yuisin
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import com.tallerex.quabevo.R
import com.tallerex.quabevo.MainActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private val viewModel: AppConfigViewModel by viewModels()
    /**
     * Stays empty unless the launching intent carries a data URI with a job_id query parameter;
     * the same holds for actId and act_id.
     */
    var jobId: String = ""
    var actId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 检查 AppPrefs 是否有记录，如果没有则 50-50 随机分配
        if (AppPrefs.avatarGroup < 0) {
            // Draws from 1 to 100: values 1 to 49 give group 0 and values 50 to 100 give group 1,
            // and a stored group of 0 or above is never redrawn.
            val randomGroup = (1..100).random()
            if (randomGroup < 50) {
                AppPrefs.avatarGroup = 0
            } else {
                AppPrefs.avatarGroup = 1
            }
        }

        AvatarResultRepository.release()

        // Capture job_id and act_id if intent is from deep link
        parseIntentParams()
        // This is the country part of the configuration locale, for example "US", and it is saved
        // even when it is empty.
        val countryCodeSystem = resources.configuration.locale.country
        // 存储系统国家代码
        AppPrefs.languageCountryCode = countryCodeSystem

        val countryCode = RegionHelper.getCountryCode(this)
        // A null region code becomes an empty string here, and countryCodeName is then stored as
        // empty too.
        val countryId = RegionHelper.getCountryId(countryCode ?: "")
        AppPrefs.countryCode = countryId
        AppPrefs.countryCodeName = countryCode?.uppercase() ?: ""
        AnalyticsTracker.sendEvent("CountryName", mapOf("name" to AppPrefs.countryCodeName))

        // Runs after the prefs above are already written. It closes the screen when a plain
        // launcher start lands on a task that already has other activities, so the existing task
        // stays in front.
        if (!isTaskRoot) {
            val intent: Intent? = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        // The "type" extra marks an open from a push notification and is reported only when it is
        // non-empty.
        val pushType = intent.getStringExtra("type")

        if (!pushType.isNullOrEmpty()) {
            AnalyticsTracker.clickPushOpenApp(pushType)
        }

        qiu.niorgai.StatusBarCompat.translucentStatusBar(this, false)

        setContentView(R.layout.activity_splash)

        if (!resources.getBoolean(R.bool.nesidd)) {
            AppPrefs.yuisin = 3
            AppPrefs.yuisin1 = 5
            AppPrefs.yuisin2 = 7
            MainActivity.launch(this)
            finish()
            return
        }

        // Three callbacks follow: the first handles each config response, the second handles
        // errors, and the third, for completion, does nothing.
        viewModel.fetchAppConfig()
            .subscribe(
                { response ->
                    if (response.success()) {
                        // For example, build_version 107 stores yuisin 3, 5 and 7, while 106
                        // stores zeros.
                        val showPurchase = response.data.config.build_version > 106
                        // Save guide page open status (default to false if null)
                        AppPrefs.openGuidePage = (response.data.config.OpenGuidePage ?: 0) > 0

                        if (showPurchase) {
                            AppPrefs.yuisin = 3
                            AppPrefs.yuisin1 = 5
                            AppPrefs.yuisin2 = 7
                        } else {
                            AppPrefs.yuisin = 0
                            AppPrefs.yuisin1 = 0
                            AppPrefs.yuisin2 = 0
                        }
                        // Save three-day trial limited offer support setting
                        AppPrefs.threeDayTrialLimitedOfferSupport = response.data.config.threeDayTrailProductSupport ?: false
                        // Save purchase button style setting
                        AppPrefs.purchaseButtonStyle = response.data.config.purchaseButtonStyle ?: 0

                        MainActivity.launch(this,
                            jobId = this.jobId,
                            actId = this.actId
                        )
                        // Passing zero for both animations makes the switch to MainActivity show
                        // no transition.
                        overridePendingTransition(0, 0)
                        finish()
                    } else {
                        // An unsuccessful response zeroes only the yuisin values; openGuidePage,
                        // the trial flag and the button style keep whatever was stored before.
                        AppPrefs.yuisin = 0
                        AppPrefs.yuisin1 = 0
                        AppPrefs.yuisin2 = 0
                        MainActivity.launch(this,
                            jobId = this.jobId,
                            actId = this.actId
                        )
                        overridePendingTransition(0, 0)
                        finish()
                    }
                },
                { e ->
                    AppPrefs.yuisin = 0
                    // A failed request is handled like an unsuccessful response, so MainActivity
                    // still opens with any deep-link ids.
                    AppPrefs.yuisin1 = 0
                    AppPrefs.yuisin2 = 0
                    MainActivity.launch(this,
                        jobId = this.jobId,
                        actId = this.actId
                    )
                    overridePendingTransition(0, 0)
                    finish()
                },
                {
                }
            )
    }

    /**
     * Must run before any MainActivity.launch call that passes jobId and actId; without a data URI
     * both stay empty.
     */
    private fun parseIntentParams() {
        val data = intent.data
        if (data != null) {
            jobId = data.getQueryParameter("job_id") ?: ""
            actId = data.getQueryParameter("act_id") ?: ""
        }
    }

    /**
     * Left empty, so the back key is ignored while this screen is shown.
     */
    override fun onBackPressed() {
    }
}
