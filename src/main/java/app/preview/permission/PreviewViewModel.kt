/*
 * Holds the template being previewed as LiveData, which survives configuration changes along with
 * the ViewModel.
 */
package app.preview.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class PreviewViewModel : ViewModel() {

    val template = MutableLiveData<QuabeVoTemplateModel>()
}
