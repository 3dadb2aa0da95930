package com.tallerex.quabevo.activity

import android.app.Activity
import app.repository.UserDataRepository
import com.tallerex.quabevo.activity.manageface.ManageFaceActivity
import com.tallerex.quabevo.database.entity.AvatarData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class ManageFaceActivityTest {

    /** The saved faces are laid out as rows; Manage shows Delete (off until a face is chosen), a second tap selects all. */
    @Test
    fun savedFacesShowAndCanBeSelected() {
        Executors.newSingleThreadExecutor().submit {
            UserDataRepository.saveAvatar(AvatarData("/faces/a.jpg"))
            UserDataRepository.saveAvatar(AvatarData("/faces/b.jpg"))
        }.get(10, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ManageFaceActivity.start(host)
        val screen = Robolectric.buildActivity(ManageFaceActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.binding.rvAvatar
        awaitMain("the faces") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, list.adapter!!.itemCount)
        assertRowsLaidOut(list)

        screen.binding.tvManage.performClick()
        assertTrue(screen.binding.tvDelete.isShown && !screen.binding.tvDelete.isEnabled)
        screen.binding.tvManage.performClick()
        assertTrue(screen.binding.tvDelete.isEnabled)
    }
}
