/*
 * Sends account and device identifiers to AppsFlyer as additional data. setAccountData reads the
 * Android ID that reportDeviceId caches in PreferenceStore.
 */
package app.analytics

import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.androidId

import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.DeviceUtils

object AnalyticsReporter {

    fun setAccountData(uid: String) {
        val thinkingSdk = AnalyticsTracker.getThinkingSdk()
        // A missing SDK or a null distinctId is sent as an empty string.
        val taDistinctId = thinkingSdk?.distinctId
        // This is whatever reportDeviceId last stored.
        val 设备号mD5 = PreferenceStore.androidId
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
        PreferenceStore.androidId = androidID
    }

    fun noOp() {}

    fun handleError(throwable: Throwable) {}
}
