package com.tallerex.quabevo.activity.selectmusic

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.database.DatabaseProvider
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.MusicFile
import java.io.File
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

    /** The phone's audio files, as MediaStore lists them: one song of 5 s. */
    class AudioStore : ContentProvider() {
        val song: File = File.createTempFile("song", ".mp3").apply { writeBytes(ByteArray(16)) }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION))
                .apply { addRow(arrayOf<Any>(7L, song.path, "song.mp3", 5000)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * On Android 13+ the music list reads audio with READ_MEDIA_AUDIO: granted, music extracted
     * earlier and the phone's song are listed as rows; tapping one and then Use returns it to the editor.
     */
    @Test
    fun listsSavedAndPhoneMusicAndUseReturnsIt() {
        val saved = MusicFile("/sdcard/Music/saved.aac", "Saved", 30, true)
        thread { DatabaseProvider.database.materialDao().insert(saved) }.join()
        Robolectric.buildContentProvider(AudioStore::class.java).create(MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectMusicActivity.start(host)    // as the render screen's music button does
        val screen = Robolectric.buildActivity(SelectMusicActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val list = screen.binding.rvMusic
        awaitMain("the music list") { (list.adapter?.itemCount ?: 0) > 0 }
        awaitMain("the music list's rows") { list.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(list)
        assertEquals("song.mp3", list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.tag)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        row.findViewById<android.view.View>(R.id.tv_try).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(saved, shadowOf(screen).resultIntent.getParcelableExtra<MusicFile>("musicPath"))
    }
}
