/*
 * Shows one task's result images in a two-column staggered grid and saves the images the user
 * selects to the gallery. The shared view model's count switches the mode: ivEdit flips it between
 * 0 and 1, the observer set up in onCreate clears the selection and calls updateEditMode, and a
 * successful save puts it back to 0. While count is 1, tapping an item only updates the save
 * label; otherwise the tap opens a preview. A save downloads each selected URL to a cache file and
 * writes it to the gallery on an io thread, then reports the outcome on the main thread.
 */
package com.tallerex.quabevo.activity.portrayresult

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.showShortToast
import app.media.saveImageToGallery
import app.portray.result.PortrayResultViewModel
import app.portray.adapter.PortrayResultAdapter as ImageSelectAdapter
import app.portray.result.onRequestPermissionsResult
import app.portray.result.requestStoragePermission
import app.portray.viewmodel.MainViewModel
import app.progress.FileDownloader
import app.storage.FileStorage
import app.ui.binding.ActivityPortrayTaskResultBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.previewportraytask.PreviewPortrayTaskActivity
import com.tallerex.quabevo.models.PortrayResultTaskModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import java.io.File

class PortrayTaskResultActivity : BaseActivity<ActivityPortrayTaskResultBinding>() {

    /**
     * Null when the intent has no KEY_ORDER extra or it is not a PortrayResultTaskModel; then
     * previews never open and the title is never set.
     */
    var taskModel: PortrayResultTaskModel? = null
    lateinit var portrayViewModel: MainViewModel
    val adapter by lazy { ImageSelectAdapter() }
    var orderName = ""
    val sharedViewModel: PortrayResultViewModel by viewModels()

    companion object {
        val KEY_ORDER = "key_order"
        val KEY_NAME = "key_name"
        // The extras go in under KEY_ORDER and KEY_NAME, the same keys onCreate reads back; the
        // model is read with getSerializableExtra.
        fun start(context: Context, packOrder: PortrayResultTaskModel, name: String) {
            val intent = Intent(context, PortrayTaskResultActivity::class.java)
            intent.putExtra(KEY_ORDER, packOrder)
            intent.putExtra(KEY_NAME, name)
            context.startActivity(intent)
        }
    }

    /**
     * AutoSize density conversion is reapplied on every call from the main thread, with 778 as the
     * design size; calls from other threads get the resources unchanged.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth)
        }
        return resources
    }

    /**
     * Must stay equal to the 778f passed to autoConvertDensity in getResources.
     */
    override fun getSizeInDp() = 778f

    override fun createBinding(): ActivityPortrayTaskResultBinding {
        return ActivityPortrayTaskResultBinding.inflate(layoutInflater)
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the bottom bar, so the grid does not move when
     * the mode changes. The label is rebuilt in both branches, for example "… (3)" when three URLs
     * are selected.
     */
    fun updateEditMode(isVisible: Boolean) {
        if (isVisible) {
            binding.llNext.visibility = View.VISIBLE
            adapter.selectable = true
            binding.ivEdit.isSelected = true
        } else {
            binding.llNext.visibility = View.INVISIBLE
            binding.ivEdit.isSelected = false
            adapter.selectable = false
        }
        binding.tvSaveEditMode.text = getString(
            R.string.save_photo
        ) + " (${adapter.selectedUrls.size})"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factoryProducer = DefaultViewModelFactoryProvider(this)
        portrayViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            factoryProducer
        ).value
        // Resetting to 0 on every creation starts the screen outside selection mode; the observer
        // registered below then applies this value.
        sharedViewModel.count.value = 0
        taskModel = intent.getSerializableExtra(KEY_ORDER) as? PortrayResultTaskModel
        orderName = intent.getStringExtra(KEY_NAME) ?: ""
        taskModel?.let { model ->
            adapter.task = model
        }
        binding.rvResult.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvResult.adapter = adapter
        // Each button is disabled for 500 ms after a click to ignore repeated taps
        binding.ivBack.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        // Count 1 means selection mode, and then the tap only refreshes the label from
        // adapter.selectedUrls. indexOf returns -1 for a URL that is not in the list; the fallback
        // 0 applies only when task or urls is null.
        adapter.itemClickListener = { url ->
            val count = sharedViewModel.count.value
            if (count != 1) {
                taskModel?.let { model ->
                    val position = adapter.task?.urls?.indexOf(url) ?: 0
                    PreviewPortrayTaskActivity.start(
                        this,
                        model,
                        position,
                    )
                }
            } else {
                binding.tvSaveEditMode.text = getString(
                    R.string.save_photo
                ) + " (${adapter.selectedUrls.size})"
            }
        }
        binding.ivEdit.setOnClickListener {
            it.isClickable = false
            // Any value other than 0, null included, goes back to 0, so a null count leaves
            // selection mode.
            if (sharedViewModel.count.value != 0) {
                sharedViewModel.count.value = 0
            } else {
                sharedViewModel.count.value = 1
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }

        binding.tvSaveEditMode.setOnClickListener {
            it.isClickable = false
            // With nothing selected the tap does nothing except lock the button for 500 ms. Before
            // TIRAMISU, requestStoragePermission is called instead of saving straight away.
            adapter.selectedUrls?.takeIf { urls -> urls.isNotEmpty() }?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveAllPhotos()
                } else {
                    requestStoragePermission()
                }
            }
            it.postDelayed({ it.isClickable = true }, 500)
        }

        taskModel?.let {
            binding.tvTitle.text = orderName
        }
        // Tied to this activity's lifecycle, so count changes reach onCountChanged only while the
        // activity is active.
        sharedViewModel.count.observe(this) { count ->
            onCountChanged(count)
        }
    }

    /**
     * The first error ends the stream and goes to onSaveFailed; the remaining URLs are not
     * processed. Only completion resets the mode and shows the success toast.
     */
    fun saveAllPhotos() {
        adapter.selectedUrls?.let { selectedUrls ->
            showLoadingDialog()

            Observable.fromIterable<String>(selectedUrls)
                .flatMap { url: String ->
                    downloadImage(url)
                }
                .map { path: String ->
                    saveToGallery(path)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _: Boolean? ->
                        // Per-image results are ignored
                    },
                    { e: Throwable ->
                        onSaveFailed(e)
                    },
                    {
                        onSaveSucceeded()
                    })
        }
    }

    /**
     * Every mode change drops the current selection, including the reset after a successful save.
     * A null count is treated as selection mode. notifyDataSetChanged redraws every item so they
     * reflect the new selectable state.
     */
    private fun onCountChanged(count: Int?) {
        adapter.selectedUrls.clear()
        if (count == 0) {
            updateEditMode(false)
        } else {
            adapter.selectable = true
            updateEditMode(true)
        }
        adapter.notifyDataSetChanged()
    }

    fun showSaveError() {
        showShortToast(getString(R.string.picture_save_error))
    }

    private fun onSaveFailed(e: Throwable) {
        dismissLoadingDialog()
        showSaveError()
    }

    private fun onSaveSucceeded() {
        // Setting count to 0 makes the observer leave selection mode and clear the selected URLs.
        sharedViewModel.count.value = 0
        dismissLoadingDialog()
        showShortToast(getString(R.string.saved_in_your_photos))
    }

    private fun downloadImage(url: String): ObservableSource<String> {
        // Every download goes to the same cache file name, so it runs on the caller's thread:
        // one picture is saved before the next download starts.
        val path = File(FileStorage.resolveCacheFile("tempSaveImage.png"))
        val downloader = FileDownloader()
        return downloader.downloadNoThread(url, path)
    }

    /**
     * Runs inside map on the io thread; the subscriber ignores the returned flag.
     */
    private fun saveToGallery(path: String): Boolean {
        return saveImageToGallery(this, path)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the onRequestPermissionsResult extension from app.portray.result,
        // the counterpart of requestStoragePermission.
        onRequestPermissionsResult(requestCode, grantResults)
    }

}
