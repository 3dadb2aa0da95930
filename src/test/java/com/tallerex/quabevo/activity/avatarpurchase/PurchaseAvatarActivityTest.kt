package com.tallerex.quabevo.activity.avatarpurchase

import android.app.Activity
import app.avatar.result.AvatarResultRepository
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import com.android.billingclient.api.TestStore
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.AvatarPackResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testsupport.StubServer
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class PurchaseAvatarActivityTest {

    /** "Unlock all" of a finished avatar order starts the store's purchase, which ends unbought: nothing unlocks. */
    @Test
    fun unlockStartsAPurchaseThatEndsUnbought() {
        StubServer.ensureRunning()
        TestStore.reset()
        AppPrefs.isVip = false
        val picture = "${StubServer.url}/files/media/cover/cover_201.jpg"
        val order = AvatarPackOrder(avatar_order = 7, want_style = "100", packet_id = 1, status = 1,
            result = listOf(AvatarPackResult(100, 1, mutableListOf(picture))))
        AvatarResultRepository.startFindGoodResult(order)     // as for a finished order: its shown pictures are kept
        awaitMain("the order's pictures") { AvatarResultRepository.loadSavedResult(order) != null }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PurchaseAvatarActivity.start(host, order, "Pack")
        val screen = Robolectric.buildActivity(PurchaseAvatarActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        screen.binding.unlockAll.performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        awaitMain("the purchase's end", 10) { !progress.isShowing }
        assertEquals(1, ShadowLog.getLogsForTag("purchaseItem").count { it.msg.startsWith("onError") })
        assertFalse(AppPrefs.isVip)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
