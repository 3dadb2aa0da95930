// Stand-in for Google Play's billing service: the store that the stand-in billing client
// (this package) talks to. One in-memory store per process, shared by every BillingClient:
// - owned purchases: none by default, so every query answers unpaid;
// - products: every product id the app asks for exists, with the type it was asked as; the store
//   knows no prices, so its details carry none (an in-app product has no one-time offer, a
//   subscription has one offer with a token and no pricing phases) and the app keeps the prices
//   of its own catalog;
// - a purchase flow ends unbought (USER_CANCELED) unless a test asked for the next one to be paid;
// - the store signs nothing: its purchases carry an empty signature.
// Test hook, ONLY for tests (nothing in the app calls it): own(), payNextFlow(), reset().
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingStandIn {
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNextFlow;
    private static int count;

    private BillingStandIn() {
    }

    /** Tests only: makes the product owned (unacknowledged) and returns its purchase. */
    public static synchronized Purchase own(String productId, String productType) {
        count++;
        Purchase purchase = new Purchase(productId, productType, "standin-token-" + count, "standin-order-" + count, false);
        owned.add(purchase);
        return purchase;
    }

    /** Tests only: the next purchase flow completes with a purchase of its product. */
    public static synchronized void payNextFlow() {
        payNextFlow = true;
    }

    /** Tests only: back to the default, nothing owned and no flow paid. */
    public static synchronized void reset() {
        owned.clear();
        payNextFlow = false;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.productType.equals(productType)) list.add(p);
        }
        return list;
    }

    /** The purchase a flow ends with: a newly owned one when a test paid it, else null. */
    static synchronized Purchase takeFlow(String productId, String productType) {
        if (!payNextFlow) return null;
        payNextFlow = false;
        return own(productId, productType);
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
