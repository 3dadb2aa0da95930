/*
 * Shows the anime styles of one category in a two-column staggered grid and turns a chosen style
 * plus one picked photo into an anime processing task. The category id arrives as an intent extra,
 * and each animeCategory update fills the adapter and the title. A click on a style checks VIP
 * access and whether a task is already running, stores the style in selectedModel, and opens
 * single-photo selection for a result. onActivityResult decodes the photo in the background, and
 * ImageSaveCallback saves a resized copy and starts processing with selectedModel, so that field
 * must be set before the result comes back.
 */
package com.tallerex.quabevo.activity.animestyle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.analytics.AnalyticsTracker
import app.anime.style.adapter.AnimeStyleAdapter
import app.anime.task.AnimeTaskManager
import app.anime.task.ChangeFaceState
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.cropToMultipleOf64
import app.dialog.scaleBitmapToMin
import app.dialog.showThreeButtonDialog
import app.media.ImageSaver
import app.mediaselect.MediaSelectMode
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import app.template.store.TemplateEffectManager
import app.ui.binding.AnimeStyleBinding

import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.models.AnimeCategoryResponse
import com.tallerex.quabevo.models.AnimeStyleModel
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils

import java.io.File

class AnimeStyleActivity : BaseActivity<AnimeStyleBinding>() {


    companion object {
        private const val KEY_CATE_ID = "key_cate_id"
        fun start(context: Context, cateId: String) {
            val intent = Intent(context, AnimeStyleActivity::class.java)
            // The extra is stored under the same key that observeCategories reads back.
            intent.putExtra(key, cateId)
            context.startActivity(intent)
        }

        val key: String get() = KEY_CATE_ID
        private const val REQUEST_CODE_ANIME_STYLE = 10001
    }

    lateinit var mainViewModel: MainViewModel

    var cateId: String? = ""

    var adapter: AnimeStyleAdapter? = null


    override fun createBinding(): AnimeStyleBinding {
        return AnimeStyleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vmStore = ActivityViewModelStoreProvider(this)
        val factory = DefaultViewModelFactoryProvider(this)
        // Reading value resolves the MainViewModel right away, so the field is set before anything
        // observes it.
        mainViewModel = ViewModelLazy(MainViewModel::class, vmStore, factory).value

        observeCategories()
        setupAdapter()
    }

    private fun observeCategories() {
        cateId = intent.getStringExtra(AnimeStyleActivity.key)
        mainViewModel.animeCategory.observe(this) { animeCategory ->
            onCategoryResponse(animeCategory)
        }
    }

    private fun onCategoryResponse(response: AnimeCategoryResponse) {
        // If cateId is null or matches no category, the adapter keeps its current items.
        val category = response.cate_list?.find { it.cate_id == cateId }
        category?.items?.let {
            adapter?.setDatas(it)
        }
        // This repeats the lookup above and finds the same category, so when there is no match the
        // title is set to null.
        val category2 = response.cate_list?.find { it.cate_id == cateId }

        binding.tvTitle.text = category2?.name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks end here, before any loading dialog is shown.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == REQUEST_CODE_ANIME_STYLE) {
            val mediaList = data?.getParcelableArrayListExtra<LocalMedia>(RenderActivity.mediaListKey)
            // Only the first picked item is used, and an empty or missing list returns before the
            // loading dialog appears.
            val first = mediaList?.getOrNull(0) ?: return

            showLoadingDialog()
            val imgFile = TemplateEffectManager.createCropImageFile()
            // A path that starts with "/" becomes a file URI and any other path is parsed as a URI
            // string. The decoded image is written to imgFile, and the callback handles it with
            // this activity.
            BitmapLoadUtils.decodeBitmapInBackground(
                CommonApplication.appContext,
                if (first.path.startsWith("/")) Uri.fromFile(File(first.path)) else Uri.parse(first.path),
                Uri.fromFile(imgFile),
                10244,
                10244,
                ImageSaveCallback(imgFile, this)
            )
        }
    }

    private fun setupAdapter() {
        adapter = AnimeStyleAdapter()
        binding.rvResult.adapter = adapter
        adapter?.onItemClick = setOnItemClick@{
            AnalyticsTracker.clickAIPainting(it.pname_chs ?: "")

            // A null vip counts as 0, so such styles are free. For a paid style, a non-VIP user
            // goes to the purchase screen and nothing is stored.
            if ((it.vip ?: 0) > 0) {
                if (!AppPrefs.isVip) {
                    PurchaseActivity.start(this, "StyleImage", "")
                    return@setOnItemClick
                }
            }
            // The style is stored before the busy check, so it stays recorded even when the
            // processing dialog is shown instead.
            selectedModel = it
            // Only one task may run at a time, and the dialog can take the user to the running
            // task's result.
            if (AnimeTaskManager.state != ChangeFaceState.IDLE) {
                showProcessingDialog()
                return@setOnItemClick
            }
            openMediaSelect()

        }
        binding.rvResult.layoutManager = FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Back taps are ignored for 500 ms after each press.
        binding.ivBack.setOnClickListener(DebouncedClickListener(binding.ivBack, 500, this))
    }

    private fun openMediaSelect() {
        // One single picture is requested under REQUEST_CODE_ANIME_STYLE, the code that
        // onActivityResult matches.
        MediaSelectActivity.launch(
            this,
            MediaSelectMode.SINGLE_PIC,
            1,
            REQUEST_CODE_ANIME_STYLE,
            false
        )
    }

    fun showProcessingDialog() {
        showThreeButtonDialog(
            this,
            getString(R.string.change_face_later),
            getString(R.string.one_task_is_processing),
            getString(R.string.cancel),
            getString(R.string.change_face_task_check),
        ) { AnimeTaskManager.navigateToResult(this) }
    }

    /**
     * ImageSaveCallback reads this after decoding. If it is null, no task starts but the loading
     * dialog still closes.
     */
    var selectedModel: AnimeStyleModel? = null

    private class ImageSaveCallback(
        private val file: File,
        private val activity: AnimeStyleActivity,
    ) : BitmapLoadCallback {
        override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, outputPah: String?) {
            // The intermediate decoded file is deleted at once, because the bitmap is already in
            // memory.
            FileUtils.delete(file)

            // The template gets the width and height of this processed bitmap, so they match the
            // file saved just below.
            val processedBitmap = cropToMultipleOf64(scaleBitmapToMin(1024, bitmap))
            val canvasImageFile = TemplateEffectManager.createCropImageFile()
            ImageSaver.saveBitmap(processedBitmap, canvasImageFile)

            activity.selectedModel?.let { model ->
                val templateModel = AnimeTaskManager.createTemplateModel(
                    model,
                    processedBitmap.width,
                    processedBitmap.height,
                )
                AnimeTaskManager.startAnimeProcessing(activity,
                    templateModel,
                    canvasImageFile.absolutePath // 처리된 이미지
                )
            }

            // The dialog is dismissed whether or not a task was started.
            activity.dismissLoadingDialog()
        }

        override fun onFailure(bitmapWorkerException: Exception) {
            // On a decode failure the dialog only closes, and the user sees no message.
            activity.dismissLoadingDialog()
        }
    }

    private class DebouncedClickListener(
        private val button: View,
        private val delayMillis: Long,
        private val activity: AnimeStyleActivity,
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Clicks are disabled first, so repeated taps inside the delay cannot call
            // onBackPressed again.
            button.isClickable = false
            activity.onBackPressed()
            button.postDelayed(ReenableClickRunnable(button), delayMillis)
        }

        private class ReenableClickRunnable(
            private val button: View,
        ) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }
    }
}
