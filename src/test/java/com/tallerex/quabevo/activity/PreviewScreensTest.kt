/*
 * Exercises three preview screens against the stub server. They are the hot image preview with a
 * VIP template for a non-VIP user, the portrait task preview with its pager and save button, and
 * the template preview's pages. Each test starts a screen from a bare host activity and replays
 * the recorded intent into a real activity. It then waits with awaitMain for lists or toasts that
 * fill in asynchronously. Preferences persist across tests, so the VIP flag and avatar are set
 * where a test depends on them.
 */
package com.tallerex.quabevo.activity

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.isVip
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.previewimagehot.PreviewImageHotActivity
import com.tallerex.quabevo.activity.previewportraytask.PreviewPortrayTaskActivity
import com.tallerex.quabevo.activity.previewtemplate.TemplatePreviewActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.models.PortrayResultTaskModel
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AlbumProvider
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class PreviewScreensTest {

    /** A VIP picture template from the list: shown with its name and VIP mark; for a non-VIP user the result stays locked and the next try goes to the purchase screen. */
    @Test
    fun vipTemplateStaysLockedForNonVip() {
        StubServer.ensureRunning()
        AppPrefs.isVip = false
        // The stored avatar is what the face panel's confirm generates with. VIP is forced off so
        // that the result must come back locked.
        AppPrefs.avatar = "/data/face.png"
        val templates = ApiClient.getApi().getImageList(mapOf()).blockingFirst().data.product_list!!
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // img202 selects which template in the wrapped list the screen opens on; its name and VIP
        // mark are asserted next.
        PreviewImageHotActivity.start(host, QuabevoTemplateModelListWrapper(templates), "img202")
        val screen = Robolectric.buildActivity(PreviewImageHotActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val b = screen.binding
        assertEquals("Space Explorer", b.tvEffectName.text.toString())
        assertEquals(View.VISIBLE, b.ivVip.visibility)
        awaitMain("the template strip") { b.rvItems.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(b.rvItems)

        b.downloadView.performClick()      // one face, a saved avatar: the face panel opens
        b.faces.confirm.performClick()     // its confirm generates with the saved avatar
        // The main looper is advanced by three seconds of fake clock so that delayed posts from
        // the generation run before the lock and save views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, b.llUnlock.visibility)
        assertEquals(View.VISIBLE, b.ivLock.visibility)
        assertEquals(View.GONE, b.llSave.visibility)

        // With the result locked and VIP off, the next tap must lead to the purchase screen
        // instead of generating again. VIP stays off since nothing is bought.
        b.downloadView.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(AppPrefs.isVip)
    }

    /** A portrait task's pictures page from the tapped one; the button saves the shown one to the album. */
    @Test
    fun portrayTaskShowsItsPicturesAndSavesTheShownOne() {
        StubServer.ensureRunning()
        val urls = mutableListOf("${StubServer.url}/files/media/cover/cover_201.jpg", "${StubServer.url}/files/media/cover/cover_202.jpg")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The last argument 1 opens the pager on the second URL. That is why position 1 is awaited
        // and why the saved bytes must match cover_202.
        PreviewPortrayTaskActivity.start(host, PortrayResultTaskModel(job_id = "p1", urls = urls), 1)
        val screen = Robolectric.buildActivity(PreviewPortrayTaskActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = screen.binding.effectRecycler
        awaitMain("the pages laid out") { pager.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, pager.adapter!!.itemCount)

        // The album: Robolectric's own MediaStore refuses the saver's "image/jpg", which phones take.
        Robolectric.buildContentProvider(AlbumProvider::class.java).create("media")
        val saved = ByteArrayOutputStream()
        // The saver's output is captured by registering a stream for the media URI with row id 1.
        // Its byte count can then be compared with the source file.
        shadowOf(screen.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved)
        screen.binding.action2.performClick()
        awaitMain("the save") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.saved_in_your_photos), ShadowToast.getTextOfLatestToast())
        // Matching the size of the served file shows that the whole picture of the shown page
        // reached the album, and not the first page's picture.
        assertEquals(File("stubs/server/data/media/cover/cover_202.jpg").length(), saved.size().toLong())
        // Scrolling back to page 0 lays out the first page as well, so assertRowsLaidOut also
        // covers a page that was off screen.
        pager.scrollToPosition(0)
        awaitMain("the first page") { pager.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(pager)
    }

    /** Templates from the list open in the preview: the first one's name shows, its page is laid out and the more menu starts closed. */
    @Test
    fun templatePreviewLaysOutItsPages() {
        StubServer.ensureRunning()
        val templates = ApiClient.getApi().getProductList(mapOf("page" to 1)).blockingFirst().data.product_list!!
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Index 0 together with the first template's type opens the preview on that template, so
        // its name is expected in tvEffectName.
        TemplatePreviewActivity.launch(host, 0, templates[0].getType(), templates, "Hot")
        val screen = Robolectric.buildActivity(TemplatePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.binding.rvTemplateVideo
        awaitMain("the pages") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(templates[0].getName(), screen.binding.tvEffectName.text.toString())
        assertRowsLaidOut(list)
        assertEquals(View.GONE, screen.binding.groupMore.visibility)
    }
}
