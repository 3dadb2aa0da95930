package app.media.picker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import c.n.a.a.o0.a
import c.n.a.a.o0.b_2
import c.n.a.a.t0.d_2

class MediaGridViewModel : ViewModel() {
    val mediaList = MutableLiveData<MutableList<a>>()
    val loading = MutableLiveData<Boolean>()
    private var config: b_2? = null

    fun getPage() = page
    /**
     * Pages start at 1, and reset() restores that.
     */
    private var page: Int = 1
    fun refresh(context: Context) {
        reset()
        loadMedia(context)
    }

    init {
        mediaList.value = mutableListOf()
    }

    fun loadMedia(context: Context) {
        // With no config, nothing is loaded.
        config?.let { config ->
            val loader = when (config.q()) {
                0 -> d_2.p(
                    context
                )
                1 -> d_2.w(
                    context
                )
                2 -> d_2.M(
                    context
                )
                else -> d_2.x(context)
            }
            loader.R(
                config.a(),
                getPage()
            ) { result ,page, isLoadFinished ->
                loading.value  = isLoadFinished
                // Each page is appended to the same list instance, and that same object is posted
                // again.
                mediaList.value?.addAll(result)
                mediaList.postValue(mediaList.value)
            }
        }
    }

    fun loadNextPage(context: Context) {
        // The counter advances even when nothing gets loaded.
        page++
        loadMedia(context)

    }

    fun reset() {
        config = config
        page = 1
        loading.value = true
        // Clears in place, then reassigns to notify observers. setValue needs the main thread, so
        // refresh must run there.
        mediaList.value?.clear()
        mediaList.value = mediaList.value
    }

    fun setConfig(config: b_2?) {
        this.config = config
    }
}
