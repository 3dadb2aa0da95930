/*
 * Follows a face from a picture template's preview into the saved faces, then deletes it on the
 * Manage faces screen. Setup order matters. Tables are cleared, and the prefs are reset to a
 * non-VIP user with no saved or camera face, before the preview opens. That way the download
 * button leads to the album picker rather than a stored face. Database reads go through faces() so
 * every poll in awaitMain sees the current rows.
 */
package com.tallerex.quabevo.activity.manageface

import android.app.Activity
import android.content.Intent
import android.view.View
import app.database.DatabaseProvider
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.prefs.delegate.isVip
import app.repository.UserDataRepository
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.previewimagehot.PreviewImageHotActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.QuabevoTemplateModelListWrapper
import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class ManageFaceActivityTest {

    /**
     * Runs the repository query on a worker thread and joins it. The worker writes list, and it is
     * read only after join returns, which orders the write before the read.
     */
    private fun faces(): List<AvatarData> {
        var list: List<AvatarData> = emptyList()
        thread { list = UserDataRepository.getAllAvatars().orEmpty() }.join()
        return list
    }

    /** A face picked for a picture template is kept: Manage faces lists it, and deleting it there removes its row and its file. */
    @Test
    fun aPickedFaceIsListedAndDeletedWithItsFile() {
        StubServer.ensureRunning()
        thread { DatabaseProvider.database.clearAllTables() }.join()
        AppPrefs.isVip = false
        AppPrefs.avatarFromCamera = false
        AppPrefs.avatar = ""
        // Fetches the template list synchronously from the stub server; the !! fails the test when
        // the response has no product_list.
        val templates = ApiClient.getApi().getImageList(mapOf()).blockingFirst().data.product_list!!
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreviewImageHotActivity.start(host, QuabevoTemplateModelListWrapper(templates), "img202")
        val preview = Robolectric.buildActivity(PreviewImageHotActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        preview.binding.downloadView.performClick()     // no saved face: the album opens
        val pick = shadowOf(preview).nextStartedActivityForResult
        val picture = File(preview.cacheDir, "face.jpg")
        File("stubs/server/data/media/cover/cover_201.jpg").copyTo(picture, true)
        // Answers the picker as if the user had picked and cut out a face; keyCutoutPath carries
        // the copied picture, which the preview then keeps as a face.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("keyCutoutPath", picture.path))
        awaitMain("the face kept") { faces().size == 1 }
        val face = File(faces().single().avatarPath)
        // Comparing lengths checks that the kept face file has the size of the picked picture.
        assertEquals(picture.length(), face.length())

        val screen = Robolectric.buildActivity(ManageFaceActivity::class.java).setup().get()
        awaitMain("the face listed") { screen.binding.rvAvatar.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(screen.binding.rvAvatar)
        // tvManage turns the list into selection mode; row 0 is awaited again before it is clicked
        // so the click reaches a laid-out row.
        screen.binding.tvManage.performClick()
        awaitMain("the faces selectable") { screen.binding.rvAvatar.findViewHolderForAdapterPosition(0) != null }
        screen.binding.rvAvatar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.binding.tvDelete.performClick()
        // Confirms the delete in the screen's dialog; the wait that follows needs both the face
        // file and its database row to be gone.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        awaitMain("the face deleted") { !face.exists() && faces().isEmpty() }
        assertEquals(0, screen.adapter.itemCount)
        assertTrue(screen.binding.groupEmpty.visibility == View.VISIBLE)
    }
}
