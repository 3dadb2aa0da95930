package app.dao

import com.tallerex.quabevo.database.entity.EditorChoiceResult

/**
 * DAO for editor's choice results.
 */
interface EditorChoiceDao {
    /**
     * Editor's choice results can only be listed or added here, not removed.
     */
    fun getAll(): List<EditorChoiceResult>

    fun insert(result: EditorChoiceResult): Long
}
