/*
 * Holds a fixed catalog of subscription and avatar-pack products, each a ProductInfo built from
 * hard-coded ids, store names, prices and currency. Subscriptions sit in one list that the inline
 * getters read by position. Avatar packs are stored as pairs of a full-price product and its
 * half-price variant. resolveDiscountSku walks back from a half-price entry to the full-price
 * first element of its pair, and the config hooks leave the catalog unchanged.
 */
package app.billing

import billing.purchase.ProductInfo
import com.tallerex.quabevo.models.ProductConfig

object SkuCatalog {

    const val SKU_WEEKLY = 1000
    const val SKU_MONTHLY = 1001
    const val SKU_YEARLY = 1002
    const val SKU_QUARTER_FREE_TRIAL = 1003
    const val SKU_YEARLY_DISCOUNT = 1004
    const val SKU_HALF_YEARLY = 1005 //半年订阅
    const val SKU_SINGLE_MAGIC_AVATAR_PACK = 2006
    const val SKU_SINGLE_MAGIC_AVATAR_PACK_HALF = 2007


    /**
     * Order matters: weeklySku, yearlySku and quarterFreeTrialSku read indices 0, 2 and 3, so
     * inserting or reordering entries changes what those getters return.
     */
    val skus: ArrayList<ProductInfo> = arrayListOf<ProductInfo>(
        ProductInfo(SKU_WEEKLY.toInt(), "weshot_weekly", 4.99F, "$ 4.99", 0, "USD", false),
        ProductInfo(SKU_MONTHLY.toInt(), "weshot_monthly", 7.99F, "$ 5.99", 0, "USD", false),
        ProductInfo(SKU_YEARLY.toInt(), "weshot_yearly", 39.99F, "$ 39.99", 0, "USD", false),
        ProductInfo(
            SKU_QUARTER_FREE_TRIAL.toInt(), "weshot_quarter_free_trail", 9.99F, "$ 9.99", 0, "USD", false
        ),
        ProductInfo(
            SKU_YEARLY_DISCOUNT.toInt(), "weshot_discount_yearly", 19.99F, "$ 19.99", 0, "USD", false
        ),
        ProductInfo(
            SKU_HALF_YEARLY.toInt(), "weshot_half_yearly", 14.99F, "$ 14.99", 0, "USD", false
        )
    )

    /**
     * A separate instance with the same values as the last entry of skus, so changing one does not
     * change the other.
     */
    val featuredSku: ProductInfo =
        ProductInfo(SKU_HALF_YEARLY.toInt(), "weshot_half_yearly", 14.99F, "$ 14.99", 0, "USD", false)

    /** The store id of the product that a purchase pop-up offers: [featuredSku]'s. */
    fun defaultProductId(): String = featuredSku.sku

    inline val weeklySku: ProductInfo
        get() = skus[0]

    inline val quarterFreeTrialSku: ProductInfo
        get() = skus[3]

    inline val yearlySku: ProductInfo
        get() = skus[2]

    /**
     * avatar_pack : 原价售卖 ，avatar_pack_half 半价售卖
     */
    private val avatarPackPairs: ArrayList<Pair<ProductInfo, ProductInfo>> = arrayListOf(
        Pair(
            ProductInfo(2000, "magic_avatar_pack_1", 3.49f, "$ 3.49", 1, "USD", false),
            ProductInfo(2003, "magic_avatar_pack_1_half", 2.49f, "$ 2.49", 1, "USD", false),
        ),
        Pair(
            ProductInfo(2001, "magic_avatar_pack_2", 5.99f, "$ 5.99", 1, "USD", false),
            ProductInfo(2004, "magic_avatar_pack_2_half", 4.49f, "$ 1.99", 1, "USD", false)
        ),
        Pair(
            ProductInfo(2002, "magic_avatar_pack_3", 9.99f, "$ 9.99", 1, "USD", false),
            ProductInfo(2005, "magic_avatar_pack_3_half", 5.99f, "$ 5.99", 1, "USD", false)
        )
    )
    /**
     * Not part of avatarPackPairs and not consulted by resolveDiscountSku, though it reuses the
     * store names of that list's third pair with other ids and prices.
     */
    val avatarPack3Pair = Pair(
        ProductInfo(5000, "magic_avatar_pack_3", 1.49f, "$ 1.49", 1, "USD", false),
        ProductInfo(5001, "magic_avatar_pack_3_half", 0.79f, "$ 0.79", 1, "USD", false),
    )


    /**
     * The first pair repeats avatarPackPairs[2] value for value. The second pairs the single pack
     * with its half-price entry, with the same values held in singlePackPromoPairs.
     */
    val singlePackPairs: ArrayList<Pair<ProductInfo, ProductInfo>> = arrayListOf(
        Pair(
            ProductInfo(2002, "magic_avatar_pack_3", 9.99f, "$ 9.99", 1, "USD", false),
            ProductInfo(2005, "magic_avatar_pack_3_half", 5.99f, "$ 5.99", 1, "USD", false)
        ),
        Pair(
            ProductInfo(SKU_SINGLE_MAGIC_AVATAR_PACK, "magic_avatar_pack_single", 1.99f, "$ 1.99", 1, "USD", false),
            ProductInfo(SKU_SINGLE_MAGIC_AVATAR_PACK_HALF, "magic_avatar_pack_single_half", 1.49f, "$ 1.49", 1, "USD", false)
        )

    )


    /**
     * The first element of its first pair is what resolveDiscountSku returns for "2007".
     */
    val singlePackPromoPairs = arrayListOf(
        Pair(
            ProductInfo(SKU_SINGLE_MAGIC_AVATAR_PACK, "magic_avatar_pack_single", 1.99f, "$ 1.99", 1, "USD", false),
            ProductInfo(SKU_SINGLE_MAGIC_AVATAR_PACK_HALF, "magic_avatar_pack_single_half", 1.49f, "$ 1.49", 1, "USD", false)
        )

    )


 // No-op: prices are not taken from the config.
 fun applyProductConfig(productConfig: ProductConfig){
}

 // No-op: prices are not taken from the config.
 fun clearProductConfig(productConfig: ProductConfig) {
 }

// Maps a half-price SKU to its full-price counterpart.
fun resolveDiscountSku(skuBean: ProductInfo):ProductInfo{
        // Matches skuBean.sku against fixed strings: "2003", "2004" and "2005" give the full-price
        // element of avatarPackPairs 0, 1 and 2, and "2007" gives the single pack's full-price
        // entry. Any other value, including an already full-price product, comes back unchanged.
        return when (skuBean.sku) {
            "2003" -> avatarPackPairs[0].first
            "2004" -> avatarPackPairs[1].first
            "2005" -> avatarPackPairs[2].first
            "2007" -> singlePackPromoPairs[0].first
            else -> skuBean
        }
}

}
