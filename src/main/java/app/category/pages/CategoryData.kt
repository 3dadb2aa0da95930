package app.category.pages

import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.QuabeVoTemplateModel

/**
 * currentPage is var so paging can move it forward in place.
 */
data class CategoryData(
    val categoryId: Int,
    var currentPage: Int,
    val templatesLiveData: w<List<QuabeVoTemplateModel>>,
    val isNotShot: Int
)
