package app.qualedor

import app.net.sign.ApiClient
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.ProductListResponse
import d.a.t.b.a

class AnimeTemplateViewModel : d0() {

    val templates = w<List<QuabeVoTemplateModel>>()
    val selectedTemplate = w<QuabeVoTemplateModel>()

    fun loadTemplates() {
        ApiClient.api.getProductList(mutableMapOf<String, Any>())
            .W(d.a.a0.a.c())
            .J(a.a())
            .T({ response -> onTemplatesLoaded(response) },
                { error -> onLoadError(error) },
                { onLoadComplete() })
    }

    private fun onTemplatesLoaded(response: ApiResponse) {
        // The data must be a ProductListResponse; any other type throws ClassCastException inside
        // this callback.
        templates.n((response.data as ProductListResponse).product_list)
    }
    private fun onLoadError(error: Throwable?) {}

    private fun onLoadComplete() {}
}
