/*
 * Declares listing, inserting and deleting MusicFile models, several per delete call.
 */
package app.dao

import com.tallerex.quabevo.models.MusicFile

/**
 * DAO for music files.
 */
interface MusicFileDao {
    fun getAll(): List<MusicFile>

    fun insert(file: MusicFile): Long

    fun delete(vararg files: MusicFile): Int
}
