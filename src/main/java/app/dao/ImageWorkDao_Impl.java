/*
 * Stores, removes and reads ImageWorkData rows in the image_work_data table through Room. The
 * workDir column is used to match rows for delete, update and lookup. The constructor builds the
 * SQL adapters and the shared clear statement once, against the given RoomDatabase. insert, delete
 * and deleteAll each wrap one adapter or statement in a begin/setSuccessful/end transaction.
 * getAll and findById run a pooled query and turn each cursor row back into an ImageWorkData. Each
 * of the five database methods first calls assertNotSuspendingTransaction, and every cursor,
 * pooled query or shared statement a method acquires is closed or released in finally.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tallerex.quabevo.database.entity.ImageWorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片作品数据访问对象实现类
 * 负责对图片作品表进行增删查操作
 */
public final class ImageWorkDao_Impl implements ImageWorkDao {
  /**
   * The database that every adapter, statement and query in this class runs against. The
   * transaction calls in each method go to this same object, so a write made by an adapter falls
   * inside the transaction the method opened.
   */
  public final RoomDatabase db;

  /**
   * Writes one ImageWorkData through INSERT OR REPLACE. insert uses it.
   */
  public final EntityInsertionAdapter<ImageWorkData> insertionAdapter;

  /**
   * Deletes by the entity's workDir alone, not by sId, so two entities with equal workDir values
   * delete the same row. delete uses it.
   */
  public final EntityDeletionOrUpdateAdapter<ImageWorkData> deletionAdapter;

  /**
   * Rewrites all eight columns on the row matched by workDir. It binds nine parameters, and the
   * ninth is the match value.
   */
  public final EntityDeletionOrUpdateAdapter<ImageWorkData> updateAdapter;

  /**
   * One reusable statement that empties the table; deleteAll acquires and releases it.
   */
  public final SharedSQLiteStatement clearStatement;

  public ImageWorkDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ImageWorkData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that if the new row clashes with an existing row on a
        // primary-key or unique column, SQLite removes the old row and writes this one, so insert
        // also overwrites. The eight columns are bound by position 1 to 8 in bind below, so this
        // column list and that bind order must change together.
        return "INSERT OR REPLACE INTO `image_work_data` (`sId`,`name`,`type`,`workDir`,`quabevoTemplate`,`width`,`height`,`createdTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ImageWorkData entity) {
        // Each nullable String column is bound as SQL NULL when its getter returns null. type,
        // width, height and createdTime come from primitive getters, so they need no null check
        // and are bound as longs.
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
        if (entity.getWorkDir() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkDir());
        }
        if (entity.getQuabevoTemplate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getQuabevoTemplate());
        }
        statement.bindLong(6, entity.getWidth());
        statement.bindLong(7, entity.getHeight());
        statement.bindLong(8, entity.getCreatedTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ImageWorkData>(__db) {
      @Override
      public String createQuery() {
        // In SQL, a comparison with = is never true against NULL. An entity whose workDir is null
        // therefore deletes nothing and adds 0 to delete's count.
        return "DELETE FROM `image_work_data` WHERE `workDir` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ImageWorkData entity) {
        if (entity.getWorkDir() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getWorkDir());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageWorkData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement on a constraint clash and undoes that statement's
        // changes. Parameters 1 to 8 follow the insert column order, and the WHERE value is
        // parameter 9.
        return "UPDATE OR ABORT `image_work_data` SET `sId` = ?,`name` = ?,`type` = ?,`workDir` = ?,`quabevoTemplate` = ?,`width` = ?,`height` = ?,`createdTime` = ? WHERE `workDir` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ImageWorkData entity) {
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
        if (entity.getWorkDir() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkDir());
        }
        if (entity.getQuabevoTemplate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getQuabevoTemplate());
        }
        statement.bindLong(6, entity.getWidth());
        statement.bindLong(7, entity.getHeight());
        statement.bindLong(8, entity.getCreatedTime());
        // Parameter 9 comes from the same getWorkDir as parameter 4. The row is found by the
        // entity's current workDir, and column 4 writes that same value back.
        if (entity.getWorkDir() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getWorkDir());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in image_work_data is removed.
        final String _query = "DELETE FROM image_work_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(ImageWorkData item) {
    // Room's check that this blocking call is not being made inside a suspending (coroutine)
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insertAndReturnId binds the item through the insertion adapter, runs the insert and
      // returns the rowid SQLite reports for the written row.
      final long _result = insertionAdapter.insertAndReturnId(item);
      // setTransactionSuccessful() is reached only when the write returns normally. An exception skips it and goes
      // straight to endTransaction() in finally.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(ImageWorkData... items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // The whole array goes to handleMultiple in one call inside a single beginTransaction()/endTransaction() bracket. _total starts at 0
      // and takes the count handleMultiple returns.
      _total += deletionAdapter.handleMultiple(items);
      db.setTransactionSuccessful();
      // Example: two items whose workDir values both match one stored row return 1, because the
      // second DELETE finds nothing left. An empty array returns 0, and the transaction still
      // commits.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is taken before try and handed back with release in finally, after endTransaction. It is returned
    // whether or not executeUpdateDelete throws.
    final SupportSQLiteStatement stmt = clearStatement.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows it removed, but deleteAll returns nothing, so
      // that count is not passed on.
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // release hands the statement back to clearStatement for reuse. It runs after
      // endTransaction, so the transaction is closed before the statement is returned.
      clearStatement.release(stmt);
    }
  }

  @Override
  public List<ImageWorkData> getAll() {
    // No WHERE or ORDER BY, so the list holds every row in the order SQLite returns them.
    final String _sql = "SELECT * FROM image_work_data";
    // Takes a pooled query object sized for zero bound arguments. It goes back to the pool through
    // release in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The false and null arguments ask DBUtil for no cursor copy and no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns in
      // SELECT * does not matter. getColumnIndexOrThrow throws if any of the eight columns is
      // absent.
      final int _cursorIndexOfSId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWorkDir = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workDir");
      final int _cursorIndexOfQuabevoTemplate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quabevoTemplate");
      final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      // Presized to the cursor's row count. An empty table yields an empty list, not null.
      final List<ImageWorkData> _result = new ArrayList<ImageWorkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageWorkData _item;
        final String _tmpSId;
        // Each String column is tested with isNull first, so a NULL cell becomes a Java null
        // rather than a value read by getString.
        if (_cursor.isNull(_cursorIndexOfSId)) {
          _tmpSId = null;
        } else {
          _tmpSId = _cursor.getString(_cursorIndexOfSId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpWorkDir;
        if (_cursor.isNull(_cursorIndexOfWorkDir)) {
          _tmpWorkDir = null;
        } else {
          _tmpWorkDir = _cursor.getString(_cursorIndexOfWorkDir);
        }
        final String _tmpQuabevoTemplate;
        if (_cursor.isNull(_cursorIndexOfQuabevoTemplate)) {
          _tmpQuabevoTemplate = null;
        } else {
          _tmpQuabevoTemplate = _cursor.getString(_cursorIndexOfQuabevoTemplate);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        // Arguments are passed in column order: sId, name, type, workDir, quabevoTemplate, width,
        // height, createdTime.
        _item = new ImageWorkData(_tmpSId,_tmpName,_tmpType,_tmpWorkDir,_tmpQuabevoTemplate,_tmpWidth,_tmpHeight,_tmpCreatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImageWorkData findById(String workDir) {
    // LIMIT 1 keeps the result to a single row even if several rows share one workDir.
    final String _sql = "SELECT * FROM image_work_data WHERE workDir = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null workDir is bound as NULL. Because workDir = NULL matches no row, the method then
    // returns null.
    if (workDir == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, workDir);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWorkDir = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "workDir");
      final int _cursorIndexOfQuabevoTemplate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "quabevoTemplate");
      final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final ImageWorkData _result;
      // moveToFirst returns false on an empty result, and that case gives the null return below.
      if (_cursor.moveToFirst()) {
        final String _tmpSId;
        if (_cursor.isNull(_cursorIndexOfSId)) {
          _tmpSId = null;
        } else {
          _tmpSId = _cursor.getString(_cursorIndexOfSId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpWorkDir;
        if (_cursor.isNull(_cursorIndexOfWorkDir)) {
          _tmpWorkDir = null;
        } else {
          _tmpWorkDir = _cursor.getString(_cursorIndexOfWorkDir);
        }
        final String _tmpQuabevoTemplate;
        if (_cursor.isNull(_cursorIndexOfQuabevoTemplate)) {
          _tmpQuabevoTemplate = null;
        } else {
          _tmpQuabevoTemplate = _cursor.getString(_cursorIndexOfQuabevoTemplate);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result = new ImageWorkData(_tmpSId,_tmpName,_tmpType,_tmpWorkDir,_tmpQuabevoTemplate,_tmpWidth,_tmpHeight,_tmpCreatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, since every column maps directly to a String, int or long and no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
