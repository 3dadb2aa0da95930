/*
 * Declares insertion of FaceResultData and lookup by both id and type.
 */
package app.dao

import com.tallerex.quabevo.database.entity.FaceResultData

/**
 * DAO for face results.
 */
interface FaceResultDao {
    fun insert(data: FaceResultData): Long

    fun findByIdAndType(id: String, type: String): FaceResultData?
}
