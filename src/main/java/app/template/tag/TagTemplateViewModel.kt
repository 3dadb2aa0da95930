/*
 * Looks up products by tag through the API and exposes the result as LiveData. The request runs on
 * an IO thread and its callbacks on the main thread: a result posts the product list, while an
 * error or completion posts false to loading.
 */
package app.template.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.TagListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TagTemplateViewModel : ViewModel() {
    val products = MutableLiveData<List<QuabeVoTemplateModel>>()
    val loading = MutableLiveData<Boolean>()

    private fun onTagsLoaded(response: ApiResponse<*>) {
        // Assumes the response payload is a TagListResponse; any other type makes this cast fail.
        val tagListResponse = response.data as TagListResponse
        products.postValue(tagListResponse.product_list)
    }

    // Both an error and completion mark the request as finished.
    private fun onTagError(e: Throwable) {
        this.loading.postValue(false)
    }

    private fun onTagComplete() {
        loading.postValue(false)
    }

    fun loadTag(label: String) {
        ApiClient.getApi().searchProductsByTag(mapOf(Pair("tag", label)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTagsLoaded, ::onTagError, ::onTagComplete)
    }
}
