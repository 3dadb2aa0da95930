package app.portray.select

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import c.n.a.a.o0.a
import c.n.a.a.o0.b_2
import c.n.a.a.t0.d_2

class MediaSelectViewModel : ViewModel() {
    val mediaList = MutableLiveData<MutableList<a>>()
    val folders = MutableLiveData<List<b_2>>()
    val currentFolder = MutableLiveData<b_2>()
    val selectedMedia = MutableLiveData<MutableList<a>>()
    val checkedPaths = HashMap<String, Boolean>()
    val mediaPaths = HashMap<a, String>()


    /**
     * Null entries are dropped, and the first folder always becomes current. selectedIndex and
     * hasChanged are not used. A null or empty list leaves currentFolder unchanged.
     */
    fun onFoldersLoaded(folders: MutableList<b_2?>?, selectedIndex: Int, hasChanged: Boolean) {
        folders?.filterNotNull()?.let {
            this.folders.value = it
            val m = it.getOrNull(0) ?: return
            currentFolder.value = m
        }
    }

    /**
     * Returns the selection size after adding, or -1 after removing. If selectedMedia has no value
     * yet, nothing is added and -1 is returned.
     */
    fun toggleSelectedMedia(media: a):Int{
        val exist = selectedMedia.value?.contains(media)?:false
        if (!exist) {
            selectedMedia.value?.add(media)
            // Self-assignment notifies observers of the in-place change.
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
        d_2.x(context).O { folders, selectedIndex, hasChanged ->
            onFoldersLoaded(folders, selectedIndex, hasChanged)
        }
    }

    fun selectFolder(position: Int) {
        folders.value?.run {
            // position must lie within the folders list.
            val folder = get(position) ?: return
            currentFolder.value = folder
        }
    }


}
