/*
 * Holds picker state shared across the activity: the folder list, the current folder and the
 * selected media. loadFolders queries all media through LocalMediaPageLoader and hands the result
 * to onFoldersLoaded. That function publishes the non-null folders and makes the first one
 * current. Selection changes mutate the list in place, then reassign it so observers fire.
 */
package app.portray.select

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader

class MediaSelectViewModel : ViewModel() {
    val mediaList = MutableLiveData<MutableList<LocalMedia>>()
    val folders = MutableLiveData<List<LocalMediaFolder>>()
    val currentFolder = MutableLiveData<LocalMediaFolder>()
    val selectedMedia = MutableLiveData<MutableList<LocalMedia>>()
    val checkedPaths = HashMap<String, Boolean>()
    val mediaPaths = HashMap<LocalMedia, String>()


    /**
     * selectedIndex and hasChanged are not read; an empty list is still published but leaves
     * currentFolder as it was.
     */
    fun onFoldersLoaded(folders: MutableList<LocalMediaFolder?>?, selectedIndex: Int, hasChanged: Boolean) {
        folders?.filterNotNull()?.let {
            this.folders.value = it
            val m = it.getOrNull(0) ?: return
            currentFolder.value = m
        }
    }

    /**
     * selectedMedia starts with no value, so nothing is added until clearSelection sets a list.
     * Returns the new size after an add, e.g. 3 when a third item joins, and -1 after a removal or
     * when there is no list.
     */
    fun toggleSelectedMedia(media: LocalMedia):Int{
        val exist = selectedMedia.value?.contains(media)?:false
        if (!exist) {
            selectedMedia.value?.add(media)
            selectedMedia.value = selectedMedia.value
            return selectedMedia.value?.size?:-1
        } else {
            selectedMedia.value?.remove(media)
            selectedMedia.value = selectedMedia.value
            return -1
        }
    }

    fun clearSelection(){
        selectedMedia.value = mutableListOf()
    }


    fun loadFolders(context: Context) {
        LocalMediaPageLoader(context, PictureSelectionConfig.getInstance()).loadAllMedia(object : OnQueryDataResultListener<LocalMediaFolder>() {
            override fun onComplete(folders: MutableList<LocalMediaFolder?>?) {
            onFoldersLoaded(folders, 0, false)
        } })
    }

    /**
     * position must lie within the folder list, or get throws.
     */
    fun selectFolder(position: Int) {
        folders.value?.run {
            val folder = get(position) ?: return
            currentFolder.value = folder
        }
    }


}
