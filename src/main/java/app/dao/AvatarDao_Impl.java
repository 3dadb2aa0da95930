/*
 * Implements AvatarDao on a Room database for the AvatarData table, whose rows hold an avatar path
 * string, a boolean verified flag and a nullable integer check value. The constructor builds four
 * statement helpers on the shared RoomDatabase: an insert-or-replace adapter, delete and update
 * adapters matched on avatarPath, and a statement that clears the table. Each write method asserts
 * it is not inside a suspending transaction and runs its helper between beginTransaction() and
 * endTransaction(), returning a row id or a count where it has one. The two reads bind their
 * arguments, query through DBUtil and turn each cursor row back into an AvatarData, reading
 * columns by the same rules the adapters use to write them.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.tallerex.quabevo.database.entity.AvatarData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AvatarDao_Impl implements AvatarDao {
  /**
   * Database that every adapter, statement and transaction below runs on.
   */
  public final RoomDatabase __db;

  /**
   * Used by insert(); with INSERT OR REPLACE, a new row that conflicts with an existing unique key
   * replaces the old row instead of failing.
   */
  public final EntityInsertionAdapter<AvatarData> __insertionAdapterOfAvatarData;

  /**
   * Used by delete(); rows are matched by avatarPath alone, so the other fields of the passed
   * object play no part.
   */
  public final EntityDeletionOrUpdateAdapter<AvatarData> __deletionAdapterOfAvatarData;

  /**
   * Used by update(); it rewrites all three columns of the row whose avatarPath matches the
   * object's own path.
   */
  public final EntityDeletionOrUpdateAdapter<AvatarData> __updateAdapterOfAvatarData;

  /**
   * Clears the whole table; deleteAll() acquires it and releases it around each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public AvatarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvatarData = new EntityInsertionAdapter<AvatarData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AvatarData` (`avatarPath`,`isVerified`,`isAlreadyCheck`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvatarData value) {
        // Bind positions follow the column list: 1 avatarPath, 2 isVerified, 3 isAlreadyCheck.
        // Nulls go through bindNull instead of bindString or bindLong.
        if (value.getAvatarPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAvatarPath());
        }
        // isVerified is a primitive boolean stored as 1 for true and 0 for false; the reads turn
        // any nonzero value back into true.
        final int _tmp = value.isVerified() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // isAlreadyCheck is a boxed Integer, so a null value is stored as SQL NULL rather than as
        // 0.
        if (value.isAlreadyCheck() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.isAlreadyCheck());
        }
      }
    };
    this.__deletionAdapterOfAvatarData = new EntityDeletionOrUpdateAdapter<AvatarData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AvatarData` WHERE `avatarPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvatarData value) {
        // With a null path the WHERE clause compares with NULL, which SQL never treats as equal,
        // so no row is deleted.
        if (value.getAvatarPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAvatarPath());
        }
      }
    };
    this.__updateAdapterOfAvatarData = new EntityDeletionOrUpdateAdapter<AvatarData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing another
        // row.
        return "UPDATE OR ABORT `AvatarData` SET `avatarPath` = ?,`isVerified` = ?,`isAlreadyCheck` = ? WHERE `avatarPath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvatarData value) {
        if (value.getAvatarPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAvatarPath());
        }
        final int _tmp = value.isVerified() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (value.isAlreadyCheck() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.isAlreadyCheck());
        }
        // Position 4 is the WHERE key and repeats the path bound at position 1, so an update can
        // change isVerified and isAlreadyCheck but never the path itself.
        if (value.getAvatarPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAvatarPath());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM avatardata";
        return _query;
      }
    };
  }

  @Override
  public long insert(AvatarData value) {
    // Fails before any transaction is opened if the calling thread is already inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // On every path endTransaction() runs in finally; setTransactionSuccessful() is reached only if the adapter call returns normally.
    try {
      // Returns the row id reported for the new row; under REPLACE a conflicting old row is
      // removed and the new row's id comes back.
      long _result = __insertionAdapterOfAvatarData.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(AvatarData... values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per value and adds up the affected rows; for example
      // two existing paths and one unknown path give 2, and an empty array gives 0.
      int _total = __deletionAdapterOfAvatarData.handleMultiple(values);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(AvatarData... values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Total of rows changed across all values; a value whose path matches no row adds 0.
      int _total = __updateAdapterOfAvatarData.handleMultiple(values);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() is passed back to release() in finally, even when executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is not returned; deleteAll() reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<String> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL text is built on each call with one ? per id, so three ids give "delete from
    // avatardata where avatarPath in (?,?,?)".
    _stringBuilder.append("delete from avatardata where avatarPath in (");
    // ids must not be null, because its size is read directly to size the placeholder list.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions start at 1 and follow list order; a null id binds NULL, which never matches
    // inside IN.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before beginTransaction(), so a binding failure never reaches the try
    // block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AvatarData getById(String id) {
    // Returns the first row whose avatarPath equals id, or null when none does; a null id binds
    // NULL and so always yields null.
    final String _sql = "SELECT * FROM avatardata WHERE avatarPath = ?  LIMIT 1";
    // Takes a query object sized for one argument; release() in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws here.
      final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarPath");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfIsAlreadyCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlreadyCheck");
      final AvatarData _result;
      // Only the first row is read; LIMIT 1 already caps the result at one row.
      if(_cursor.moveToFirst()) {
        final String _tmpAvatarPath;
        if (_cursor.isNull(_cursorIndexOfAvatarPath)) {
          _tmpAvatarPath = null;
        } else {
          _tmpAvatarPath = _cursor.getString(_cursorIndexOfAvatarPath);
        }
        final boolean _tmpIsVerified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp != 0;
        final Integer _tmpIsAlreadyCheck;
        // isNull is checked before getInt so a NULL column becomes null rather than 0, keeping the
        // two cases apart.
        if (_cursor.isNull(_cursorIndexOfIsAlreadyCheck)) {
          _tmpIsAlreadyCheck = null;
        } else {
          _tmpIsAlreadyCheck = _cursor.getInt(_cursorIndexOfIsAlreadyCheck);
        }
        _result = new AvatarData(_tmpAvatarPath,_tmpIsVerified,_tmpIsAlreadyCheck);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is always closed and release() always called.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AvatarData> getAll() {
    final String _sql = "SELECT * FROM avatardata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarPath");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfIsAlreadyCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlreadyCheck");
      // Presized to the cursor's row count so adding every row needs no regrowth.
      final List<AvatarData> _result = new ArrayList<AvatarData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AvatarData _item;
        final String _tmpAvatarPath;
        if (_cursor.isNull(_cursorIndexOfAvatarPath)) {
          _tmpAvatarPath = null;
        } else {
          _tmpAvatarPath = _cursor.getString(_cursorIndexOfAvatarPath);
        }
        final boolean _tmpIsVerified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp != 0;
        final Integer _tmpIsAlreadyCheck;
        if (_cursor.isNull(_cursorIndexOfIsAlreadyCheck)) {
          _tmpIsAlreadyCheck = null;
        } else {
          _tmpIsAlreadyCheck = _cursor.getInt(_cursorIndexOfIsAlreadyCheck);
        }
        _item = new AvatarData(_tmpAvatarPath,_tmpIsVerified,_tmpIsAlreadyCheck);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the converter classes this DAO depends on; it needs none, since each column maps
   * straight to a string, boolean or integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
