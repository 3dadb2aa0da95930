/*
 * Holds one category's paging state: its id, current page and live template list.
 */
package app.imagecategory

import androidx.lifecycle.MutableLiveData
import com.tallerex.quabevo.models.QuabeVoTemplateModel

data class ImageCategoryData(
    var categoryId: String,
    var currentPage: Int,
    val templatesLiveData: MutableLiveData<MutableList<QuabeVoTemplateModel>>,
) {
}
