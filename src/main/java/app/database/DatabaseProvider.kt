/*
 * Builds the app's single Room database and holds the raw-SQL schema migrations registered with
 * it, covering versions 1 through 9. Each migration object alters or creates tables with execSQL.
 * The step into version 8 is chosen once, when the object initialises, from the need_login boolean
 * resource, so only one of the 6-to-8 and 7-to-8 paths is registered. Properties initialise in
 * declaration order, so every migration field exists before the database builder at the bottom
 * reads them. The getters expose each migration object, including whichever step into version 8
 * was picked.
 */
package app.database

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.database.AppDataBase

/**
 * <pre>
 * desc: Room 数据库服务提供
 * </pre>
 */
object DatabaseProvider {

    /**
     * 数据库升级迁移 [1, 2]
     */
    private var MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adds a nullable column with no default, so existing rows read NULL for it.
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN sub_type INTEGER")
        }
    }

    /**
     * 数据库升级迁移 [2, 3]
     */
    private var MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 增加 作者和作者的头像
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN author TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN avatar TEXT")
        }
    }

    /**
     * 数据库升级迁移 [3, 4]
     */
    private var MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 增加非拍摄的子类型
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN no_shot_sub_type INTEGER")
        }
    }

    /**
     * 数据库升级迁移 [4, 5]
     */
    private var MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // avatardata 增加 isAlreadyCheck
            database.execSQL("ALTER TABLE avatardata  ADD COLUMN isAlreadyCheck INTEGER")
        }
    }

    /**
     * 数据库升级迁移 [5, 6]
     */
    private var MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建编辑精选结果的数据表
            database.execSQL("CREATE TABLE `editor_choice_result` (`product_id` TEXT NOT NULL, `resultPath` TEXT NOT NULL, PRIMARY KEY(`product_id`))")
        }
    }

    /**
     * 数据库升级迁移 [6, 8]
     */
    private var MIGRATION_6_8: Migration = object : Migration(6, 8) {
        // Jumps two versions in one step, adding pname_kr and pname_jp plus the same nine columns
        // the 7-to-8 step adds.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN pname_kr TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN pname_jp TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN face_fusion_info TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN product_id TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN activityModel TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN time INTEGER")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN use_count INTEGER")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag_en TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag_cht TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN time_stamp INTEGER")
        }
    }

    /**
     * Adds the same nine columns as the tail of the 6-to-8 step, without pname_kr or pname_jp;
     * registered only when need_login is false.
     */
    private var MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN face_fusion_info TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN product_id TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN activityModel TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN time INTEGER")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN use_count INTEGER")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag_en TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN tag_cht TEXT")
            database.execSQL("ALTER TABLE favoritedata  ADD COLUMN time_stamp INTEGER")
        }
    }

    /**
     * Returns whichever of the 6-to-8 or 7-to-8 migrations was chosen at initialisation.
     */
    val currentMigration: Migration
        get() = CURRENT_MIGRATION

    /**
     * 根据 need_login 选择 6 -> 8 或 7 -> 8 的迁移
     */
    private val CURRENT_MIGRATION: Migration = if (CommonApplication.appContext.resources.getBoolean(R.bool.need_login)) {

        // need_login true selects 6-to-8 and false selects 7-to-8; the resource is read once, so
        // the choice is fixed for the process.
        MIGRATION_6_8
    } else MIGRATION_7_8

    val migration1To2: Migration
        get() = MIGRATION_1_2
    val migration2To3: Migration
        get() = MIGRATION_2_3
    val migration3To4: Migration
        get() = MIGRATION_3_4
    val migration4To5: Migration
        get() = MIGRATION_4_5
    val migration5To6: Migration
        get() = MIGRATION_5_6



    /**
     * 新增的表的迁移（8-9）
     */
    private var MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The primary key is workDir, not sId, so two rows may share an sId but never a work
            // directory.
            database.execSQL("CREATE TABLE `image_work_data` (`sId` TEXT NOT NULL, `quabevoTemplate` TEXT NOT NULL," +
                    "`workDir` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL," +
                    "`width` INTEGER NOT NULL, `height` INTEGER NOT NULL," +
                    "`createdTime` INTEGER NOT NULL, PRIMARY KEY(`workDir`))")
        }
    }

    /**
     * 外部访问的迁移升级(9)
     */
    val migration8To9: Migration
        get() = MIGRATION_8_9

    /**
     * 存储 AppDataBase
     */
    val database: AppDataBase = AppDataBase::class.java.let {
        // Room chains the registered steps by their start and end versions, so a version-1
        // database upgrades step by step to 9. If no chain reaches the target version, the
        // fallback drops and recreates the tables, and stored rows are lost.
        Room.databaseBuilder(CommonApplication.appContext, it, "database-name")
                .addMigrations(MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        CURRENT_MIGRATION,
                        MIGRATION_8_9
                )
                .fallbackToDestructiveMigration()
                .build()
    }
}
