/*
 * Loads one folder's local media page by page into a LiveData list. Until a folder is set in
 * filter, no loading happens. reload resets to page 1 and empties the list before loading, and
 * loadNextPage advances the page and loads again. Each result is appended to the same list
 * instance and reposted, while loading mirrors whether more pages remain.
 */
package app.media.picker2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader

class MediaListViewModel : ViewModel() {
    /**
     * One-based; only reset and loadNextPage change it.
     */
    var page = 1
        private set
    var filter: LocalMediaFolder? = null
    val mediaList: MutableLiveData<MutableList<LocalMedia>> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()

    init {
        mediaList.setValue(mutableListOf())
    }

    fun reload(context: Context) {
        reset()
        loadPage(context)
    }

    fun loadPage(context: Context) {
        filter?.let {
            // pick the loader by the folder's media type code
            val loader = when (it.ofAllType) {
                // Codes 0, 1 and 2 each get a fresh config limited to all, image or video media;
                // any other code uses the shared PictureSelectionConfig instance.
                0 -> LocalMediaPageLoader(context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofAll() })
                1 -> LocalMediaPageLoader(context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofImage() })
                2 -> LocalMediaPageLoader(context, PictureSelectionConfig().apply { chooseMode = PictureMimeType.ofVideo() })
                else -> LocalMediaPageLoader(context, PictureSelectionConfig.getInstance())
            }
            loader.loadPageMediaData(it.bucketId, page, object : OnQueryDataResultListener<LocalMedia>() {
                override fun onComplete(data: MutableList<LocalMedia>, index: Int, hasMore: Boolean) {
                onMediaLoaded(data, index, hasMore)
            } })
        }
    }

    fun loadNextPage(context: Context) {
        // Incremented before loading, so after a reload the first call fetches page 2.
        page++
        loadPage(context)
    }

    fun reset() {
        filter = filter
        page = 1
        loading.setValue(true)
        // Cleared in place and then set again so observers are told even though the list instance
        // stays the same.
        mediaList.value?.clear()
        mediaList.setValue(mediaList.value)
    }


    private fun onMediaLoaded(data: List<LocalMedia>, index: Int, hasMore: Boolean) {
        // Stays true while the loader reports more pages, so it tracks hasMore rather than an
        // in-flight request.
        loading.setValue(hasMore)
        mediaList.value?.addAll(data.toList())
        // Posted because the loader callback may arrive off the main thread.
        mediaList.postValue(mediaList.value)
    }
}
