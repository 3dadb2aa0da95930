package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;
import b.y.y0.b_2;
import b.y.y0.c_2;

import com.tallerex.quabevo.database.entity.EditorChoiceResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EditorChoiceDao2 implements EditorChoiceDao {
  public final o0 __db;

  public final c0<EditorChoiceResult> __insertionAdapterOfEditorChoiceResult;

  public final b0<EditorChoiceResult> __deletionAdapterOfEditorChoiceResult;

  public final b0<EditorChoiceResult> __updateAdapterOfEditorChoiceResult;

  public final v0 __preparedStmtOfClearAll;

  public EditorChoiceDao2(o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfEditorChoiceResult = new c0<EditorChoiceResult>(__db) {
      @Override
      public String d() {
        // On a unique-constraint conflict the old row is replaced, so re-inserting the same
        // product_id overwrites resultPath.
        return "INSERT OR REPLACE INTO `editor_choice_result` (`product_id`,`resultPath`) VALUES (?,?)";
      }

      @Override
      public void g(k_2 statement, EditorChoiceResult value) {
        if (value.getProduct_id() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getProduct_id());
        }
        if (value.getResultPath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, value.getResultPath());
        }
      }
    };
    this.__deletionAdapterOfEditorChoiceResult = new b0<EditorChoiceResult>(__db) {
      @Override
      public String d() {
        // A null product_id is bound but never matches, since "= NULL" is never true.
        return "DELETE FROM `editor_choice_result` WHERE `product_id` = ?";
      }

      @Override
      public void g(k_2 statement, EditorChoiceResult value) {
        if (value.getProduct_id() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getProduct_id());
        }
      }
    };
    this.__updateAdapterOfEditorChoiceResult = new b0<EditorChoiceResult>(__db) {
      @Override
      public String d() {
        // Position 3 repeats product_id as the WHERE key, so update matches the stored row by its
        // current id and cannot change it.
        return "UPDATE OR ABORT `editor_choice_result` SET `product_id` = ?,`resultPath` = ? WHERE `product_id` = ?";
      }

      @Override
      public void g(k_2 statement, EditorChoiceResult value) {
        if (value.getProduct_id() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getProduct_id());
        }
        if (value.getResultPath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, value.getResultPath());
        }
        if (value.getProduct_id() == null) {
          statement.l0(3);
        } else {
          statement.w(3, value.getProduct_id());
        }
      }
    };
    this.__preparedStmtOfClearAll = new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM editor_choice_result";
        return _query;
      }
    };
  }

  @Override
  public long insert(EditorChoiceResult value) {
    __db.b();
    __db.c();
    // g() runs in finally on every path; C() only follows a normal return from the adapter.
    try {
      long _result = __insertionAdapterOfEditorChoiceResult.h(value);
      __db.C();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public List<EditorChoiceResult> getAll() {
    // There is no ORDER BY, so callers must not rely on the order of rows.
    final String _sql = "SELECT * FROM editor_choice_result";
    final r0 _statement = r0.j(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = b_2.e(_cursor, "product_id");
      final int _cursorIndexOfResultPath = b_2.e(_cursor, "resultPath");
      // Capacity is taken from the row count; an empty table gives an empty list, never null.
      final List<EditorChoiceResult> _result = new ArrayList<EditorChoiceResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EditorChoiceResult _item;
        final String _tmpProduct_id;
        // Nulls in either column stay null in the result object.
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
      // Runs even if reading throws, so the cursor is closed and the statement released each time.
      _cursor.close();
      _statement.r();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
