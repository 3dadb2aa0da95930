/*
 * Base activity that adds view binding, a loading dialog, screen-size adaptation and billing
 * setup. On create it makes the status bar translucent, sets the binding from createBinding as
 * content, then fetches details for the products list. Once details arrive it checks existing
 * purchases to set the VIP flag and calls onPurchasesUpdated. A subclass can replace the product
 * list through setSkus, which products then returns.
 */
package com.tallerex.quabevo.iaplib

import android.os.Bundle
import android.util.Log
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.BillingClient
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import billing.purchase.ProductInfo
import com.torvinor.iaplib.BasePurchaseActivity
import com.luck.picture.lib.dialog.PictureLoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.internal.CustomAdapt
import qiu.niorgai.StatusBarCompat

abstract class BaseActivityWithPurchase<T : ViewBinding> : BasePurchaseActivity(), CustomAdapt {
    lateinit var binding: T

    /**
     * Starts as the shared catalogue; products returns this list, so setSkus changes what
     * loadAllSkus queries and binds.
     */
    private var skus = SkuCatalog.skus

    /**
     * Does nothing once the activity is finishing; if dismiss throws, the reference is dropped so
     * the next showLoadingDialog builds a new dialog.
     */
    fun dismissLoadingDialog() {
        if (!isFinishing) {
            try {
                if (loadingDialog != null && loadingDialog!!.isShowing()) {
                    loadingDialog!!.dismiss()
                }
            } catch (e: Exception) {
                loadingDialog = null
                e.printStackTrace()
            }
        }
    }

    open fun setSkus(skus: ArrayList<ProductInfo>) {
        this.skus = skus
    }

    /**
     * The dialog is created lazily; if it is already showing, it is dismissed and shown again.
     * Exceptions are only printed.
     */
    fun showLoadingDialog() {
        try {
            if (!isFinishing) {
                if (loadingDialog == null) {
                    loadingDialog = PictureLoadingDialog(this)
                }
                if (loadingDialog != null && loadingDialog!!.isShowing()) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val products: ArrayList<ProductInfo> get() {
        return skus
    }

    protected var loadingDialog: PictureLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarCompat.translucentStatusBar(this, true)

        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)
        loadAllSkus()
    }

    /**
     * The query type depends on the first product only: a cycleCount of 0 selects subscriptions,
     * while any other value or an empty list stays in-app. Each returned detail is bound to the
     * product with the same sku, then purchases are queried and onPurchasesUpdated runs; errors
     * and completion are ignored.
     */
    fun loadAllSkus() {
        val skus = products
        var type = BillingClient.SkuType.INAPP
        if (skus.getOrNull(0)?.cycleCount == 0) {
            type = BillingClient.SkuType.SUBS
        }
        Log.e("TAG", "updateSkus: $type")
        // Products with a null sku are sent as empty strings.
        purchaseHelper?.fetchSkuDetails(type, skus.map { it.sku ?: "" })?.subscribeOn(
            Schedulers.io()
        )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            for (skuDetails in it.data) {
                val productInfo = products.find { it.sku == skuDetails.productId }
                productInfo?.bindSkuDetails(skuDetails)
                Log.e("TAG", "updateSkus: $type $skuDetails")
            }
            Log.e("TAG", "updateSkus: $type ${it.data}")

            queryPurchases()
            onPurchasesUpdated()
        }, {
        }, {

        })
    }

    /**
     * Works like loadAllSkus, but details are bound to the given list, the type still comes from
     * products, and purchases are not queried again.
     */
    fun loadSkus(skus: List<ProductInfo>) {
        val skuList = products
        var type = BillingClient.SkuType.INAPP
        if (skuList.getOrNull(0)?.cycleCount == 0) {
            type = BillingClient.SkuType.SUBS
        }
        Log.e("TAG", "updateSkus: $type")
        purchaseHelper?.fetchSkuDetails(type, skus.map { it.sku ?: "" })?.subscribeOn(
            Schedulers.io()
        )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            for (skuDetails in it.data) {
                val productInfo = skus.find { it.sku == skuDetails.productId }
                productInfo?.bindSkuDetails(skuDetails)
                Log.e("TAG", "updateSkus: $type $skuDetails")
            }
            Log.e("TAG", "updateSkus: $type ${it.data}")

            onPurchasesUpdated()
        }, {
        }, {

        })
    }

    /**
     * Because isBaseOnWidth is false, layouts scale to a design height of 812 dp.
     */
    override fun getSizeInDp(): Float {
        return 812F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * The VIP flag is written only when the result code is 0; on other codes or errors it keeps
     * its previous value.
     */
    fun queryPurchases() {
        purchaseHelper?.queryPurchasesOnConnect()
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                AppPrefs.isVip

                if ((it.second?.code == 0)) {

                    // VIP if any purchase's first sku is one of the known products
                    AppPrefs.isVip = it.second?.data?.second?.map { it.skus }
                        ?.any { it ->
                            SkuCatalog.skus.map { it.sku }
                                .contains(it.getOrNull(0) ?: "")
                        } ?: false

                }
            }, {

            })
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {

    }

    abstract fun createBinding(): T
    abstract fun onPurchasesUpdated()
}
