/*
 * Declares listing, inserting and deleting WorkData, either given entities or all at once.
 */
package app.dao

import com.tallerex.quabevo.database.entity.WorkData

/**
 * DAO for works.
 */
interface WorkDao {
    fun getAll(): List<WorkData>

    fun delete(vararg works: WorkData): Int

    fun insert(work: WorkData): Long

    fun deleteAll()
}
