/*
 * Keeps per-category template lists and their paging state, and loads them from one of two
 * endpoints: the recommendation endpoint when ImageCategoryModel.isRecommend says so, and the
 * plain image list otherwise. loadTemplates fetches page 1 and replaces the list, while loadMore
 * fetches currentPage + 1 and appends to it. Both keep only items with shows == 1. Observers use
 * lastCateId to learn which category changed, loading to track a first-page load, and loadState to
 * get (cateId, true) when paging failed or returned a short page. Results are delivered on the
 * main thread, and onCleared disposes of any pending requests.
 */
package app.imagecategory

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ImageCategoryModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CategoryTemplateViewModel : ViewModel() {

    val categories = MutableLiveData<MutableList<ImageCategoryData>>()
    val lastCateId: MutableLiveData<String> = MutableLiveData()
    val loadState: MutableLiveData<Pair<String,Boolean>> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    init {
        loading.value = false
        categories.value = mutableListOf()
    }

    /**
     * A new category starts at page 1 with an empty list, so later reads of the list are non-null.
     * It is added into the existing categories list without reassigning the LiveData value, so
     * observers of categories are not notified.
     */
    fun getOrCreateCategory(cateId: String): ImageCategoryData {
        var category = categories.value?.find { it.categoryId == cateId }
        if (category == null) {
            category = ImageCategoryData(
                categoryId = cateId,
                currentPage = 1,
                templatesLiveData = MutableLiveData()
            )
            categories.value?.add(category)
            //初始化list,防止后续没有空指针异常
            category.templatesLiveData?.value = mutableListOf()
        }
        return category
    }

    fun getTemplateLiveData(cateId: String): MutableLiveData<MutableList<QuabeVoTemplateModel>>? {
        val categoryData = getOrCreateCategory(cateId)
        return categoryData.templatesLiveData
    }

    /**
     * The callback runs right after the request is started, before any data has arrived.
     */
    fun loadIfEmpty(cateId: String, refreshCallBack: () -> Unit){
        val list = getOrCreateCategory(cateId).templatesLiveData?.value ?: mutableListOf()
        if (list.isNullOrEmpty()) {
            // 如果数据为空，触发数据加载
            loadTemplates(cateId)
            refreshCallBack()
        }
    }

    /**
     * Does nothing for a category that getOrCreateCategory has not registered. currentPage changes
     * only when the request succeeds, so after a failure the same page is requested again: from
     * page 1, the request is for page 2, and success moves currentPage to 2.
     */
    fun loadMore(cateId: String) {
        val category = categories.value?.find { it.categoryId == cateId }
        if (category != null) {
            val page = category.currentPage + 1
            val observable =
                if (ImageCategoryModel.isRecommend(cateId)) {
                    val params = mapOf(
                        "cate_id" to cateId,
                        "page" to page,
                        "number" to 20,
                        "refresh_flag" to 0
                        )
                    ApiClient.getApi().recommendImageProducts(params)
                } else {
                    ApiClient.getApi().getImageList(
                        mapOf(
                            "cate_id" to cateId,
                            "page" to page,
                            "number" to 20
                        )
                    )
                }
            disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLoadCateSuccess(cateId,it)
                },{
                    onLoadCateError(cateId,it)
                }))
        }
    }

    private fun onLoadCateSuccess(cateId: String, it: ApiResponse<ProductListResponse>)
    {
        appendTemplates(cateId, it)
    }

    private fun onLoadCateError(cateId: String,it : Throwable)
    {
        loadState.value = Pair(cateId,true)
    }

    /**
     * loadNew matters only for the recommendation endpoint, where it sets refresh_flag to 1; the
     * plain list request ignores it.
     */
    fun loadTemplates(cateId: String, loadNew:Boolean = false) {
        loading.value = true
        val observable =
            if (ImageCategoryModel.isRecommend(cateId)) {
                val params = mapOf(
                    "cate_id" to cateId,
                    "page" to 1,
                    "number" to 20,
                    "refresh_flag" to if (loadNew) 1 else 0
                )
                ApiClient.getApi().recommendImageProducts(params)
            } else {
                ApiClient.getApi().getImageList(
                    mapOf(
                        "cate_id" to cateId,
                        "page" to 1,
                        "number" to 20,
                    )
                )
            }
        disposables.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onLoadListSuccess(cateId,it)
            },{
                onLoadListError(cateId,it)
            }))
    }

    /**
     * loading is reset and lastCateId is set here too, so observers are notified on failure as
     * well as on success.
     */
    private fun handleLoadError(cateId: String, it : Throwable)
    {
        lastCateId.value = cateId
        AnalyticsTracker.loadDataFailed(it.localizedMessage ?: it.toString())
        Log.e("xxxx",it.localizedMessage ?: it.toString())
        loading.value = false
    }

    private fun onLoadListSuccess(cateId: String, response: ApiResponse<ProductListResponse>)
    {
        replaceTemplates(cateId,response.data)
    }

    private fun onLoadListError (cateId: String, it : Throwable)
    {
        handleLoadError(cateId, it)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * The previous page set is replaced and currentPage goes back to 1, so the next loadMore asks
     * for page 2. For example, 20 products of which 15 have shows == 1 give a list of 15.
     */
    private fun replaceTemplates(cateId: String, response: ProductListResponse) {
        val liveData = getTemplateLiveData(cateId)
        liveData?.value?.clear()
        liveData?.value = response.product_list?.filter {
            it.shows == 1
        }?.toMutableList()
        val category = categories.value?.find { it.categoryId == cateId }
        category?.currentPage = 1
        lastCateId.value = cateId
        AnalyticsTracker.loadDataSuccess()
        loading.value = false
    }

    private fun appendTemplates(
        cateId: String,
        response: ApiResponse<ProductListResponse>
    ) {
        val list = getTemplateLiveData(cateId)
        list?.value?.addAll(response.data.product_list?.filter {
            it.shows == 1
        }?.toMutableList() ?: mutableListOf())
        // The list was changed in place, so assigning it back to the LiveData is what notifies the
        // observers.
        list?.value = list?.value
        val category = categories.value?.find { it.categoryId == cateId }
        category?.currentPage = (category?.currentPage ?: 0)+ 1
        // The end flag counts the products before filtering. For example, 20 returned with 12
        // shown gives false, so more pages are expected, while 7 returned gives true.
        loadState.value = Pair(cateId, (response.data.product_list?.size?:0) < 20)
    }
}
