// Stand-in for Google Play's billing client library and the store service behind it (Play is not
// on this machine). Same package, classes and members as the library's, only those the app calls;
// the store itself is BillingStandIn.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult() {
        this(BillingClient.BillingResponseCode.OK);
    }

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
