/*
 * Drives the media picker directly through onMediaClicked with LocalMedia items built in the test,
 * checking what each mode does with a click. Multi-pick enforces its count and refills a freed
 * slot, single pick returns its result to the caller, and face mode crops and moves to the confirm
 * screen. The multi and face tests build the intent by hand, with key_mode set to the mode's
 * ordinal. The single-pick test goes through launch, so its extras are the ones callers send.
 */
package com.tallerex.quabevo.activity.mediaselect

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.mediaselect.MediaSelectMode
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.activity.confirmselfie.ConfirmSelfieActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class MediaSelectActivityTest {

    /**
     * Builds a picker item from id alone, e.g. 3 gives id 3 and path /sdcard/DCIM/3.jpg;
     * assertions compare these same instances.
     */
    private fun media(id: Long) = LocalMedia().apply { setId(id); path = "/sdcard/DCIM/$id.jpg" }

    /** Multi-pick fills at most count slots; a removed pick frees its slot for the next one. */
    @Test
    fun multiPickStopsAtTheCountAndRefillsAFreedSlot() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaSelectActivity::class.java)
            .putExtra("key_mode", MediaSelectMode.MULTI_PIC.ordinal)
            .putExtra("key_count", 2)
        val activity = Robolectric.buildActivity(MediaSelectActivity::class.java, intent).setup().get()
        val model = activity.mediaViewModel
        val (a, b, c) = listOf(media(1), media(2), media(3))

        activity.onMediaClicked(a)
        activity.onMediaClicked(b)
        // The third click goes past count 2. It is refused with the count_limit_tips toast, and
        // the selection stays [a, b].
        activity.onMediaClicked(c)
        // Runs pending main-looper work so the selected-row list is laid out before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        testsupport.assertRowsLaidOut(activity.binding.viewPhotoSelected.binding.rvPhotoSelected)
        assertEquals(listOf(a, b), model.selectedMedia.value)
        assertEquals(2, model.getSelectedCount())
        assertEquals(activity.getString(com.tallerex.quabevo.R.string.count_limit_tips, "2"), ShadowToast.getTextOfLatestToast())

        // Calls the selected view's delete callback for a at position 0, as its delete control
        // would.
        activity.binding.viewPhotoSelected.itemDeleteListener!!(a, 0)
        assertEquals(1, model.getSelectedCount())
        activity.onMediaClicked(c)
        // c fills the slot a freed at index 0 instead of being appended, which is why the list
        // reads [c, b].
        assertEquals(listOf(c, b), model.selectedMedia.value)
    }

    /** A single pick, opened as its callers open it, goes back to the caller under mediaListKey. */
    @Test
    fun singlePickReturnsThePicture() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MediaSelectActivity.launch(host, MediaSelectMode.SINGLE_PIC, 1, 5, false)
        val started = shadowOf(host).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(MediaSelectActivity::class.java, started.intent).setup().get()
        val picked = media(7)

        // In SINGLE_PIC mode one click sets the result and finishes the screen at once, with no
        // next step.
        activity.onMediaClicked(picked)
        val result = shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        // The list is read under RenderActivity's mediaListKey, the same key the render screen's
        // picker answer uses.
        val list = result.resultIntent.getParcelableArrayListExtra<LocalMedia>(com.tallerex.quabevo.activity.render.RenderActivity.mediaListKey)
        assertEquals(listOf(picked.path), list!!.map { it.path })
        assertTrue(activity.isFinishing)
    }

    /** In face mode a picture at a plain file path is cropped and goes on to the confirm screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun facePickOfAPlainPathOpensTheConfirmScreen() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "face.jpg")
        // Writes a real 300x400 grey JPEG because face mode crops the picture itself; native
        // graphics mode lets Bitmap encode and decode real pixels.
        picture.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(app, MediaSelectActivity::class.java).putExtra("key_mode", MediaSelectMode.MATTING_PIC.ordinal)
        val activity = Robolectric.buildActivity(MediaSelectActivity::class.java, intent).setup().get()

        activity.onMediaClicked(LocalMedia().apply { setId(1); path = picture.path })
        // The confirm screen starts only after the crop, so the test polls with peek, which leaves
        // the intent queued for the next line to take.
        awaitMain("the confirm screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(ConfirmSelfieActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
