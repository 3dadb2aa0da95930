/*
 * Holds the current TemplateTheme in LiveData for observers to read and update.
 */
package app.template.theme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.TemplateTheme

class ThemeViewModel : ViewModel() {
    val theme = MutableLiveData<TemplateTheme>()

}
