package com.tallerex.quabevo.activity

import android.app.Activity
import app.mediaselect.MediaSelectMode
import com.tallerex.quabevo.activity.animestyle.AnimeStyleActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.portrayresult.PortrayTaskResultActivity
import com.tallerex.quabevo.activity.previewportraytask.PreviewPortrayTaskActivity
import com.tallerex.quabevo.models.PortrayResultTaskModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

/** Screens whose job is a list: their rows are laid out on screen and a row or button leads on. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    /** The photo tips show the good and the bad samples; the button closes the tips. */
    @Test
    fun avatarTipsShowTheSamples() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarTipActivity.start(host)
        val screen = Robolectric.buildActivity(AvatarTipActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertRowsLaidOut(screen.binding.rvCorrect)
        assertRowsLaidOut(screen.binding.rvIncorrect)
        screen.binding.llNext.performClick()
        assertTrue(screen.isFinishing)
    }

    /** A category's anime styles come from the server in a grid; a free style asks for one photo. */
    @Test
    fun animeStylesListedAndAFreeOneAsksForAPhoto() {
        StubServer.ensureRunning()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AnimeStyleActivity.start(host, "1")
        val screen = Robolectric.buildActivity(AnimeStyleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The home tab loads the categories into the app-wide view model the screen shares.
        screen.mainViewModel.loadAnimeCategories()
        val list = screen.binding.rvResult
        awaitMain("the styles") { list.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(MediaSelectActivity::class.java.name, pick.component!!.className)
        assertEquals(MediaSelectMode.SINGLE_PIC.ordinal, pick.getIntExtra("key_mode", -1))
    }

    /** A finished portrait task shows its pictures in a grid; a tapped one opens in the preview. */
    @Test
    fun portraitResultsListedAndOneOpensInThePreview() {
        StubServer.ensureRunning()
        val urls = mutableListOf("${StubServer.url}/files/media/cover/cover_201.jpg", "${StubServer.url}/files/media/cover/cover_202.jpg")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PortrayTaskResultActivity.start(host, PortrayResultTaskModel(job_id = "p1", status = 3L, urls = urls), "Portraits")
        val screen = Robolectric.buildActivity(PortrayTaskResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.binding.rvResult
        assertRowsLaidOut(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(PreviewPortrayTaskActivity::class.java.name, preview.component!!.className)
    }
}
