package com.tallerex.quabevo.activity.mediaselect

import android.content.Intent
import android.os.Looper
import app.mediaselect.MediaSelectMode
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MediaSelectActivityTest {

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
        activity.onMediaClicked(c)
        shadowOf(Looper.getMainLooper()).idle()
        testsupport.assertRowsLaidOut(activity.binding.viewPhotoSelected.binding.rvPhotoSelected)
        assertEquals(listOf(a, b), model.selectedMedia.value)
        assertEquals(2, model.getSelectedCount())
        assertEquals(activity.getString(com.tallerex.quabevo.R.string.count_limit_tips, "2"), ShadowToast.getTextOfLatestToast())

        activity.binding.viewPhotoSelected.itemDeleteListener!!(a, 0)
        assertEquals(1, model.getSelectedCount())
        activity.onMediaClicked(c)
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

        activity.onMediaClicked(picked)
        val result = shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        val list = result.resultIntent.getParcelableArrayListExtra<LocalMedia>(com.tallerex.quabevo.activity.render.RenderActivity.mediaListKey)
        assertEquals(listOf(picked.path), list!!.map { it.path })
        assertTrue(activity.isFinishing)
    }
}
