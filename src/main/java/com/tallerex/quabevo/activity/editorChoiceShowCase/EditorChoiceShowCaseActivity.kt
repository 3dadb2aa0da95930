/*
 * Shows one editor-choice column as a three-column staggered grid below a top banner inside a
 * NestedScrollView, and can export that page as one image to the gallery. Column data comes from a
 * shared column view model. The product list arrives through the choices LiveData, whose observer
 * fills the adapter, scrolls to and flips the product named in the intent, and logs analytics. On
 * Android 13 and later the save button calls reportShare directly, which downloads the share
 * banner, scales it to the list width, draws banner and list onto one bitmap and saves it. The
 * download subscription is kept in shareDisposable and disposed in onDestroy.
 */
package com.tallerex.quabevo.activity.editorChoiceShowCase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.editorChoiceActivity.EditorChoiceActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.database.entity.EditorChoiceResult
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.max
import app.analytics.AnalyticsTracker
import app.ui.binding.EditorChoiceShowCaseBinding
import app.dialog.openMarket
import app.dialog.runIfAlive
import app.dialog.sharedViewModels
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.editorchoice.EditorChoiceViewModel
import app.editor.choice2.EditorChoiceAdapter
import app.editorchoice.onPermissionResult
import app.editorchoice.requestStoragePermission
import app.editchoice.ui.EditorChoiceViewModel as EditorChoiceColumnViewModel
import app.media.ImageSaver
import app.media.saveImageToGallery
import app.media.TimeUtils
import app.progress.FileDownloader
import app.storage.FileStorage

class EditorChoiceShowCaseActivity : BaseActivity<EditorChoiceShowCaseBinding>() {

    /**
     * Resolved in onCreate from sharedViewModels and null until then; it supplies the selected
     * column (title, banner URLs, product order, unique_id) read throughout the activity.
     */
    private var columnViewModel: EditorChoiceColumnViewModel? = null
    /**
     * Set by onNewIntent; scrollToSelectedProduct reads the product id from it in preference to
     * the launch intent.
     */
    private var pendingIntent: Intent? = null
    /**
     * Holds the current banner download subscription so onDestroy can dispose it.
     */
    private var shareDisposable: Disposable? = null

    private val adapter by lazy { EditorChoiceAdapter() }

    private val viewModel: EditorChoiceViewModel by viewModels()

    /**
     * Per-column timestamps keyed by the column's unique_id. setupViews reads them with a default
     * of 0 to pick a banner, and reportShare reads them with a default of now to compute elapsed
     * days.
     */
    private val preference by lazy {
        CommonApplication.appContext!!.getSharedPreferences(
            "EditorChoice", Context.MODE_PRIVATE
        )
    }

    override fun createBinding() = EditorChoiceShowCaseBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true the activity finishes before any view model or view setup runs.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        columnViewModel = sharedViewModels<EditorChoiceColumnViewModel>().value
        // setupRecyclerView must run before setupViews, because setupViews reads adapter.column,
        // which is assigned in setupRecyclerView.
        setupRecyclerView()
        setupViews()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that scrollToSelectedProduct uses the new product id once the reloaded choices
        // reach the observer.
        pendingIntent = intent
        viewModel.loadChoices()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        // Disposing stops a pending download from calling back into this activity after it is
        // gone.
        shareDisposable?.dispose()
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        // The observer is bound to this activity's lifecycle; each new list replaces the adapter's
        // data and re-runs the scroll and flip.
        viewModel.choices.observe(this) { products ->
            onProductsLoaded(this, products)
        }

        // Snapshot of the selected column at setup time; later changes to selectedColumn are not
        // copied into the adapter here.
        adapter.column = columnViewModel?.selectedColumn?.value

        binding.rvShowCase.apply {
            // The span count of 3 matches the row arithmetic in scrollToProduct.
            layoutManager = FixedStaggerLayoutManager(
                3, StaggeredGridLayoutManager.VERTICAL
            )
            adapter = this@EditorChoiceShowCaseActivity.adapter
        }
        // SVIP products open the purchase screen with the product cover; others open the editor
        // for this column and product, passing empty strings for missing ids.
        adapter.onProductClick = { product, isSvip ->
            AnalyticsTracker.clickFromLongPic(product?.pname_chs ?: "", adapter.column?.title ?: "")
            if (isSvip) {
                PurchaseActivity.start(this, "JX_LongPic", product?.cover ?: "")
            } else {
                EditorChoiceActivity.start(this, columnViewModel?.selectedColumn?.value?.unique_id ?: "", product?.product_id ?: "")
            }
        }
    }

    private fun setupViews() {
        runIfAlive(this) {
            adapter.column?.let {
                // A column with no stored time yields 0, so expiryTime is computed from time zero.
                val lastRefreshedTime = preference.getLong(adapter.column?.unique_id, 0)
                val expiryTime = EditorChoiceColumnViewModel.calculateNextUpdate(it, lastRefreshedTime)
                // Past the expiry time the share banner is shown, otherwise the album banner.
                val url = if (System.currentTimeMillis() > expiryTime) {
                    columnViewModel?.selectedColumn?.value?.share_top_image_url
                } else {
                    columnViewModel?.selectedColumn?.value?.album_top_image_url
                }

                Glide.with(this).load(url).into(binding.ivTopBanner)
            }
        }
        binding.tvTitle.text = columnViewModel?.selectedColumn?.value?.title
        binding.ivBack.onClick { onBackPressed() }
        binding.tvSave.onClick {
            // From Android 13 (TIRAMISU) the save goes ahead directly; on older versions storage
            // permission is requested first, and its result arrives through
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                reportShare()
            } else {
                requestStoragePermission()
            }
        }
        binding.tvBackToEditorChoice.onClick {
            MainActivity.launch(this@EditorChoiceShowCaseActivity)
        }
    }

    fun reportShare() {
        val now = System.currentTimeMillis()
        // Defaulting to now makes validTime 0 for a column with no stored time.
        val saveTime = preference.getLong(adapter.column?.unique_id, now)
        // Whole days by integer division: if getDayMillis() returns 86,400,000 and 200,000,000 ms
        // have passed, validTime is 2.
        val validTime = (now - saveTime) / TimeUtils.getDayMillis()
        AnalyticsTracker.saveLongPic(
            validTime.toString(),
            adapter.column?.title ?: "",
            viewModel.choices.value?.size?.toString() ?: "",
        )
        loadAndShareImage(
            binding.rvShowCase,
            binding.scrollView
        )
    }

    // Ignores further taps on the view for 500 ms after a click
    private fun View.onClick(block: View.() -> Unit) {
        setOnClickListener {
            isClickable = false
            block()
            postDelayed({ isClickable = true }, 500L)
        }
    }

    private fun loadAndShareImage(recyclerView: RecyclerView?, scrollView: NestedScrollView): Bitmap? {
        val topImageUrl = columnViewModel?.selectedColumn?.value?.share_top_image_url
        // With no share banner URL nothing happens: no loading dialog, download or save.
        topImageUrl?.apply {
            showLoadingDialog()
            // The banner is downloaded into the cache file temp.png; the combined image is later
            // written to the same path, replacing it.
            val bottomImagePath = FileStorage.getCacheFilePath("temp.png")
            FileUtils.createOrExistsFile(File(bottomImagePath))
            // The map step runs after observeOn, so decoding happens on the main thread, where it
            // reads the list and banner view sizes.
            shareDisposable = FileDownloader().download(this, File(bottomImagePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { path -> decodeScaledBitmap(recyclerView, this@EditorChoiceShowCaseActivity, path) }
                .subscribe(
                    { bitmap ->
                        saveScreenshotToAlbum(
                            recyclerView,
                            scrollView,
                            this@EditorChoiceShowCaseActivity,
                            bitmap
                        )
                    },
                    { error ->
                        onShareError(this@EditorChoiceShowCaseActivity, error)
                    }
                )
        }
        return null
    }

    private fun flipCard(back: View?, front: View?) {
        back?.visibility = View.VISIBLE
        front?.visibility = View.INVISIBLE

        // The back view turns from 0 to 90 degrees while accelerating, so it ends edge-on.
        val animatorSet1 = ObjectAnimator.ofFloat(back, "rotationY", 0f, 90f).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
        }

        val animatorSet2 = ObjectAnimator.ofFloat(front, "rotationY", -90f, 0f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        // The front view starts edge-on at -90 degrees, so it is not seen facing the viewer before
        // its own turn begins.
        front?.rotationY = -90f
        // When the first 300 ms half ends, the back view is hidden and the front view turns from
        // -90 to 0 degrees over another 300 ms, 600 ms in total.
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                back?.visibility = View.INVISIBLE
                animatorSet2.start()
                front?.visibility = View.VISIBLE
            }
        })

        animatorSet1.start()
    }

    companion object {

        const val COLUMN_EXTRA_KEY = "KEY_COLUMN"
        const val PRODUCT_ID_EXTRA_KEY = "KEY_PRODUCT_ID"
        const val FROM_WHERE_EXTRA_KEY = "KEY_FROM_WHERE"

        fun getProductIdKey(): String = PRODUCT_ID_EXTRA_KEY

        fun getFromWhereKey(): String = FROM_WHERE_EXTRA_KEY

        /**
         * Both extras are added only when productId is non-null, so a null productId also drops
         * fromWhere; the default empty id is still put.
         */
        fun start(context: Context, productId: String? = "", fromWhere: String) {
            Intent(context, EditorChoiceShowCaseActivity::class.java).apply {
                if (productId != null) {
                    putExtra(getProductIdKey(), productId)
                    putExtra(getFromWhereKey(), fromWhere)
                }
            }.also { context.startActivity(it) }
        }

        private fun saveScreenshotToAlbum(
            recyclerView: RecyclerView?, scrollView: NestedScrollView, activity: EditorChoiceShowCaseActivity, bitmap: Bitmap?
        ) {
            recyclerView?.apply {
                // The output height is the sum of the scroll view's children plus the 94 dp banner
                // offset.
                var totalHeight = 0
                for (i in 0 until scrollView.childCount) {
                    totalHeight += scrollView.getChildAt(i).height
                }
                // Offset of the list below the top image
                val topBannerHeight = SizeUtils.dp2px(94f)
                totalHeight += topBannerHeight

                if (totalHeight > 0) {
                    // The output width is the RecyclerView's width, the same width
                    // decodeScaledBitmap scales the banner to.
                    val combinedBitmap =
                        Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(combinedBitmap)
                    canvas.drawColor(Color.TRANSPARENT)
                    // The banner bitmap is drawn at the top-left; a null bitmap throws here.
                    canvas.drawBitmap(bitmap!!, 0f, 0f, Paint())

                    // The list draws itself shifted down by the banner offset, and save/restore
                    // undoes the translation afterwards.
                    canvas.save()
                    canvas.translate(0f, topBannerHeight.toFloat())
                    draw(canvas)
                    canvas.restore()

                    val combinedFilePath = FileStorage.getCacheFilePath("temp.png")
                    ImageSaver.saveBitmap(combinedBitmap, File(combinedFilePath))
                    // On success a toast is shown and a rating prompt is offered; a rating of 5
                    // opens the app market.
                    if (saveImageToGallery(activity, combinedFilePath)) {
                        showShortToast(activity.getString(R.string.save_to_album_sucess))
                        tryShowRating(activity) {
                            if (it == 5) {
                                openMarket(activity)
                            }
                        }
                    } else {
                        showShortToast(activity.getString(R.string.save_to_album_failed))
                    }
                }
            }
            // This sits outside the recyclerView null check, so the loading dialog is also closed
            // when there is no list to draw.
            activity.dismissLoadingDialog()
        }

        private fun decodeScaledBitmap(recyclerView: RecyclerView?, activity: EditorChoiceShowCaseActivity, path: String): Bitmap {
            // The banner is scaled to the list width and the on-screen banner height; a null
            // recyclerView throws.
            val scaledWidth = recyclerView!!.width
            val scaledHeight = activity.binding.ivTopBanner.height
            return BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }.let { options ->
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), scaledWidth, scaledHeight, true)
            }
        }

        private fun onShareError(activity: EditorChoiceShowCaseActivity, error: Throwable) {
            // Any download or decode error ends here: the failure toast is shown and the loading
            // dialog is closed.
            error.printStackTrace()
            showShortToast(activity.getString(R.string.save_to_album_failed))
            activity.dismissLoadingDialog()
        }

        private fun onProductsLoaded(activity: EditorChoiceShowCaseActivity, products: List<EditorChoiceResult>) {
            activity.adapter.editorChoiceResults = products
            activity.scrollToSelectedProduct()
            // Reads the from-where extra via activity.intent, unlike scrollToSelectedProduct,
            // which checks pendingIntent first.
            val fromWhere = activity.intent.getStringExtra(FROM_WHERE_EXTRA_KEY) ?: ""
            AnalyticsTracker.enterLongPic(fromWhere, activity.adapter.column?.title ?: "", products.size.toString())
        }

        private fun flipProductBackground(activity: EditorChoiceShowCaseActivity, product: ChangeFacePhotoWithBackground?) {
            // Item views are looked up by a tag equal to the product id; a null product searches
            // for tag 0.
            val productItemView = activity.binding.rvShowCase.findViewWithTag<View>(product?.product_id ?: 0)
            val containerCsl: View = productItemView.findViewById<View>(R.id.csl_container)!!
            val bgFilp: View? = productItemView.findViewById(R.id.iv_flip_bg)
            val origin: View? = productItemView.findViewById(R.id.iv_result)
            // The content container is hidden, then flipCard turns iv_flip_bg away and iv_result
            // in.
            containerCsl.visibility = View.INVISIBLE
            activity.flipCard(bgFilp, origin)
        }

        private fun scrollToProduct(itemIndex: Int, activity: EditorChoiceShowCaseActivity) {
            // 计算RecyclerView应该滚动到的位置
            val position = max(0, (itemIndex / 3) * 3 - 1)
            val smallestView: View? = activity.binding.rvShowCase.getChildAt(position)
            // 平滑滚动到计算出的位置
            val target = smallestView?.y?.toInt() ?: 0
            activity.binding.scrollView.smoothScrollTo(
                0, target
            )
        }
    }

    private fun scrollToSelectedProduct() {
        // A product id from onNewIntent wins over the launch intent's.
        val productId = (pendingIntent ?: intent).getStringExtra(PRODUCT_ID_EXTRA_KEY)

        if (!productId.isNullOrEmpty()) {
            val product = columnViewModel?.selectedColumn?.value?.products?.find {
                it.product_id == productId
            }
            // The position is the product's index in the column's own product list, not in the
            // loaded choices; it falls back to 0 only when the column or its product list is null.
            val itemPosition = columnViewModel?.selectedColumn?.value?.let { columnPair ->
                columnPair.products?.indexOf(product)
            } ?: 0
            val p = viewModel.choices.value?.find { it.product_id == product?.product_id }
            // Nothing is scrolled or flipped unless the product is also in the loaded choices.
            if (p == null) return
            if (product != null) {
                // post defers the scroll until after the queued layout pass; the flip is queued
                // separately, 300 ms later.
                binding.rvShowCase.post {
                    scrollToProduct(itemPosition, this@EditorChoiceShowCaseActivity)
                }
                binding.rvShowCase.postDelayed({
                    flipProductBackground(this@EditorChoiceShowCaseActivity, product)
                }, 300)
            }
        }
    }
}
