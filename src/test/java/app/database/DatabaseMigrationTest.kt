/*
 * Builds a version-7 database file by hand with raw SQL, then opens the app's database through
 * DatabaseProvider and checks that the old rows survive the upgrade to version 9. writeVersion7
 * has to run before DatabaseProvider.database is first read, so the provider finds the old file
 * and upgrades it instead of creating a new one. The rows then come back through homeDao,
 * historyDao and avatarDao, each call wrapped in io(20). A final write and read through
 * imageWorkDao shows that the table added by the last step exists.
 */
package app.database

import android.database.sqlite.SQLiteDatabase
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.WorkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import testsupport.io

/**
 * need_login is false in this build, so a database of version 7 is upgraded through 7 -> 8 -> 9.
 * The extra instrumented package gives this class a sandbox of its own, so DatabaseProvider is built
 * afresh here, as at an app start that finds an old database file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.database.migration"])
class DatabaseMigrationTest {

    /** Version 7 as the migrations expect it: FavoriteData without the 7 -> 8 columns, no image_work_data. */
    private fun writeVersion7(file: File) {
        // With a null cursor factory this opens the file at the given path, creating it if it is
        // absent.
        val old = SQLiteDatabase.openOrCreateDatabase(file, null)
        // The statements run in list order, so every table exists before its INSERT;
        // room_master_table is Room's bookkeeping table, with its fixed row id 42.
        listOf(
            "CREATE TABLE `SceneGroupTemplate` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT, `sceneResourceFolderPath` TEXT, `width` INTEGER, `height` INTEGER, `sceneName` TEXT, `sceneThumbnailPath` TEXT, `videoPreviewUrl` TEXT, `youtubePreviewUrl` TEXT, `scene` TEXT, `frameRate` INTEGER, `fpsLength` INTEGER, PRIMARY KEY(`sId`))",
            "CREATE TABLE `SingleScene` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT NOT NULL, `sceneResourceFolderPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `sceneName` TEXT NOT NULL, `sceneThumbnailPath` TEXT NOT NULL, `videoPreviewUrl` TEXT NOT NULL, `youtubePreviewUrl` TEXT NOT NULL, `frame_rate` INTEGER NOT NULL, `fpsLength` INTEGER NOT NULL, PRIMARY KEY(`sId`))",
            "CREATE TABLE `HomeData` (`sId` TEXT NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`sId`))",
            "CREATE TABLE `TemplateMaterials` (`id` INTEGER NOT NULL, `materials` TEXT, `moreInfo` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE `WorkData` (`sId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `workPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`workPath`))",
            "CREATE TABLE `FavoriteData` (`id` INTEGER NOT NULL, `zip_name` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `pname_kr` TEXT, `pname_jp` TEXT, `hot` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `zip` TEXT, `frame_rate` INTEGER, `total_frames` INTEGER, `vip` INTEGER NOT NULL, `min_version` TEXT, `material` TEXT, `group_name` TEXT, `preview_video` TEXT, `gif` TEXT, `desc` TEXT, `cate_id` INTEGER, `not_shot` INTEGER, `shows` INTEGER, `user_pic` INTEGER, `user_video` INTEGER, `user_text` INTEGER, `addTimestamp` INTEGER NOT NULL, `sub_type` INTEGER, `author` TEXT, `avatar` TEXT, `no_shot_sub_type` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `AvatarData` (`avatarPath` TEXT NOT NULL, `isVerified` INTEGER NOT NULL, `isAlreadyCheck` INTEGER, PRIMARY KEY(`avatarPath`))",
            "CREATE TABLE `MusicFile` (`path` TEXT NOT NULL, `name` TEXT, `duration` INTEGER, `isVideoExtract` INTEGER NOT NULL, PRIMARY KEY(`path`))",
            "CREATE TABLE `FaceResultData` (`sId` TEXT NOT NULL, `facePath` TEXT NOT NULL, `resultPath` TEXT NOT NULL, PRIMARY KEY(`sId`, `facePath`))",
            "CREATE TABLE `editor_choice_result` (`product_id` TEXT NOT NULL, `resultPath` TEXT NOT NULL, PRIMARY KEY(`product_id`))",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-7-hash')",
            "INSERT INTO FavoriteData (id, pname_en, pname_jp, hot, height, width, vip, not_shot, addTimestamp, sub_type, author) VALUES (5, 'Old', 'Furui', 1, 16, 9, 1, 2, 777, 3, 'Ann')",
            "INSERT INTO WorkData VALUES ('7', 'Work', 1, 15, '/works/a.mp4', 9, 16, 1000)",
            "INSERT INTO AvatarData VALUES ('/faces/a.jpg', 1, NULL)",
        ).forEach { old.execSQL(it) }
        // Setting version writes SQLite's user_version, which is what the upgrade reads as its
        // starting version.
        old.version = 7
        // Closing releases the file before DatabaseProvider opens the same path.
        old.close()
    }

    @Test
    fun aVersion7DatabaseOpensAtTheCurrentVersionWithItsRows() {
        // The test depends on this name matching the file DatabaseProvider opens; otherwise the
        // provider would build an empty database and the row checks would fail.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("database-name")
        // A fresh sandbox may have no databases directory yet, and openOrCreateDatabase cannot
        // create missing parent folders.
        file.parentFile!!.mkdirs()
        writeVersion7(file)
        // This is the first access in this sandbox, so the upgrade runs here, after the old file
        // is in place.
        val db = DatabaseProvider.database

        // single() fails if the upgrade dropped or duplicated the one favorite row.
        val favorite = io(20) { db.homeDao().getAll() }.single()
        // The values follow the INSERT above, in order; 777L is a Long because addTimestamp reads
        // back as a Long.
        assertEquals(listOf(5, "Old", "Furui", 2, 777L, 3, "Ann"),
            listOf(favorite.id, favorite.pname_en, favorite.pname_jp, favorite.not_shot, favorite.addTimestamp, favorite.sub_type, favorite.author))
        // The columns 7 -> 8 adds are there and empty on the old row.
        assertEquals(listOf(null, null, null, null, null), listOf(favorite.product_id, favorite.face_fusion_info, favorite.time, favorite.tag, favorite.time_stamp))
        // Comparing a whole WorkData checks all eight columns of the row, which was inserted by
        // column position.
        assertEquals(listOf(WorkData("7", "Work", 1, 15, "/works/a.mp4", 9, 16, 1000L)), io(20) { db.historyDao().getAll() })
        // The stored NULL must still read as null rather than as false; the !! also fails the test
        // if the row is gone.
        assertNull(io(20) { db.avatarDao().getById("/faces/a.jpg") }!!.isAlreadyCheck)
        // The version is read from the open helper's database, so it reflects the upgrade that has
        // run, not the 7 written earlier.
        assertEquals(9, io(20) { db.openHelper.readableDatabase.version })

        // 8 -> 9 created image_work_data.
        val image = ImageWorkData("1", "Picture", 2, "/works/img", "{}", 3, 4, 5L)
        // The insert only succeeds if image_work_data exists after the upgrade.
        io(20) { db.imageWorkDao().insert(image) }
        // The lookup uses the path "/works/img" as the key, and the row must come back equal to
        // what was inserted.
        assertEquals(image, io(20) { db.imageWorkDao().findById("/works/img") })
    }
}
