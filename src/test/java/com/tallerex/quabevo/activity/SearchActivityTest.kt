package com.tallerex.quabevo.activity

import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentActivity
import app.dialog.appViewModelStore
import app.dialog.sharedViewModels
import app.portray.viewmodel.MainViewModel
import android.widget.TextView
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /** Opened from the home tab's search field, it shows the hot lists; a typed search lists its templates. */
    @Test
    fun searchListsTheFoundTemplates() {
        StubServer.ensureRunning()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.application.appViewModelStore.clear()    // a new process: no view model of earlier tests
        val home by host.sharedViewModels<MainViewModel>()    // the home tab's, which loads the hot lists
        awaitMain("the home's hot lists") { home.hotList.value != null }
        SearchActivity.start(host, "ChangeFace", false, "birthday")    // as the home tab's search field does
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val b = screen.binding
        awaitMain("the hot lists") { b.rvHot.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(b.rvHot)

        b.viewSearch.setText("star")
        b.viewSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitMain("the found templates") { b.rvResult.isShown && b.rvResult.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(b.rvResult)
        assertEquals("Movie Star", b.rvResult.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}
