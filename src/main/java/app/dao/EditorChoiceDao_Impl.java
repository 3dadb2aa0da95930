/*
 * Implements EditorChoiceDao on a Room database for the editor_choice_result table, which pairs a
 * product_id string with a resultPath string. The constructor prepares insert-or-replace, delete
 * and update adapters matched on product_id, plus a statement that clears the table, all on the
 * shared database. insert() runs the insert adapter inside a transaction and returns the new row
 * id. getAll() reads every row through a cursor and rebuilds each EditorChoiceResult, keeping NULL
 * columns as null strings.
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

import com.tallerex.quabevo.database.entity.EditorChoiceResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EditorChoiceDao_Impl implements EditorChoiceDao {
  /**
   * Database on which every transaction and query of this DAO runs.
   */
  public final RoomDatabase __db;

  /**
   * A new row that conflicts with an existing unique key replaces the old row instead of failing.
   */
  public final EntityInsertionAdapter<EditorChoiceResult> __insertionAdapterOfEditorChoiceResult;

  /**
   * Matches rows by product_id alone; a null product_id matches nothing, since SQL never treats =
   * NULL as true.
   */
  public final EntityDeletionOrUpdateAdapter<EditorChoiceResult> __deletionAdapterOfEditorChoiceResult;

  /**
   * Rewrites both columns of the row with the same product_id; position 3 repeats that id as the
   * WHERE key, so the id itself never changes.
   */
  public final EntityDeletionOrUpdateAdapter<EditorChoiceResult> __updateAdapterOfEditorChoiceResult;

  /**
   * Empties the whole table when executed.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public EditorChoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEditorChoiceResult = new EntityInsertionAdapter<EditorChoiceResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `editor_choice_result` (`product_id`,`resultPath`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EditorChoiceResult value) {
        // Both columns are nullable strings; null goes through bindNull because bindString takes
        // no null.
        if (value.getProduct_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getProduct_id());
        }
        if (value.getResultPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResultPath());
        }
      }
    };
    this.__deletionAdapterOfEditorChoiceResult = new EntityDeletionOrUpdateAdapter<EditorChoiceResult>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `editor_choice_result` WHERE `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EditorChoiceResult value) {
        if (value.getProduct_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getProduct_id());
        }
      }
    };
    this.__updateAdapterOfEditorChoiceResult = new EntityDeletionOrUpdateAdapter<EditorChoiceResult>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `editor_choice_result` SET `product_id` = ?,`resultPath` = ? WHERE `product_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EditorChoiceResult value) {
        if (value.getProduct_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getProduct_id());
        }
        if (value.getResultPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResultPath());
        }
        if (value.getProduct_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getProduct_id());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM editor_choice_result";
        return _query;
      }
    };
  }

  @Override
  public long insert(EditorChoiceResult value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction() runs in finally on every path; setTransactionSuccessful() only follows a normal return from the adapter.
    try {
      // Returns the row id reported for the inserted row; with REPLACE, a conflicting old row is
      // removed and the new row's id is returned.
      long _result = __insertionAdapterOfEditorChoiceResult.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EditorChoiceResult> getAll() {
    final String _sql = "SELECT * FROM editor_choice_result";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, so a missing product_id or resultPath column throws before
      // any row is read.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfResultPath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultPath");
      // Presized to the cursor's row count so the loop does not regrow the list.
      final List<EditorChoiceResult> _result = new ArrayList<EditorChoiceResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EditorChoiceResult _item;
        final String _tmpProduct_id;
        // isNull is checked first so a NULL column stays a null string.
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProduct_id = null;
        } else {
          _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpResultPath;
        if (_cursor.isNull(_cursorIndexOfResultPath)) {
          _tmpResultPath = null;
        } else {
          _tmpResultPath = _cursor.getString(_cursorIndexOfResultPath);
        }
        _item = new EditorChoiceResult(_tmpProduct_id,_tmpResultPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converters, since both columns map straight to strings.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
