/*
 * Loads device media page by page for one folder and collects the pages into a single list exposed
 * as LiveData. refresh clears the list and restarts at page 1, and loadNextPage appends the
 * following page. Nothing loads until setConfig supplies a folder.
 */
package app.media.picker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader

class MediaGridViewModel : ViewModel() {
    val mediaList = MutableLiveData<MutableList<LocalMedia>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * The folder to query; while it is null, loadMedia does nothing.
     */
    private var config: LocalMediaFolder? = null

    fun getPage() = page
    private var page: Int = 1
    fun refresh(context: Context) {
        reset()
        loadMedia(context)
    }

    init {
        mediaList.value = mutableListOf()
    }

    fun loadMedia(context: Context) {
        config?.let { config ->
            val loader = when (config.ofAllType) {
                0 -> LocalMediaPageLoader(
                    context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofAll() }
                )
                1 -> LocalMediaPageLoader(
                    context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofImage() }
                )
                2 -> LocalMediaPageLoader(
                    context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofVideo() }
                )
                else -> LocalMediaPageLoader(context, PictureSelectionConfig.getInstance())
            }
            loader.loadPageMediaData(
                config.bucketId,
                getPage(), object : OnQueryDataResultListener<LocalMedia>() {
            override fun onComplete(result: MutableList<LocalMedia>, page: Int, isLoadFinished: Boolean) {
                loading.value  = isLoadFinished
                // Each page is appended to the same list instance, which is then re-posted so
                // observers receive the grown list.
                mediaList.value?.addAll(result)
                mediaList.postValue(mediaList.value)
            } })
        }
    }

    fun loadNextPage(context: Context) {
        // Incremented before loading, so the first call after refresh asks for page 2.
        page++
        loadMedia(context)

    }

    fun reset() {
        config = config
        page = 1
        loading.value = true
        // Clears the list in place and reassigns it, so observers receive the now empty list
        // before the new pages arrive.
        mediaList.value?.clear()
        mediaList.value = mediaList.value
    }

    fun setConfig(config: LocalMediaFolder?) {
        this.config = config
    }
}
