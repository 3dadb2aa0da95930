/*
 * Runs the app from its launcher and waits for the home tab's hot lists. It then opens search from
 * the home search field and checks both the hot cards and the results of a typed query. The shared
 * view models live in a store kept on the application, so that store is cleared before each test.
 * Screens started during a test are closed after it.
 */
package com.tallerex.quabevo.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.dialog.appViewModelStore
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.search.SearchActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.startFromLauncher
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /** A fresh start: the application's shared view models (kept across tests) load anew. */
    @Before
    fun freshStart() = RuntimeEnvironment.getApplication().appViewModelStore.clear()

    /**
     * Runs after each test so that screens started from the launcher do not carry over into the
     * next test.
     */
    @After
    fun leaveApp() = closeStarted()

    /** The home tab's search field opens the search screen with the hot lists; a typed search lists its templates. */
    @Test
    fun searchListsTheFoundTemplates() {
        StubServer.ensureRunning()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        // The agreement dialog may or may not be open, so every step is null-safe and it is tapped
        // only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_agree)?.performClick()
        awaitMain("the hot lists", seconds = 20) { main.model.hotList.value != null }
        main.findViewById<View>(R.id.view_search).performClick()
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = screen.binding
        awaitMain("the hot list cards", seconds = 10) { b.rvHot.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(b.rvHot)

        b.viewSearch.setText("star")
        // onEditorAction with IME_ACTION_SEARCH starts the search the way the keyboard's search
        // key would, without a real keyboard.
        b.viewSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // isShown is part of the condition so that a row bound while the result list is still
        // hidden does not end the wait early.
        awaitMain("the found templates", seconds = 10) { b.rvResult.isShown && b.rvResult.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(b.rvResult)
        assertEquals("Movie Star", b.rvResult.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}
