/*
 * Room database that hands out ten DAO accessors. Their names do not match the DAO types they
 * return; homeDao gives a FavoriteDao, for example, so go by the return type.
 */
package com.tallerex.quabevo.database

import androidx.room.RoomDatabase
import app.dao.AvatarDao
import app.dao.EditorChoiceDao
import app.dao.FaceResultDao
import app.dao.FavoriteDao
import app.dao.ImageWorkDao
import app.dao.MusicFileDao
import app.dao.SceneGroupTemplateDao
import app.dao.SingleSceneDao
import app.dao.TemplateMaterialsDao
import app.dao.WorkDao

abstract class AppDataBase : RoomDatabase() {
    abstract fun homeDao(): FavoriteDao
    abstract fun historyDao(): WorkDao
    abstract fun downloadDao(): SingleSceneDao
    abstract fun templateDao(): SceneGroupTemplateDao
    abstract fun materialDao(): MusicFileDao
    abstract fun avatarDao(): AvatarDao
    abstract fun settingsDao(): TemplateMaterialsDao
    abstract fun faceResultDao(): FaceResultDao
    abstract fun editorChoiceDao(): EditorChoiceDao
    abstract fun imageWorkDao(): ImageWorkDao
}
