/*
 * Tests saving a picture result to the album from the export screen. A bare host activity launches
 * ExportActivity, and the intent it started becomes the real screen. A stub media provider and a
 * registered output stream take the album's place. After the save's toast, the test checks that
 * one row was inserted and that the picture's full length reached the stream.
 */
package com.tallerex.quabevo.activity.export

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import com.tallerex.quabevo.R
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AlbumProvider
import testsupport.StubServer
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class ExportActivityTest {

    /** A picture result (a local file, as the server's face swap gives) is saved to the album from its result screen. */
    @Test
    fun aPictureResultIsSavedToTheAlbum() {
        StubServer.ensureRunning()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = File(host.cacheDir, "result.jpg")
        // The relative path resolves against the test's working directory, so the stub server's
        // data must be reachable from there.
        File("stubs/server/data/media/cover/cover_201.jpg").copyTo(picture, true)
        ExportActivity.launch(host, picture.path, 0.75f, "Result", 2)
        val screen = Robolectric.buildActivity(ExportActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val album = Robolectric.buildContentProvider(AlbumProvider::class.java).create("media").get()
        val saved = ByteArrayOutputStream()
        // Bytes written to the image content URI with id 1 collect in saved, so the size check
        // below holds only if the album insert yields that URI.
        shadowOf(screen.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved)

        screen.binding.bottomShare.tvSave.performClick()
        // The save finishes asynchronously, so the test waits for any toast before checking which
        // text it carries.
        awaitMain("the save") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.save_to_album_sucess), ShadowToast.getTextOfLatestToast())
        assertEquals(1, album.inserted)
        assertEquals(picture.length(), saved.size().toLong())
    }
}
