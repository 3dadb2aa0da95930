/*
 * Keeps WorkData rows in a Room table, where workPath rather than sId is the key that delete and
 * update match on. The constructor builds insert, delete, update and delete-all statements.
 * delete(), insert() and deleteAll() each wrap one statement in a transaction, and getAll() reads
 * every row through a pooled query into a list. The update statement binds workPath both as a new
 * value and as its WHERE key, so a record's path cannot be changed through it.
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

import com.tallerex.quabevo.database.entity.WorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkDataDaoImpl implements WorkDao {

    /**
     * The database on which delete(), insert() and deleteAll() start and end their transactions,
     * and which getAll() queries.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<WorkData> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<WorkData> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<WorkData> updateAdapter;

    /**
     * Borrowed through acquire() and returned through release() in deleteAll(); every acquired
     * statement must be handed back.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public WorkDataDaoImpl(
            RoomDatabase database) {
        this.database = database;

        // insert
        this.insertAdapter = new EntityInsertionAdapter<WorkData>(database) {
            @Override
            public String createQuery() {
                // Eight columns in the order bind() fills them; createdTime is the only one the
                // read side takes as a long.
                return "INSERT OR REPLACE INTO `WorkData` (`sId`,`name`,`type`,`duration`,`workPath`,`width`,`height`,`createdTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkData entity) {
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // type, duration, width, height and createdTime are bound with bindLong and no
                // null check.
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getDuration());
                if (entity.getWorkPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWorkPath());
                }
                statement.bindLong(6, entity.getWidth());
                statement.bindLong(7, entity.getHeight());
                statement.bindLong(8, entity.getCreatedTime());
            }
        };

        // delete
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WorkData>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by workPath, so every row with that path is deleted. A null
                // path binds NULL, and since `workPath = NULL` is never true, nothing is deleted.
                return "DELETE FROM `WorkData` WHERE `workPath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkData entity) {
                if (entity.getWorkPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getWorkPath());
                }
            }
        };

        // update
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WorkData>(database) {
            @Override
            public String createQuery() {
                // Nine placeholders: eight SET values in the insert's column order, then the
                // workPath key at position 9.
                return "UPDATE OR ABORT `WorkData` SET `sId` = ?,`name` = ?,`type` = ?,`duration` = ?,`workPath` = ?,`width` = ?,`height` = ?,`createdTime` = ? WHERE `workPath` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkData entity) {
                if (entity.getSId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getType());
                statement.bindLong(4, entity.getDuration());
                if (entity.getWorkPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWorkPath());
                }
                statement.bindLong(6, entity.getWidth());
                statement.bindLong(7, entity.getHeight());
                statement.bindLong(8, entity.getCreatedTime());
                // Position 9 repeats the getter used at position 5, so the WHERE clause finds the
                // row by the same path that is being written.
                if (entity.getWorkPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWorkPath());
                }
            }
        };

        // deleteAll
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM workdata";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int delete(WorkData... workList) {
        // All given entities go through a single handleMultiple() call between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only
        // if handleMultiple() returns. An empty argument list still passes through handleMultiple().
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple() adds up the rows each delete affected, so the result counts deleted
            // rows. For example, three entities of which one has no matching row give 2.
            int result = this.deleteAdapter.handleMultiple(workList) + 0;
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(WorkData work) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted or replaced row.
            long result = this.insertAdapter.insertAndReturnId(work);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement comes from acquire() before beginTransaction() and goes back through release() in finally after endTransaction(),
        // so it is handed back even when executeUpdateDelete() throws.
        final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The row count from executeUpdateDelete() is discarded, so deleteAll() gives callers
            // no count.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public List<WorkData> getAll() {
        final String query = "SELECT * FROM workdata";
        // Zero argument slots, because the query takes no parameters; the object goes back to the
        // pool in the finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int columnIndexOfSId = CursorUtil.getColumnIndexOrThrow(cursor, "sId");
            final int columnIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int columnIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int columnIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int columnIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(cursor, "workPath");
            final int columnIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int columnIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int columnIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");

            // getCount() presizes the list to the number of rows; an empty table yields an empty
            // list, not null.
            final List<WorkData> result = new ArrayList<WorkData>(cursor.getCount());
            // moveToNext() starts before the first row, so the loop visits every row exactly once,
            // in cursor order.
            while (cursor.moveToNext()) {
                final WorkData item;
                final String tmpSId;
                if (cursor.isNull(columnIndexOfSId)) {
                    tmpSId = null;
                } else {
                    tmpSId = cursor.getString(columnIndexOfSId);
                }
                final String tmpName;
                if (cursor.isNull(columnIndexOfName)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(columnIndexOfName);
                }
                final int _tmpType;
                _tmpType = cursor.getInt(columnIndexOfType);
                final int _tmpDuration;
                _tmpDuration = cursor.getInt(columnIndexOfDuration);
                final String tmpWorkPath;
                if (cursor.isNull(columnIndexOfWorkPath)) {
                    tmpWorkPath = null;
                } else {
                    tmpWorkPath = cursor.getString(columnIndexOfWorkPath);
                }
                final int _tmpWidth;
                _tmpWidth = cursor.getInt(columnIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = cursor.getInt(columnIndexOfHeight);
                final long _tmpCreatedTime;
                // createdTime is read with getLong(), keeping the full 64-bit value bindLong()
                // wrote; the other numeric fields are read as int.
                _tmpCreatedTime = cursor.getLong(columnIndexOfCreatedTime);
                // Arguments follow the insert column order; reordering either the constructor or
                // this call would shift values into the wrong fields.
                item = new WorkData(tmpSId, tmpName, _tmpType, _tmpDuration, tmpWorkPath, _tmpWidth,
                        _tmpHeight, _tmpCreatedTime);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed before the pooled query is released, including when a read
            // inside the loop throws.
            cursor.close();
            statement.release();
        }
    }

}
