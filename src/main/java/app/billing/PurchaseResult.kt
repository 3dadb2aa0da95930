/*
 * Carries the outcome of one purchase attempt: a success flag, the purchase and a code.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class PurchaseResult(
    val success: Boolean,
    val purchase: Purchase?,
    val code: Int?,
)
