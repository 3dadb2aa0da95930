/*
 * A fragment-scoped ViewModel holding a theme list that starts out empty instead of null.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.TemplateTheme

class ThemeViewModel : ViewModel() {
    val themes: MutableLiveData<MutableList<TemplateTheme>> = MutableLiveData()

    init {
        themes.value = mutableListOf()
    }
}
