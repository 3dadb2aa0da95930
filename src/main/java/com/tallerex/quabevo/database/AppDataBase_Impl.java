/*
 * Sets up the app's Room database at schema version 9. It builds the SQLite open helper, whose
 * delegate creates, drops, validates and opens the tables, and it hands out DAO implementations.
 * While opening the file, Room calls into the delegate: createAllTables and onCreate for a new
 * file, dropAllTables for a destructive rebuild, onValidateSchema to check the layout, and onOpen
 * on every open, which stores the handle and starts change tracking. Room's initialisation calls
 * createOpenHelper before the invalidation tracker, clearAllTables or any DAO can use the
 * database. The DAO instances are cached in volatile fields that every thread using this database
 * shares.
 */
package com.tallerex.quabevo.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AvatarDao;
import app.dao.AvatarDao_Impl;
import app.dao.CacheMarker;
import app.dao.EditorChoiceDao;
import app.dao.EditorChoiceDao_Impl;
import app.dao.EmptyClassLists;
import app.dao.FaceResultDao;
import app.dao.FaceResultDao_Impl;
import app.dao.FavoriteDao;
import app.dao.FavoriteDaoImpl;
import app.dao.ImageWorkDao;
import app.dao.ImageWorkDao_Impl;
import app.dao.MusicFileDao;
import app.dao.MusicFileDao_Impl;
import app.dao.SceneGroupTemplateDao;
import app.dao.SceneGroupTemplateDao_Impl;
import app.dao.SingleSceneDao;
import app.dao.SingleSceneDaoImpl;
import app.dao.TemplateMaterialsDao;
import app.dao.TemplateMaterialsDaoImpl;
import app.dao.WorkDao;
import app.dao.WorkDataDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with eleven tables. Each table appears in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, and these five lists must be kept
 * in step. Each
 * DAO is built once on first request and reused afterwards.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Lazily filled DAO caches, one per DAO type. Each is volatile so that the unlocked null check
     * in a getter sees either null or an instance that another thread has fully built. Each field
     * stays null until its getter first runs, and nothing in this class resets it afterwards.
     */
    public volatile AvatarDao avatarDao;
    public volatile EditorChoiceDao editorChoiceDao;
    public volatile FaceResultDao faceResultDao;
    public volatile FavoriteDao favoriteDao;
    public volatile ImageWorkDao imageWorkDao;
    public volatile MusicFileDao musicFileDao;
    public volatile SceneGroupTemplateDao sceneGroupTemplateDao;
    public volatile SingleSceneDao singleSceneDao;
    public volatile TemplateMaterialsDao templateMaterialsDao;
    public volatile WorkDao workDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 9 is the schema version that RoomOpenHelper compares with the version stored in the
        // file. If they differ, Room runs the migrations registered on the builder. If no
        // migration path exists and destructive fallback is allowed, Room calls dropAllTables and
        // then createAllTables. The two strings passed after the delegate are the identity hashes
        // that RoomOpenHelper checks against room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column except the key sId accepts null. SingleScene on the next line makes
                // all of its columns NOT NULL and names its rate column frame_rate where this
                // table uses frameRate, so queries must use each table's own spelling.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SceneGroupTemplate` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT, `sceneResourceFolderPath` TEXT, `width` INTEGER, `height` INTEGER, `sceneName` TEXT, `sceneThumbnailPath` TEXT, `videoPreviewUrl` TEXT, `youtubePreviewUrl` TEXT, `scene` TEXT, `frameRate` INTEGER, `fpsLength` INTEGER, PRIMARY KEY(`sId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SingleScene` (`sId` TEXT NOT NULL, `sceneJsonPath` TEXT NOT NULL, `sceneResourceFolderPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `sceneName` TEXT NOT NULL, `sceneThumbnailPath` TEXT NOT NULL, `videoPreviewUrl` TEXT NOT NULL, `youtubePreviewUrl` TEXT NOT NULL, `frame_rate` INTEGER NOT NULL, `fpsLength` INTEGER NOT NULL, PRIMARY KEY(`sId`))");
                // Two-column table keyed by sId, with a NOT NULL info column. Inserting an
                // existing sId conflicts with the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HomeData` (`sId` TEXT NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`sId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateMaterials` (`id` INTEGER NOT NULL, `materials` TEXT, `moreInfo` TEXT, PRIMARY KEY(`id`))");
                // The primary key is workPath, not sId, so several rows may share one sId while
                // each file path appears at most once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkData` (`sId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `workPath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`workPath`))");
                // Of the 41 columns, only id, hot, height, width, vip and addTimestamp are NOT
                // NULL; the rest accept null. onValidateSchema marks exactly these six as notNull.
                // id is an INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteData` (`id` INTEGER NOT NULL, `product_id` TEXT, `zip_name` TEXT, `cover` TEXT, `pname_chs` TEXT, `pname_cht` TEXT, `pname_en` TEXT, `pname_kr` TEXT, `pname_jp` TEXT, `hot` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `zip` TEXT, `frame_rate` INTEGER, `total_frames` INTEGER, `vip` INTEGER NOT NULL, `min_version` TEXT, `material` TEXT, `group_name` TEXT, `preview_video` TEXT, `gif` TEXT, `desc` TEXT, `cate_id` INTEGER, `not_shot` INTEGER, `shows` INTEGER, `user_pic` INTEGER, `user_video` INTEGER, `user_text` INTEGER, `addTimestamp` INTEGER NOT NULL, `sub_type` INTEGER, `author` TEXT, `avatar` TEXT, `no_shot_sub_type` INTEGER, `face_fusion_info` TEXT, `activityModel` TEXT, `time` INTEGER, `use_count` INTEGER, `tag` TEXT, `tag_en` TEXT, `tag_cht` TEXT, `time_stamp` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AvatarData` (`avatarPath` TEXT NOT NULL, `isVerified` INTEGER NOT NULL, `isAlreadyCheck` INTEGER, PRIMARY KEY(`avatarPath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MusicFile` (`path` TEXT NOT NULL, `name` TEXT, `duration` INTEGER, `isVideoExtract` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                // Composite key: there is one row per (sId, facePath) pair. The same sId can have
                // many face paths, but repeating a pair conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FaceResultData` (`sId` TEXT NOT NULL, `facePath` TEXT NOT NULL, `resultPath` TEXT NOT NULL, PRIMARY KEY(`sId`, `facePath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `editor_choice_result` (`product_id` TEXT NOT NULL, `resultPath` TEXT NOT NULL, PRIMARY KEY(`product_id`))");
                // Keyed by workDir, in the same way that WorkData is keyed by workPath; sId is an
                // ordinary NOT NULL column here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `image_work_data` (`sId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `workDir` TEXT NOT NULL, `quabevoTemplate` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`workDir`))");
                // room_master_table holds a single row with the schema's identity hash. On open,
                // RoomOpenHelper reads it back and refuses to use a file whose hash matches
                // neither string passed to its constructor.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id overwrites the one row instead of adding a
                // second. The literal must equal the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6612405789bc0bf201e30d80ef593ead')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `SceneGroupTemplate`");
                db.execSQL("DROP TABLE IF EXISTS `SingleScene`");
                db.execSQL("DROP TABLE IF EXISTS `HomeData`");
                db.execSQL("DROP TABLE IF EXISTS `TemplateMaterials`");
                db.execSQL("DROP TABLE IF EXISTS `WorkData`");
                db.execSQL("DROP TABLE IF EXISTS `FavoriteData`");
                db.execSQL("DROP TABLE IF EXISTS `AvatarData`");
                db.execSQL("DROP TABLE IF EXISTS `MusicFile`");
                db.execSQL("DROP TABLE IF EXISTS `FaceResultData`");
                db.execSQL("DROP TABLE IF EXISTS `editor_choice_result`");
                db.execSQL("DROP TABLE IF EXISTS `image_work_data`");
                // mCallbacks is null when no callbacks were added on the builder. Otherwise each
                // one gets onDestructiveMigration only after all drops are done, with the same
                // database handle, in list order.
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i != size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i != size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                AppDataBase_Impl database = AppDataBase_Impl.this;
                // mDatabase must be set before internalInitInvalidationTracker runs, because the
                // tracker sets up its change-tracking objects on this handle. The user callbacks
                // run last, so they already see a tracked database.
                database.mDatabase = db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDataBase_Impl.this.mCallbacks != null) {
                    int size = AppDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i != size; _i++) {
                        AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each table check builds the expected TableInfo from a column map keyed by name,
                // plus empty foreign-key and index sets. It then reads the real layout with
                // TableInfo.read and compares the two with equals. A Column's leading arguments
                // are name, declared type, NOT NULL flag, primary-key position (0 means not in the
                // key) and default value (null here, so no default is expected). The order of the
                // put calls does not matter, but a column that exists in only one of the two
                // layouts breaks equality.
                HashMap<String, TableInfo.Column> _columnsSceneGroupTemplate = new HashMap<>(12);
                _columnsSceneGroupTemplate.put("sId", new TableInfo.Column("sId", "TEXT", true, 1, null, 1));
                _columnsSceneGroupTemplate.put("sceneJsonPath", new TableInfo.Column("sceneJsonPath", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("sceneResourceFolderPath", new TableInfo.Column("sceneResourceFolderPath", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("sceneName", new TableInfo.Column("sceneName", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("sceneThumbnailPath", new TableInfo.Column("sceneThumbnailPath", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("videoPreviewUrl", new TableInfo.Column("videoPreviewUrl", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("youtubePreviewUrl", new TableInfo.Column("youtubePreviewUrl", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("scene", new TableInfo.Column("scene", "TEXT", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("frameRate", new TableInfo.Column("frameRate", "INTEGER", false, 0, null, 1));
                _columnsSceneGroupTemplate.put("fpsLength", new TableInfo.Column("fpsLength", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSceneGroupTemplate = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSceneGroupTemplate = new HashSet<>(0);
                TableInfo _infoSceneGroupTemplate = new TableInfo("SceneGroupTemplate", _columnsSceneGroupTemplate, _foreignKeysSceneGroupTemplate, _indicesSceneGroupTemplate);
                // Reads the layout of the table as it exists in the open database. If the table is
                // missing, the result has no columns and cannot equal the expected info.
                TableInfo _existingSceneGroupTemplate = TableInfo.read(db, "SceneGroupTemplate");
                // Returns at the first mismatch, so later tables are not checked and only this one
                // is reported. For example, an older file whose SceneGroupTemplate lacks the scene
                // column yields 11 found columns against 12 expected, equals is false, and Room
                // refuses to open the file with this message.
                if (!_infoSceneGroupTemplate.equals(_existingSceneGroupTemplate)) {
                    return new RoomOpenHelper.ValidationResult(false, "SceneGroupTemplate(com.tallerex.quabevo.database.entity.SceneGroupTemplate).\n Expected:\n" + _infoSceneGroupTemplate + "\n Found:\n" + _existingSceneGroupTemplate);
                }
                HashMap<String, TableInfo.Column> _columnsSingleScene = new HashMap<>(12);
                // Position 1 marks sId as the table's only primary-key column, matching PRIMARY
                // KEY(`sId`).
                _columnsSingleScene.put("sId", new TableInfo.Column("sId", "TEXT", true, 1, null, 1));
                _columnsSingleScene.put("sceneJsonPath", new TableInfo.Column("sceneJsonPath", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("sceneResourceFolderPath", new TableInfo.Column("sceneResourceFolderPath", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsSingleScene.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsSingleScene.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, 1));
                _columnsSingleScene.put("sceneName", new TableInfo.Column("sceneName", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("sceneThumbnailPath", new TableInfo.Column("sceneThumbnailPath", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("videoPreviewUrl", new TableInfo.Column("videoPreviewUrl", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("youtubePreviewUrl", new TableInfo.Column("youtubePreviewUrl", "TEXT", true, 0, null, 1));
                _columnsSingleScene.put("frame_rate", new TableInfo.Column("frame_rate", "INTEGER", true, 0, null, 1));
                _columnsSingleScene.put("fpsLength", new TableInfo.Column("fpsLength", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSingleScene = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSingleScene = new HashSet<>(0);
                TableInfo _infoSingleScene = new TableInfo("SingleScene", _columnsSingleScene, _foreignKeysSingleScene, _indicesSingleScene);
                TableInfo _existingSingleScene = TableInfo.read(db, "SingleScene");
                if (!_infoSingleScene.equals(_existingSingleScene)) {
                    return new RoomOpenHelper.ValidationResult(false, "SingleScene(com.tallerex.quabevo.database.entity.SingleScene).\n Expected:\n" + _infoSingleScene + "\n Found:\n" + _existingSingleScene);
                }
                // Maps are sized to the table's column count, for example 2 for HomeData and 41
                // for FavoriteData. The size is only a capacity hint and does not limit the map.
                HashMap<String, TableInfo.Column> _columnsHomeData = new HashMap<>(2);
                _columnsHomeData.put("sId", new TableInfo.Column("sId", "TEXT", true, 1, null, 1));
                _columnsHomeData.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysHomeData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHomeData = new HashSet<>(0);
                TableInfo _infoHomeData = new TableInfo("HomeData", _columnsHomeData, _foreignKeysHomeData, _indicesHomeData);
                TableInfo _existingHomeData = TableInfo.read(db, "HomeData");
                if (!_infoHomeData.equals(_existingHomeData)) {
                    return new RoomOpenHelper.ValidationResult(false, "HomeData(com.tallerex.quabevo.database.entity.HomeData).\n Expected:\n" + _infoHomeData + "\n Found:\n" + _existingHomeData);
                }
                HashMap<String, TableInfo.Column> _columnsTemplateMaterials = new HashMap<>(3);
                _columnsTemplateMaterials.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTemplateMaterials.put("materials", new TableInfo.Column("materials", "TEXT", false, 0, null, 1));
                _columnsTemplateMaterials.put("moreInfo", new TableInfo.Column("moreInfo", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTemplateMaterials = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTemplateMaterials = new HashSet<>(0);
                TableInfo _infoTemplateMaterials = new TableInfo("TemplateMaterials", _columnsTemplateMaterials, _foreignKeysTemplateMaterials, _indicesTemplateMaterials);
                TableInfo _existingTemplateMaterials = TableInfo.read(db, "TemplateMaterials");
                if (!_infoTemplateMaterials.equals(_existingTemplateMaterials)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateMaterials(com.tallerex.quabevo.database.entity.TemplateMaterials).\n Expected:\n" + _infoTemplateMaterials + "\n Found:\n" + _existingTemplateMaterials);
                }
                HashMap<String, TableInfo.Column> _columnsWorkData = new HashMap<>(8);
                // sId has key position 0 here because WorkData is keyed by workPath, which gets
                // position 1 below.
                _columnsWorkData.put("sId", new TableInfo.Column("sId", "TEXT", true, 0, null, 1));
                _columnsWorkData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsWorkData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsWorkData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsWorkData.put("workPath", new TableInfo.Column("workPath", "TEXT", true, 1, null, 1));
                _columnsWorkData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsWorkData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsWorkData.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysWorkData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesWorkData = new HashSet<>(0);
                TableInfo _infoWorkData = new TableInfo("WorkData", _columnsWorkData, _foreignKeysWorkData, _indicesWorkData);
                TableInfo _existingWorkData = TableInfo.read(db, "WorkData");
                if (!_infoWorkData.equals(_existingWorkData)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkData(com.tallerex.quabevo.database.entity.WorkData).\n Expected:\n" + _infoWorkData + "\n Found:\n" + _existingWorkData);
                }
                // The notNull flags in this map must mirror the six NOT NULL columns in the CREATE
                // statement for FavoriteData.
                HashMap<String, TableInfo.Column> _columnsFavoriteData = new HashMap<>(41);
                _columnsFavoriteData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFavoriteData.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("zip_name", new TableInfo.Column("zip_name", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("pname_chs", new TableInfo.Column("pname_chs", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("pname_cht", new TableInfo.Column("pname_cht", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("pname_en", new TableInfo.Column("pname_en", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("pname_kr", new TableInfo.Column("pname_kr", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("pname_jp", new TableInfo.Column("pname_jp", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
                _columnsFavoriteData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsFavoriteData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsFavoriteData.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("frame_rate", new TableInfo.Column("frame_rate", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("total_frames", new TableInfo.Column("total_frames", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
                _columnsFavoriteData.put("min_version", new TableInfo.Column("min_version", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("material", new TableInfo.Column("material", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("preview_video", new TableInfo.Column("preview_video", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("gif", new TableInfo.Column("gif", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("cate_id", new TableInfo.Column("cate_id", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("not_shot", new TableInfo.Column("not_shot", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("shows", new TableInfo.Column("shows", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("user_pic", new TableInfo.Column("user_pic", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("user_video", new TableInfo.Column("user_video", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("user_text", new TableInfo.Column("user_text", "INTEGER", false, 0, null, 1));
                // addTimestamp is one of the six non-null columns; the nearby time and time_stamp
                // columns are nullable.
                _columnsFavoriteData.put("addTimestamp", new TableInfo.Column("addTimestamp", "INTEGER", true, 0, null, 1));
                _columnsFavoriteData.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("no_shot_sub_type", new TableInfo.Column("no_shot_sub_type", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("face_fusion_info", new TableInfo.Column("face_fusion_info", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("activityModel", new TableInfo.Column("activityModel", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("use_count", new TableInfo.Column("use_count", "INTEGER", false, 0, null, 1));
                _columnsFavoriteData.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("tag_en", new TableInfo.Column("tag_en", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("tag_cht", new TableInfo.Column("tag_cht", "TEXT", false, 0, null, 1));
                _columnsFavoriteData.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFavoriteData = new HashSet<>(0);
                TableInfo _infoFavoriteData = new TableInfo("FavoriteData", _columnsFavoriteData, _foreignKeysFavoriteData, _indicesFavoriteData);
                TableInfo _existingFavoriteData = TableInfo.read(db, "FavoriteData");
                if (!_infoFavoriteData.equals(_existingFavoriteData)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavoriteData(com.tallerex.quabevo.database.entity.FavoriteData).\n Expected:\n" + _infoFavoriteData + "\n Found:\n" + _existingFavoriteData);
                }
                HashMap<String, TableInfo.Column> _columnsAvatarData = new HashMap<>(3);
                _columnsAvatarData.put("avatarPath", new TableInfo.Column("avatarPath", "TEXT", true, 1, null, 1));
                _columnsAvatarData.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, 1));
                _columnsAvatarData.put("isAlreadyCheck", new TableInfo.Column("isAlreadyCheck", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAvatarData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAvatarData = new HashSet<>(0);
                TableInfo _infoAvatarData = new TableInfo("AvatarData", _columnsAvatarData, _foreignKeysAvatarData, _indicesAvatarData);
                TableInfo _existingAvatarData = TableInfo.read(db, "AvatarData");
                if (!_infoAvatarData.equals(_existingAvatarData)) {
                    return new RoomOpenHelper.ValidationResult(false, "AvatarData(com.tallerex.quabevo.database.entity.AvatarData).\n Expected:\n" + _infoAvatarData + "\n Found:\n" + _existingAvatarData);
                }
                HashMap<String, TableInfo.Column> _columnsMusicFile = new HashMap<>(4);
                _columnsMusicFile.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                _columnsMusicFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsMusicFile.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
                _columnsMusicFile.put("isVideoExtract", new TableInfo.Column("isVideoExtract", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysMusicFile = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesMusicFile = new HashSet<>(0);
                TableInfo _infoMusicFile = new TableInfo("MusicFile", _columnsMusicFile, _foreignKeysMusicFile, _indicesMusicFile);
                TableInfo _existingMusicFile = TableInfo.read(db, "MusicFile");
                if (!_infoMusicFile.equals(_existingMusicFile)) {
                    // The message names the entity class behind the table. For MusicFile that
                    // class is in the models package rather than database.entity.
                    return new RoomOpenHelper.ValidationResult(false, "MusicFile(com.tallerex.quabevo.models.MusicFile).\n Expected:\n" + _infoMusicFile + "\n Found:\n" + _existingMusicFile);
                }
                HashMap<String, TableInfo.Column> _columnsFaceResultData = new HashMap<>(3);
                _columnsFaceResultData.put("sId", new TableInfo.Column("sId", "TEXT", true, 1, null, 1));
                // Key positions 1 and 2 follow the order in PRIMARY KEY(`sId`, `facePath`).
                // Swapping them would not match the table that createAllTables builds.
                _columnsFaceResultData.put("facePath", new TableInfo.Column("facePath", "TEXT", true, 2, null, 1));
                _columnsFaceResultData.put("resultPath", new TableInfo.Column("resultPath", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFaceResultData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFaceResultData = new HashSet<>(0);
                TableInfo _infoFaceResultData = new TableInfo("FaceResultData", _columnsFaceResultData, _foreignKeysFaceResultData, _indicesFaceResultData);
                TableInfo _existingFaceResultData = TableInfo.read(db, "FaceResultData");
                if (!_infoFaceResultData.equals(_existingFaceResultData)) {
                    return new RoomOpenHelper.ValidationResult(false, "FaceResultData(com.tallerex.quabevo.database.entity.FaceResultData).\n Expected:\n" + _infoFaceResultData + "\n Found:\n" + _existingFaceResultData);
                }
                HashMap<String, TableInfo.Column> _columnsEditorChoiceResult = new HashMap<>(2);
                _columnsEditorChoiceResult.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, 1));
                _columnsEditorChoiceResult.put("resultPath", new TableInfo.Column("resultPath", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEditorChoiceResult = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEditorChoiceResult = new HashSet<>(0);
                TableInfo _infoEditorChoiceResult = new TableInfo("editor_choice_result", _columnsEditorChoiceResult, _foreignKeysEditorChoiceResult, _indicesEditorChoiceResult);
                // The lower-case name editor_choice_result must be used exactly as created, both
                // here and in the invalidation tracker list.
                TableInfo _existingEditorChoiceResult = TableInfo.read(db, "editor_choice_result");
                if (!_infoEditorChoiceResult.equals(_existingEditorChoiceResult)) {
                    return new RoomOpenHelper.ValidationResult(false, "editor_choice_result(com.tallerex.quabevo.database.entity.EditorChoiceResult).\n Expected:\n" + _infoEditorChoiceResult + "\n Found:\n" + _existingEditorChoiceResult);
                }
                HashMap<String, TableInfo.Column> _columnsImageWorkData = new HashMap<>(8);
                _columnsImageWorkData.put("sId", new TableInfo.Column("sId", "TEXT", true, 0, null, 1));
                _columnsImageWorkData.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsImageWorkData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                // workDir carries key position 1, matching PRIMARY KEY(`workDir`), while sId on
                // this table has position 0.
                _columnsImageWorkData.put("workDir", new TableInfo.Column("workDir", "TEXT", true, 1, null, 1));
                _columnsImageWorkData.put("quabevoTemplate", new TableInfo.Column("quabevoTemplate", "TEXT", true, 0, null, 1));
                _columnsImageWorkData.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsImageWorkData.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsImageWorkData.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysImageWorkData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesImageWorkData = new HashSet<>(0);
                TableInfo _infoImageWorkData = new TableInfo("image_work_data", _columnsImageWorkData, _foreignKeysImageWorkData, _indicesImageWorkData);
                TableInfo _existingImageWorkData = TableInfo.read(db, "image_work_data");
                if (!_infoImageWorkData.equals(_existingImageWorkData)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_work_data(com.tallerex.quabevo.database.entity.ImageWorkData).\n Expected:\n" + _infoImageWorkData + "\n Found:\n" + _existingImageWorkData);
                }
                // Every table matched, so the result is valid with no message and Room goes on to
                // open the database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty because onPreMigrate removed no triggers that would need restoring for
            // this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "6612405789bc0bf201e30d80ef593ead", "191acd9286dcf0d706d590607d1635db");
        // The builder takes context and database name from Room's configuration and sets
        // openHelper as the callback. As a result, every create, upgrade, downgrade and open event
        // from SQLite passes through RoomOpenHelper to the delegate above.
        SupportSQLiteOpenHelper.Configuration _configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // The factory comes from the Room configuration, and the helper it creates opens the file
        // lazily.
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SceneGroupTemplate", "SingleScene", "HomeData", "TemplateMaterials", "WorkData", "FavoriteData", "AvatarData", "MusicFile", "FaceResultData", "editor_choice_result", "image_work_data");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eleven deletes commit together. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the whole batch back. No table declares foreign
            // keys, so the order of the deletes does not matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SceneGroupTemplate`");
            _db.execSQL("DELETE FROM `SingleScene`");
            _db.execSQL("DELETE FROM `HomeData`");
            _db.execSQL("DELETE FROM `TemplateMaterials`");
            _db.execSQL("DELETE FROM `WorkData`");
            _db.execSQL("DELETE FROM `FavoriteData`");
            _db.execSQL("DELETE FROM `AvatarData`");
            _db.execSQL("DELETE FROM `MusicFile`");
            _db.execSQL("DELETE FROM `FaceResultData`");
            _db.execSQL("DELETE FROM `editor_choice_result`");
            _db.execSQL("DELETE FROM `image_work_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the commit, a full WAL checkpoint copies logged pages into the main file. The
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If a caller wraps clearAllTables in its
            // own transaction, endTransaction above only ends the nested level, inTransaction
            // stays true, and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(SceneGroupTemplateDao.class, SceneGroupTemplateDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CacheMarker.class, EmptyClassLists.getRequiredConverters());
        _typeConvertersMap.put(SingleSceneDao.class, SingleSceneDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TemplateMaterialsDao.class, TemplateMaterialsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(WorkDao.class, WorkDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AvatarDao.class, AvatarDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MusicFileDao.class, MusicFileDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FaceResultDao.class, FaceResultDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EditorChoiceDao.class, EditorChoiceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ImageWorkDao.class, ImageWorkDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SceneGroupTemplateDao templateDao() {
        SceneGroupTemplateDao _result;
        if (this.sceneGroupTemplateDao != null) {
            return this.sceneGroupTemplateDao;
        }
        synchronized (this) {
            if (this.sceneGroupTemplateDao == null) {
                this.sceneGroupTemplateDao = new SceneGroupTemplateDao_Impl(this);
            }
            _result = this.sceneGroupTemplateDao;
        }
        return _result;
    }

    @Override
    public SingleSceneDao downloadDao() {
        SingleSceneDao _result;
        if (this.singleSceneDao != null) {
            return this.singleSceneDao;
        }
        synchronized (this) {
            if (this.singleSceneDao == null) {
                this.singleSceneDao = new SingleSceneDaoImpl(this);
            }
            _result = this.singleSceneDao;
        }
        return _result;
    }

    @Override
    public TemplateMaterialsDao settingsDao() {
        TemplateMaterialsDao _result;
        if (this.templateMaterialsDao != null) {
            return this.templateMaterialsDao;
        }
        synchronized (this) {
            if (this.templateMaterialsDao == null) {
                this.templateMaterialsDao = new TemplateMaterialsDaoImpl(this);
            }
            _result = this.templateMaterialsDao;
        }
        return _result;
    }

    @Override
    public WorkDao historyDao() {
        WorkDao _result;
        if (this.workDao != null) {
            return this.workDao;
        }
        synchronized (this) {
            if (this.workDao == null) {
                this.workDao = new WorkDataDaoImpl(this);
            }
            _result = this.workDao;
        }
        return _result;
    }

    @Override
    public FavoriteDao homeDao() {
        FavoriteDao _result;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDaoImpl(this);
            }
            _result = this.favoriteDao;
        }
        return _result;
    }

    @Override
    public AvatarDao avatarDao() {
        AvatarDao _result;
        if (this.avatarDao != null) {
            return this.avatarDao;
        }
        synchronized (this) {
            if (this.avatarDao == null) {
                this.avatarDao = new AvatarDao_Impl(this);
            }
            _result = this.avatarDao;
        }
        return _result;
    }

    @Override
    public MusicFileDao materialDao() {
        MusicFileDao _result;
        if (this.musicFileDao != null) {
            return this.musicFileDao;
        }
        synchronized (this) {
            if (this.musicFileDao == null) {
                this.musicFileDao = new MusicFileDao_Impl(this);
            }
            _result = this.musicFileDao;
        }
        return _result;
    }

    @Override
    public FaceResultDao faceResultDao() {
        FaceResultDao _result;
        if (this.faceResultDao != null) {
            return this.faceResultDao;
        }
        synchronized (this) {
            if (this.faceResultDao == null) {
                this.faceResultDao = new FaceResultDao_Impl(this);
            }
            _result = this.faceResultDao;
        }
        return _result;
    }

    @Override
    public EditorChoiceDao editorChoiceDao() {
        EditorChoiceDao _result;
        if (this.editorChoiceDao != null) {
            return this.editorChoiceDao;
        }
        synchronized (this) {
            if (this.editorChoiceDao == null) {
                this.editorChoiceDao = new EditorChoiceDao_Impl(this);
            }
            _result = this.editorChoiceDao;
        }
        return _result;
    }

    @Override
    public ImageWorkDao imageWorkDao() {
        ImageWorkDao _result;
        if (this.imageWorkDao != null) {
            return this.imageWorkDao;
        }
        synchronized (this) {
            if (this.imageWorkDao == null) {
                this.imageWorkDao = new ImageWorkDao_Impl(this);
            }
            _result = this.imageWorkDao;
        }
        return _result;
    }
}
