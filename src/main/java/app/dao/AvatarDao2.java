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
import b.y.y0.f_2;

import com.tallerex.quabevo.database.entity.AvatarData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AvatarDao2 implements AvatarDao {
  public final o0 __db;

  public final c0<AvatarData> __insertionAdapterOfAvatarData;

  public final b0<AvatarData> __deletionAdapterOfAvatarData;

  public final b0<AvatarData> __updateAdapterOfAvatarData;

  public final v0 __preparedStmtOfClearAll;

  public AvatarDao2(o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvatarData = new c0<AvatarData>(__db) {
      @Override
      public String d() {
        // On a unique-constraint conflict, REPLACE removes the old row first, so insert also
        // overwrites existing rows.
        return "INSERT OR REPLACE INTO `AvatarData` (`avatarPath`,`isVerified`,`isAlreadyCheck`) VALUES (?,?,?)";
      }

      @Override
      public void g(k_2 statement, AvatarData value) {
        // Bind positions follow the column list: 1 avatarPath, 2 isVerified, 3 isAlreadyCheck.
        // Nulls go through l0 instead of w or Q.
        if (value.getAvatarPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getAvatarPath());
        }
        // Stored as 1 or 0; reads treat any nonzero value as true.
        final int _tmp = value.isVerified() ? 1 : 0;
        statement.Q(2, _tmp);
        if (value.isAlreadyCheck() == null) {
          statement.l0(3);
        } else {
          statement.Q(3, value.isAlreadyCheck());
        }
      }
    };
    this.__deletionAdapterOfAvatarData = new b0<AvatarData>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `AvatarData` WHERE `avatarPath` = ?";
      }

      @Override
      public void g(k_2 statement, AvatarData value) {
        if (value.getAvatarPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getAvatarPath());
        }
      }
    };
    this.__updateAdapterOfAvatarData = new b0<AvatarData>(__db) {
      @Override
      public String d() {
        // Position 4 repeats avatarPath as the WHERE key. Changing an object's path makes it match
        // no row, so update cannot rename a row.
        return "UPDATE OR ABORT `AvatarData` SET `avatarPath` = ?,`isVerified` = ?,`isAlreadyCheck` = ? WHERE `avatarPath` = ?";
      }

      @Override
      public void g(k_2 statement, AvatarData value) {
        if (value.getAvatarPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getAvatarPath());
        }
        final int _tmp = value.isVerified() ? 1 : 0;
        statement.Q(2, _tmp);
        if (value.isAlreadyCheck() == null) {
          statement.l0(3);
        } else {
          statement.Q(3, value.isAlreadyCheck());
        }
        if (value.getAvatarPath() == null) {
          statement.l0(4);
        } else {
          statement.w(4, value.getAvatarPath());
        }
      }
    };
    this.__preparedStmtOfClearAll = new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM avatardata";
        return _query;
      }
    };
  }

  @Override
  public long insert(AvatarData value) {
    __db.b();
    __db.c();
    // On every path g() runs in finally; C() is reached only if the adapter call returns normally.
    try {
      long _result = __insertionAdapterOfAvatarData.h(value);
      __db.C();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int delete(AvatarData... values) {
    __db.b();
    __db.c();
    try {
      int _total = __deletionAdapterOfAvatarData.h(values);
      __db.C();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public int update(AvatarData... values) {
    __db.b();
    __db.c();
    try {
      int _total = __updateAdapterOfAvatarData.h(values);
      __db.C();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement from a() is passed back to f() in finally, even when z() throws.
    final k_2 _stmt = __preparedStmtOfClearAll.a();
    __db.c();
    try {
      _stmt.z();
      __db.C();
    } finally {
      __db.g();
      __preparedStmtOfClearAll.f(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<String> ids) {
    __db.b();
    StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("delete from avatardata where avatarPath in (");
    // Bind indexes run from 1 to ids.size() in list order and must equal the number of
    // placeholders appended.
    final int _inputSize = ids.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = __db.d(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null item is bound but can never match in the IN list.
      if (_item == null) {
        _stmt.l0(_argIndex);
      } else {
        _stmt.w(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before c(), so a binding failure never reaches the try
    // block.
    __db.c();
    try {
      _stmt.z();
      __db.C();
    } finally {
      __db.g();
    }
  }

  @Override
  public AvatarData getById(String id) {
    // SQL "= NULL" is never true, so a null id always yields null.
    final String _sql = "SELECT * FROM avatardata WHERE avatarPath = ?  LIMIT 1";
    final r0 _statement = r0.j(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.l0(_argIndex);
    } else {
      _statement.w(_argIndex, id);
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAvatarPath = b_2.e(_cursor, "avatarPath");
      final int _cursorIndexOfIsVerified = b_2.e(_cursor, "isVerified");
      final int _cursorIndexOfIsAlreadyCheck = b_2.e(_cursor, "isAlreadyCheck");
      final AvatarData _result;
      // No matching row returns null rather than throwing.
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
        // Kept as a nullable Integer so SQL NULL stays null instead of becoming 0.
        final Integer _tmpIsAlreadyCheck;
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
      // Runs even when reading throws, so the cursor is always closed and r() always called.
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public List<AvatarData> getAll() {
    final String _sql = "SELECT * FROM avatardata";
    final r0 _statement = r0.j(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAvatarPath = b_2.e(_cursor, "avatarPath");
      final int _cursorIndexOfIsVerified = b_2.e(_cursor, "isVerified");
      final int _cursorIndexOfIsAlreadyCheck = b_2.e(_cursor, "isAlreadyCheck");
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
      _statement.r();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are listed.
    return Collections.emptyList();
  }
}
