package com.tallerex.quabevo.activity.selectmusic

import android.Manifest
import android.app.Activity
import app.database.DatabaseProvider
import com.tallerex.quabevo.models.MusicFile
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class SelectMusicActivityTest {

    /** Music extracted earlier is listed as a row; tapping it and then Use returns it to the editor. */
    @Test
    fun savedMusicIsListedAndUseReturnsIt() {
        val song = MusicFile("/sdcard/Music/song.aac", "Song", 30, true)
        thread { DatabaseProvider.database.materialDao().insert(song) }.join()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectMusicActivity.start(host)
        val screen = Robolectric.buildActivity(SelectMusicActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val list = screen.binding.rvMusic
        awaitMain("the music row") { list.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(list)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        row.findViewById<android.view.View>(com.tallerex.quabevo.R.id.tv_try).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(song, shadowOf(screen).resultIntent.getParcelableExtra<MusicFile>("musicPath"))
    }
}
