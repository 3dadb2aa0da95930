package c.t.a.p.detail

import app.net.sign.ApiClient
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductResponse
import d.a.t.b.a

/**
 * Holds the product_info from the most recent successful loadProduct call.
 */
class ProductDetailViewModel : d0() {
    val productInfo = w<QuabeVoTemplateModel?>()

    /**
     * The id is sent as the only request parameter, under the key "id".
     */
    fun loadProduct(id: Int) {
        val api = ApiClient.getApi()
        val params = mapOf("id" to id)
        api.getProductById(params)
            .W(d.a.a0.a.c())
            .J(a.a())
            .T(
                { response ->
                    onProductLoaded(response)
                },
                { error ->
                    onLoadError(error)
                },
                {
                    onLoadComplete()
                }
            )
    }
    private fun onProductLoaded(response: ApiResponse<ProductResponse>) {
        // Only a successful response changes productInfo. Errors and completion leave the last
        // value in place.
        productInfo.n(response.data.product_info)
    }
    private fun onLoadError(e: Throwable) {

    }

    private fun onLoadComplete() {

    }
}
