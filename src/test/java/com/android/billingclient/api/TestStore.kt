package com.android.billingclient.api

/**
 * Tests only: makes purchases in the billing stand-in's store (BillingStandIn), which nothing the
 * app ships can do.
 */
object TestStore {
    private var count = 0

    /** Makes the product owned (unacknowledged) and returns its purchase. */
    fun own(productId: String, productType: String): Purchase = synchronized(BillingStandIn::class.java) {
        count++
        Purchase(productId, productType, "standin-token-$count", "standin-order-$count", false).also { BillingStandIn.owned.add(it) }
    }

    /** The next purchase flow completes with a purchase of its product. */
    fun payNextFlow() = synchronized(BillingStandIn::class.java) {
        BillingStandIn.payer = BillingStandIn.Payer { productId, productType -> own(productId, productType) }
    }

    /** Back to the default: nothing owned and no flow paid. */
    fun reset() = synchronized(BillingStandIn::class.java) {
        BillingStandIn.owned.clear()
        BillingStandIn.payer = null
    }
}
