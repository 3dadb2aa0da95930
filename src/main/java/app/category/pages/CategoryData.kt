/*
 * Holds one category's paging state: its id, a mutable current page and observable template list.
 */
package app.category.pages

import androidx.lifecycle.MutableLiveData
import com.tallerex.quabevo.models.QuabeVoTemplateModel

data class CategoryData(
    val categoryId: Int,
    var currentPage: Int,
    val templatesLiveData: MutableLiveData<MutableList<QuabeVoTemplateModel>>,
    val isNotShot: Int
)
