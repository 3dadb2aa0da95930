/*
 * Holds a fragment-scoped themes list whose first value is an empty list, not null.
 */
package app.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.TemplateTheme

class HomeViewModel : ViewModel() {
    val themes = MutableLiveData<List<TemplateTheme>>()

    init {
        themes.value = ArrayList()
    }
}
