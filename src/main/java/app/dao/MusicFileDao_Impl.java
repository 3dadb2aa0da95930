/*
 * Persists MusicFile records in the MusicFile table through Room, with path as the column that
 * delete and update match on. The constructor prepares insert, delete, update and clear statements
 * once, against one RoomDatabase. insert and delete each run their adapter inside a
 * begin/setSuccessful/end transaction, and getAll maps every row into a new MusicFile. The boolean
 * isVideoExtract is stored as the integer 1 or 0 and read back as true for any non-zero value.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tallerex.quabevo.models.MusicFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音乐文件数据访问对象实现类
 * 负责对音乐文件表进行增删查操作
 */
public final class MusicFileDao_Impl implements MusicFileDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<MusicFile> insertionAdapter;

  /**
   * Matches rows on path alone, so any two MusicFile objects with the same path delete the same
   * row.
   */
  public final EntityDeletionOrUpdateAdapter<MusicFile> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<MusicFile> updateAdapter;

  public final SharedSQLiteStatement clearStatement;

  public MusicFileDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MusicFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MusicFile` (`path`,`name`,`duration`,`isVideoExtract`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPath());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // duration is an Integer, so null becomes SQL NULL. Otherwise the value is unboxed and
        // widened to a long for bindLong.
        if (entity.getDuration() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDuration());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        _tmp = entity.isVideoExtract() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MusicFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MusicFile` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPath());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicFile>(__db) {
      @Override
      public String createQuery() {
        // The fifth parameter repeats the path for the WHERE clause, so the row is matched on the
        // path the entity holds now.
        return "UPDATE OR ABORT `MusicFile` SET `path` = ?,`name` = ?,`duration` = ?,`isVideoExtract` = ? WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MusicFile entity) {
        if (entity.getPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPath());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDuration());
        }
        final int _tmp;
        _tmp = entity.isVideoExtract() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPath());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so musicfile here names the same table as `MusicFile` in
        // the adapters.
        final String _query = "DELETE FROM musicfile";
        return _query;
      }
    };
  }

  @Override
  public long insert(MusicFile musicFile) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // INSERT OR REPLACE removes any row that clashes on a key or unique column and writes this
      // one, instead of failing. The returned long is the rowid SQLite reports.
      final long _result = insertionAdapter.insertAndReturnId(musicFile);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(MusicFile... musicFiles) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per element and sums the changed-row counts. An
      // element with a null path matches nothing and adds 0.
      _total += deletionAdapter.handleMultiple(musicFiles);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MusicFile> getAll() {
    final String _sql = "SELECT * FROM musicfile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsVideoExtract = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoExtract");
      // Presized to the cursor's row count. An empty table gives an empty list, not null.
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
        // duration is read as an Integer, so a NULL cell stays null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final boolean _tmpIsVideoExtract;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideoExtract);
        // Any non-zero value reads as true. For example, a stored 2 gives true and a stored 0
        // gives false.
        _tmpIsVideoExtract = _tmp != 0;
        _item = new MusicFile(_tmpPath,_tmpName,_tmpDuration,_tmpIsVideoExtract);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back only after the cursor is closed, and both happen even if
      // mapping a row throws.
      _statement.release();
    }
  }

  /**
   * Empty, since every field maps to a String, Integer or int column without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
