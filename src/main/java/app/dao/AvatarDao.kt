/*
 * Declares storage operations on AvatarData: fetch all or by id, insert, update, and delete by
 * entity, id list or all.
 */
package app.dao

import com.tallerex.quabevo.database.entity.AvatarData

interface AvatarDao {
    fun getAll(): List<AvatarData>

    fun deleteAll()

    fun deleteByIds(ids: List<String>)

    fun getById(id: String): AvatarData?

    fun insert(avatar: AvatarData): Long

    fun update(vararg avatars: AvatarData): Int

    fun delete(vararg avatars: AvatarData): Int
}
