package app.billing

import android.os.Looper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.TestStore
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.StubServer

/** The purchase bases (BasePurchaseActivity, BaseActivityWithPurchase) through the real purchase screen. */
@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {

    @Before
    fun setUp() {
        TestStore.reset()
        AppPrefs.isVip = false
    }

    /** Idles the main looper until [condition] holds, for at most 10 s (order calls run on the main thread). */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
    }

    private fun purchaseEnds() = ShadowLog.getLogsForTag("purchaseItem").count { it.msg.startsWith("onError") }

    @Test
    fun aPurchaseThatDoesNotCompleteSetsNoVip() {
        StubServer.ensureRunning()
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()

        // the store cancels the flow
        screen.binding.btnContinue.performClick()
        assertTrue(waitFor { purchaseEnds() == 1 })
        assertFalse(AppPrefs.isVip)

        // the store takes the payment, but the purchase is unsigned and the server does not verify it
        TestStore.payNextFlow()
        screen.binding.btnContinue.performClick()
        assertTrue(waitFor { purchaseEnds() == 2 })
        assertFalse(AppPrefs.isVip)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun ownedSubscriptionsOfTheCatalogDecideVip() {
        // the screen queries the purchases once its products are loaded
        TestStore.own("weshot_yearly", ProductType.SUBS)
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        assertTrue(waitFor { AppPrefs.isVip })

        for ((productId, type) in listOf("weshot_lifetime" to ProductType.SUBS, "weshot_yearly" to ProductType.INAPP)) {
            TestStore.reset()
            TestStore.own(productId, type)
            AppPrefs.isVip = true
            screen.queryPurchases()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(productId + " " + type, false, AppPrefs.isVip)
        }
    }
}
