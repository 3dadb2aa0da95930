package com.iap.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.ui.binding.DialogBottomSheetBinding
import billing.purchase.ProductInfo
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import java.text.DecimalFormat

/**
 * The promotion pop-up's purchase: one product, in the purchase screen's offer sheet. A bought
 * product makes the user VIP and closes the sheet; a VIP user never sees it.
 */
class MeetupPurchaseActivity : BaseActivityWithPurchase<DialogBottomSheetBinding>() {

    companion object {
        val KEY_PRODUCT_ID = "key_product_id"

        /**
         * [productId] is a store id of SkuCatalog; [extra] is added to the intent as it is.
         */
        fun launch(context: Context, productId: String, extra: Bundle? = null) {
            val intent = Intent(context, MeetupPurchaseActivity::class.java)
            intent.putExtra(KEY_PRODUCT_ID, productId)
            extra?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    private var product: ProductInfo = SkuCatalog.featuredSku

    /**
     * Billing reads only the offered product.
     */
    override val products: ArrayList<ProductInfo>
        get() = arrayListOf(product)

    override fun createBinding() = DialogBottomSheetBinding.inflate(layoutInflater)

    override fun onPurchasesUpdated() {
        bindPrice()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The product is chosen before super.onCreate, which fetches the details of products.
        val productId = intent.getStringExtra(KEY_PRODUCT_ID)
        product = SkuCatalog.skus.find { it.sku == productId } ?: SkuCatalog.featuredSku
        super.onCreate(savedInstanceState)
        bindPrice()
        binding.tvRealPrice.visibility = View.GONE
        // Buttons are disabled for 500 ms after a tap to ignore repeated taps
        binding.btnContinue.setOnClickListener {
            it.isClickable = false
            purchaseItem(product)
            AnalyticsTracker.clickContinue(fromWhere)
            it.postDelayed({ it.isClickable = true }, 500L)
        }
        binding.ivCloseTrail.setOnClickListener {
            it.isClickable = false
            finish()
            it.postDelayed({ it.isClickable = true }, 500L)
        }
    }

    private fun bindPrice() {
        binding.tvDiscountPrice.text =
            "${product.currencySymbol}${DecimalFormat("0.00").format(product.priceAmount ?: 0f)}"
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        // A failed purchase leaves the sheet open for another try.
        if (purchaseResult.success) {
            PreferenceStore.isVip = true
            AnalyticsTracker.purchaseSuccess(purchaseResult.purchase?.orderId.toString())
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (PreferenceStore.isVip) {
            finish()
        }
    }
}
