/*
 * Shows the generated avatars for one style of an AvatarPackOrder and sells a single unlock for
 * them. onCreate reads the order, style id and blur flag from the Intent and hands the promo SKU
 * pairs to the purchase base class before super.onCreate. It then fills a vertical list through
 * TemplateAdapter. The unlock button's price text is rebuilt on resume and whenever purchases
 * update, taking the first or second product of a pair depending on VIP and unlock state. A
 * successful purchase opens AvatarPackResultActivity with the order and closes this screen, and
 * tapping any image offers the same unlock through a dialog.
 */
package com.tallerex.quabevo.activity.singleavatarpurchase

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import billing.purchase.ProductInfo
import com.google.android.exoplayer2.SimpleExoPlayer
import app.analytics.AnalyticsTracker
import app.avatar.pack2.AvatarPackMapper
import app.avatar.result.AvatarResultRepository
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.dialog.showThreeButtonDialog
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import app.prefs.delegate.purchaseAvatarState
import app.ui.binding.ActivitySingleAvatarPurchaseBinding
import c.t.a.p.template.TemplateAdapter
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import com.tallerex.quabevo.models.AvatarPackOrder
import me.jessyan.autosize.AutoSizeCompat

class SingleAvatarPurchaseActivity : BaseActivityWithPurchase<ActivitySingleAvatarPurchaseBinding>() {

    lateinit var model: MainViewModel
    /**
     * Read from the Intent in onCreate; when it is null, the title lookup still runs with gender
     * 0, the list stays empty and a successful purchase does not navigate.
     */
    var order: AvatarPackOrder? = null
        private set
    var styleId = 0
        private set
    private var firstNotBlur = false

    private var player: SimpleExoPlayer? = null

    /**
     * Together with PreferenceStore.isVip this picks which product of each pair is shown and
     * bought: the first only when the user is neither VIP nor unlocked, otherwise the second.
     */
    var isUnlocked = false
        private set

    /**
     * Each pair holds a regular product first and an alternate (discounted) product second;
     * onCreate replaces the list with SkuCatalog.singlePackPromoPairs.
     */
    private var skus2: ArrayList<Pair<ProductInfo, ProductInfo>> = arrayListOf()

    val skus: ArrayList<Pair<ProductInfo, ProductInfo>>
        get() = skus2
    override fun onPurchasesUpdated() {
        updateSkuViews()
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (purchaseResult.success) {
            // When purchase is null, the safe call yields null and toString() logs the text "null"
            // rather than skipping the event.
            AnalyticsTracker.purchaseSuccess(purchaseResult.purchase?.orderId.toString())
            order?.let {
                var name = ""
                model.aiPaintConfig?.let {
                    // name stays empty when aiPaintConfig is null, so the result screen still
                    // opens, just without a style name.
                    name = AvatarPackMapper.getStyleName(styleId,it.value?.avatar_style_list,order?.gender?:0)
                }
                AvatarPackResultActivity.start(this, it, styleId,name)
                finish()
            }
        }
    }

    /**
     * The same 778 dp design size is passed to AutoSizeCompat in getResources.
     */
    override fun getSizeInDp(): Float {
        return 778f
    }

    companion object {
        private val keyOrder = "key_order"
        private val keyStyleId = "key_style_id"
        private val keyFirstNotBlur = "key_first_not_blur"
        fun start(
            context: Activity,
            packOrder: AvatarPackOrder,
            styleId: Int,
            firstNotBlur: Boolean
        ) {
            val intent = Intent()
            intent.setClass(context, SingleAvatarPurchaseActivity::class.java)
            intent.putExtra(keyOrder, packOrder)
            intent.putExtra(keyStyleId, styleId)
            intent.putExtra(keyFirstNotBlur, firstNotBlur)
            context.startActivity(intent)
            // Passing 0 for both animations makes the new screen appear without a transition.
            context.overridePendingTransition(0, 0)
        }
    }


    override fun getResources(): Resources {

        val resources: Resources = super.getResources()
        // Density is re-adapted on every main-thread call; calls from other threads get the
        // resources without this conversion.
        if (Looper.myLooper() == Looper.getMainLooper()) { //仅在主线程调用该方法
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth)
        }
        return resources
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSkus(arrayListOf())
        order = intent.getSerializableExtra(keyOrder) as? AvatarPackOrder
        styleId = intent.getIntExtra(keyStyleId, 0)
        firstNotBlur = intent.getBooleanExtra(keyFirstNotBlur, false)
        skus2 = SkuCatalog.singlePackPromoPairs
        // Pairs are flattened in order, so [(a, b), (c, d)] is registered as [a, b, c, d] and both
        // prices of each pair can be queried.
        setSkus(ArrayList(skus2.flatMap { listOf(it.first, it.second) }))
        super.onCreate(savedInstanceState)
        this@SingleAvatarPurchaseActivity.fromWhere = "AI_Avatar"
        // The stored avatar purchase state is reset to 0 every time this screen is created.
        PreferenceStore.purchaseAvatarState = 0
        // The lazy is resolved at once with .value, giving a MainViewModel scoped to this
        // activity's ViewModelStore.
        model = ViewModelLazy(
            MainViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory }
        ).value
        binding.unlockSingle.isSelected = true
        bindClickListeners()
        val data = AvatarResultRepository.loadSavedResult(order)
        val goodResults = data?.result
        model.aiPaintConfig?.let {
            binding.tvTitle.text = AvatarPackMapper.getStyleName(
                styleId,
                it.value?.avatar_style_list,
                order?.gender ?: 0
            )
        }
        binding.rvAvatar.layoutManager = LinearLayoutManager(this@SingleAvatarPurchaseActivity, LinearLayoutManager.VERTICAL, false)
        binding.rvAvatar.adapter = TemplateAdapter(firstNotBlur).apply {
            // Only the first result whose style_id equals styleId is used; if none matches,
            // setDatas is never called.
            order?.result?.firstOrNull { it.style_id == styleId }?.let { packResult ->
                val datas = packResult.decryptedUrl
                // 已保存的图片排在最前
                datas?.sortByDescending { url -> url == goodResults?.firstOrNull { it.styleId == styleId }?.url }
                setDatas(datas?.toMutableList() ?: ArrayList())
            }
            onItemClick = {
                showThreeButtonDialog(
                    this@SingleAvatarPurchaseActivity,
                    this@SingleAvatarPurchaseActivity.getString(R.string.warning_title),
                    this@SingleAvatarPurchaseActivity.getString(R.string.unlock_to_save),
                    this@SingleAvatarPurchaseActivity.getString(R.string.cancel),
                    this@SingleAvatarPurchaseActivity.getString(R.string.pay_to_unlock)
                ) {
                    // Clicking the unlock button reuses its 500 ms debounce and purchase path
                    // instead of calling purchaseSku directly.
                    binding.unlockSingle.performClick()
                }
                AnalyticsTracker.clickStylePic()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateSkuViews()
    }

    fun getSkuPrice(sku: ProductInfo): Float {
        // A missing price counts as 0f.
        return sku.priceAmount ?: 0f
    }

    fun getSkuLabel(sku: ProductInfo): String {
        // Plain concatenation, e.g. "$" and 4.99f give "$4.99".
        return sku.currencySymbol + sku.priceAmount
    }


    private fun updateSkuViews() {
        // The loop visits every pair, but only index 0 writes to the unlockSingle button.
        skus.forEachIndexed { index, product ->
            val useRegularPrice = !PreferenceStore.isVip && !isUnlocked

            val sku = if (useRegularPrice) product.first else product.second
            // The pack is the first avatar_packet whose goods_list contains the product type; when
            // none matches, packDesc falls back to "".
            val pack = model.aiPaintConfig?.value?.avatar_packet?.firstOrNull {
                it.goods_list?.contains(
                    sku.type
                ) == true
            }
            val purchasePack = AvatarPackMapper.toPurchasePack(pack)
            val packTitle = purchasePack?.title
            val packDesc: String = purchasePack?.des ?: ""
            if (index == 0) {
                // Discounted case: shows the second product's price, with the label of
                // resolveDiscountSku applied to the first product as the comparison price.
                if (!useRegularPrice) {
                    val unlockText = model.aiPaintConfig?.let {
                        getString(
                            R.string.unlock,
                            AvatarPackMapper.getStyleName(
                                styleId,
                                it.value?.avatar_style_list,
                                order?.gender ?: 0
                            )
                        )
                    } ?: ""
                    binding.unlockSingle.bindPriceWithOrigin(
                        unlockText,
                        product.first.currencySymbol,
                        getSkuPrice(product.second).toString(),
                        packDesc,
                        getSkuLabel(SkuCatalog.resolveDiscountSku(product.first))
                    )
                } else {
                    val unlockText = model.aiPaintConfig?.let {
                        getString(
                            R.string.unlock,
                            AvatarPackMapper.getStyleName(
                                styleId,
                                it.value?.avatar_style_list,
                                order?.gender ?: 0
                            )
                        )
                    } ?: ""
                    // Regular case: shows only the first product's price.
                    binding.unlockSingle.bindBasicPrice(
                        unlockText,product.first.currencySymbol,
                        getSkuPrice(product.first).toString(),
                        packDesc
                    )
                }
            }

        }
        // With no SKU pairs there is nothing to sell, so the screen closes.
        if (skus.size == 0) finish()
    }

    fun purchaseSku(sku: Pair<ProductInfo, ProductInfo>) {
        // Uses the same rule as updateSkuViews, so the product bought matches the price shown.
        val useRegularPrice = !PreferenceStore.isVip && !isUnlocked
        val skuInfo = if (useRegularPrice) sku.first else sku.second
        val pack = model.aiPaintConfig?.value?.avatar_packet?.firstOrNull {
            it.goods_list?.contains(
                skuInfo.sku ?: 0
            ) == true
        }
        AvatarPackMapper.toPurchasePack(pack)
        // The order's avatar_order is passed as a string, or "" when the order or its id is
        // missing.
        purchaseItem(skuInfo, 1, order?.avatar_order?.toString() ?: "")
    }

    override fun createBinding(): ActivitySingleAvatarPurchaseBinding {
        return ActivitySingleAvatarPurchaseBinding.inflate(layoutInflater)
    }

    private fun bindClickListeners() {
        binding.unlockSingle.apply {
            setOnClickListener {
                // The button is disabled right away and enabled again after 500 ms, so rapid taps
                // cannot start several purchases.
                isClickable = false
                // Only the first pair is ever bought; with an empty list the tap does nothing.
                skus.getOrNull(0)?.let {
                    purchaseSku(it)
                }
                this@SingleAvatarPurchaseActivity.binding.unlockSingle.postDelayed({
                    this@SingleAvatarPurchaseActivity.binding.unlockSingle.isClickable = true
                }, 500)
            }
        }
        binding.ivBack.apply {
            setOnClickListener {
                // Same 500 ms debounce as the unlock button, so a double tap does not trigger back
                // twice.
                isClickable = false
                this@SingleAvatarPurchaseActivity.onBackPressed()
                this.postDelayed({
                    this.isClickable = true
                }, 500)
            }
        }
    }
}
