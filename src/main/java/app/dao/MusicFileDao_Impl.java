package app.dao;

import android.database.Cursor;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;

import com.tallerex.quabevo.models.MusicFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音乐文件数据访问对象实现类
 * 负责对音乐文件表进行增删查操作
 */
public final class MusicFileDao_Impl implements MusicFileDao {
  public final o0 db;

  public final c0<MusicFile> insertionAdapter;

  public final b0<MusicFile> deletionAdapter;

  public final b0<MusicFile> updateAdapter;

  public final v0 clearStatement;

  public MusicFileDao_Impl(o0 __db) {
    this.db = __db;
    this.insertionAdapter = new c0<MusicFile>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means that a row clashing on a primary-key or unique column is
        // replaced. The four columns match bind positions 1 to 4 below.
        return "INSERT OR REPLACE INTO `MusicFile` (`path`,`name`,`duration`,`isVideoExtract`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getPath());
        }
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getName());
        }
        // duration is an Integer. null is stored as SQL NULL and read back as null, so an absent
        // duration stays distinct from 0.
        if (entity.getDuration() == null) {
          statement.l0(3);
        } else {
          statement.Q(3, entity.getDuration());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0.
        _tmp = entity.isVideoExtract() ? 1 : 0;
        statement.Q(4, _tmp);
      }
    };
    this.deletionAdapter = new b0<MusicFile>(__db) {
      @Override
      public String d() {
        // A null path binds NULL, and "= NULL" matches no row, so nothing is deleted.
        return "DELETE FROM `MusicFile` WHERE `path` = ?";
      }

      @Override
      public void g(k_2 statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getPath());
        }
      }
    };
    this.updateAdapter = new b0<MusicFile>(__db) {
      @Override
      public String d() {
        // path is in both SET and WHERE from the same entity, so this cannot rename a row's path.
        // There are five placeholders, and the fifth is the WHERE key.
        return "UPDATE OR ABORT `MusicFile` SET `path` = ?,`name` = ?,`duration` = ?,`isVideoExtract` = ? WHERE `path` = ?";
      }

      @Override
      public void g(k_2 statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getPath());
        }
        if (entity.getName() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getName());
        }
        if (entity.getDuration() == null) {
          statement.l0(3);
        } else {
          statement.Q(3, entity.getDuration());
        }
        final int _tmp;
        _tmp = entity.isVideoExtract() ? 1 : 0;
        statement.Q(4, _tmp);
        if (entity.getPath() == null) {
          statement.l0(5);
        } else {
          statement.w(5, entity.getPath());
        }
      }
    };
    this.clearStatement = new v0(__db) {
      @Override
      public String d() {
        // SQLite table names are case-insensitive, so musicfile names the same table as
        // `MusicFile`.
        final String _query = "DELETE FROM musicfile";
        return _query;
      }
    };
  }

  @Override
  public long insert(MusicFile musicFile) {
    db.b();
    db.c();
    try {
      final long _result = insertionAdapter.h(musicFile);
      db.C();
      return _result;
    } finally {
      db.g();
    }
  }

  @Override
  public int delete(MusicFile... musicFiles) {
    db.b();
    db.c();
    try {
      int _total = 0;
      _total += deletionAdapter.h(musicFiles);
      db.C();
      return _total;
    } finally {
      db.g();
    }
  }

  @Override
  public List<MusicFile> getAll() {
    final String _sql = "SELECT * FROM musicfile";
    final r0 _statement = r0.j(_sql, 0);
    db.b();
    final Cursor _cursor = b.y.y0.c_2.b(db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = b.y.y0.b_2.e(_cursor, "path");
      final int _cursorIndexOfName = b.y.y0.b_2.e(_cursor, "name");
      final int _cursorIndexOfDuration = b.y.y0.b_2.e(_cursor, "duration");
      final int _cursorIndexOfIsVideoExtract = b.y.y0.b_2.e(_cursor, "isVideoExtract");
      // An empty table gives an empty list, never null.
      final List<MusicFile> _result = new ArrayList<MusicFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicFile _item;
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final boolean _tmpIsVideoExtract;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoExtract);
        // Any nonzero value reads as true. For example, 2 gives true, and only 0 gives false.
        _tmpIsVideoExtract = _tmp != 0;
        _item = new MusicFile(_tmpPath,_tmpName,_tmpDuration,_tmpIsVideoExtract);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
