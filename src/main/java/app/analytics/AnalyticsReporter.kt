package app.analytics

import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore

import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.DeviceUtils

object AnalyticsReporter {

    fun setAccountData(uid: String) {
        val thinkingSdk = AnalyticsTracker.thinkingSdk
        // Null when the tracker SDK is absent, so an empty distinct id is sent.
        val taDistinctId = thinkingSdk?.distinctId
        val 设备号mD5 = PreferenceStore.getDeviceId(AppPrefs)
        val map = mapOf(
            "ta_distinct_id" to (taDistinctId ?: ""),
            "ta_account_id" to uid,
            "device_id" to 设备号mD5
        )
        // AppsFlyer
        AppsFlyerLib.getInstance().setAdditionalData(map)
    }

    fun reportDeviceId() {
        val androidID = DeviceUtils.getAndroidID()
        // Saves the current Android ID into AppPrefs.
        PreferenceStore.setAndroidId(AppPrefs, androidID)
    }

    fun noOp() {}

    fun handleError(throwable: Throwable) {}
}
