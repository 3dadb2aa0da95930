/*
 * Provides an abstract activity that runs in-app purchases and restores through a BillingManager
 * and reports each outcome to the subclass through onPurchaseResult. onCreate must run first,
 * because it reads the fromWhere extra and builds the BillingManager that every later call uses;
 * onDestroy ends that manager's connection. A purchase queries owned purchases, asks the server to
 * create an order, then launches the billing flow or consumes an already owned one-time product.
 * The server then checks the purchase token against that order id before the result is passed on.
 * A progress dialog blocks the screen until the chain emits, fails or completes.
 */
package com.torvinor.iaplib

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingManager
import app.billing.PurchaseResult
import app.dialog.showLongToast
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.orderId
import app.prefs.delegate.productPrice
import billing.purchase.BillingListener
import billing.purchase.ProductInfo
import billing.purchase.ProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.kaopiz.kprogresshud.KProgressHUD
import com.tallerex.quabevo.R
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Subclasses supply the screen's product list, which both the subscription upgrade check and
 * hasOwnedProduct match against.
 */
abstract class BasePurchaseActivity : AppCompatActivity(), BillingListener {

    /**
     * Null until onCreate, and every call through it is a safe call that is skipped while it is
     * null.
     */
    open var purchaseHelper: BillingManager? = null
    abstract val products: ArrayList<ProductInfo>
    /** Called with the outcome of each purchase or restore. */
    abstract fun onPurchaseResult(purchaseResult: PurchaseResult)
    /**
     * Handed to BillingManager in onCreate.
     */
    val publicKey = "YOUR_LICENSE_PUBLIC_KEY"

    /**
     * The launching intent's fromWhere extra, or unknown when it is absent; it is forwarded to
     * launchBillingFlow.
     */
    var fromWhere = "unknown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromWhere = intent.getStringExtra("fromWhere") ?: "unknown"
        purchaseHelper = BillingManager(this, publicKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseHelper?.endConnection()
    }

    /**
     * Category 0 selects a subscription and any other value a one-time product; jobId is sent
     * along when the server order is created.
     */
    override fun purchaseItem(productInfo: ProductInfo?, category: Int, jobId: String) {
        val productType = if (category == 0) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
        // Without a product or sku the method returns before the dialog is shown, so
        // onPurchaseResult is never called.
        val productId = productInfo?.sku ?: return

        // The spinner cannot be cancelled, so each of the three subscribe callbacks dismisses it.
        val dialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        // The query emits a pair: one-time purchases are read from first and subscriptions from
        // second, each list held in data.second.
        purchaseHelper?.queryPurchasesOnConnect()
            ?.flatMap { result ->
                if (productType == BillingClient.SkuType.SUBS) {
                    var purchaseToken = ""
                    var isOwnedProduct = false
                    val ownedPurchaseEvent = result.second.data.second
                    ownedPurchaseEvent?.forEach {
                        // Only the first sku of each owned purchase is compared.
                        if (it.skus.getOrNull(0) == productId) {
                            isOwnedProduct = true
                        }
                        // another subscription of this screen is owned: its token is handed over for the upgrade
                        if (it.skus.getOrNull(0) != productId && products.map { it.sku }
                                .contains(it.skus.getOrNull(0))) {
                            purchaseToken = it.purchaseToken
                        }
                    }
                    // An owned subscription returns ITEM_ALREADY_OWNED at once, with no server
                    // order and no verification.
                    if (isOwnedProduct && productType == BillingClient.SkuType.SUBS) {
                        Observable.just(PurchaseResult(true, null, BillingResponseCode.ITEM_ALREADY_OWNED))
                    } else {
                        var orderId = ""
                        ApiClient.getApi().createOrder(
                            mapOf(
                                "goods_id" to productInfo.type,
                                "job_id" to jobId
                            )
                        )
                            .flatMap {
                                // The order id is kept so that the verify step below can send it
                                // with the purchase token.
                                orderId = it.data.order_id
                                purchaseHelper?.launchBillingFlow(productInfo, purchaseToken, productType, this.fromWhere)
                            }
                            .flatMap { purchaseResult ->
                                ApiClient.getApi().verifyGoogleOrder(
                                    mapOf(
                                        "puchase_id" to
                                                purchaseResult.purchase?.skus?.getOrNull(0)!!,
                                        "puchase_token" to
                                                purchaseResult.purchase!!.purchaseToken,
                                        "order_id" to
                                                orderId
                                    )
                                )
                                    .map {
                                        // An unsuccessful reply, or a valid value other than 1,
                                        // becomes an error and goes to the onError callback, which
                                        // reports DEVELOPER_ERROR.
                                        if (!it.success() || it.data.valid != 1) {
                                            throw Exception()
                                        }
                                        // On success the billing result, not the server reply, is
                                        // passed downstream.
                                        purchaseResult
                                    }
                            }
                    }
                } else {
                    // Looks for an owned purchase of the same product by its first product id; if
                    // several match, the last one is kept.
                    var alreadyOwned = false
                    var ownedPurchase: Purchase? = null
                    result.first.data.second?.forEach {
                        if (it.products.getOrNull(0) == productId) {
                            alreadyOwned = true
                            ownedPurchase = it
                        }
                    }
                    var orderId = ""
                    ApiClient.getApi().createOrder(
                        mapOf(
                            "goods_id" to productInfo.type,
                            "job_id" to jobId
                        )
                    )
                        .flatMap {
                            // Unlike the subscription path, this path also stores the order id in
                            // AppPrefs.
                            AppPrefs.orderId = it.data.order_id
                            orderId = it.data.order_id
                            if (alreadyOwned) {
                                // An owned one-time product is consumed instead of bought again,
                                // and the consume result goes through the same server
                                // verification.
                                purchaseHelper?.consumePurchase(ownedPurchase!!)
                            } else {
                                purchaseHelper?.launchBillingFlow(productInfo, "", productType, this.fromWhere)
                            }
                        }
                        .flatMap { purchaseResult ->
                            ApiClient.getApi().verifyGoogleOrder(
                                mapOf(
                                    "real_money" to (productInfo.realMoney ?: 0f),
                                    "currency_code" to (productInfo.currencyCode ?: "UNKOWN"),
                                    "type" to category,
                                    "puchase_id" to
                                            purchaseResult.purchase?.skus?.getOrNull(0)!!,
                                    "puchase_token" to
                                            purchaseResult.purchase!!.purchaseToken,
                                    "order_id" to
                                            orderId
                                )
                            )
                                .map {
                                    if (!it.success() || it.data.valid != 1) {
                                        throw Exception()
                                    }
                                    purchaseResult
                                }
                        }
                }
            }?.subscribe({
                Log.d("purchaseItem", "onNext: $it")
                onPurchaseResult(it)
                // The price is saved only when the result is not ITEM_ALREADY_OWNED, so the
                // owned-subscription shortcut leaves it unchanged.
                if (it.code != BillingResponseCode.ITEM_ALREADY_OWNED) {
                    AppPrefs.productPrice = productInfo?.price ?: ""
                    if (this.fromWhere == "ClickVIPVideo") {
                    }
                }
                dialog.dismiss()
            }, {
                dialog.dismiss()
                // Any failure in the chain, including a rejected verification, is reported as
                // unsuccessful with DEVELOPER_ERROR.
                onPurchaseResult(PurchaseResult(false, null, BillingResponseCode.DEVELOPER_ERROR))
                Log.d("purchaseItem", "onError: $it")
            }, {
                // A chain that completes without emitting still clears the spinner here.
                dialog.dismiss()
                Log.d("purchaseItem", "onComplete:")
            })
    }

    /**
     * Checks only the subscription half of the query. It reports OK only when that query succeeded
     * and hasOwnedProduct matches; otherwise it shows the failure toast and calls no callback.
     */
    @SuppressLint("CheckResult")
    open fun restorePurchases() {
        val dialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()


        purchaseHelper?.queryPurchasesOnConnect()
            ?.subscribe({
                if (it.second.result && hasOwnedProduct(it.second.data.second)) {
                    try {
                        // Toasts are skipped once the activity is finishing, and exceptions from
                        // the toast or from onPurchaseResult are caught.
                        if (!isFinishing) {
                            showLongToast(getString(R.string.toast_restore_success))
                        }
                        onPurchaseResult(PurchaseResult(true, null, BillingResponseCode.OK))
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        if (!isFinishing) {
                            showLongToast(getString(R.string.toast_restore_failed))
                        }
                    } catch (e: Exception) {
                    }
                }

                dialog.dismiss()
            }, {
                // A query error only clears the spinner, with no toast or callback.
                dialog.dismiss()
            })
    }

    /**
     * Compares the first sku of each purchase with the screen's products; a product counts only
     * when its cycleCount equals ProductType.SUB.code or it is renewable. Example: purchase skus
     * [a] and product a with renewable true return true, while a null list returns false.
     */
    fun hasOwnedProduct(purchase: List<Purchase>?): Boolean {
        val purchaseSkus =
            purchase?.flatMap { mutableListOf(it.skus.getOrNull(0)) }
        products.forEach {
            if (purchaseSkus?.contains(it.sku) == true && ((it.cycleCount?.equals(ProductType.SUB.code)
                    ?: false) || it.renewable == true)
            ) {
                return true
            }
        }
        return false
    }

    companion object
}
