package app.media.picker2

import android.content.Context
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import c.n.a.a.o0.a
import c.n.a.a.o0.b_2
import c.n.a.a.t0.d_2

/**
 * Pages media for the current filter; every load call does nothing while filter is null.
 */
class MediaListViewModel : d0() {
    var page = 1
        private set
    var filter: b_2? = null
    val mediaList: w<MutableList<a>> = w()
    val loading = w<Boolean>()

    init {
        mediaList.n(mutableListOf())
    }

    fun reload(context: Context) {
        reset()
        loadPage(context)
    }

    fun loadPage(context: Context) {
        filter?.let {
            // pick the loader by the folder's media type code
            val loader = when (it.q()) {
                0 -> d_2.p(context)
                1 -> d_2.w(context)
                2 -> d_2.M(context)
                else -> d_2.x(context)
            }
            // Each page is appended to the list, and hasMore is what keeps loading true.
            loader.R(it.a(), page) { data, index, hasMore ->
                onMediaLoaded(data, index, hasMore)
            }
        }
    }

    fun loadNextPage(context: Context) {
        page++
        loadPage(context)
    }

    fun reset() {
        filter = filter
        page = 1
        loading.n(true)
        mediaList.e()?.clear()
        // Republishes the cleared list so observers show it empty before the first page arrives.
        mediaList.n(mediaList.e())
    }


    private fun onMediaLoaded(data: List<a>, index: Int, hasMore: Boolean) {
        loading.n(hasMore)
        mediaList.e()?.addAll(data.toList())
        mediaList.l(mediaList.e())
    }
}
