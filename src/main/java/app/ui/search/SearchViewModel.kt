/*
 * Backs a search screen. It loads trending keywords on creation, runs product searches and keeps a
 * keyword history that is persisted as JSON in AppPrefs. Network calls run on io and deliver on
 * the main thread, where the LiveData values are set directly.
 */
package app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.searchHistoryNames
import app.prefs.delegate.yuisin
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import com.google.gson.Gson
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.TrendModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel : ViewModel() {
    /**
     * Holds past keywords with the most recent first, or null when the stored JSON yields nothing;
     * search handles null through let.
     */
    val keywordHistory: MutableLiveData<LinkedHashSet<String>>
    val searchFinished = MutableLiveData<Boolean>()
    val productList: MutableLiveData<List<QuabeVoTemplateModel>> by lazy { MutableLiveData() }
    val trendList = MutableLiveData<List<TrendModel>>()
    private val disposables = CompositeDisposable()

    init {
        keywordHistory = MutableLiveData()
        // The trend result arrives asynchronously, so it never races with reading the history
        // below.
        loadTrendConfig()
        val json = AppPrefs.searchHistoryNames
        val type = KeywordHistoryTypeToken().type
        keywordHistory.value = Gson().fromJson(json, type)
    }

    /**
     * Wraps each string in a TrendModel with the flag false and keeps the input order.
     */
    fun toTrendModels(data: List<String>): List<TrendModel> {
        val models = mutableListOf<TrendModel>()
        for (i in data.indices) {
            models.add(TrendModel(data[i], false))
        }
        return models
    }

    fun loadTrendConfig() {

        ApiClient.getApi().getAppConfig(LinkedHashMap<String, Any>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Errors and completion are ignored, so trendList keeps its previous value on
                // failure.
                trendList.value = toTrendModels(it.data.config.getTextInternational())
            },{},{}).also { disposables.add(it) }
    }

    fun search(keywords: String, isTrend: Boolean) {
        ApiClient.getApi().searchAllProducts(keywords)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val kv = PreferenceStore
                if(kv.yuisin == 3 && kv.yuisin1 == 5){
                    kv.yuisin2
                }
                // Image products are appended only when both lists exist. If only img_product_list
                // is present, it is dropped and products stays null.
                val products = it.data.product_list?.toMutableList()
                val imageProducts = it.data.img_product_list?.toMutableList()
                if(imageProducts != null && products != null){
                    products.addAll(imageProducts)
                }
                // Sorts ascending by sort, with null treated as 0. sortWith is stable, so equal
                // keys keep their merged order.
                if(products != null && products.size > 1){
                    products?.sortWith(Comparator<QuabeVoTemplateModel>{ first, second ->
                        compareValues(first.sort ?: 0, second.sort ?: 0)
                    })
                }
                productList.value = products ?: ArrayList()
                // The new keyword goes in first, so with history {a, b} a search for "b" yields
                // {b, a}: a duplicate keeps its most recent position.
                val sets = mutableSetOf<String>()
                sets.add(keywords)
                keywordHistory.value?.let {
                    sets.addAll(it)
                }
                val jsonSets = Gson().toJson(sets)
                kv.searchHistoryNames = jsonSets
                // The cast holds because mutableSetOf creates a LinkedHashSet.
                keywordHistory.value = sets as LinkedHashSet<String>?
                searchFinished.value = true


            },{
                // On error the list is emptied and searchFinished still fires, so the screen can
                // stop waiting.
                productList.value = ArrayList()
                searchFinished.value = true

            },{
                searchFinished.value = true
            })

    }

    override fun onCleared() {
        // Only subscriptions added to disposables are dropped here.
        disposables.clear()
        super.onCleared()
    }
}
