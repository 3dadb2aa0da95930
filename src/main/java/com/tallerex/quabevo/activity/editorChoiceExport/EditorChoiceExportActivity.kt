/*
 * Shows a face image framed by a chosen background and exports the two as one picture. The launch
 * extras give the face image path and a product; initData stores both in the view model and seeds
 * the background LiveData, whose observer lays out and loads both images. Picking an item in the
 * horizontal list replaces that LiveData value. Saving is gated by VIP status, then downloads the
 * background, draws the face into it off the main thread, records the result in the database and
 * copies it to the gallery. Subscriptions are kept in one CompositeDisposable that is cleared on
 * destroy.
 */
package com.tallerex.quabevo.activity.editorChoiceExport

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.ui.binding.EditorChoiceExportBinding
import app.database.DatabaseProvider
import app.progress.FileDownloader
import app.editor.BackgroundViewModel
import app.editor.adapter.BackgroundAdapter
import app.editor.onRequestPermissionsResult
import app.editor.requestStoragePermission
import app.media.ImageSaver
import app.media.saveImageToGallery
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import app.dialog.runIfAlive
import app.dialog.showShortToast
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.editorChoiceShowCase.EditorChoiceShowCaseActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.database.entity.EditorChoiceResult
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.MagzineBackgroud
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class EditorChoiceExportActivity : BaseActivity<EditorChoiceExportBinding>() {

	val viewModel: BackgroundViewModel by viewModels()
	private var adapter: BackgroundAdapter? = null
	private val disposables = CompositeDisposable()

	private var productId: String? = null
	fun getProductId(): String? {
		return productId
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// When isRedirectedToSplash() returns true, the activity finishes before any setup runs.
		// initData must run before setupRecycler, because the adapter it creates is null until
		// then.
		if (isRedirectedToSplash()) { finish(); return }
		initData()
		setupRecycler()
		bindClickListeners()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes only the request code and grant results on to the imported permission extension.
		this.onRequestPermissionsResult(requestCode, grantResults)
	}

	override fun createBinding(): EditorChoiceExportBinding =
		EditorChoiceExportBinding.inflate(layoutInflater)

	override fun onDestroy() {
		disposables.clear()
		super.onDestroy()
	}

	fun bindClickListeners() {
		binding.tvSave.setOnClickListener { v ->
			v.isClickable = false
			// A background with vip above zero needs VIP. A missing background counts as 0, so it
			// is treated as free.
			val hasVipBackground = (viewModel.backgroundsLiveData.value?.vip ?: 0) > 0
			if (hasVipBackground && !AppPrefs.isVip) {
				// A non-VIP user is sent to purchase instead of saving, with an empty product id
				// when productId is null.
				PurchaseActivity.start(this, "JX_Background", productId ?: "")
			} else {
				// On API 33 and above the image is saved right away. Older versions go through
				// requestStoragePermission first.
				if (Build.VERSION.SDK_INT >= 33) saveImage() else requestStoragePermission()
			}
			// The click is re-enabled after 500 ms, so a quick double tap triggers only one
			// action.
			v.postDelayed({
				v.isClickable = true
			}, 500)
		}

		binding.ivShowCase.setOnClickListener { v ->
			v.isClickable = false
			EditorChoiceShowCaseActivity.start(this, fromWhere = "ClickIcon")
			v.postDelayed({
				v.isClickable = true
			}, 500)
		}

		binding.ivBack.setOnClickListener { v ->
			v.isClickable = false
			onBackPressed()
			v.postDelayed({
				v.isClickable = true
			}, 500)
		}
	}


	fun setupRecycler() {
		binding.rvMagzine.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		// A click with a null item is ignored. A non-null item becomes the new LiveData value,
		// which triggers the observer in initData.
		binding.rvMagzine.adapter = adapter?.apply { onItemClick = { backgroud: MagzineBackgroud? ->
			if (backgroud != null) viewModel.backgroundsLiveData.value = backgroud
		}}
	}

	fun initData() {
		// The face path is used both as a Glide source and as a file path for decoding. It falls
		// back to an empty string when the extra is missing.
		viewModel.selectedId = intent.getStringExtra(EXTRA_FACE_RESULT_PATH) ?: ""
		viewModel.photo = intent.getSerializableExtra(EXTRA_PRODUCT) as? ChangeFacePhotoWithBackground
		// Seeding the first background makes the observer fire at once. An empty or missing list
		// leaves the screen blank until an item is picked.
		viewModel.photo?.backgrouds?.getOrNull(0)?.let { viewModel.backgroundsLiveData.value = it }
		viewModel.backgroundsLiveData.observe(this) { backgroud ->
			applyBackgroundLayout(backgroud)
			runIfAlive(this) {
				Glide.with(this@EditorChoiceExportActivity)
					.load(backgroud.bgUrl)
					?.into(binding.ivBg)

				Glide.with(this@EditorChoiceExportActivity)
					.load(viewModel.selectedId)
					?.into(binding.ivFace)
			}
		}
		// The adapter gets the same face path and product as the view model.
		this.adapter = BackgroundAdapter().apply {
			selectedId = viewModel.selectedId ?: ""
			photo = viewModel.photo
		}
		viewModel.photo?.let { binding.tvEffectName.text = it.pname_chs }
	}

	fun applyBackgroundLayout(backgroud: MagzineBackgroud) {
		val width = backgroud.globalWidth
		val height = backgroud.globalHeight
		if (height != 0) {
			// The container takes the background's own proportions, so 1080x1920 gives 0.5625. A
			// zero height is skipped to avoid dividing by zero.
			binding.container.setAspectRatio(width / height.toFloat())
		}
		//update iv_face layout
		OneShotPreDrawListener.add(binding.ivBg) {
			val w = binding.ivBg.width
			val h = binding.ivBg.height
			backgroud.getInnerImagePositionInfo(w, h)?.let { (offset, size) ->
				ConstraintSet().apply {
					// Cloning the current constraints first means only iv_face's size and margins
					// change when applied.
					clone(binding.cslContainer)
					constrainWidth(R.id.iv_face, size.width)
					constrainHeight(R.id.iv_face, size.height)
					setMargin(R.id.iv_face, ConstraintSet.TOP, offset.y)
					setMargin(R.id.iv_face, ConstraintSet.START, offset.x)
					applyTo(binding.cslContainer)
				}
				//update iv_face corners
				OneShotPreDrawListener.add(binding.ivFace) {
					// The corner radius is given in dp and converted to pixels, both here and in
					// the export.
					binding.ivFace.shapeAppearanceModel =
						ShapeAppearanceModel.builder()
							.setAllCorners(CornerFamily.ROUNDED, SizeUtils.dp2px(backgroud.cornerRadius).toFloat())
							.build()
				}
			}
		}
	}

	fun saveImage() {
		exportBackground()
	}

	fun showSaveFailedToast() {
		showShortToast(getString(R.string.save_to_album_failed))
	}

	fun exportBackground() {
		// Export requires a face path and a selected background; without either it silently does
		// nothing.
		viewModel.selectedId ?: return
		val background = viewModel.backgroundsLiveData.value ?: return
		AnalyticsTracker.chooseBackgrounds(background.backgroud_id)

		// The background is always downloaded to the same cache file, overwriting the previous
		// export's download.
		val tempPath = FileStorage.resolveCacheFile("temp.png")
		FileUtils.createOrExistsFile(File(tempPath))
		showLoadingDialog()

		// download background
		val downloadBackground = FileDownloader().download(background.bgUrl ?: "", File(tempPath))
		//merge two images
		val compose = { bgPath: String ->
			val options = BitmapFactory.Options()
			options.inPreferredConfig = Bitmap.Config.ARGB_8888
			val bgBitmap = BitmapFactory.decodeFile(bgPath, options)
			//new bitmap
			val destBitmap = Bitmap.createBitmap(background.globalWidth, background.globalHeight, Bitmap.Config.ARGB_8888)
			val destCanvas = Canvas(destBitmap)
			destCanvas.drawBitmap(bgBitmap, Rect(0, 0, bgBitmap.width, bgBitmap.height), Rect(0, 0, destBitmap.width, destBitmap.height), Paint())

			// draw face
			val faceImagePath = viewModel.selectedId
			val faceOptions = BitmapFactory.Options()
			faceOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
			val faceBitmap = BitmapFactory.decodeFile(faceImagePath, faceOptions)
			//calculate face position
			val (offset, size) = background.getInnerImagePositionInfo(background.globalWidth, background.globalHeight)!!
			val faceRect = RectF(offset.x.toFloat(), offset.y.toFloat(), offset.x + size.width.toFloat(), offset.y + size.height.toFloat())
			//scale face
			val croppedFaceBitmap = Bitmap.createScaledBitmap(faceBitmap, size.width, size.height, true)
			//corner radius
			val cornerRadius = SizeUtils.dp2px(background.cornerRadius)
			val shader = BitmapShader(croppedFaceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
			destCanvas.save()
			val r = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
			destCanvas.translate(faceRect.left, faceRect.top)
			cornerRadius.let {
				// The canvas is translated to the face slot, so the rect and the shader both start
				// at 0,0. The scaled face therefore fills the rounded rect exactly.
				destCanvas.drawRoundRect(
					r, cornerRadius.toFloat(), cornerRadius.toFloat(),
					Paint().apply {
						isAntiAlias = true
						// Bitmap filtering smooths sampling of the scaled face. Anti-aliasing
						// smooths the rounded edges.
						isFilterBitmap = true
						setShader(shader)
					})
			}
			destCanvas.restore()
			// save
			val path = FileStorage.newEditorChoiceVideoPath()
			ImageSaver.saveBitmap(destBitmap, File(path))
			path
		}

		// Stores the product id, or an empty string, with the output path. It returns the path so
		// the chain can pass it on.
		val saveToDB = { path: String ->
			DatabaseProvider.database.editorChoiceDao().insert(EditorChoiceResult(viewModel.photo?.product_id ?: "", path))
			path
		}

		// Download, compose and database insert run on the io scheduler, while the result is
		// handled on the main thread. Any exception, such as a failed decode or a null slot from
		// getInnerImagePositionInfo, reaches the error handler.
		disposables.add(downloadBackground
			.map { compose(it) }
			.map { saveToDB(it) }
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ path : String ->
					if (saveImageToGallery(this@EditorChoiceExportActivity, path)) {
						showShortToast(getString(R.string.save_to_album_sucess))
						// The showcase opens only after the gallery copy succeeds.
						EditorChoiceShowCaseActivity.start(this@EditorChoiceExportActivity, viewModel.photo?.product_id, fromWhere = "AfterSave")
					} else {
						showShortToast(getString(R.string.save_to_album_failed))
					}
					// The loading dialog is dismissed on both success and gallery failure.
					dismissLoadingDialog()
				},
				{
					// A failure anywhere in the chain closes the dialog and shows the same failure
					// toast.
					dismissLoadingDialog()
					showShortToast(getString(R.string.save_to_album_failed))
				},
				{
				}))
	}

	companion object {
		val EXTRA_FACE_RESULT_PATH = "KEY_FACE_RESULT_PATH"
		val EXTRA_PRODUCT = "KEY_PRODUCT"

		/**
		 * A null background leaves photo null, so no backgrounds load and the effect name is never
		 * set.
		 */
		fun start(context: Context, faceResultPath: String, background: ChangeFacePhotoWithBackground?) {
			val intent = Intent(context, EditorChoiceExportActivity::class.java)
			intent.putExtra(EXTRA_FACE_RESULT_PATH, faceResultPath)
			intent.putExtra(EXTRA_PRODUCT, background)
			context.startActivity(intent)
		}
	}
}
