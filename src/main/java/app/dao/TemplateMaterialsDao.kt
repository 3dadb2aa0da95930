package app.dao

import com.tallerex.quabevo.database.entity.TemplateMaterials
import d.a.k_2

/**
 * DAO for template materials.
 */
interface TemplateMaterialsDao {
    fun insert(materials: TemplateMaterials): Long

    /**
     * Unlike the other lookups, this returns k_2 rather than a nullable entity.
     */
    fun findById(id: String): k_2<TemplateMaterials>
}
