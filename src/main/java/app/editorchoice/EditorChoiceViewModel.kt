/*
 * Exposes stored editor choice results as LiveData, loaded on a background thread at creation and
 * on each reload.
 */
package app.editorchoice

import app.database.DatabaseProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.database.entity.EditorChoiceResult
import kotlin.concurrent.thread

class EditorChoiceViewModel : ViewModel() {

    val choices = MutableLiveData<List<EditorChoiceResult>>()

    init {
        loadChoices()
    }

    fun loadChoices() {
        thread {
            // postValue is needed off the main thread; a null result posts nothing and keeps the
            // last list.
            DatabaseProvider.database.editorChoiceDao().getAll()?.let {
                choices.postValue(it.toList())
            }
        }
    }
}
