/*
 * Maps rows of the SingleScene table to SingleScene objects and back using Room. The constructor
 * builds four statement holders, each pairing a fixed SQL string with a bind routine that copies
 * entity getters into numbered placeholders. insert() runs the insert holder inside a transaction.
 * findById() binds a key into a pooled query, reads at most one row through a cursor and rebuilds
 * the entity through its twelve-argument constructor. Writes and reads use the same twelve
 * columns, so a column added to one statement must also be added to the other statements, to the
 * cursor reads and to the constructor call.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tallerex.quabevo.database.entity.SingleScene;

import java.util.Collections;
import java.util.List;

/**
 * Row mapping for the SingleScene table. Statement text and bind order are kept in step by hand:
 * each bind() binds positions in exactly the order of the placeholders in its createQuery().
 */
public final class SingleSceneDaoImpl implements SingleSceneDao {

    /**
     * The Room database that every statement and query here runs against; the adapters are created
     * bound to it, and insert() begins and ends its transaction on it.
     */
    public final RoomDatabase database;

    /**
     * Insert holder using INSERT OR REPLACE: when a row with the same key already exists, the
     * stored row is overwritten instead of the insert failing.
     */
    public final EntityInsertionAdapter<SingleScene> insertAdapter;

    /**
     * Delete holder keyed only on sId; every other field of the passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<SingleScene> deleteAdapter;

    /**
     * Update holder using UPDATE OR ABORT: a constraint conflict stops the statement instead of
     * replacing or skipping rows.
     */
    public final EntityDeletionOrUpdateAdapter<SingleScene> updateAdapter;

    /**
     * Parameterless shared statement that empties the whole table.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public SingleSceneDaoImpl(RoomDatabase database) {
        this.database = database;

        // insert
        this.insertAdapter = new EntityInsertionAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SingleScene` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sourceType`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`frame_rate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                // Nullable String fields take the bindNull branch when null. Width, height, sourceType,
                // frame_rate and fpsLength are primitive ints and are always bound through bindLong.
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSceneResourceFolderPath());
                }
                statement.bindLong(4, entity.getWidth());
                statement.bindLong(5, entity.getHeight());
                statement.bindLong(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getYoutubePreviewUrl());
                }
                statement.bindLong(11, entity.getFrame_rate());
                statement.bindLong(12, entity.getFpsLength());
            }
        };

        // delete
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SingleScene` WHERE `sId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                // A null sId is bound as NULL, and since `sId = NULL` is never true in SQL, the
                // delete then removes no row.
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
            }
        };

        // update
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SingleScene>(database) {
            @Override
            public String createQuery() {
                // Thirteen placeholders: the twelve SET values in the insert's column order, plus
                // the WHERE key at position 13, which is why bind() writes sId twice.
                return "UPDATE OR ABORT `SingleScene` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sourceType` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`frame_rate` = ?,`fpsLength` = ? WHERE `sId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SingleScene entity) {
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getSceneJsonPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSceneJsonPath());
                }
                if (entity.getSceneResourceFolderPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSceneResourceFolderPath());
                }
                statement.bindLong(4, entity.getWidth());
                statement.bindLong(5, entity.getHeight());
                statement.bindLong(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getYoutubePreviewUrl());
                }
                statement.bindLong(11, entity.getFrame_rate());
                statement.bindLong(12, entity.getFpsLength());
                // Position 13 takes the key from the same getSId() call used at position 1, so the
                // row is matched by the key being written; a key cannot be changed through this
                // statement.
                if (entity.getSId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getSId());
                }
            }
        };

        // deleteAll
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The unquoted lowercase table name still reaches the SingleScene table because
                // SQLite identifiers are case-insensitive.
                return "DELETE FROM singlescene";
            }
        };

    }

    /**
     * Reports an empty list of converter classes to Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(SingleScene scene) {
        // beginTransaction() before the adapter call pairs with endTransaction() in finally on every path. setTransactionSuccessful() runs only if
        // insertAndReturnId() returned, so a failing insert skips it but still reaches endTransaction().
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId() runs the INSERT OR REPLACE built in the constructor and returns
            // the row id SQLite reports for the written row.
            long result = this.insertAdapter.insertAndReturnId(scene);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SingleScene findById(String id) {
        // LIMIT 1 caps the result at one row, so the cursor below holds zero or one row.
        final String query = "SELECT * FROM singlescene WHERE sId = ?  LIMIT 1";
        // Takes a query object from Room's pool with one argument slot; it must be handed back
        // through release(), which the finally block does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        int argIndex = 1;
        // A null id is bound as NULL. Because `sId = NULL` is never true, no row matches and
        // findById(null) returns null.
        if (id == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        // Opens the cursor with no copy and no cancellation signal (the false and null arguments).
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read, so the column
            // order of SELECT * does not matter. A missing column makes getColumnIndexOrThrow()
            // throw instead of reading the wrong field.
            final int columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(cursor, "sId");
            final int columnIndexOfSceneJsonPath = CursorUtil.getColumnIndexOrThrow(cursor, "sceneJsonPath");
            final int columnIndexOfSceneResourceFolderPath = CursorUtil.getColumnIndexOrThrow(cursor,
                    "sceneResourceFolderPath");
            final int columnIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int columnIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int columnIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
            final int columnIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(cursor, "sceneName");
            final int columnIndexOfSceneThumbnailPath = CursorUtil.getColumnIndexOrThrow(cursor,
                    "sceneThumbnailPath");
            final int columnIndexOfVideoPreviewUrl = CursorUtil.getColumnIndexOrThrow(cursor, "videoPreviewUrl");
            final int columnIndexOfYoutubePreviewUrl = CursorUtil.getColumnIndexOrThrow(cursor,
                    "youtubePreviewUrl");
            final int columnIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(cursor, "frame_rate");
            final int columnIndexOfFpsLength = CursorUtil.getColumnIndexOrThrow(cursor, "fpsLength");

            SingleScene result = null;
            // moveToFirst() returns false on an empty result, which leaves result as null;
            // otherwise only the first row is read.
            if (cursor.moveToFirst()) {
                final String tmpSId;
                if (cursor.isNull(columnIndexOfSId)) {
                    tmpSId = null;
                } else {
                    tmpSId = cursor.getString(columnIndexOfSId);
                }
                final String tmpSceneJsonPath;
                if (cursor.isNull(columnIndexOfSceneJsonPath)) {
                    tmpSceneJsonPath = null;
                } else {
                    tmpSceneJsonPath = cursor.getString(columnIndexOfSceneJsonPath);
                }
                final String tmpSceneResourceFolderPath;
                if (cursor.isNull(columnIndexOfSceneResourceFolderPath)) {
                    tmpSceneResourceFolderPath = null;
                } else {
                    tmpSceneResourceFolderPath = cursor.getString(
                            columnIndexOfSceneResourceFolderPath);
                }
                // The int fields are read with getInt() and no isNull() check, mirroring their
                // unconditional bindLong() on write.
                final int _tmpWidth;
                _tmpWidth = cursor.getInt(columnIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = cursor.getInt(columnIndexOfHeight);
                final int _tmpSourceType;
                _tmpSourceType = cursor.getInt(columnIndexOfSourceType);
                final String tmpSceneName;
                if (cursor.isNull(columnIndexOfSceneName)) {
                    tmpSceneName = null;
                } else {
                    tmpSceneName = cursor.getString(columnIndexOfSceneName);
                }
                final String tmpSceneThumbnailPath;
                if (cursor.isNull(columnIndexOfSceneThumbnailPath)) {
                    tmpSceneThumbnailPath = null;
                } else {
                    tmpSceneThumbnailPath = cursor.getString(columnIndexOfSceneThumbnailPath);
                }
                final String tmpVideoPreviewUrl;
                if (cursor.isNull(columnIndexOfVideoPreviewUrl)) {
                    tmpVideoPreviewUrl = null;
                } else {
                    tmpVideoPreviewUrl = cursor.getString(columnIndexOfVideoPreviewUrl);
                }
                final String tmpYoutubePreviewUrl;
                if (cursor.isNull(columnIndexOfYoutubePreviewUrl)) {
                    tmpYoutubePreviewUrl = null;
                } else {
                    tmpYoutubePreviewUrl = cursor.getString(columnIndexOfYoutubePreviewUrl);
                }
                final int _tmpFrame_rate;
                _tmpFrame_rate = cursor.getInt(columnIndexOfFrameRate);
                final int _tmpFpsLength;
                _tmpFpsLength = cursor.getInt(columnIndexOfFpsLength);
                // Arguments follow the insert column order. Reordering either the constructor or
                // this call would shift values into the wrong fields, for example width into
                // height.
                result = new SingleScene(tmpSId, tmpSceneJsonPath, tmpSceneResourceFolderPath,
                        _tmpWidth, _tmpHeight, _tmpSourceType, tmpSceneName, tmpSceneThumbnailPath,
                        tmpVideoPreviewUrl, tmpYoutubePreviewUrl, _tmpFrame_rate, _tmpFpsLength);
            }
            return result;
        } finally {
            // The cursor is closed before the pooled query is released. This happens on the found
            // path, the not-found path, and when a read throws.
            cursor.close();
            statement.release();
        }
    }


}
