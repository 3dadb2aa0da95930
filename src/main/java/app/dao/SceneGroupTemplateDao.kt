/*
 * Declares insertion of SceneGroupTemplate entities and nullable lookup of one by string id.
 */
package app.dao

import com.tallerex.quabevo.database.entity.SceneGroupTemplate

/**
 * DAO for multi-scene templates.
 */
interface SceneGroupTemplateDao {
    fun insert(template: SceneGroupTemplate): Long

    fun findById(id: String): SceneGroupTemplate?
}
