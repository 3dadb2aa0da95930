/*
 * Shows the price of a single avatar pack and either sends the user to the main purchase screen or
 * creates a portray job and buys the pack for it. Two SKU pairs hold the regular price first and
 * the discounted price second. Being VIP or ticking the agree toggle picks the discounted entry,
 * both in updatePriceViews and in requestPortray. requestPortray posts the job on an IO thread,
 * then calls purchaseItem with the returned job id, and onPurchaseResult opens MainActivity on
 * success. The model and SKUs are set in onCreate before super.onCreate runs.
 */
package com.tallerex.quabevo.activity.portraypurchase

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.ui.binding.PurchasePortrayBinding
import app.portray.viewmodel.MainViewModel
import app.net.sign.ApiClient
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.showLongToast
import billing.purchase.ProductInfo
import com.tallerex.quabevo.R
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.PortrayResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat

class PurchasePortrayActivity : BaseActivityWithPurchase<PurchasePortrayBinding>() {
    /**
     * Mirrors the selected state of ivCheckVip; set only in onAgreeClick.
     */
    private var agreed = false
    private var defaultSkus: Pair<ProductInfo, ProductInfo>? = null
    /**
     * The pair that requestPortray charges for; while null, requestPortray returns at once.
     */
    private var selectedSkus: Pair<ProductInfo, ProductInfo>? = null
    lateinit var model: MainViewModel
    override fun createBinding(): PurchasePortrayBinding {
        return PurchasePortrayBinding.inflate(layoutInflater)
    }

    private fun onRequestComplete() {

    }

    fun updatePriceViews() {
        // INVISIBLE keeps the toggle's space in the layout for VIP users.
        if(PreferenceStore.isVip) {
            binding.llGetVip.visibility = View.INVISIBLE
        }else {
            binding.llGetVip.visibility = View.VISIBLE
        }
        if (defaultSkus != null) {
            val usePriceDiscount =
                PreferenceStore.isVip || isAgreed()
            val skuPrice: ProductInfo? =
                if (usePriceDiscount) defaultSkus!!.second else defaultSkus!!.first

            // The count is null when there is no discoverModel, and that null goes into the format
            // string.
            val count = model.discoverModel?.result_count
            val profileCount = getString(R.string.result_count_photos ,count );


            if(usePriceDiscount) {
                // The discounted view pairs the first SKU's currency symbol with the second SKU's
                // amount, and shows the first SKU's label as the comparison price.
                binding.pack1.bindDiscountPrice(
                    profileCount,
                    defaultSkus!!.first.currencySymbol, getPrice(defaultSkus!!.second).toString(),
                    getString(R.string.enjoy_premium), getSkuLabel(defaultSkus!!.first)
                )
            }else {
                binding.pack1.bindNormalPrice(
                    profileCount,
                    defaultSkus!!.first.currencySymbol, getPrice(defaultSkus!!.first).toString(),
                    ""
                )
            }

        }
        // pack1 is marked selected on every refresh, even when no SKUs are loaded.
        updateSelected(binding.pack1)
    }

    fun refreshState() {

    }

    fun updateSelected(view: View) {
        if (view == binding.pack1) {
            binding.pack1.beSelected = true
        }
    }

    private fun onPack1Click(view: View) {
        updateSelected(view)
        selectedSkus = defaultSkus
    }

    private fun onPayClick(view: View) {
        // Agreed non-VIP users go to PurchaseActivity with the "AI_Avatar" source; every other
        // user submits the job and pays for the pack here.
        if (isAgreed() && !PreferenceStore.isVip) {
            PurchaseActivity.start(this, "AI_Avatar", "")
        } else {
            requestPortray()
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun onAgreeClick(view: View) {
        // The toggle is flipped first and then read back, so agreed always matches the view.
        binding.ivCheckVip.setSelected(!binding.ivCheckVip.isSelected)
        agreed = binding.ivCheckVip.isSelected
        updatePriceViews()
        refreshState()
    }

    fun bindClickListeners() {
        binding.pack1.setOnClickListener { v -> onPack1Click(v) }
        binding.llNext.setOnClickListener { v -> onPayClick(v) }
        binding.ivBack.setOnClickListener { v -> onBackClick(v) }
        binding.llGetVip.setOnClickListener { v -> onAgreeClick(v) }
    }

    fun isAgreed(): Boolean {
        return agreed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        model = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            { defaultViewModelProviderFactory }
        ).value
        // These are set before super.onCreate so they are in place when the base class's onCreate
        // runs.
        setSkus(SkuCatalog.skus)
        defaultSkus = SkuCatalog.avatarPack3Pair
        selectedSkus = defaultSkus
        super.onCreate(savedInstanceState)
        bindClickListeners()
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Density conversion runs only on the main thread, against the same 778 dp size that
        // getSizeInDp reports.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth)
        }
        return res
    }

    public override fun getSizeInDp(): Float {
        return 778f
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        updatePriceViews()
        refreshState()
    }

    override fun onPurchasesUpdated() {
        updatePriceViews()
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        dismissLoadingDialog()
        // On failure only the loading dialog closes and the user stays on this screen.
        if (purchaseResult.success) {
            MainActivity.launch(this, false, "", "", true)
        }
    }


    fun requestPortray() {
        if (selectedSkus == null) {
            return
        }
        showLoadingDialog()
        // Uses the same VIP-or-agreed rule as updatePriceViews, so the SKU charged is the one
        // whose price was shown.
        val skuPrice: ProductInfo = if (PreferenceStore.isVip || isAgreed()) {
            selectedSkus!!.second
        } else {
            selectedSkus!!.first
        }

        val disModel = model.discoverModel
        // Example: a two-profile style with profile ids 5 and 9 sends "5,9"; otherwise only "5" is
        // sent.
        val portray_id= if( disModel!=null && disModel.isNeedTwoProfile){model.commitAI.profile.id.toString()+","+model.commitAI.profile2.id}else{model.commitAI.profile.id.toString()}
        // style_id falls back to 0 without a discoverModel; the request runs on an IO thread and
        // its callbacks run on the main thread.
        ApiClient.getApi().addPortrayJob(mapOf(
            "style_id" to (model.discoverModel?.id?:0),
            "portray_id" to portray_id)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer{onPortrayResponse(skuPrice,it)},
                Consumer { throwable ->
                    onPortrayError(throwable)
                }, Action { onRequestComplete() })
    }

     private fun onPortrayResponse(skuPrice: ProductInfo, response: ApiResponse<*>) {
        // The job id from the response goes to purchaseItem with quantity 1, which links the
        // charge to the new job.
        purchaseItem(skuPrice, 1, (response.data as PortrayResult?)!!.job_id)
    }

     private fun onPortrayError(throwable: Throwable) {
        // Closes the loading dialog opened in requestPortray.
        dismissLoadingDialog()
        showLongToast("")
    }

    //获取实际购买的SKU价格
    fun getPrice(skuInfo: ProductInfo): Float {
        val price = skuInfo.priceAmount
        // A missing amount is shown as 0.
        return price ?: 0f
    }

    fun getSkuLabel(skuInfo: ProductInfo): String {
        // Example: symbol "$" and amount 4.99 give "$4.99".
        return skuInfo.currencySymbol + skuInfo.priceAmount
    }

    companion object {

        /**
         * Opens this screen with enter and exit animations turned off.
         */
        fun start(context: Activity) {
            val intent = Intent()
            intent.setClass(context, PurchasePortrayActivity::class.java)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }
}
