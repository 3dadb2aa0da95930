package app.mediaselect

import android.content.Context
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import c.n.a.a.o0.a
import c.n.a.a.o0.b_2
import c.n.a.a.t0.d_2

class MediaSelectViewModel : d0() {
    val mediaList = w<List<a>>()
    val folders = w<List<b_2>>()
    val currentFolder = w<b_2>()
    val selectedMedia = w<MutableList<a>>()
    val selectionStates = HashMap<String, Boolean>()
    val pendingCallbacks = HashMap<String, Pair<Boolean, String>?>()
    val pathCache = HashMap<String, String>()

    // Puts the media into the first empty slot and returns that slot's index
    fun locateSelectedSlot(media: a): Int {
        // Returns -1 when the slot list has not been set.
        val list = selectedMedia.e() ?: return -1
        var slot = 0
        for ((index, item) in list.withIndex()) {
            // An item whose D() is 0L counts as an empty slot, the same test getSelectedCount
            // uses.
            if (item.D() == 0L) {
                list[index] = media
                slot = index
                break
            }
        }
        // If no slot matches, the list is unchanged and 0 is returned.
        return slot
    }

    fun getSelectedCount(): Int {
        var value = selectedMedia.e()
        return value?.count { it -> it.D() != 0L } ?: 0
    }

    /**
     * Builds count placeholders; count 0 publishes an empty list.
     */
    fun initSelectedSlots(count: Int) {
        val next = ArrayList<a>()
        repeat(count) {
            next.add(a())
        }
        selectedMedia.n(next)
    }

    fun loadMedia(context: Context) {
        d_2.x(context).O { folders, _, _ ->
            if (folders == null) {
                return@O
            }
            val validFolders = folders.filterNotNull()
            this.folders.n(validFolders)
            // An empty list still publishes empty folders but keeps the previous currentFolder.
            currentFolder.n(validFolders.getOrNull(0)?: return@O)
        }
    }

    fun selectFolder(index: Int) {
        // The index must lie within folders or get throws; a null list does nothing.
        folders.e()?.get(index)?.let {
            currentFolder.n(it)
        }
    }
}
