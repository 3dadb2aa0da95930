/*
 * Sets up process-wide services when the app process starts: screen scaling, crash reporting
 * outside debug builds, a global RxJava error sink, asset copying, and attribution and analytics
 * identifiers. The companion exposes the application context and a lazily built
 * HttpProxyCacheServer. Any Context reaches that server through getComponent, which casts its
 * applicationContext to this class. appContext is assigned only after the missing-splits check
 * passes, so code that reads it must run after onCreate gets past that check.
 */
package com.tallerex.quabevo

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.alreadyLogFirstLaunch
import app.prefs.delegate.launchTime
import app.prefs.delegate.tdid
import app.template.store.TemplateEffectManager
import app.common.core.util.MediaEngine
import app.common.core.util.crash.CrashCallback
import app.common.core.util.crash.CrashReporter
import app.common.media.ImageTransformer
import com.danikula.videocache.HttpProxyCacheServer
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.ralvarex.video.nativejni.VideoNative
import io.reactivex.plugins.RxJavaPlugins
import kotlin.concurrent.thread
import me.jessyan.autosize.AutoSizeConfig

class CommonApplication : Application() {

    companion object {

        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException, as
         * it does for any lateinit property.
         */
        lateinit var appContext: Context
            private set

        /**
         * Stays -1 until onCreate asks MediaEngine for the type of the current process.
         */
        private var processType = -1
            private set

        fun getProcessType() = processType

        /**
         * The first call builds the cache server and stores it in appComponent, so later calls
         * return that same instance.
         */
        private fun CommonApplication.getOrCreateComponent() =
            appComponent ?: createComponent().also {
                appComponent = it
            }

        /**
         * Works from any Context, but only if its applicationContext is a CommonApplication;
         * otherwise the cast throws ClassCastException.
         */
        fun Context.getComponent() =
            (applicationContext as CommonApplication).getOrCreateComponent()

        fun ignoreThrowable(e: Throwable) {
        }
    }

    private var appComponent: HttpProxyCacheServer? = null

    /**
     * Passed to CrashReporter so that it installs with callbacks that do nothing on error, finish
     * or crash.
     */
    class CrashCallbackNoop : CrashCallback() {
        override fun onError(t: Throwable) {
        }

        override fun onFinish() {
        }

        override fun onCrash(t: Thread?, e: Throwable) {
        }
    }

    fun initCrashReporting() {
        CrashReporter.install(appContext, CrashCallbackNoop())
    }

    private fun createComponent(): HttpProxyCacheServer {
        return HttpProxyCacheServer(this)
    }

    override fun onCreate() {
        super.onCreate()

        AutoSizeConfig.getInstance().isUseDeviceSize = true

        // When required split APKs are missing, the call disables the app and returns true.
        // Startup then stops here, before any other setup, and appContext stays unset.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) return

        appContext = this

        Utils.init(this)

        // Crash reporting is installed only in non-debug builds. It reads appContext, so it must
        // come after the assignment above.
        if (!AppUtils.isAppDebug()) {
            initCrashReporting()
        }

        // Swallow otherwise unhandled stream errors
        RxJavaPlugins.setErrorHandler {
            ignoreThrowable(it)
        }

        TemplateEffectManager.startAssetCopy(this)

        processType = MediaEngine.processTypeFor(applicationContext)

        AnalyticsReporter.reportDeviceId()

        // Zero means no launch time has been stored yet, so only the first run records the current
        // time.
        if (AppPrefs.launchTime == 0L) {
            AppPrefs.launchTime = System.currentTimeMillis()
        }

        // init registers ConversionListener before start is called, so conversion callbacks can
        // reach it.
        AppsFlyerLib.getInstance()
            .init("YOUR_APPSFLYER_DEV_KEY", ConversionListener(), this)
        AppsFlyerLib.getInstance().start(this)
        AppPrefs.tdid = AppsFlyerLib.getInstance().getAppsFlyerUID(this) ?: "";

        // Copying assets for ImageTransformer runs on a background thread so that onCreate does
        // not wait for it.
        thread {
            ImageTransformer.copyAssets(appContext.assets)
        }

        VideoNative.checkPakege(appContext)
    }

    /**
     * When conversion data arrives, tags the attribution record with the analytics distinct id and
     * logs the first-launch event once.
     */
    private class ConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            val taId = AnalyticsTracker.getThinkingSdk()?.distinctId
            AppsFlyerLib.getInstance().setAdditionalData(mutableMapOf<String, Any>("ta_distinct_id" to (taId ?: "")))

            // The flag is stored in AppPrefs, so firstLaunch fires at most once while that stored
            // flag stays set, even if conversion data arrives on later launches.
            if (!AppPrefs.alreadyLogFirstLaunch) {
                AnalyticsTracker.firstLaunch()
                AppPrefs.alreadyLogFirstLaunch = true
            }
        }

        override fun onConversionDataFail(error: String?) {

        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        }

        override fun onAttributionFailure(error: String?) {
        }

    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
}
