package billing.purchase

import app.media.CurrencyUtils
import com.android.billingclient.api.ProductDetails

/**
 * One product of the store, as the app lists it before the store answers: [type] is the app's
 * goods id (sent to the server with an order), [sku] the store's product id, [priceAmount] and
 * [price] the default price as a number and as text, [cycleCount] the [ProductType] code (0 a
 * subscription, 1 a one-time purchase), [currencyCode] the ISO currency and [renewable] whether
 * the product renews by itself. [bindSkuDetails] replaces the price with the store's.
 */
class ProductInfo(
    val type: Int,
    val sku: String,
    var priceAmount: Float?,
    var price: String?,
    val cycleCount: Int?,
    var currencyCode: String?,
    val renewable: Boolean?
) {
    /** The symbol of [currencyCode], e.g. "$" for USD. */
    var currencySymbol: String = currencyCode?.let { CurrencyUtils.getCurrencySymbol(it) } ?: ""

    /** The amount the user pays, reported with the order. */
    var realMoney: Float? = priceAmount

    /**
     * Takes price, currency and amount from the store's details: the one-time offer of an in-app
     * product, or the base (last) pricing phase of a subscription's first offer. Details without
     * a price leave this product as it is.
     */
    fun bindSkuDetails(details: ProductDetails) {
        val oneTime = details.oneTimePurchaseOfferDetails
        val micros: Long
        val formatted: String
        val code: String
        if (oneTime != null) {
            micros = oneTime.priceAmountMicros
            formatted = oneTime.formattedPrice
            code = oneTime.priceCurrencyCode
        } else {
            val phase = details.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: return
            micros = phase.priceAmountMicros
            formatted = phase.formattedPrice
            code = phase.priceCurrencyCode
        }
        priceAmount = micros / 1_000_000f
        realMoney = priceAmount
        price = formatted
        currencyCode = code
        currencySymbol = CurrencyUtils.getCurrencySymbol(code)
    }
}
