/*
 * Declares listing, inserting and deleting FavoriteData, singly, several at once, or all.
 */
package app.dao

import com.tallerex.quabevo.database.entity.FavoriteData

/**
 * DAO for favorites.
 */
interface FavoriteDao {
    fun getAll(): List<FavoriteData>

    fun insert(favorite: FavoriteData): Long

    fun delete(vararg favorites: FavoriteData): Int

    fun deleteAll()
}
