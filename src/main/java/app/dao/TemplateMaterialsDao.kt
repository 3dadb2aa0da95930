package app.dao

import com.tallerex.quabevo.database.entity.TemplateMaterials
import io.reactivex.Observable

/**
 * DAO for template materials.
 */
interface TemplateMaterialsDao {
    fun insert(materials: TemplateMaterials): Long

    /**
     * Unlike the other lookups, this returns Observable rather than a nullable entity.
     */
    fun findById(id: String): Observable<TemplateMaterials>
}
