/*
 * Declares listing, inserting, id lookup and deletion of ImageWorkData, by entity or all at once.
 */
package app.dao

import com.tallerex.quabevo.database.entity.ImageWorkData

/**
 * DAO for image works.
 */
interface ImageWorkDao {
    fun getAll(): List<ImageWorkData>

    fun insert(work: ImageWorkData): Long

    fun delete(vararg works: ImageWorkData): Int

    fun deleteAll()

    fun findById(id: String): ImageWorkData?
}
