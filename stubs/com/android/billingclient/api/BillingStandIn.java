// Stand-in for Google Play's billing service: the store that the stand-in billing client
// (this package) talks to. One in-memory store per process, shared by every BillingClient:
// - owned purchases: none by default, so every query answers unpaid;
// - products: every product id the app asks for exists, with the type it was asked as; the store
//   knows no prices, so its details carry none (an in-app product has no one-time offer, a
//   subscription has one offer with a token and no pricing phases) and the app keeps the prices
//   of its own catalog;
// - a purchase flow ends unbought (USER_CANCELED) unless a test asked for the next one to be paid;
// - the store signs nothing: its purchases carry an empty signature.
// Nothing here makes a purchase: only the tests (src/test/java, this package) own products and
// pay a flow, through `owned` and `payer`.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingStandIn {
    /** The purchases owned; empty in the app. */
    static final List<Purchase> owned = new ArrayList<>();
    /** Pays the next purchase flow; null in the app, so that every flow ends unbought. */
    static Payer payer;

    interface Payer {
        Purchase pay(String productId, String productType);
    }

    private BillingStandIn() {
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.productType.equals(productType)) list.add(p);
        }
        return list;
    }

    /** The purchase a flow ends with: one a test paid for, else null. */
    static synchronized Purchase takeFlow(String productId, String productType) {
        Payer p = payer;
        payer = null;
        return p == null ? null : p.pay(productId, productType);
    }

    /** Acknowledges (consume = false) or consumes an owned purchase; false when none has the token. */
    static synchronized boolean settle(String purchaseToken, boolean consume) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (p.getPurchaseToken().equals(purchaseToken)) {
                if (consume) owned.remove(i);
                else owned.set(i, new Purchase(p.getProducts().get(0), p.productType, p.getPurchaseToken(), p.getOrderId(), true));
                return true;
            }
        }
        return false;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
