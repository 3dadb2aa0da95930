/*
 * Declares nullable id lookup and insertion of SingleScene entities.
 */
package app.dao

import com.tallerex.quabevo.database.entity.SingleScene

/**
 * DAO for single-scene templates.
 */
interface SingleSceneDao {
    fun findById(id: String): SingleScene?

    fun insert(scene: SingleScene): Long
}
