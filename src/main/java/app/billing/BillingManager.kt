/*
 * Wraps the Play Billing client in RxJava streams for connecting, looking up product details,
 * buying, restoring and consuming purchases. A purchase runs through launchBillingFlow:
 * connectionObservable starts or reuses the connection, fetchSkuDetails looks up the product, and
 * launchPurchaseFlow opens the billing screen and hands back a PublishSubject. Later,
 * onPurchasesUpdated verifies the signature, acknowledges or consumes the purchase, and pushes the
 * outcome into that subject. The fields skuDetails and purchaseSubject hold the one purchase in
 * progress, and skuDetails is reset to null when it finishes or fails so that a new purchase can
 * start. endConnection drops the activity reference, so later flows cannot open the billing
 * screen.
 */
package app.billing

import android.app.Activity
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.oldPurchaseToken
import billing.purchase.ProductInfo
import billing.purchase.SignatureVerifier
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.IOException

/**
 * publicKey is read only by verifySignature, which checks each purchase returned to
 * onPurchasesUpdated.
 */
class BillingManager(
    activity: Activity,
    private val publicKey: String
) : PurchasesUpdatedListener {
    private val billingClient: BillingClient
    /**
     * Cached connection flag; while it is true, connectionObservable skips startConnection. The
     * setup callback sets it, and a disconnect or endConnection clears it.
     */
    private var connected: Boolean = false
    /**
     * Product of the purchase in progress; non-null means a flow is pending. onPurchasesUpdated
     * handles only purchases whose first product id equals its sku.
     */
    private var skuDetails: ProductInfo? = null
    /**
     * Nullable so endConnection can release the activity; launchPurchaseFlow opens no billing
     * screen while it is null.
     */
    private var activity: Activity? = null
    /**
     * Subject handed to the caller of launchPurchaseFlow; onPurchasesUpdated and the acknowledge
     * and consume callbacks emit the final result into it. It is replaced on each new flow.
     */
    private var purchaseSubject: PublishSubject<PurchaseResult>? = null
    /**
     * Caller-supplied label, stored when a new purchase flow starts.
     */
    var fromWhere: String = "unKnown"

    init {
        this.activity = activity
        // setListener(this) routes every purchase update from the client to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build()
    }

    /**
     * Starts a purchase only when no purchase for the same sku is pending. Example: a call for sku
     * A while skuDetails holds A fails at once with ERROR. While skuDetails holds B or null,
     * skuDetails becomes A, and the chain connects, fetches details of type skuType and opens the
     * billing screen. A non-empty oldPurchaseToken turns it into a subscription replacement.
     */
    fun launchBillingFlow(skuId: ProductInfo, oldPurchaseToken: String, skuType: String, fromWhere: String): Observable<PurchaseResult> {
        val now = skuDetails
        val oldId = now?.sku
        return if (now == null || oldId == null || oldId != skuId.sku) {
            this.fromWhere = fromWhere
            // Set before connecting so the flow counts as pending; every failure path below resets
            // it to null.
            skuDetails = skuId
            connectionObservable()
                .flatMap { c ->
                    if (c.result) {
                        // Fetches details for that one sku only; the empty-string fallback covers
                        // a null sku.
                        fetchSkuDetails(skuType, arrayListOf(skuDetails?.sku ?: ""))
                    } else {
                        // Connection failed: the setup response code is carried forward with an
                        // empty product list, so launchPurchaseFlow reports a failure with that
                        // code.
                        Single.just(EventResult(false, ArrayList<ProductDetails>(), c.code)).toObservable()
                    }
                }
                .flatMap { c -> launchPurchaseFlow(oldPurchaseToken, c) }
        } else {// Single
            // Duplicate request for the pending sku: fails without touching the client or the
            // pending state.
            Single.just(PurchaseResult(false, null, BillingResponseCode.ERROR)).toObservable()
        }
    }

    // Queries in-app and subscription purchases once connected
    fun queryPurchasesOnConnect(): Observable<Pair<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>, EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>>> {
        // A failed connection yields a pair of failure results carrying the setup code instead of
        // query results.
        return connectionObservable().flatMap { c -> onConnectionReady(c) }
    }

    /**
     * Emits one result for in-app purchases and completes. The flag is true even when the
     * BillingResult reports an error, so callers must check the response code in data.first.
     */
    private fun queryInAppPurchases(
        emitter: ObservableEmitter<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>>
    ) {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()
        val response = PurchasesResponseListener { p0, p1 ->
            emitter.onNext(EventResult(true, Pair(p0, p1)))
            emitter.onComplete()
        }
        billingClient.queryPurchasesAsync(queryPurchasesParams, response)
    }

    private fun querySubsPurchases(
        emitter: ObservableEmitter<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>>
    ) {
        // Subscriptions are queried only when the feature check returns OK.
        if (isSubscriptionSupported()) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
            val response = PurchasesResponseListener { p0, p1 ->
                emitter.onNext(EventResult(true, Pair(p0, p1)))
                emitter.onComplete()
            }
            billingClient.queryPurchasesAsync(queryPurchasesParams, response)
        } else {
            Completable.complete().toObservable<Any>()
        }
    }

    /**
     * Connects first if needed, then queries details for every id in skuList, all with the same
     * product type.
     */
    fun fetchSkuDetails(
        itemType: String,
        skuList: List<String>
    ): Observable<EventResult<Boolean, ArrayList<ProductDetails>>> {
        return connectionObservable().flatMap { c -> querySkuDetailsIfConnected(skuList, itemType, c) }
    }

    fun setConnected(isConnected: Boolean) {
        connected = isConnected
    }

    /**
     * Returns an immediate OK while the cached flag is set; otherwise it starts a connection on
     * each subscription, emits one result and completes. On setup failure, result is false, data
     * is OK and code holds the response code. A disconnect puts SERVICE_DISCONNECTED in data and
     * leaves code at its default 0.
     */
    fun connectionObservable(): Observable<EventResult<Boolean, Int>> {
        return if (connected) {
            Observable.just(EventResult(true, BillingResponseCode.OK))
        } else {
            Observable.create<EventResult<Boolean, Int>> { emitter ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val code = billingResult.responseCode
                        if (code == BillingResponseCode.OK) {
                            setConnected(true)
                            emitter.onNext(EventResult(true, BillingResponseCode.OK))
                            emitter.onComplete()
                        } else {
                            // A failed setup also clears the pending purchase, so
                            // launchBillingFlow can be retried for the same sku.
                            skuDetails = null
                            emitter.onNext(EventResult(false, BillingResponseCode.OK, code))
                            emitter.onComplete()
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // Clearing the flag makes the next subscription call startConnection
                        // again.
                        setConnected(false)
                        emitter.onNext(EventResult(false, BillingResponseCode.SERVICE_DISCONNECTED))
                        emitter.onComplete()
                    }
                })
            }
        }
    }

    private fun querySkuDetailsIfConnected(
        skuList: List<String>,
        itemType: String,
        result: EventResult<Boolean, Int>
    ): ObservableSource<EventResult<Boolean, ArrayList<ProductDetails>>> {
        // Queries only when connected; otherwise it returns a failure result with the connection
        // code, so callers downstream handle both paths the same way.
        return if (result.result) {
            Observable.create<EventResult<Boolean, ArrayList<ProductDetails>>> { e -> querySkuDetails(skuList, itemType, e) }
        } else {
            // Connection failed. Wrap the value
            // Single
            Single.just(
                EventResult(false, ArrayList<ProductDetails>(), result.code)
            ).toObservable()
        }
    }

    private fun querySkuDetails(
        skuList: List<String>,
        itemType: String,
        emitter: ObservableEmitter<EventResult<Boolean, ArrayList<ProductDetails>>>
    ) {
        // Builds one Product entry for each id, all with the given product type.
        val skuDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(skuList.map { mSkuId ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(mSkuId).setProductType(itemType).build()
            }).build()
        // Emits once and completes in both branches; on error it also clears the pending purchase
        // and puts the response code in code.
        billingClient.queryProductDetailsAsync(skuDetailsParams) { responseCode, skuDetailsList ->
            if (responseCode.responseCode == BillingResponseCode.OK) {
                // Update the emitter with the list of SKUs fetched
                emitter.onNext(EventResult(true, skuDetailsList as ArrayList<ProductDetails>))
                emitter.onComplete()
            } else {
                // Something went wrong with Google Play Billing
                skuDetails = null
                emitter.onNext(
                    EventResult(
                        false, ArrayList<ProductDetails>(), responseCode.responseCode
                    )
                )
                emitter.onComplete()
            }
        }
    }

    /**
     * Builds flow params from the first ProductDetails. With an old token, it expects a first
     * product that has at least one subscription offer, and it sets a replacement without
     * proration. Without one, a product with no subscription offers gets an empty offer token.
     */
    private fun launchPurchaseFlow(
        oldPurchaseToken: String,
        skuDetails: EventResult<Boolean, List<ProductDetails>>
    ): Observable<PurchaseResult> {
        return if (skuDetails.result) {
            val billingFlowParams: BillingFlowParams
            billingFlowParams = if (oldPurchaseToken.isNotEmpty()) {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails.data.getOrNull(0)!!)
                        .setOfferToken(skuDetails.data.getOrNull(0)!!.subscriptionOfferDetails!!.getOrNull(0)!!.offerToken)
                        .build()
                )
                val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken)
                    .setSubscriptionReplacementMode(ReplacementMode.WITHOUT_PRORATION).build()
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .build()
            } else {
                val prodDetParams = listOf(
                    BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(skuDetails.data.getOrNull(0)!!)
                        .setOfferToken(
                            skuDetails.data.getOrNull(0)?.subscriptionOfferDetails?.getOrNull(0)?.offerToken
                                ?: ""
                        )
                        .build()
                )
                BillingFlowParams.newBuilder().setProductDetailsParamsList(prodDetParams).build()
            }
            // The subject is created and stored before the screen opens so that onPurchasesUpdated
            // finds it; the result arrives later through it, not from this call.
            val subject = PublishSubject.create<PurchaseResult>()
            purchaseSubject = subject

            val activity = this.activity
            // Without an activity, no billing screen is shown.
            if (activity != null) {
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
            subject
        } else {
            // SKU fetch failed. Wrap the value
            this.skuDetails = null // call when purchase flow failed
            // Single
            Single.just(PurchaseResult(false, null, skuDetails.code)).toObservable()
        }
    }

    /**
     * When connected, runs both queries and zips their single results into one pair. On failure,
     * it clears the pending purchase and emits a pair of failures with empty BillingResults and
     * the connection code.
     */
    private fun onConnectionReady(
        result: EventResult<Boolean, Int>
    ): ObservableSource<Pair<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>, EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>>> {
        return if (result.result) {
            val inAppPurchases = Observable.create<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>> { queryInAppPurchases(it) }
            val subsPurchases = Observable.create<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>> { querySubsPurchases(it) }

            // zipWith emits only after both sources have emitted; since each emits one value,
            // exactly one pair comes out.
            inAppPurchases.zipWith(subsPurchases) { t1, t2 -> mergePurchases(t1,t2) }
                .map { passThrough(it) }
        } else {
            // Connection failed. Wrap the value
            this.skuDetails = null
            // Single
            Single.just(Pair(
                EventResult(false, Pair<BillingResult, List<Purchase>?>(BillingResult(), null), result.code),
                EventResult(false, Pair<BillingResult, List<Purchase>?>(BillingResult(), null), result.code)
            )).toObservable()
        }
    }

    /**
     * Acknowledges every unacknowledged purchase from both lists without waiting for or checking
     * the results, then returns the inputs unchanged.
     */
    private fun mergePurchases(
        t1: EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>,
        t2: EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>
    ): Pair<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>, EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>> {
        // Acknowledge purchases that have not been acknowledged yet
        t1.data.second?.let { purchases ->
            purchases.forEach { purchase ->
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ::ignoreConsumeResult)
                }
            }
        }
        t2.data.second?.let { purchases ->
            purchases.forEach { purchase ->
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                if (!purchase.isAcknowledged) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ::ignoreAcknowledgeResult)
                }
            }
        }

        return Pair(t1, t2)
    }

    private fun ignoreConsumeResult(result: BillingResult) {
        // no-op
    }
    
    private fun ignoreAcknowledgeResult(result: BillingResult) {
        // no-op
    }

    /**
     * Identity mapping: the merged pair goes out as it came in.
     */
    private fun passThrough(
        result: Pair<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>, EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>>
    ): Pair<EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>, EventResult<Boolean, Pair<BillingResult, List<Purchase>?>>> {
        return result
    }

    /**
     * Delegates to SignatureVerifier with the constructor key; an IOException counts as an invalid
     * signature.
     */
    fun verifySignature(signedData: String, signature: String): Boolean {
        return try {
            SignatureVerifier.verify(publicKey, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * On OK or ITEM_ALREADY_OWNED, only purchases whose first product id matches the pending sku
     * are processed, and each verified one has its token saved to AppPrefs.oldPurchaseToken. Any
     * other code reports a failure with that code, but only while a purchase is pending; the
     * subject is then completed and the pending purchase cleared.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode

        if (code == BillingResponseCode.OK || code == BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchases?.let {
                for (purchase in it
                    .filter { purchase ->
                        skuDetails?.sku == purchase.products.getOrNull(0)
                    }) {
                    val originalJson = purchase.originalJson
                    val signature = purchase.signature

                    if (verifySignature(originalJson, signature)) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                        AppPrefs.oldPurchaseToken = purchase.purchaseToken
                        // A cycleCount of 0 selects acknowledgement; any other count, or a null
                        // skuDetails, goes to consumeAsync. Example: a product with cycleCount 3
                        // is consumed.
                        val isFree = skuDetails?.cycleCount == 0

                        if (isFree) {
                            if (!purchase.isAcknowledged) {
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { p0 ->
                                    onConsumeResponse(purchase,p0)
                                }
                            } else {
                                // Already acknowledged: reports success at once, with no Purchase
                                // attached.
                                purchaseSubject?.onNext(PurchaseResult(true,null,billingResult.responseCode))
                                purchaseSubject?.onComplete()
                                skuDetails = null
                            }
                        } else {
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.consumeAsync(consumeParams) { p0, p1 ->
                                onAcknowledgeResponse(purchase, p0, p1)
                            }
                        }
                    } else {
                        if (this.skuDetails != null) {
                            // A signature that does not verify is reported with REQUEST_CODE as
                            // the failure code.
                            purchaseSubject?.onNext(PurchaseResult(false, null, REQUEST_CODE))
                        }
                        purchaseSubject?.onComplete()
                        skuDetails = null
                    }
                }
            }
        } else {
            if (this.skuDetails != null) {
                purchaseSubject?.onNext(PurchaseResult(false, null, billingResult.responseCode))
            }
            purchaseSubject?.onComplete()
            skuDetails = null
        }
    }

    /**
     * Called after consumeAsync in onPurchasesUpdated. OK or ITEM_ALREADY_OWNED counts as success
     * and carries the purchase; any other code is a failure. Either way, the subject completes and
     * the pending purchase is cleared.
     */
    private fun onAcknowledgeResponse(
        purchase: Purchase,
        billingResult: BillingResult,
        string: String
    ) {
        if (billingResult.responseCode == BillingResponseCode.OK || billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchaseSubject?.onNext(PurchaseResult(true,purchase,billingResult.responseCode))
            purchaseSubject?.onComplete()
            skuDetails = null
        } else {
            purchaseSubject?.onNext(PurchaseResult(false, null, billingResult.responseCode))
            purchaseSubject?.onComplete()
            skuDetails = null
        }
    }

    /**
     * Same outcome handling as onAcknowledgeResponse, used after acknowledgePurchase for purchases
     * with a cycleCount of 0.
     */
    private fun onConsumeResponse(purchase: Purchase, billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK || billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchaseSubject?.onNext(PurchaseResult(true,purchase,billingResult.responseCode))
            purchaseSubject?.onComplete()
            skuDetails = null
        } else {
            purchaseSubject?.onNext(PurchaseResult(false, null, billingResult.responseCode))
            purchaseSubject?.onComplete()
            skuDetails = null
        }
    }

    /**
     * Synchronous feature check; any code other than OK counts as unsupported.
     */
    fun isSubscriptionSupported(): Boolean {
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            .responseCode == BillingResponseCode.OK
    }

    /**
     * Consumes a purchase outside the purchase flow, once per subscription, emitting one result
     * and completing. It neither connects first nor touches purchaseSubject or skuDetails.
     */
    fun consumePurchase(purchase: Purchase): Observable<PurchaseResult> {
        return Observable.create<PurchaseResult> { emitter ->
            consumePurchaseAsync(purchase, emitter)
        }
    }

    private fun consumePurchaseAsync(
        purchase: Purchase,
        emitter: ObservableEmitter<PurchaseResult>
    ) {
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(consumeParams) { billingResult, s ->
            if (billingResult.responseCode == BillingResponseCode.OK ||
                billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                // SKU has been consumed.
                emitter.onNext(PurchaseResult(true,purchase,billingResult.responseCode))
                emitter.onComplete()
            } else {
                // Something went wrong with Google Play Billing
                // Update the emitter with the error
                emitter.onNext(PurchaseResult(false, null, billingResult.responseCode))
                emitter.onComplete()
            }
        }
    }

    /**
     * Clearing the flag makes a later connectionObservable reconnect; dropping the activity stops
     * later flows from opening the screen.
     */
    fun endConnection() {
        connected = false
        billingClient.endConnection()
        activity = null
    }

    companion object {
        const val TAG = "BillingManager"
        /**
         * Failure code emitted when a purchase signature does not verify.
         */
        const val REQUEST_CODE = 100
    }
}
