/*
 * Shows a subscription paywall with a weekly and a yearly plan over a looping video, and starts a
 * purchase for the plan the user has selected. onCreate picks the video source, fills in prices
 * through bindPrices, wires the clicks and starts a player. Within the first days after launch it
 * may also show a bottom-sheet offer dialog, which back navigation can show too. selectedPlan is
 * shared state: bindPrices and the plan clicks set it, and updateSelected and launchPurchase read
 * it. A successful purchase marks the user VIP and closes the screen, while onResume closes it for
 * VIP users and restarts the video and button animations that onPause and onDestroy stop.
 */
package com.tallerex.quabevo.activity.purchase

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import billing.purchase.BillingListener
import billing.purchase.ProductInfo
import app.analytics.AnalyticsTracker
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.ui.binding.ActivityPurchaseBinding
import app.ui.binding.DialogBottomSheetBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.openPrivacyPolicy
import app.dialog.openTermsOfUse
import app.dialog.startPulseAnimation
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.countryVipUrl
import app.prefs.delegate.isVip
import app.prefs.delegate.launchTime
import app.prefs.delegate.purchaseButtonStyle
import app.prefs.delegate.threeDayTrialLimitedOfferSupport
import app.prefs.delegate.userResultPath
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import app.prefs.delegate.yuisin
import app.prefs.delegate.fromWhere
import app.prefs.delegate.showFirstVIPPage
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import java.io.File
import java.text.DecimalFormat

class PurchaseActivity : BaseActivityWithPurchase<ActivityPurchaseBinding>() {

    lateinit var viewModel: MainViewModel

    /* 当前选中 */
    private var selectedPlan: ProductInfo? = null

    /**
     * The base class reads the plan list through this override, so it always reflects plans as it
     * stands now.
     */
    override val products: ArrayList<ProductInfo>
        get() = plans

    /**
     * bindPrices also resets the selection to the yearly plan, so any choice the user made is
     * replaced whenever purchases update.
     */
    override fun onPurchasesUpdated() {
        bindPrices()
    }

    private var plans: ArrayList<ProductInfo> = SkuCatalog.skus

    /**
     * Matches the plan by equality against the catalog's weekly and yearly SKUs. Any other plan,
     * including the quarter trial SKU, yields the literal "unknown".
     */
    fun getPlanTitle(bean: ProductInfo): String {
        val skus = SkuCatalog
        return when (bean) {
            skus.weeklySku -> getString(R.string.week_plan_v1)
            skus.yearlySku -> getString(R.string.year_plan_v1)
            else -> "unknown"
        }
    }

    private fun getPlanUnit(plan: ProductInfo): String{
        val skus = SkuCatalog
        return when(plan) {
            skus.weeklySku -> getString(R.string.week_unit)
            skus.yearlySku -> getString(R.string.year_unit)
            else -> "unknown"
        }
    }
    /* ── ViewBinding ───────────────────────────────────────── */
    override fun createBinding() = ActivityPurchaseBinding.inflate(layoutInflater)

    /* ── 内部状态 ───────────────────────────────────────────── */

    private var buttonAnimator: AnimatorSet? = null
    private var maskAnimator: AnimatorSet? = null
    private var arrowAnimator: AnimatorSet? = null

    private var player: ExoPlayer? = null
    /**
     * Video source chosen in onCreate. A value starting with "http" is streamed through a proxy
     * URL, and any other value is handed to the player as is.
     */
    var url = ""

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        val launch = PreferenceStore.launchTime
        // Integer division truncates. For example, 3.5 days gives 302,400,000 ms, which becomes 3,
        // so the check passes until four full days have elapsed.
        val diffDays =
            (now - launch) / 1000 / 60 / 60 / 24

        if (fromWhere == "firstLaunch"
            && PreferenceStore.threeDayTrialLimitedOfferSupport
            && diffDays <= 3
        ) {
            // Passing true makes dismissing the dialog finish the activity, so back is not handled
            // a second time here.
            showExitDialog(true)
        } else {
            super.onBackPressed()
        }
        // This runs after either branch, so it also fires when the activity is just closing.
        if (fromWhere == "firstLaunch" || fromWhere == "firstLaunchGuide") {
            AnalyticsTracker.showFirstPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceStore.showFirstVIPPage = true
        val factory = DefaultViewModelFactoryProvider(this)
        viewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            factory
        ).value
        // Source priority, where each later check overrides the earlier ones: the bundled default,
        // then the stored country URL, then a non-empty intent extra, and finally the stored user
        // result path if that file exists.
        if (PreferenceStore.countryVipUrl.isNullOrEmpty())
            url = getString(R.string.vip_url)
        else
            url = PreferenceStore.countryVipUrl
        val temp = intent.getStringExtra(RESULT_KEY)
        if (temp != null && temp.isNotEmpty()){
            url = temp
        }
        if (FileUtils.isFileExists(File(PreferenceStore.userResultPath))) {
            url = PreferenceStore.userResultPath
        }
        /* 绑定价格 & 点击事件 */
        bindPrices()
        bindClickListeners()
        // ────────────────── 视频区 ──────────────────
        if(url.startsWith("http")){
            initLocalPlayer()
        }
        else{
            initRemotePlayer()
        }
        val launchTime = PreferenceStore.launchTime
        val now = System.currentTimeMillis()
        val duration = now - launchTime
        val seconds = duration / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        // This is the reverse of the back-press case: the offer pops up on open for every entry
        // except "firstLaunch", and without backK its dismissal leaves the paywall open.
        if(fromWhere != "firstLaunch" && PreferenceStore.threeDayTrialLimitedOfferSupport && days <= 3)
            showExitDialog()

    }
    private fun initRemotePlayer() {
        // Starts as soon as it is ready and loops forever. The url here is not an http address, so
        // it is passed straight to MediaItem.fromUri.
        player = ExoPlayer.Builder(this).build().apply {
            playWhenReady = true
        }

        val dataSourceFactory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "quabeVo")
        )

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url))

        player?.apply {
            repeatMode = Player.REPEAT_MODE_ALL
            setMediaSource(mediaSource)
            prepare()
        }

        binding.pvTop.player = player
    }

    private fun initLocalPlayer() {
        // Streams the http url through the application's proxy URL rather than fetching it
        // directly.
        player = SimpleExoPlayer.Builder(binding.root.context).build()

        val dataSourceFactory = DefaultDataSourceFactory(
            binding.root.context, Util.getUserAgent(binding.root.context, "ExoTest")
        )

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(
                CommonApplication.appContext.getComponent()?.getProxyUrl(url)?.toUri()!!
            ))

        player?.apply {
            prepare(mediaSource)
            repeatMode = Player.REPEAT_MODE_ALL
        }

        /* 区域绑定 */
        binding.pvTop.player = player

        /* 暂停播放，视配置跳到固定播放位置 */
        val yuisin3 = PreferenceStore.yuisin
        val s2 = PreferenceStore.yuisin1
        val k1 = PreferenceStore.yuisin2
        val pro = yuisin3 == 3 && s2 == 5 && k1 == 7
        // The video is paused in both branches. The second branch also seeks to a fixed position,
        // and onResume, which runs after onCreate, turns playback back on.
        if(!resources.getBoolean(R.bool.nesidd) || pro) {
            player?.playWhenReady = false
        }
        else{
            player?.playWhenReady = false
            player?.seekTo(28120)
        }
    }

    /* ────────────────────── bindPrices ────────────────────── */
    private fun bindPrices() {
        val skus = SkuCatalog
        val day = getString(R.string.day)
        val month = getString(R.string.month_unit)
        val week = getString(R.string.week_unit)
        val year = getString(R.string.year_unit)
        val weekly = skus.weeklySku
        val yearly = skus.yearlySku
        // 周
        binding.purchaseWeekly.bindPrice(
            title = getPlanTitle(weekly),
            price = weekly.priceAmount?:4.99f,
            symbol = weekly.currencySymbol,
            unit = getPlanUnit(weekly),
            extraCount = "500",
            extraPrice = (weekly.priceAmount?:4.99f) /7,
            isVideo = false
        )


        // 年
        binding.purchaseYearly.bindPrice(
            title = getPlanTitle(yearly),
            price = yearly.priceAmount?:29.99f,
            symbol = yearly.currencySymbol,
            unit = getPlanUnit(yearly),
            extraCount = "1000",
            extraPrice = (yearly.priceAmount?:29.99f) / 365,
            isVideo = true
        )

        // The yearly plan is always the default selection after prices are bound.
        selectedPlan = skus.yearlySku
        updateSelected(binding.purchaseYearly)

        // Wraps each label in an underline tag so the links render underlined.
        binding.tvPp.text = Html.fromHtml("<u>" + getString(R.string.pirvacy_policy) + "</u>")
        binding.tvTou.text = Html.fromHtml("<u>" + getString(R.string.service_terms) + "</u>")
        binding.tvRestore.text = Html.fromHtml("<u>" + getString(R.string.restore) + "</u>")

    }

    /* ── 点击事件绑定 ───────────────────────────────────────── */
    private fun bindClickListeners() {

        /* 点击周套餐 */
        binding.purchaseWeekly.onceClickListener {
            selectedPlan = SkuCatalog.weeklySku
            updateSelected(it)
        }

        /* 点击年套餐 */
        binding.purchaseYearly.onceClickListener {
            selectedPlan = SkuCatalog.yearlySku
            updateSelected(it)
        }

        /* Continue 按钮 */
        binding.btnContinue.onceClickListener {
            // The purchase is launched before the analytics events are sent. With no selection,
            // launchPurchase does nothing but the events still fire.
            launchPurchase()
            AnalyticsTracker.clickPurchaseOld()
            AnalyticsTracker.clickContinue(fromWhere)
        }

        /* 顶部关闭 */
        binding.ivBack.onceClickListener {
            onBackPressed()
        }
        binding.tvPp.onceClickListener {
            openPrivacyPolicy(this)
        }
        binding.tvTou.onceClickListener {
            openTermsOfUse(this)
        }
        binding.tvRestore.onceClickListener {
            restorePurchases()
        }

    }

    /* ── 购买结果回调 ───────────────────────────────────────── */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (purchaseResult.success) {
            PreferenceStore.isVip = true
            AnalyticsTracker.purchaseSuccess(purchaseResult.purchase?.orderId.toString())
            finish()
        }
    }


    private fun launchPurchase() {
        selectedPlan?.let { planData ->
            purchaseItem(planData)
        }
    }

    /**
     * backK decides whether closing the dialog also closes the paywall. It comes from the
     * back-press path and is false for the dialog shown on open.
     */
    fun showExitDialog(backK: Boolean = false) {
        val yearPlan = SkuCatalog.quarterFreeTrialSku

        val dialog = Dialog(this, R.style.WindowPopupBaseDialog)
        val exitBinding = DialogBottomSheetBinding.inflate(layoutInflater)

        /* 原价 */
        exitBinding.tvRealPrice.text =
            getString(R.string.s_quarter,
                "${yearPlan.currencySymbol}${
                    DecimalFormat("0.00").format((yearPlan.priceAmount?:0f) * 1)
                }"
            )

        /* 优惠价 */
        exitBinding.tvDiscountPrice.text =
            getString(R.string.s_quarter,
                "${yearPlan.currencySymbol}${
                    DecimalFormat("0.00")
                        .format((yearPlan.priceAmount?:0f) * 2)
                }"
            )

        /* 继续购买按钮 */
        exitBinding.btnContinue.onceClickListener {
            // Buys the quarter trial SKU directly, whatever weekly or yearly plan is selected
            // behind the dialog.
            SkuCatalog.quarterFreeTrialSku?.let { plan ->
                purchaseItem(plan)
            }
        }

        /* 关闭按钮 */
        exitBinding.ivCloseTrail.onceClickListener {
            dialog.dismiss()
        }
        // This listener fires for the close button and for any other dismissal, such as the back
        // key, since only touches outside are disabled.
        dialog.setOnDismissListener{
            if(backK){
                finish()
            }
        }
        /* 布局约束 */
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setDimAmount(0.6f)
        dialog.setContentView(exitBinding.root)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.BOTTOM)

        dialog.show()
    }

    /* ── 动画启动 / 刷新 ─────────────────────────────────────── */

    private fun refreshAnimations() {
        // Stops any running animators first, so repeated onResume calls do not stack duplicate
        // animations.
        buttonAnimator?.cancel()
        maskAnimator?.cancel()
        arrowAnimator?.cancel()

        if (PreferenceStore.purchaseButtonStyle == 1) {
            binding.ivMaskLight.isVisible = true
            binding.ivRight.isVisible = true
            // Posting waits until the button has been laid out, so the widths read in
            // startMaskAnimations are measured values rather than zero.
            binding.btnContinue.post { startMaskAnimations() }
        } else {
            binding.ivMaskLight.isVisible = false
            binding.ivRight.isVisible = false
            buttonAnimator = startPulseAnimation(binding.btnContinue)
        }
    }

    private fun startMaskAnimations() {
        // For example, a 300 px button and a 60 px mask give maskTravel = 240. The mask starts at
        // -60, reaches 240 halfway and ends at 300, fully past the button.
        val maskTravel = binding.btnContinue.width - binding.ivMaskLight.width

        /* 1. 横向平移 */
        val tx = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, -binding.ivMaskLight.width.toFloat()),
            Keyframe.ofFloat(0.5f, maskTravel.toFloat()),
            Keyframe.ofFloat(1f, (maskTravel + binding.ivMaskLight.width).toFloat())
        )
        val maskMove = ObjectAnimator.ofPropertyValuesHolder(binding.ivMaskLight, tx).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        /* 2. 透明度 */
        val al = PropertyValuesHolder.ofKeyframe(
            View.ALPHA,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 1f),
            Keyframe.ofFloat(1f, 0f)
        )
        val maskAlpha = ObjectAnimator.ofPropertyValuesHolder(binding.ivMaskLight, al).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        maskAnimator = AnimatorSet().apply {
            // The set's duration applies to both children, giving a 1500 ms sweep, and each child
            // repeats on its own without end.
            duration = 1500
            playTogether(maskMove, maskAlpha)
            start()
        }

        /* 3. 箭头往返位移 */
        val arrowMove = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(1f, SizeUtils.dp2px(16f).toFloat())
        )
        val arrowAnim = ObjectAnimator.ofPropertyValuesHolder(binding.ivRight, arrowMove).apply {
            repeatCount = ObjectAnimator.INFINITE
            // Reverse mode makes the arrow slide 16 dp right, then back, with each leg taking 750
            // ms.
            repeatMode = ObjectAnimator.REVERSE
        }

        arrowAnimator = AnimatorSet().apply {
            duration = 750
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(arrowAnim)
            start()
        }
    }

    fun updateSelected(view: View) {
        // Formats the selected plan's price to two decimals, falling back to 4.99 even for the
        // yearly plan. For example, 29.99 with "$" and a "/year" unit produces "$29.99/year".
        val price: String = DecimalFormat("0.00").format(
            (selectedPlan?.priceAmount?:4.99f))

        // Only the two plan views are matched, so any other view leaves the selection UI
        // unchanged.
        when (view) {
            binding.purchaseWeekly -> {
                price.let { p ->
                    val unit = getString(R.string.week_unit)
                    val string = "${selectedPlan?.currencySymbol}$p$unit"
                    // Both flags are set explicitly, keeping exactly one plan shown as selected.
                    binding.purchaseWeekly.beSelected = true
                    binding.purchaseYearly.beSelected = false
                    binding.btnContinue.text = getString(R.string.subscribe_for, string)
                    binding.tvCancelAnytime.text = android.text.Html.fromHtml("<b><font>" + string + "</b></font> " +
                            getString(R.string.auto_renewal_cancel_anytime))
                    binding.tvDes.text = getString(R.string.sub_des, string)
                }
            }
            // 当选中年度时
            binding.purchaseYearly -> {
                price.let { p ->
                    val unit = getString(R.string.year_unit)
                    val string = "${selectedPlan?.currencySymbol}$p$unit"
                    binding.purchaseWeekly.beSelected = false
                    binding.purchaseYearly.beSelected = true
                    binding.btnContinue.text = getString(R.string.subscribe_for, string)
                    binding.tvCancelAnytime.text = android.text.Html.fromHtml("<b><font>" + string + "</b></font> " +
                            getString(R.string.auto_renewal_cancel_anytime))
                    binding.tvDes.text = getString(R.string.sub_des, string)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        buttonAnimator?.cancel()
        maskAnimator?.cancel()
        arrowAnimator?.cancel()
        // Releasing the player after stopping animations frees its resources, so the player must
        // not be used once this has run.
        player?.release()
    }
    override fun onPause() {
        super.onPause()
        // Only pauses playback, and onResume resumes it, so the media stays prepared between the
        // two.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()

        // 账号已是 VIP
        if (PreferenceStore.isVip) {
            // Overriding the transition with zero removes the close animation. The code below
            // still runs afterwards during this resume.
            finish()
            overridePendingTransition(0, 0)
        }

        if (player != null) {
            player?.playWhenReady = true
        }
        refreshAnimations()
    }

    companion object {

        /**
         * Intent extra holding an optional result path or URL. onCreate ignores it when it is
         * empty.
         */
        val RESULT_KEY = "key_result"

        fun start(context: Activity, fromWhere: String, productUrl: String, userResult: String = "") {
            // fromWhere is stored in preferences and also passed as an extra. The userResult
            // default of "" leaves the video source to the other choices.
            PreferenceStore.fromWhere = fromWhere
            context.startActivity(Intent().apply {
                setClass(context, PurchaseActivity::class.java)
                putExtra("fromWhere", fromWhere)
                putExtra(RESULT_KEY, userResult)
            })
        }
    }
}

/* 点击后暂时禁用，延时恢复可点击，防止重复点击 */
private inline fun <T : View> T.onceClickListener(
    delay: Long = 500L,
    crossinline onClick: (T) -> Unit
) {
    setOnClickListener {
        // Disables the view before running the action and re-enables it after delay ms, so a
        // second tap within 500 ms by default is ignored.
        isClickable = false
        onClick(this)
        postDelayed({ isClickable = true }, delay)
    }
}
