package app.dao;

import android.database.Cursor;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;

import com.tallerex.quabevo.database.entity.ImageWorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片作品数据访问对象实现类
 * 负责对图片作品表进行增删查操作
 */
public final class ImageWorkDao_Impl implements ImageWorkDao {
  public final o0 db;

  public final c0<ImageWorkData> insertionAdapter;

  public final b0<ImageWorkData> deletionAdapter;

  public final b0<ImageWorkData> updateAdapter;

  public final v0 clearStatement;

  public ImageWorkDao_Impl(o0 __db) {
    this.db = __db;
    this.insertionAdapter = new c0<ImageWorkData>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means that if the new row clashes with an existing row on a
        // primary-key or unique column, SQLite removes the old row and writes this one, so insert
        // also overwrites. The eight columns are bound by position 1 to 8 in g below, so this
        // column list and that bind order must change together.
        return "INSERT OR REPLACE INTO `image_work_data` (`sId`,`name`,`type`,`workDir`,`quabevoTemplate`,`width`,`height`,`createdTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, ImageWorkData entity) {
        // Nullable strings take the null branch. type, width, height and createdTime are
        // primitives and are always bound as numbers.
        if (entity.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getSId());
        }
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getName());
        }
        statement.Q(3, entity.getType());
        if (entity.getWorkDir() == null) {
          statement.l0(4);
        } else {
          statement.w(4, entity.getWorkDir());
        }
        if (entity.getQuabevoTemplate() == null) {
          statement.l0(5);
        } else {
          statement.w(5, entity.getQuabevoTemplate());
        }
        statement.Q(6, entity.getWidth());
        statement.Q(7, entity.getHeight());
        statement.Q(8, entity.getCreatedTime());
      }
    };
    this.deletionAdapter = new b0<ImageWorkData>(__db) {
      @Override
      public String d() {
        // A null workDir is bound as SQL NULL, and "= NULL" never matches, so such an entity
        // deletes no row.
        return "DELETE FROM `image_work_data` WHERE `workDir` = ?";
      }

      @Override
      public void g(k_2 statement, ImageWorkData entity) {
        if (entity.getWorkDir() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getWorkDir());
        }
      }
    };
    this.updateAdapter = new b0<ImageWorkData>(__db) {
      @Override
      public String d() {
        // workDir is in both SET and WHERE, and both come from the same entity. This statement
        // therefore never moves a row to a new workDir; it only rewrites the row that already has
        // it. There are nine placeholders: 1 to 8 for SET and 9 for WHERE.
        return "UPDATE OR ABORT `image_work_data` SET `sId` = ?,`name` = ?,`type` = ?,`workDir` = ?,`quabevoTemplate` = ?,`width` = ?,`height` = ?,`createdTime` = ? WHERE `workDir` = ?";
      }

      @Override
      public void g(k_2 statement, ImageWorkData entity) {
        if (entity.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getSId());
        }
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getName());
        }
        statement.Q(3, entity.getType());
        if (entity.getWorkDir() == null) {
          statement.l0(4);
        } else {
          statement.w(4, entity.getWorkDir());
        }
        if (entity.getQuabevoTemplate() == null) {
          statement.l0(5);
        } else {
          statement.w(5, entity.getQuabevoTemplate());
        }
        statement.Q(6, entity.getWidth());
        statement.Q(7, entity.getHeight());
        statement.Q(8, entity.getCreatedTime());
        // Position 9 is the WHERE key. An unbound ? is NULL in SQLite and would match no row.
        if (entity.getWorkDir() == null) {
          statement.l0(9);
        } else {
          statement.w(9, entity.getWorkDir());
        }
      }
    };
    this.clearStatement = new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM image_work_data";
        return _query;
      }
    };
  }

  @Override
  public long insert(ImageWorkData item) {
    db.b();
    db.c();
    try {
      final long _result = insertionAdapter.h(item);
      // C() is reached only when the write returns normally. An exception skips it and goes
      // straight to g() in finally.
      db.C();
      return _result;
    } finally {
      db.g();
    }
  }

  @Override
  public int delete(ImageWorkData... items) {
    db.b();
    db.c();
    try {
      int _total = 0;
      // The whole array goes to h in one call inside a single c()/g() bracket. _total starts at 0
      // and takes the count h returns.
      _total += deletionAdapter.h(items);
      db.C();
      return _total;
    } finally {
      db.g();
    }
  }

  @Override
  public void deleteAll() {
    db.b();
    // The statement is taken before try and handed back with f in finally, after g. It is returned
    // whether or not z throws.
    final k_2 stmt = clearStatement.a();
    db.c();
    try {
      stmt.z();
      db.C();
    } finally {
      db.g();
      clearStatement.f(stmt);
    }
  }

  @Override
  public List<ImageWorkData> getAll() {
    // Column indices below are resolved from names, once, before the loop, so the table's column
    // order does not matter to SELECT *.
    final String _sql = "SELECT * FROM image_work_data";
    final r0 _statement = r0.j(_sql, 0);
    db.b();
    final Cursor _cursor = b.y.y0.c_2.b(db, _statement, false, null);
    try {
      final int _cursorIndexOfSId = b.y.y0.b_2.e(_cursor, "sId");
      final int _cursorIndexOfName = b.y.y0.b_2.e(_cursor, "name");
      final int _cursorIndexOfType = b.y.y0.b_2.e(_cursor, "type");
      final int _cursorIndexOfWorkDir = b.y.y0.b_2.e(_cursor, "workDir");
      final int _cursorIndexOfQuabevoTemplate = b.y.y0.b_2.e(_cursor, "quabevoTemplate");
      final int _cursorIndexOfWidth = b.y.y0.b_2.e(_cursor, "width");
      final int _cursorIndexOfHeight = b.y.y0.b_2.e(_cursor, "height");
      final int _cursorIndexOfCreatedTime = b.y.y0.b_2.e(_cursor, "createdTime");
      // Capacity comes from getCount. An empty table gives an empty list, never null.
      final List<ImageWorkData> _result = new ArrayList<ImageWorkData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageWorkData _item;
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
        // type, width, height and createdTime are read without an isNull check, so they rely on
        // those columns holding numbers.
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
        // Arguments are positional. Swapping two String arguments still compiles but stores values
        // in the wrong fields.
        _item = new ImageWorkData(_tmpSId,_tmpName,_tmpType,_tmpWorkDir,_tmpQuabevoTemplate,_tmpWidth,_tmpHeight,_tmpCreatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit from the try, including an exception while mapping a row.
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public ImageWorkData findById(String workDir) {
    // A null workDir binds NULL, matches nothing, and yields null. Without ORDER BY, if several
    // rows share a workDir, which one LIMIT 1 returns is unspecified.
    final String _sql = "SELECT * FROM image_work_data WHERE workDir = ? LIMIT 1";
    final r0 _statement = r0.j(_sql, 1);
    if (workDir == null) {
      _statement.l0(1);
    } else {
      _statement.w(1, workDir);
    }
    db.b();
    final Cursor _cursor = b.y.y0.c_2.b(db, _statement, false, null);
    try {
      final int _cursorIndexOfSId = b.y.y0.b_2.e(_cursor, "sId");
      final int _cursorIndexOfName = b.y.y0.b_2.e(_cursor, "name");
      final int _cursorIndexOfType = b.y.y0.b_2.e(_cursor, "type");
      final int _cursorIndexOfWorkDir = b.y.y0.b_2.e(_cursor, "workDir");
      final int _cursorIndexOfQuabevoTemplate = b.y.y0.b_2.e(_cursor, "quabevoTemplate");
      final int _cursorIndexOfWidth = b.y.y0.b_2.e(_cursor, "width");
      final int _cursorIndexOfHeight = b.y.y0.b_2.e(_cursor, "height");
      final int _cursorIndexOfCreatedTime = b.y.y0.b_2.e(_cursor, "createdTime");
      final ImageWorkData _result;
      // With no matching row, moveToFirst is false and the method returns null, so callers must
      // handle null.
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
      _statement.r();
    }
  }

  /**
   * Collections.emptyList is immutable; adding to it throws.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
