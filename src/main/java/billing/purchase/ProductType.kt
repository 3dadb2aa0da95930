package billing.purchase

/**
 * How a product is sold, as [ProductInfo.cycleCount] holds it: 0 a subscription, 1 a one-time
 * (in-app) purchase.
 */
enum class ProductType(val code: Int) {
    SUB(0),
    INAPP(1)
}
