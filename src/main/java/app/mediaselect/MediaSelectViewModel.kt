/*
 * Holds media-picker state as LiveData: album folders, the current folder and a fixed-size list of
 * selection slots. initSelectedSlots should run first; it fills the slots with blank LocalMedia
 * whose id is 0, which locateSelectedSlot fills in order and getSelectedCount skips. loadMedia
 * queries the albums for a choose mode and makes the first one current, and selectFolder switches
 * the current folder by index.
 */
package app.mediaselect

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader

class MediaSelectViewModel : ViewModel() {
    val mediaList = MutableLiveData<List<LocalMedia>>()
    val folders = MutableLiveData<List<LocalMediaFolder>>()
    val currentFolder = MutableLiveData<LocalMediaFolder>()
    val selectedMedia = MutableLiveData<MutableList<LocalMedia>>()
    val selectionStates = HashMap<String, Boolean>()
    val pendingCallbacks = HashMap<String, Pair<Boolean, String>?>()
    val pathCache = HashMap<String, String>()

    // Puts the media into the first empty slot and returns that slot's index
    fun locateSelectedSlot(media: LocalMedia): Int {
        // Without a slot list, nothing is stored and -1 is returned.
        val list = selectedMedia.value ?: return -1
        var slot = 0
        for ((index, item) in list.withIndex()) {
            // An item whose id is 0L counts as an empty slot, the same test getSelectedCount
            // uses.
            if (item.id == 0L) {
                // Writes into the LiveData's list in place without setValue, so observers are not
                // told of this change by this call.
                list[index] = media
                slot = index
                break
            }
        }
        return slot
    }

    fun getSelectedCount(): Int {
        var value = selectedMedia.value
        // Counts only filled slots: with three slots and one filled, this gives 1; with no list it
        // gives 0.
        return value?.count { it -> it.id != 0L } ?: 0
    }

    /**
     * With count 3, the list holds three blank items, getSelectedCount gives 0, and the first
     * locateSelectedSlot call fills index 0.
     */
    fun initSelectedSlots(count: Int) {
        val next = ArrayList<LocalMedia>()
        repeat(count) {
            next.add(LocalMedia())
        }
        selectedMedia.setValue(next)
    }

    /** Loads the albums that hold media of [chooseMode] (PictureMimeType.ofAll, ofImage or ofVideo). */
    fun loadMedia(context: Context, chooseMode: Int) {
        // The config from getInstance() is changed in place before the loader is built.
        val config = PictureSelectionConfig.getInstance().also { it.chooseMode = chooseMode }
        LocalMediaPageLoader(context, config).loadAllMedia(object : OnQueryDataResultListener<LocalMediaFolder>() {
            override fun onComplete(folders: MutableList<LocalMediaFolder>?) {
            if (folders == null) {
                return
            }
            val validFolders = folders.filterNotNull()
            this@MediaSelectViewModel.folders.setValue(validFolders)
            // An empty folder list still replaces folders, but currentFolder is then left
            // unchanged.
            currentFolder.setValue(validFolders.getOrNull(0)?: return)
        } })
    }

    fun selectFolder(index: Int) {
        // Does nothing while no folders have been loaded.
        folders.value?.get(index)?.let {
            currentFolder.setValue(it)
        }
    }
}
