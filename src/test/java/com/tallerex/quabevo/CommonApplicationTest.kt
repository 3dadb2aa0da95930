/*
 * Checks CommonApplication's start-up effects on its preferences. It sets appContext and records
 * launchTime. It stores the AppsFlyer UID as tdid. It logs a FirstLaunch analytics event only
 * while alreadyLogFirstLaunch is false. A second onCreate keeps a non-zero launchTime and logs no
 * second event.
 */
package com.tallerex.quabevo

import android.content.Context
import android.os.Looper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.alreadyLogFirstLaunch
import app.prefs.delegate.launchTime
import app.prefs.delegate.tdid
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CommonApplicationTest {

    /**
     * A getter, so each test reads the application instance it runs with.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CommonApplication

    /**
     * Counts the FirstLaunch log lines under the ThinkingAnalytics tag.
     */
    private fun firstLaunchEvents() =
        ShadowLog.getLogsForTag("ThinkingAnalytics").count { it.msg.startsWith("FirstLaunch ") }

    /**
     * A cold start (its own class loader, so no store or context is left from other tests): the
     * context is set before the preferences are first used, so they live in this app's own file.
     */
    @Test
    @Config(instrumentedPackages = ["com.tallerex.quabevo.coldstart"])
    fun aColdStartKeepsItsPreferencesInTheAppsOwnStore() {
        assertSame(app, CommonApplication.appContext)
        val own = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // The launch time was written during start-up and lies between 1 and now.
        assertTrue(own.getLong("launchTime", 0L) in 1..System.currentTimeMillis())
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), own.getString("tdid", null))
    }

    @Test
    fun aLaterStartKeepsTheLaunchTimeAndLogsTheFirstLaunchOnce() {
        // Lets the start-up's queued work finish first, so its writes and logs do not land after
        // the reset below.
        shadowOf(Looper.getMainLooper()).idle()
        AppPrefs.launchTime = 0L
        AppPrefs.alreadyLogFirstLaunch = false
        ShadowLog.clear()

        // onCreate is called again to act as a new launch on the reset preferences.
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
        val launchTime = AppPrefs.launchTime
        assertTrue(launchTime in 1..System.currentTimeMillis())
        assertEquals(1, firstLaunchEvents())
        assertTrue(AppPrefs.alreadyLogFirstLaunch)
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), AppPrefs.tdid)

        // A non-zero launch time is kept, and the set flag blocks a second FirstLaunch event.
        AppPrefs.launchTime = 1234L
        app.onCreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1234L, AppPrefs.launchTime)
        assertEquals(1, firstLaunchEvents())
    }
}
