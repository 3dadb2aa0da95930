package app.editorchoice

import app.database.DatabaseProvider
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.database.entity.EditorChoiceResult
import kotlin.concurrent.thread

class EditorChoiceViewModel : d0() {

    val choices = w<List<EditorChoiceResult>>()

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        loadChoices()
    }

    fun loadChoices() {
        // Each call queries on a new thread. A null result leaves choices unchanged.
        thread {
            DatabaseProvider.database.editorChoiceDao().getAll()?.let {
                choices.l(it.toList())
            }
        }
    }
}
