/*
 * Checks the AI-profile picker's two limits without running a face crop. The selection is seeded
 * through the view model, then a click past the count and a press of next are each answered by a
 * toast. This picker's intent keys are Key_type and Key_count, capitalised unlike the other
 * picker's key_mode and key_count.
 */
package com.tallerex.quabevo.activity.portraymediaselect

import android.content.Intent
import android.os.Looper
import app.mediaselect.MediaSelectMode
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.showAIProfileGuide
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.assertRowsLaidOut

@RunWith(RobolectricTestRunner::class)
class PortrayMediaSelectActivityTest {

    private fun media(id: Long) = LocalMedia().apply { setId(id); path = "content://media/external/images/media/$id" }

    /**
     * An AI profile takes no more than count photos (a further one is refused before any crop
     * starts) and "next" asks for at least 5.
     */
    @Test
    fun aiProfileStopsAtTheCountAndNeedsFivePhotos() {
        AppPrefs.showAIProfileGuide = true
        val intent = Intent(RuntimeEnvironment.getApplication(), PortrayMediaSelectActivity::class.java)
            .putExtra("Key_type", MediaSelectMode.MULTI_PIC.ordinal)
            .putExtra("Key_count", 2)
            .putExtra("key_ai_profile", true)
        val controller = Robolectric.buildActivity(PortrayMediaSelectActivity::class.java, intent).setup()
        val activity = controller.get()
        val model = activity.mediaViewModel
        val (a, b, c) = listOf(media(1), media(2), media(3))
        // What a successful face crop does for a and b.
        model.toggleSelectedMedia(a)
        model.toggleSelectedMedia(b)

        // c is refused on count alone; mediaPaths staying without c is how the test sees that no
        // crop began for it.
        activity.onMediaClicked(c)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.count_limit_tips, 2), ShadowToast.getTextOfLatestToast())
        assertFalse(model.mediaPaths.containsKey(c))
        assertEquals(listOf(a, b), model.selectedMedia.value)
        // Only two rows are selected, and they must still be laid out after the refused click.
        assertRowsLaidOut(activity.binding.viewPhotoSelected.rvPhotoSelected)

        val next = activity.binding.viewPhotoSelected.btnNext
        // Two pictures are under the minimum of 5, so next shows at_least_medias instead of moving
        // on.
        next.performClick()
        assertEquals(activity.getString(R.string.at_least_medias, 5), ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }
}
