/*
 * Checks the promotion purchase sheet against the stub server and the TestStore billing fake. The
 * sheet must show the default product's price, and pressing continue must run a billing flow that
 * ends without a purchase. The store and the VIP flag are reset first so that earlier tests cannot
 * leave a purchase or VIP state behind.
 */
package com.tallerex.quabevo.activity

import android.app.Activity
import app.billing.SkuCatalog
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import com.android.billingclient.api.TestStore
import com.iap.purchase.MeetupPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class MeetupPurchaseActivityTest {

    /** The promotion's sheet shows its product's price; continue ends in a cancelled billing flow: no VIP, the sheet stays. */
    @Test
    fun continueEndsUnbought() {
        StubServer.ensureRunning()
        TestStore.reset()
        AppPrefs.isVip = false
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeetupPurchaseActivity.launch(host, SkuCatalog.defaultProductId(), extra = null)
        val screen = Robolectric.buildActivity(MeetupPurchaseActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // endsWith lets any currency sign or prefix stand before the amount the stub gives for the
        // default product.
        assertTrue(screen.binding.tvDiscountPrice.text.endsWith("14.99"))

        screen.binding.btnContinue.performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog closing marks the end of the billing flow. VIP state, finishing and
        // the product list are checked only after that, so they see the final state.
        awaitMain("the billing flow's end") { !progress.isShowing }
        assertFalse(AppPrefs.isVip)
        assertFalse(screen.isFinishing)
        assertEquals(SkuCatalog.defaultProductId(), screen.products.single().sku)
    }
}
