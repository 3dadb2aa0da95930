package com.tallerex.quabevo

import android.view.View
import app.prefs.delegate.PreferenceStore
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Each test starts as a fresh install: the app's one preference store forgets earlier tests. */
    @Before
    fun freshInstall() {
        PreferenceStore.preferences!!.edit().clear().commit()
    }

    @After
    fun leaveApp() = closeStarted()

    /**
     * The splash fetches the config and opens MainActivity; once its privacy dialog is accepted,
     * the home tab shows the server's face categories as its tabs.
     */
    @Test
    fun startOpensHomeWithTheServersCategories() {
        StubServer.ensureRunning()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity }
        assertEquals(MainActivity::class.java, main.javaClass)

        val privacy = ShadowDialog.getLatestDialog()
        assertTrue("the privacy dialog shows", privacy.isShowing)
        privacy.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse("the privacy dialog closes once accepted", privacy.isShowing)

        // The tab row of the home tab: the face_list categories of named_configs.json, in order.
        val tabs = listOf("Recommend", "Face swap", "Anime")
        awaitMain("the home tab's tabs $tabs", seconds = 10) {
            Collections.indexOfSubList(shownTexts(main.window.decorView), tabs) >= 0
        }
        // Below them, the first tab's templates are laid out as rows.
        awaitMain("the home tab's template rows", seconds = 10) { shownTemplateList(main.window.decorView)?.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(shownTemplateList(main.window.decorView)!!)
    }

    /** With the server unreachable the config fetch fails, and the splash still opens MainActivity. */
    @Test
    fun failedConfigFetchStillOpensMain() {
        StubServer.stop()
        try {
            val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity }
            assertEquals(MainActivity::class.java, main.javaClass)
        } finally {
            StubServer.ensureRunning()
        }
    }
}
