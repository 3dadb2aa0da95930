/*
 * Room-style data access for the FaceResultData table, whose rows are matched by the pair sId and
 * facePath. The constructor builds the insert, delete and update adapters and a shared clear
 * statement, all tied to the one database in __db. insert writes a row inside its own transaction.
 * findByIdAndType binds two parameters, reads at most one row and maps it to a FaceResultData.
 * Each of the three columns is read and written as a string, and a null field becomes SQL NULL.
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

import com.tallerex.quabevo.database.entity.FaceResultData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FaceResultDao_Impl implements FaceResultDao {
  /**
   * Shared by every adapter and statement built in the constructor and by the transaction calls in
   * each method.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FaceResultData> __insertionAdapterOfFaceResultData;

  public final EntityDeletionOrUpdateAdapter<FaceResultData> __deletionAdapterOfFaceResultData;

  public final EntityDeletionOrUpdateAdapter<FaceResultData> __updateAdapterOfFaceResultData;

  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public FaceResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Fills the three placeholders in column order: sId at 1, facePath at 2, resultPath at 3.
    this.__insertionAdapterOfFaceResultData = new EntityInsertionAdapter<FaceResultData>(__db) {
      @Override
      public String createQuery() {
        // On a unique-constraint conflict the old row is replaced, so the latest resultPath wins.
        return "INSERT OR REPLACE INTO `FaceResultData` (`sId`,`facePath`,`resultPath`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceResultData value) {
        // Each field is checked for null on its own, so one null field never changes how the
        // others are bound.
        if (value.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFacePath());
        }
        if (value.getResultPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getResultPath());
        }
      }
    };
    // Binds only the two WHERE placeholders; resultPath plays no part in choosing the row to
    // delete.
    this.__deletionAdapterOfFaceResultData = new EntityDeletionOrUpdateAdapter<FaceResultData>(__db) {
      @Override
      public String createQuery() {
        // Both sId and facePath must match; a null in either never matches, because "= NULL" is
        // never true.
        return "DELETE FROM `FaceResultData` WHERE `sId` = ? AND `facePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceResultData value) {
        if (value.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFacePath());
        }
      }
    };
    // Binds five values: the three new column values, then the old key pair again for the WHERE
    // clause.
    this.__updateAdapterOfFaceResultData = new EntityDeletionOrUpdateAdapter<FaceResultData>(__db) {
      @Override
      public String createQuery() {
        // Positions 4 and 5 repeat sId and facePath as the match key. Changing either on the
        // object makes update miss the stored row.
        return "UPDATE OR ABORT `FaceResultData` SET `sId` = ?,`facePath` = ?,`resultPath` = ? WHERE `sId` = ? AND `facePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FaceResultData value) {
        if (value.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFacePath());
        }
        if (value.getResultPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getResultPath());
        }
        if (value.getSId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFacePath());
        }
      }
    };
    // SharedSQLiteStatement compiles this statement once and hands it out through acquire and
    // release.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM faceresultdata";
        return _query;
      }
    };
  }

  @Override
  public long insert(FaceResultData value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction() runs in finally on every path; setTransactionSuccessful() only after the adapter returns.
    try {
      // Returns the rowid SQLite gives the written row; an exception skips
      // setTransactionSuccessful, so the write is rolled back.
      long _result = __insertionAdapterOfFaceResultData.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FaceResultData findByIdAndType(String sId, String facePath) {
    // The second argument is compared with facePath, despite the method name.
    final String _sql = "SELECT * FROM faceresultdata WHERE sId = ? AND facePath = ? LIMIT 1";
    // The argument count 2 must equal the number of placeholders in the SQL; the pooled query is
    // handed back by release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sId);
    }
    // Bind order must follow the placeholders: sId at 1, then facePath at 2.
    _argIndex = 2;
    if (facePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, facePath);
    }
    __db.assertNotSuspendingTransaction();
    // With false the cursor is not copied, so all rows must be read before the cursor is closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; a missing column throws
      // here rather than giving wrong values.
      final int _cursorIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfFacePath = CursorUtil.getColumnIndexOrThrow(_cursor, "facePath");
      final int _cursorIndexOfResultPath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultPath");
      final FaceResultData _result;
      // No matching pair returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpSId;
        if (_cursor.isNull(_cursorIndexOfSId)) {
          _tmpSId = null;
        } else {
          _tmpSId = _cursor.getString(_cursorIndexOfSId);
        }
        final String _tmpFacePath;
        if (_cursor.isNull(_cursorIndexOfFacePath)) {
          _tmpFacePath = null;
        } else {
          _tmpFacePath = _cursor.getString(_cursorIndexOfFacePath);
        }
        final String _tmpResultPath;
        if (_cursor.isNull(_cursorIndexOfResultPath)) {
          _tmpResultPath = null;
        } else {
          _tmpResultPath = _cursor.getString(_cursorIndexOfResultPath);
        }
        // Arguments follow the table's column order: sId, facePath, resultPath.
        _result = new FaceResultData(_tmpSId,_tmpFacePath,_tmpResultPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and calls release() even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps straight to a String and needs no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
