/*
 * Fetches the product list on an IO thread and handles it on the main thread, where templates is
 * set with setValue. The request is held in a CompositeDisposable that onCleared clears, so a
 * pending request no longer calls back after the view model is cleared. Errors and completion
 * reach empty handlers.
 */
package app.qualedor

import app.net.sign.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AnimeTemplateViewModel : ViewModel() {

    val templates = MutableLiveData<List<QuabeVoTemplateModel>>()
    val selectedTemplate = MutableLiveData<QuabeVoTemplateModel>()
    private val disposables = CompositeDisposable()

    fun loadTemplates() {
        // Sends an empty parameter map.
        disposables.add(ApiClient.getApi().getProductList(mutableMapOf<String, Any>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onTemplatesLoaded(response) },
                { error -> onLoadError(error) },
                { onLoadComplete() }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun onTemplatesLoaded(response: ApiResponse<*>) {
        // Expects data to be a ProductListResponse and publishes its product_list.
        templates.setValue((response.data as ProductListResponse).product_list)
    }
    private fun onLoadError(error: Throwable?) {}

    private fun onLoadComplete() {}
}
