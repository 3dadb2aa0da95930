/*
 * Shows the images of one avatar pack order in a two-column staggered grid, opens one image
 * enlarged in a dialog, and saves one or several images to the gallery. start packs the order,
 * style id and title into intent extras, and onCreate reads them back, builds the adapter's list
 * with buildWrapperList and wires the buttons. The LiveData progress in AvatarPackViewModel
 * switches between browsing (0) and selection mode (1); its observer clears the selection, swaps
 * the bottom bar through updateSaveButton and redraws the grid. Each save downloads on the IO
 * scheduler into a cache file, passes it to saveImageToGallery and reports the result with a toast
 * on the main thread.
 */
package com.tallerex.quabevo.activity.avatarpackresult

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.avatar.pack.AvatarPackViewModel
import app.avatar.pack.adapter.AvatarPackAdapter
import app.avatar.pack.onRequestPermissionsResult
import app.avatar.pack.saveAvatar
import app.portray.viewmodel.MainViewModel
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.openMarket
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.media.saveImageToGallery
import app.progress.FileDownloader
import app.storage.FileStorage
import app.ui.binding.AvatarPackResultBinding
import app.ui.binding.BiggerAvatarDialogBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.AvatarResultWrapper
import com.tallerex.quabevo.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import java.io.File

class AvatarPackResultActivity : BaseActivity<AvatarPackResultBinding>() {

    companion object {
        private val KEY_ORDER = "key_order"
        private val KEY_STYLE = "key_style"
        private val KEY_NAME = "key_name"

        val keyOrder: String
            get() = KEY_ORDER

        val keyStyle: String
            get() = KEY_STYLE

        val keyName: String
            get() = KEY_NAME

        /**
         * The three extras written here are read back in onCreate under the same keys.
         */
        fun start(context: Context, packOrder: AvatarPackOrder, styleId: Int, name: String) {
            val intent = Intent(context, AvatarPackResultActivity::class.java)
            intent.putExtra(keyOrder, packOrder)
            intent.putExtra(keyStyle, styleId)
            intent.putExtra(keyName, name)
            context.startActivity(intent)
        }
    }

    /**
     * Design width in dp for screen scaling; getResources passes the same 778 to AutoSizeCompat.
     */
    override fun getSizeInDp(): Float {
        return 778f
    }

    override fun createBinding(): AvatarPackResultBinding {
        return AvatarPackResultBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access with the current uploadViewModel and packOrder, so onCreate must set
     * both first; a null packOrder makes the !! throw.
     */
    internal val adapter: AvatarPackAdapter by lazy {
        AvatarPackAdapter(uploadViewModel, packOrder!!)
    }

    var uploadViewModel: MainViewModel? = null
        private set
    internal val packViewModel by viewModels<AvatarPackViewModel>()
    var packOrder: AvatarPackOrder? = null
        private set
    var style = -1
        private set
    var name = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModelLazy is resolved at once through .value, so uploadViewModel is set before
        // the adapter is first touched a few lines below.
        uploadViewModel = ViewModelLazy(
            MainViewModel::class,
            factoryProducer = DefaultViewModelFactoryProvider(this),
            storeProducer = ActivityViewModelStoreProvider(this)).value

        // The activity-scoped view model can outlive a recreation, so this reset makes every new
        // instance open in browsing mode.
        packViewModel.progress.value = 0

        packOrder = intent.getSerializableExtra(KEY_ORDER) as? AvatarPackOrder
        // -1 stays when no style was passed, and buildWrapperList treats any value of 0 or less as
        // "show every style".
        style = intent.getIntExtra(KEY_STYLE, -1)
        name = intent.getStringExtra(KEY_NAME) ?: ""

        if (packOrder != null) {
            val suitList = buildWrapperList(packOrder!!)

            adapter.setDatas(suitList)
        }

        binding.rvResult.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvResult.adapter = adapter.apply {
            onItemClick = { wrapper: AvatarResultWrapper ->
                if (packViewModel.progress.value == 1) {
                    binding.tvSaveEditMode.text = "${getString(R.string.save_photo)} (${selectedItems.size})"
                } else {
                    showAvatarDialog(this@AvatarPackResultActivity, wrapper)
                }
            }
        }
        val backView: View = binding.ivBack
        backView.setOnClickListener {
            // The view ignores taps for 500 ms so a double tap cannot run the action twice; the
            // other buttons here follow the same pattern.
            backView.isClickable = false
            onBackPressed()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
        val nextView: View = binding.llNext
        nextView.setOnClickListener {
            nextView.isClickable = false
            packViewModel.progress.value = 1
            nextView.postDelayed({ nextView.isClickable = true }, 500L)
        }
        val cancelEditView: View = binding.tvCancelEdit
        cancelEditView.setOnClickListener {
            cancelEditView.isClickable = false
            packViewModel.progress.value = 0
            cancelEditView.postDelayed({ cancelEditView.isClickable = true }, 500L)
        }
        val saveEditView: View = binding.tvSaveEditMode
        saveEditView.setOnClickListener {
            saveEditView.isClickable = false
            // listOfNotNull drops items whose url is null, so the count sent to analytics can be
            // lower than the number of selected items.
            val urls = adapter.selectedItems.flatMap { item -> listOfNotNull(item.url) }
            AnalyticsTracker.saveAIAvatarPic(urls.size)

            // The subscriber lambdas capture this flag. One unsaved image sets it to false, and
            // the completion handler reads it.
            var allSaved = true
            showLoadingDialog()
            Observable.fromIterable(urls)
                .flatMap {
                    val filePath = FileStorage.resolveCacheFile("tempSaveImage.png")
                    val singleDown = FileDownloader().downloadNoThread(it, File(filePath))

                    return@flatMap singleDown
                }
                .map { saveImageToGallery(this@AvatarPackResultActivity, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saved ->
                    if (!saved) allSaved = false
                }, {
                    // On failure the loading dialog closes and a failure toast shows; selection mode
                    // and the selected items stay as they were.
                    dismissLoadingDialog()
                    showSaveFailed()
                }, {
                    // Going back to 0 makes the observer clear the selection and restore the Next
                    // bar. An empty url list completes at once, so allSaved stays true and the
                    // success toast shows.
                    packViewModel.progress.value = 0
                    dismissLoadingDialog()
                    if (allSaved) {
                        val successStr = getString(R.string.save_to_album_sucess)
                        showShortToast(successStr)
                    } else {
                        showSaveFailed()
                    }
                })
            saveEditView.postDelayed({ saveEditView.isClickable = true }, 500L)
        }

        if (packOrder != null) {
            binding.tvTitle.text = name
        }

        // Also fires right after registration with the current value, so the bottom bar matches
        // the mode that onCreate set to 0.
        packViewModel.progress.observe(this) {
            // The selection is cleared on every switch, both into and out of selection mode, so
            // the count always starts at 0.
            adapter.selectedItems.clear()

            when (it) {
                0 -> {
                    updateSaveButton(false)
                }
                else -> {
                    adapter.selectionMode = true
                    updateSaveButton(true)
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * For a positive style, only that style's urls become type 0 entries; for example, 4 urls of
     * style 3 give 4 entries, and an unmatched style gives an empty list. Otherwise each result
     * adds a type 1 header with an empty url followed by its images, so two results with 2 and 3
     * urls give 7 entries.
     */
    fun buildWrapperList(order: AvatarPackOrder): MutableList<AvatarResultWrapper> {
        val list: MutableList<AvatarResultWrapper> = mutableListOf()

        if (style > 0) {
            val wrapperList = order.result
                ?.find { it.style_id == style }
                ?.decryptedUrl
                ?.map { url -> AvatarResultWrapper(url, 0, style) }

            wrapperList?.let {
                list.addAll(it)
            }
        } else {
            order.result?.forEach { result ->
                results@ run {
                    val styleId = result.style_id
                    // A header entry per style precedes that style's images
                    list.add(AvatarResultWrapper("", 1, styleId))

                    val wrapperList = result.decryptedUrl
                        ?.map { url -> AvatarResultWrapper(url, 0, styleId) }

                    wrapperList?.let {
                        list.addAll(it)
                    }
                }
            }
        }

        return list
    }

    /**
     * true shows the edit bar and turns on adapter selection; false brings back the Next bar.
     */
    fun updateSaveButton(enable: Boolean) {
        if (enable) {
            binding.llNext.visibility = View.GONE
            binding.llEdit.visibility = View.VISIBLE
            adapter.selectionMode = true
        } else {
            binding.llNext.visibility = View.VISIBLE
            binding.llEdit.visibility = View.GONE
            adapter.selectionMode = false
        }

        // Called right after the observer cleared the selection, so the count shown here is 0.
        binding.tvSaveEditMode.text = "${getString(R.string.save_photo)} (${adapter.selectedItems.size})"
    }

    /**
     * Shows one image full size with close and save buttons. Tapping outside or pressing back also
     * closes it.
     */
    fun showAvatarDialog(context: Context, avatar: AvatarResultWrapper) {
        val dialog = Dialog(context, R.style.BaseDialog)
        val dialogBinding = BiggerAvatarDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogBinding.root)

        val point = Point()
        dialog.window?.windowManager?.defaultDisplay?.getSize(point)
        dialog.window?.setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog);
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.create()
        dialog.show()

        runIfAlive(this) {
            Glide.with(dialogBinding.ivGuide).load(avatar.url).into(dialogBinding.ivGuide)
        }

        val closeView: View = dialogBinding.ivClose
        closeView.setOnClickListener {
            closeView.isClickable = false
            dialog.dismiss()
            closeView.postDelayed({ closeView.isClickable = true }, 500L)
        }

        val saveView: View = dialogBinding.tvSave
        saveView.setOnClickListener {
            saveView.isClickable = false
            // On API 33 (TIRAMISU) and above the image is saved directly. Older versions go
            // through saveAvatar, whose permission answer comes back through
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                saveAvatarToAlbum(avatar)
            } else {
                saveAvatar(avatar)
            }
            saveView.postDelayed({ saveView.isClickable = true }, 500L)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With two arguments this calls the imported extension from app.avatar.pack, not this
        // override, so it does not recurse.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showSaveFailed() {
        showShortToast(getString(R.string.save_to_album_failed))
    }

    /**
     * Saves a single image and, after a successful save, may ask for a rating.
     */
    fun saveAvatarToAlbum(avatar: AvatarResultWrapper) {
        val wrapperFilePath = FileStorage.resolveCacheFile("tempSaveImage.png")
        // The seed emits one empty string and never completes. The isEmpty branch therefore always
        // downloads, and the empty completion handler below never runs.
        val obs = Observable.create<String> { emitter -> emitter.onNext("") }

        showLoadingDialog()
        val context = this@AvatarPackResultActivity

        obs.flatMap { path ->
                val url = avatar.url

                if (path.isEmpty()) {
                    // A null url is passed on as an empty string, so the download itself fails and
                    // the error handler reports it.
                    return@flatMap FileDownloader().download(url ?: "", File(wrapperFilePath))
                } else {
                    return@flatMap Observable.just(path)
                }
            }
            .map {
                return@map saveImageToGallery(context, it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    showShortToast(getString(R.string.save_to_album_sucess))
                    // Only a rating of 5 opens the store page.
                    tryShowRating(context) { v ->
                        if (v == 5) {
                            openMarket(context)
                        }
                    }
                } else {
                    showShortToast(getString(R.string.save_to_album_failed))
                }

                dismissLoadingDialog()
            }, { e ->
                Log.e("TAG", "saveToAlbum:${e.localizedMessage} ")
                // The error is logged, and the user sees a failure toast.
                dismissLoadingDialog()
                showSaveFailed()
            }, {

            })
    }

    /**
     * On the main thread the density is rescaled to the 778 dp design size before the resources
     * are returned. On other threads they are returned without rescaling.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()

        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth())
        }

        return resources
    }
}
