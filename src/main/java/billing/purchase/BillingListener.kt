package billing.purchase

/**
 * A screen that sells products. [category] 0 buys [productInfo] as a subscription, any other
 * value as a one-time purchase; [jobId] ties a one-time purchase to the server job it pays for.
 */
interface BillingListener {
    fun purchaseItem(productInfo: ProductInfo?, category: Int = 0, jobId: String = "")
}
