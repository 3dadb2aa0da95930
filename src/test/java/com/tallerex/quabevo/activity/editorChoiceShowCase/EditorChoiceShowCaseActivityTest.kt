/*
 * Starts the app from its launcher and brings the editor's choice fragment on screen. It taps the
 * first photo of the first column and follows it into the editor's choice screen and then the
 * showcase. The showcase must show the stub server's column title and both of its products. The
 * two activities built here are destroyed in finally, and closeStarted runs after the test for
 * whatever the launcher start opened.
 */
package com.tallerex.quabevo.activity.editorChoiceShowCase

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.prefs.delegate.PreferenceStore
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.editorChoiceActivity.EditorChoiceActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.startFromLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class EditorChoiceShowCaseActivityTest {

    @After
    fun leaveApp() = closeStarted()

    /**
     * A photo tapped in the editor's-choice list opens its column; the showcase opened from there
     * shows that column's title and lists its products.
     */
    @Test
    fun showcaseListsTheChosenColumn() {
        // Clearing preferences makes this a first run. That is why the agreement dialog is
        // expected, and tapped without a null check.
        PreferenceStore.preferences!!.edit().clear().commit()
        StubServer.ensureRunning()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        // No bottom tab shows this list; it is shown as a tab would show it.
        awaitMain("the tabs") { main.editorChoiceFragment.view != null }
        main.showFragment(main.editorChoiceFragment)
        val columns = main.editorChoiceFragment.requireView().findViewById<RecyclerView>(R.id.rv_discover)
        awaitMain("the columns", seconds = 10) { columns.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(columns)
        val photos = columns.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_discover_category)
        awaitMain("the column's photos") { photos.findViewHolderForAdapterPosition(0) != null }
        // Drains the intents recorded so far, so that nextStartedActivity after the tap returns
        // the editor's choice screen and not a screen from the start.
        generateSequence { shadowOf(main).nextStartedActivity }.count()    // what the start opened
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_effect_cover).performClick()

        // The controller is kept rather than just the activity, so that the screen can be torn
        // down in finally.
        val editor = Robolectric.buildActivity(EditorChoiceActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        editor.get().binding.ivShowCase.performClick()
        val showcase = Robolectric.buildActivity(EditorChoiceShowCaseActivity::class.java, shadowOf(editor.get()).nextStartedActivity).setup()
        try {
            val screen = showcase.get()
            assertEquals("Magazine covers", screen.binding.tvTitle.text.toString())
            assertEquals(2, screen.binding.rvShowCase.adapter!!.itemCount)
            awaitMain("the showcase rows") { screen.binding.rvShowCase.findViewHolderForAdapterPosition(0) != null }
            assertRowsLaidOut(screen.binding.rvShowCase)
        } finally {
            // The showcase is torn down before the editor that started it, whether or not the
            // assertions passed.
            showcase.pause().stop().destroy()
            editor.pause().stop().destroy()
        }
    }
}
