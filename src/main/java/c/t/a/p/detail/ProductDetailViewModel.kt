/*
 * Fetches one product by id and publishes its product_info through the productInfo LiveData.
 * loadProduct sends the request on the io scheduler and hands each response to onProductLoaded on
 * the main thread. Each subscription is kept in disposables, so onCleared disposes any request
 * still pending when the ViewModel goes away.
 */
package c.t.a.p.detail

import app.net.sign.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProductDetailViewModel : ViewModel() {
    val productInfo = MutableLiveData<QuabeVoTemplateModel?>()
    private val disposables = CompositeDisposable()

    fun loadProduct(id: Int) {
        val api = ApiClient.getApi()
        // The request carries a single parameter, keyed "id".
        val params = mapOf("id" to id)
        disposables.add(api.getProductById(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onProductLoaded(response)
                },
                { error ->
                    onLoadError(error)
                },
                {
                    onLoadComplete()
                }
            ))
    }
    private fun onProductLoaded(response: ApiResponse<ProductResponse>) {
        // setValue works here without posting because observeOn has already moved this callback
        // onto the main thread.
        productInfo.setValue(response.data.product_info)
    }
    private fun onLoadError(e: Throwable) {

    }

    private fun onLoadComplete() {

    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
