/*
 * Shows a purchase screen for one avatar pack order: a banner carousel of generated style results,
 * a button to buy every style, a button to buy the style on screen, and a button to view a style
 * that is already unlocked. onCreate reads the order and pack name from intent extras and hands
 * the SKU pairs to the base purchase class before super.onCreate. It then builds the banner from
 * saved results and hooks page changes and order updates to swap the single-unlock and
 * check-result buttons. updateViews redraws prices on resume and on purchase updates. A successful
 * purchase opens the result screen for the whole pack (style -1) or for the current style.
 */
package com.tallerex.quabevo.activity.avatarpurchase

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.avatar.pack2.AvatarPackMapper
import app.avatar.result.AvatarResultRepository
import app.avatar.viewmodel.AvatarOrderViewModel
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.runIfAlive
import app.dialog.showCancelConfirmDialog
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.fromWhere
import app.prefs.delegate.isVip
import app.prefs.delegate.purchaseAvatarState
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.AvatarBannerAdapter
import app.ui.binding.ActivityPurchaseAvatarBinding
import billing.purchase.ProductInfo
import com.google.android.exoplayer2.SimpleExoPlayer
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.activity.singleavatarpurchase.SingleAvatarPurchaseActivity
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import com.tallerex.quabevo.models.AvatarGoodResult
import com.tallerex.quabevo.models.AvatarPackOrder
import com.youth.banner.listener.OnPageChangeListener
import me.jessyan.autosize.AutoSizeCompat

/**
 * Screen state is kept in fields shared by the click handlers, the banner callbacks and the
 * purchase callbacks, so they all read the same current page and order.
 */
class PurchaseAvatarActivity : BaseActivityWithPurchase<ActivityPurchaseAvatarBinding>() {
    /**
     * 订单信息
     */
    var packOrder: AvatarPackOrder? = null

    private var player: SimpleExoPlayer? = null

    /**
     * 包名
     */
    private var packName = ""

    lateinit var model: MainViewModel

    /**
     * Read together with AppPrefs.isVip; when either is true, the second SKU of each pair is shown
     * and bought instead of the first.
     */
    var isSubscribed = false
        private set

    /**
     * Index 0 is the unlock-all pair and index 1 the single-style pair; in each pair, first is the
     * regular SKU and second the discounted one.
     */
    var skuPairs = arrayListOf<Pair<ProductInfo, ProductInfo>>()
        private set

    val purchaseViewModel: AvatarOrderViewModel by viewModels()

    /**
     * Set by whichever unlock button was tapped last; decides whether a successful purchase opens
     * the whole pack or only the current style.
     */
    var isUnlockAllMode = false

    /**
     * Index into the banner adapter's data, updated in onPageSelected and used by every handler
     * that needs the style on screen.
     */
    var currentPosition = 0

    companion object {
        private const val ORDER_EXTRA_KEY = "key_order"
        private const val URLS_EXTRA_KEY = "key_urls"
        private const val NAME_EXTRA_KEY = "key_name"

        fun getOrderKey() = ORDER_EXTRA_KEY

        fun getUrlsKey() = URLS_EXTRA_KEY

        fun getNameKey() = NAME_EXTRA_KEY

        /**
         * Puts the order and the name under this class's keys and turns off the transition
         * animation, so the screen appears without one.
         */
        fun start(context: Activity, packOrder: AvatarPackOrder, name: String) {
            val intent = Intent()
            intent.setClass(context, PurchaseAvatarActivity::class.java)
            intent.putExtra(getOrderKey(), packOrder)
            intent.putExtra(getNameKey(), name)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }




    override fun onPurchasesUpdated() {
        updateViews()
    }


    /**
     * 购买结果
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (purchaseResult.success) {
            AnalyticsTracker.purchaseSuccess("${purchaseResult.purchase?.orderId}")
            packOrder?.let {
                val data = binding.rvBanner.adapter.getData(currentPosition) as AvatarGoodResult
                var name = ""
                model?.aiPaintConfig?.let {
                    name = AvatarPackMapper.getStyleName(data.styleId, it.value?.avatar_style_list, packOrder?.gender ?: 0)
                }
                if (isUnlockAllMode) {
                    AvatarPackResultActivity.start(this,it, -1, binding.tvTitle.text.toString())
                    finish()
                } else {
                    AvatarPackResultActivity.start(this,it, data.styleId, name)
                }
            }
        }
    }


    //region UI
    fun getSkuPrice(sku: ProductInfo) = sku.priceAmount ?: 0f

    /**
     * Joins the symbol and the amount with no separator, e.g. "$" and 4.99 give "$4.99".
     */
    fun getSkuPriceText(sku: ProductInfo) = "${sku.currencySymbol}${sku.priceAmount}"


    /**
     * Design size in dp that the AutoSize calls in getResources scale layouts to.
     */
    override fun getSizeInDp(): Float {
        return 778f
    }

    /**
     * Density is adapted on each call, but only on the main thread; other threads get the
     * resources unchanged. The same object is returned in both cases.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), sizeInDp, isBaseOnWidth)
        }
        return resources
    }

    fun bindClickListeners() {
        binding.unlockAll.setOnClickListener {
            // Each button turns off clicks at once and turns them back on 500 ms later, so a
            // double tap cannot start two purchases or two screens.
            it.isClickable = false
            skuPairs.getOrNull(0)?.let {
                purchaseSku(it, -1)
                isUnlockAllMode = true
            }
            // Stopping auto-loop keeps currentPosition on the style the user chose while the
            // purchase flow runs.
            binding.rvBanner.isAutoLoop(false)
            binding.rvBanner.stop()
            AnalyticsTracker.clickUnlockAll()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.unlockSingle.setOnClickListener {
            it.isClickable = false
            skuPairs.getOrNull(1)?.let {
                // The style being bought is the banner page shown at the moment of the tap.
                val data = binding.rvBanner.adapter.getData(currentPosition) as AvatarGoodResult
                var name = ""
                model?.let {
                    name = getString(R.string.unlock, AvatarPackMapper.getStyleName(data.styleId, it.aiPaintConfig.value?.avatar_style_list, packOrder?.gender ?: 0))
                }
                AnalyticsTracker.clickUnlockOneStyle(name)
                purchaseSku(it, data.styleId)
                isUnlockAllMode = false
            }
            binding.rvBanner.isAutoLoop(false)
            binding.rvBanner.stop()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.checkResult.setOnClickListener {
            it.isClickable = false
            // Opens results the same way a successful purchase does, using the mode of the last
            // unlock tap.
            packOrder?.let {
                val data = binding.rvBanner.adapter.getData(currentPosition) as AvatarGoodResult
                var name = ""
                model?.let {
                    name = AvatarPackMapper.getStyleName(data.styleId, it.aiPaintConfig.value?.avatar_style_list, packOrder?.gender ?: 0)
                }
                if (isUnlockAllMode) {
                    AvatarPackResultActivity.start(this,it, -1, binding.tvTitle.text.toString())
                    finish()
                } else {
                    AvatarPackResultActivity.start(this,it, data.styleId, name)
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.ivBack.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }

    override fun createBinding() = ActivityPurchaseAvatarBinding.inflate(layoutInflater)

    /**
     * Redraws the VIP label, both price buttons and the single-unlock title from skuPairs and the
     * config in model.
     */
    fun updateViews() {
        if (AppPrefs.isVip) {
            binding.tvVipPrice.visibility = View.VISIBLE
        } else {
            binding.tvVipPrice.visibility = View.INVISIBLE
        }
        skuPairs.forEachIndexed { index, pair ->
            val isDiscount = AppPrefs.isVip || isSubscribed
            // Same discount choice as purchaseSku, so the price shown matches the SKU that would
            // be bought.
            val sku = if(isDiscount) pair.second else pair.first
            val pack = model.aiPaintConfig?.value?.avatar_packet?.firstOrNull {
                it.goods_list?.contains(sku.type) == true
            }
            val purchasePack = AvatarPackMapper.toPurchasePack(pack)
            val title = purchasePack?.title
            val des = purchasePack?.des ?: ""
            when (index) {
                0 -> {
                    if (isDiscount) {
                        // With a discount, the price shown is the second SKU's amount, and the
                        // original price text comes from
                        // SkuCatalog.resolveDiscountSku(pair.first). The currency symbol always
                        // comes from the first SKU.
                        binding.unlockAll.bindPriceWithOrigin(getString(R.string.unlock_all_series), pair.first.currencySymbol, getSkuPrice(pair.second).toString(), des, getSkuPriceText(SkuCatalog.resolveDiscountSku(pair.first)))
                    } else {
                        binding.unlockAll.bindBasicPrice(getString(R.string.unlock_all_series), pair.first.currencySymbol, getSkuPrice(pair.first).toString(), des)
                    }
                }
                1 -> {
                    if (isDiscount) {
                        binding.unlockSingle.bindPriceWithOrigin(getString(R.string.unlock), pair.first.currencySymbol, getSkuPrice(pair.second).toString(), des, getSkuPriceText(SkuCatalog.resolveDiscountSku(pair.first)))
                    } else {
                        binding.unlockSingle.bindBasicPrice(getString(R.string.unlock), pair.first.currencySymbol, getSkuPrice(pair.first).toString(), des)
                    }
                }
            }
        }
        // With no SKU pairs there is nothing to buy, so the screen closes.
        if (skuPairs.size == 0) {
            finish()
        }
        // Safe cast: when the adapter has no result at this position, style id -1 is used for the
        // name lookup.
        val data = binding.rvBanner.adapter.getData(currentPosition) as? AvatarGoodResult
        model?.aiPaintConfig?.let {
            binding.unlockSingle.binding.tvTitle.text = getString(R.string.unlock, AvatarPackMapper.getStyleName(data?.styleId ?: -1, it.value?.avatar_style_list, packOrder?.gender ?: 0))
        }
    }
    //endregion


    override fun onBackPressed() {
        // Leaves at once if any style of the order is unlocked. Otherwise a dialog asks first: its
        // first callback only logs that the user chose to keep viewing, and its second finishes
        // the screen.
        if (packOrder?.haveAtLeastOneUnlocked() == true) {
            super.onBackPressed()
        } else {
            showCancelConfirmDialog(this, getString(R.string.warning_title), getString(R.string.avatar_leave_center_text), getString(R.string.decide_to_leave), getString(R.string.continue_to_view), {
               AnalyticsTracker.clickContinueView()
            }, {
                finish()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The SKU list is set up before super.onCreate; the binding is used only after that call.
        setSkus(arrayListOf())
        packOrder = intent.getSerializableExtra(AvatarPackResultActivity.keyOrder) as? AvatarPackOrder
        packName = intent.getStringExtra(AvatarPackResultActivity.keyName) ?: ""

        skuPairs = SkuCatalog.singlePackPairs
        skuPairs.let {
            // Flattens the pairs into one list, e.g. [(a, a2), (b, b2)] becomes [a, a2, b, b2].
            loadSkus(it.flatMap { pair ->
                listOf(pair.first, pair.second)
            }.toMutableList())
        }
        super.onCreate(savedInstanceState)

        // Fills the description's two placeholders with 10 and 20.
        binding.tvUpdate.text = getString(R.string.avatar_pack_des_1, 10, 20)
        AnalyticsTracker.showResultPage()
        AppPrefs.fromWhere = "AI_Avatar"

        // Resets the stored purchase state to 0 each time this screen is created.
        AppPrefs.purchaseAvatarState = 0
        // MainViewModel is taken from this activity's store, so it lives as long as the activity.
        model = ViewModelLazy(MainViewModel::class, ActivityViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this)).value
        binding.tvTitle.text = packName
        binding.unlockAll.isSelected = true
        binding.unlockSingle.isSelected = false
        bindClickListeners()
        runIfAlive(this) {
            Glide.with(this).load(R.mipmap.chaozhi).into(binding.ivSuggest)
        }
        val localRes = AvatarResultRepository.loadSavedResult(packOrder)
        var list = localRes?.result
        if (list != null && list.size > 1) {
            // Moves the wanted style to the front. compareValues(t1Match, t2Match) is negative
            // when only t2 matches, so t2 goes first. Since the sort is stable, the other styles
            // keep their order, e.g. want_style "3" and ids [1, 3, 2] give [3, 1, 2].
            list.sortWith { t2, t1 ->
                compareValues(t1.styleId.toString() == packOrder?.want_style, t2.styleId.toString() == packOrder?.want_style)
            }
        }
        if (list != null) {
            // Falls back to 10 when the A/B config has no clearCount. Banner positions below this
            // value pass true to SingleAvatarPurchaseActivity.
            val size = model.abTestConfig.value?.clearCount ?: 10
            val adapter = AvatarBannerAdapter(list, size, packOrder!!, model)
            adapter.setOnBannerListener { data, position ->
                Log.e("TAG", "onCreate: ${position}")
                val name = model?.aiPaintConfig?.let {
                    getString(R.string.unlock, AvatarPackMapper.getStyleName((data as AvatarGoodResult).styleId, it.value?.avatar_style_list, packOrder?.gender ?: 0))
                } ?: ""
                AnalyticsTracker.clickBlurStyle(name)
                // A tap on an unlocked style opens its results; a tap on a locked one opens the
                // single-style purchase screen.
                if (packOrder?.isUnlocked((data as AvatarGoodResult).styleId) == true) {
                    AvatarPackResultActivity.start(this, packOrder!!, (data as AvatarGoodResult).styleId, name)
                } else {
                    SingleAvatarPurchaseActivity.start(this, packOrder!!, (data as AvatarGoodResult).styleId, position < size)
                }
                // Stops the carousel so the same page is still shown when the user returns.
                binding.rvBanner.stop()
                binding.rvBanner.isAutoLoop(false)
            }
            binding.rvBanner.setAdapter(adapter)
            binding.rvBanner.addBannerLifecycleObserver(this)
            binding.rvBanner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Keeps currentPosition in step with the page and shows either the unlock button
                // or the check-result button for that style.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    val data = binding.rvBanner.adapter.getData(position) as AvatarGoodResult
                    if (packOrder?.isUnlocked(data.styleId) == true) {
                        binding.unlockSingle.visibility = View.INVISIBLE
                        binding.checkResult.visibility = View.VISIBLE
                    } else {
                        binding.unlockSingle.visibility = View.VISIBLE
                        binding.checkResult.visibility = View.INVISIBLE
                    }

                    model?.aiPaintConfig?.let {
                        binding.unlockSingle.binding.tvTitle.text = getString(R.string.unlock, AvatarPackMapper.getStyleName(data.styleId, it.value?.avatar_style_list, packOrder?.gender ?: 0))
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            binding.rvBanner.start()
            binding.rvBanner.setBannerGalleryEffect(20, 10)
        }
        // Sets the buttons for the first page shown, because onPageSelected has not run yet.
        val data = binding.rvBanner.adapter.getData(currentPosition) as AvatarGoodResult
        if (packOrder?.isUnlocked(data.styleId) == true) {
            binding.unlockSingle.visibility = View.INVISIBLE
            binding.checkResult.visibility = View.VISIBLE
        } else {
            binding.unlockSingle.visibility = View.VISIBLE
            binding.checkResult.visibility = View.INVISIBLE
        }
        purchaseViewModel.orders.observe(this) {
            // Takes only the emitted order whose avatar_order matches the current one, then
            // redraws the buttons for the page on screen.
            val value = it.firstOrNull { it.avatar_order == packOrder?.avatar_order }
            if (value != null) {
                packOrder = value
                val current = binding.rvBanner.adapter.getData(currentPosition) as AvatarGoodResult
                if (packOrder?.isUnlocked(current.styleId) == true) {
                    binding.unlockSingle.visibility = View.INVISIBLE
                    binding.checkResult.visibility = View.VISIBLE
                } else {
                    binding.unlockSingle.visibility = View.VISIBLE
                    binding.checkResult.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * The player is released after the base class's own teardown; if it was never created, nothing
     * happens.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Prices are redrawn each time the screen returns, since VIP state may have changed elsewhere,
     * and the purchase view model is cleared.
     */
    override fun onResume() {
        super.onResume()
        updateViews()
        purchaseViewModel.clear()
    }

    /**
     * Buys the discounted or regular SKU of the pair by the same rule as updateViews, with
     * quantity 1 and the order number as text ("" when there is no order).
     */
    fun purchaseSku(it: Pair<ProductInfo, ProductInfo>, styleId: Int) {
        val isDiscount = AppPrefs.isVip || isSubscribed
        val sku = if(isDiscount) it.second else it.first
        val pack = model.aiPaintConfig?.value?.avatar_packet?.firstOrNull {
            it.goods_list?.contains(sku.sku ?: 0) == true
        }
        val purchasePack = AvatarPackMapper.toPurchasePack(pack)
        purchaseItem(sku, 1, packOrder?.avatar_order?.toString() ?: "")
    }
}
