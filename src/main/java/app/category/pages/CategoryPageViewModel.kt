/*
 * Keeps a product list for each category on a paged category screen, keyed by category id plus the
 * not_shot flag. Each key gets a CategoryData entry in pageGroups that holds its current page and
 * its own LiveData list. fetchPage loads page 1, from the local database for favorites and from
 * the API otherwise, and hands it to onRefreshSuccess, which replaces the list. loadNextPage
 * requests currentPage + 1, and appendPage adds that page to the list. isLoading, loadedCategory
 * and moreState report progress; LiveData setValue must run on the main thread, so the network and
 * database work runs on io and results are observed on the main thread.
 */
package app.category.pages

import android.util.Log
import app.analytics.AnalyticsTracker
import app.database.DatabaseProvider
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.CategoryModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductListResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CategoryPageViewModel : ViewModel() {
    val pageGroups = MutableLiveData<MutableList<CategoryData>>()
    val loadedCategory = MutableLiveData<Int>()
    val moreState = MutableLiveData<Pair<Int, Boolean>>()
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    init {
        pageGroups.value = ArrayList()
    }

    /**
     * Looks up the group by both categoryId and isNotShot, so one category with two flag values
     * keeps two separate lists. A missing group is added with currentPage 1 and an empty list. The
     * add changes pageGroups' list in place, so observers of pageGroups are not notified.
     */
    fun findOrCreatePageGroup(categoryId: Int, isNotShot: Int): CategoryData {
        // Try to find existing matching category
        var group = pageGroups.value?.firstOrNull { it.categoryId == categoryId && it.isNotShot == isNotShot }
        
        if (group == null) {
            // Create new only if not found
            group = CategoryData(
                categoryId = categoryId,
                currentPage = 1,
                templatesLiveData = MutableLiveData(),
                isNotShot = isNotShot
            )
            pageGroups.value?.add(group)
            group.templatesLiveData?.value = ArrayList()
        }
        return group
    }

    fun getOrCreatePages(id: Int, isNotShot: Int): MutableLiveData<MutableList<QuabeVoTemplateModel>>? {
        return findOrCreatePageGroup(id, isNotShot).templatesLiveData
    }

    /**
     * Starts a first load only when the key's list is null or empty. refreshCallBack runs as soon
     * as the request starts, before any result arrives.
     */
    fun refreshIfEmpty(id: Int, isNotShot: Int, refreshCallBack: () -> Unit) {
        val group = findOrCreatePageGroup(id, isNotShot)
        if (group.templatesLiveData!!.value.isNullOrEmpty()) {
            fetchPage(id, isNotShot)
            refreshCallBack()
        }
    }

    /**
     * Always asks for page 1 with 20 items. isRefresh reaches only the recommend request, as
     * refresh_flag 1 or 0. isLoading goes true here and back to false in onRefreshSuccess or
     * showError.
     */
    fun fetchPage(id: Int, isNotShot: Int = 1, isRefresh: Boolean = false) {
        isLoading.value = true
        val controller = CategoryModel.CREATOR
        if (controller.isFavorite(id)) {
            // For favorites the list comes from the local home table, filtered to rows whose
            // not_shot equals isNotShot and converted with toQuabeVoModel. It is then wrapped in a
            // ProductListResponse so it takes the same success path as network data.
            Observable.create<MutableList<QuabeVoTemplateModel>> { emitter ->
                val db = DatabaseProvider.database
                val favorites = db.homeDao().getAll()?.filter {
                    it.not_shot == isNotShot
                }?.map {
                    it.toQuabeVoModel()
                }?.toMutableList()
                if (favorites != null) {
                    emitter.onNext(favorites)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    onRefreshSuccess(id, ProductListResponse(list), isNotShot)
                }, { error ->
                    showError(id, error)
                })
        } else {
            val request = if (controller.isRecommend(id)) {
                ApiClient.getApi().recommendProducts(
                    mapOf(
                        "cate_id" to id,
                        "page" to 1,
                        "number" to 20,
                        "not_shot" to isNotShot,
                        "refresh_flag" to (if (isRefresh) 1 else 0)
                    )
                )
            } else {
                ApiClient.getApi().getProductList(
                    mapOf(
                        "cate_id" to id,
                        "page" to 1,
                        "number" to 20,
                        "not_shot" to isNotShot
                    )
                )
            }
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onRefreshSuccess(id, response.data, isNotShot)
                }, { error ->
                    showError(id, error)
                })
        }
    }

    fun loadNextPage(categoryId: Int, isNotShot: Int) {
        val controller = CategoryModel.CREATOR
        if (controller.isFavorite(categoryId)) {
            // Favorites have no further pages, so the pair reports the end right away.
            moreState.value = Pair(categoryId, true)
        } else {
            // Matches on categoryId and isNotShot. The matching group supplies
            // currentPage, and with no group nothing is requested.
            val currentGroup = pageGroups.value?.firstOrNull { it.categoryId == categoryId && it.isNotShot == isNotShot }
            if (currentGroup != null) {
                // Example: after a refresh currentPage is 1, so page 2 is requested, and
                // appendPage then raises currentPage to 2.
                val nextPage = currentGroup.currentPage + 1
                val request = if (controller.isRecommend(categoryId)) {
                    ApiClient.getApi().recommendProducts(
                        mapOf(
                            "cate_id" to categoryId,
                            "page" to nextPage,
                            "number" to 20,
                            "not_shot" to isNotShot,
                            "refresh_flag" to 0
                        )
                    )
                } else {
                    ApiClient.getApi().getProductList(
                        mapOf(
                            "cate_id" to categoryId,
                            "page" to nextPage,
                            "number" to 20,
                            "not_shot" to isNotShot
                        )
                    )
                }
                request
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        appendPage(categoryId, response, isNotShot)
                    }, { error ->
                        moreState.value = Pair(categoryId, true)
                    })
            }
        }
    }

    fun onRefreshSuccess(categoryId: Int, response: ProductListResponse, isNotShot: Int) {
        val pages = getOrCreatePages(categoryId, isNotShot)
        pages?.value?.clear()
        // Only items with shows == 1 are kept, so a page can hold fewer than the 20 requested.
        pages?.value = response.product_list?.filter { it.shows == 1 }?.toMutableList()
        val group = pageGroups.value?.firstOrNull { it.categoryId == categoryId && it.isNotShot == isNotShot }
        group?.currentPage = 1
        loadedCategory.value = categoryId
        AnalyticsTracker.loadDataSuccess()
        isLoading.value = false
    }

    fun appendPage(categoryId: Int, response: ApiResponse<ProductListResponse>, isNotShot: Int) {
        val pages = getOrCreatePages(categoryId, isNotShot)
        pages?.value?.addAll(response.data.product_list?.filter { it.shows == 1 } ?: ArrayList())
        // The list was changed in place, so the same object is set again to notify observers.
        pages?.value = pages?.value // Trigger LiveData update
        val categoryData = pageGroups.value?.firstOrNull { it.categoryId == categoryId && it.isNotShot == isNotShot }
        categoryData?.let { it.currentPage++ }
        // The flag is true when the server returned fewer than 20 items, counted before the shows
        // filter. For example, 12 items gives true, 20 gives false, and a null list counts as 0.
        moreState.value = Pair(categoryId, (response.data.product_list?.size ?: 0) < 20)
    }

    fun showError(categoryId: Int, error: Throwable) {
        // loadedCategory is set on failure too, so observers learn that the attempt finished
        // either way.
        loadedCategory.value = categoryId
        AnalyticsTracker.loadDataFailed(error.localizedMessage ?: error.toString())
        Log.e("xxxx", error.localizedMessage ?: error.toString())
        isLoading.value = false
    }
}
