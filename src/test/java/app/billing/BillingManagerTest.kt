/*
 * Exercises BillingManager's purchase flow, purchase query and consume against TestStore,
 * collecting each Observable's results after idling the main looper. setUp starts every test from
 * a reset TestStore and an empty stored purchase token. The first test takes one product through a
 * canceled flow, a paid but unverified flow and a duplicate launch. The others check that owned
 * purchases come back split by product type and acknowledged, and that an in-app product can be
 * consumed only once.
 */
package app.billing

import android.app.Activity
import android.os.Looper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.oldPurchaseToken
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.TestStore
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BillingManager against the billing stand-in, whose callbacks come on the main looper. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    private lateinit var manager: BillingManager

    @Before
    fun setUp() {
        TestStore.reset()
        AppPrefs.oldPurchaseToken = ""
        manager = BillingManager(Robolectric.buildActivity(Activity::class.java).setup().get(), "YOUR_LICENSE_PUBLIC_KEY")
    }

    /**
     * Subscribes first, then idles the main looper so the store's callbacks deliver their results.
     * Anything emitted after that idle is not collected.
     */
    private fun <T> results(source: Observable<T>): List<T> {
        val items = mutableListOf<T>()
        source.subscribe { items += it }
        shadowOf(Looper.getMainLooper()).idle()
        return items
    }

    @Test
    fun aFlowThatDoesNotCompleteEndsUnpaidAndFreesItsProduct() {
        val yearly = SkuCatalog.yearlySku
        // With no payment queued, the store cancels the flow, and the flow ends unpaid with
        // USER_CANCELED.
        assertEquals(listOf(PurchaseResult(false, null, BillingResponseCode.USER_CANCELED)),
            results(manager.launchBillingFlow(yearly, "", ProductType.SUBS, "test")))

        // the same product can be asked again; paid in the store but unsigned, it fails verification
        TestStore.payNextFlow()
        // A failed verification reports BillingManager.REQUEST_CODE in the code slot instead of a
        // billing response code, and no purchase token is stored.
        assertEquals(listOf(PurchaseResult(false, null, BillingManager.REQUEST_CODE)),
            results(manager.launchBillingFlow(yearly, "", ProductType.SUBS, "test")))
        assertEquals("", AppPrefs.oldPurchaseToken)

        // while a flow for a product is pending, asking for it again fails at once
        val pending = mutableListOf<PurchaseResult>()
        // This subscription is not idled, so its flow is still pending when the second launch for
        // the same product is made.
        manager.launchBillingFlow(yearly, "", ProductType.SUBS, "test").subscribe { pending += it }
        assertEquals(listOf(PurchaseResult(false, null, BillingResponseCode.ERROR)),
            results(manager.launchBillingFlow(yearly, "", ProductType.SUBS, "test")))
        // The pending flow finishes only when the looper idles inside results, and it ends
        // canceled.
        assertEquals(listOf(PurchaseResult(false, null, BillingResponseCode.USER_CANCELED)), pending)
    }

    @Test
    fun ownedPurchasesAreListedByTypeAndAcknowledged() {
        TestStore.own("magic_avatar_pack_single", ProductType.INAPP)
        TestStore.own("weshot_yearly", ProductType.SUBS)

        // One emission pairs the in-app result (first) with the subscription result (second). In
        // each, data.second is that type's purchase list.
        val (inApp, subs) = results(manager.queryPurchasesOnConnect()).single()
        assertTrue(inApp.result && subs.result)
        assertEquals(listOf("magic_avatar_pack_single"), inApp.data.second!!.map { it.products[0] })
        assertEquals(listOf("weshot_yearly"), subs.data.second!!.map { it.products[0] })

        // The second query finds every purchase acknowledged, which shows that the first query
        // acknowledged what it listed.
        val (inAppAgain, subsAgain) = results(manager.queryPurchasesOnConnect()).single()
        assertTrue((inAppAgain.data.second!! + subsAgain.data.second!!).all { it.isAcknowledged })
    }

    @Test
    fun anOwnedProductIsConsumedOnce() {
        val pack = TestStore.own("magic_avatar_pack_single", ProductType.INAPP)

        assertEquals(listOf(PurchaseResult(true, pack, BillingResponseCode.OK)), results(manager.consumePurchase(pack)))
        // Consuming the same purchase again fails with ITEM_NOT_OWNED, and afterwards the in-app
        // purchase list is empty.
        assertEquals(listOf(PurchaseResult(false, null, BillingResponseCode.ITEM_NOT_OWNED)), results(manager.consumePurchase(pack)))
        assertTrue(results(manager.queryPurchasesOnConnect()).single().first.data.second!!.isEmpty())
    }
}
