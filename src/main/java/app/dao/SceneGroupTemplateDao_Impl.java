/*
 * Saves and looks up SceneGroupTemplate records in the SceneGroupTemplate table through Room, with
 * sId as the column rows are matched on. The constructor prepares insert, delete, update and clear
 * statements once, against the given RoomDatabase. insert runs the insertion adapter inside one
 * transaction. findById runs a pooled one-argument query and rebuilds at most one entity from the
 * cursor. All twelve columns are nullable on the Java side, including the four numeric ones held
 * as Integer, so each value is null-checked both when it is bound and when it is read back.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tallerex.quabevo.database.entity.SceneGroupTemplate;

import java.util.Collections;
import java.util.List;

/**
 * 场景组模板数据访问对象实现类
 * 负责对场景组模板表进行插入和查询操作
 */
public final class SceneGroupTemplateDao_Impl implements SceneGroupTemplateDao {
  /**
   * The shared database. insert opens its transaction on this object so that the adapter's write
   * falls inside it.
   */
  public final RoomDatabase db;

  /**
   * Writes all twelve columns with INSERT OR REPLACE. A row clashing on a key or unique column is
   * removed, and this one is written in its place.
   */
  public final EntityInsertionAdapter<SceneGroupTemplate> insertionAdapter;

  /**
   * Deletes by sId only. The other eleven fields of the entity passed in play no part in which row
   * is removed.
   */
  public final EntityDeletionOrUpdateAdapter<SceneGroupTemplate> deletionAdapter;

  /**
   * Sets all twelve columns on the row whose sId equals the entity's sId. It binds thirteen
   * parameters, the last being the match value.
   */
  public final EntityDeletionOrUpdateAdapter<SceneGroupTemplate> updateAdapter;

  /**
   * A reusable statement that empties the table in one DELETE.
   */
  public final SharedSQLiteStatement clearStatement;

  public SceneGroupTemplateDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<SceneGroupTemplate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SceneGroupTemplate` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`scene`,`frameRate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SceneGroupTemplate entity) {
        // Parameters 1 to 12 follow the column list in createQuery. Reordering one without the
        // other would write values into the wrong columns.
        if (entity.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSId());
        }
        if (entity.getSceneJsonPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSceneJsonPath());
        }
        if (entity.getSceneResourceFolderPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSceneResourceFolderPath());
        }
        // width, height, frameRate and fpsLength are Integer, so each needs the null check. A
        // non-null value is unboxed and bound as a long.
        if (entity.getWidth() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHeight());
        }
        if (entity.getSceneName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSceneName());
        }
        if (entity.getSceneThumbnailPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSceneThumbnailPath());
        }
        if (entity.getVideoPreviewUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVideoPreviewUrl());
        }
        if (entity.getYoutubePreviewUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getYoutubePreviewUrl());
        }
        if (entity.getScene() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getScene());
        }
        if (entity.getFrameRate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFrameRate());
        }
        if (entity.getFpsLength() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFpsLength());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SceneGroupTemplate>(__db) {
      @Override
      public String createQuery() {
        // With a null sId, the comparison sId = NULL is never true, so nothing is deleted.
        return "DELETE FROM `SceneGroupTemplate` WHERE `sId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SceneGroupTemplate entity) {
        if (entity.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SceneGroupTemplate>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement on a constraint clash and undoes that statement's
        // changes.
        return "UPDATE OR ABORT `SceneGroupTemplate` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`scene` = ?,`frameRate` = ?,`fpsLength` = ? WHERE `sId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SceneGroupTemplate entity) {
        if (entity.getSId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSId());
        }
        if (entity.getSceneJsonPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSceneJsonPath());
        }
        if (entity.getSceneResourceFolderPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSceneResourceFolderPath());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHeight());
        }
        if (entity.getSceneName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSceneName());
        }
        if (entity.getSceneThumbnailPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSceneThumbnailPath());
        }
        if (entity.getVideoPreviewUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVideoPreviewUrl());
        }
        if (entity.getYoutubePreviewUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getYoutubePreviewUrl());
        }
        if (entity.getScene() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getScene());
        }
        if (entity.getFrameRate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getFrameRate());
        }
        if (entity.getFpsLength() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFpsLength());
        }
        // Parameter 13 is the WHERE value and also comes from getSId. The row is found by the
        // entity's sId, and column 1 writes that same sId back.
        if (entity.getSId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSId());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase name still refers to `SceneGroupTemplate`, since SQLite table names are
        // case-insensitive. With no WHERE clause, every row is removed.
        final String _query = "DELETE FROM scenegrouptemplate";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful() is reached only if the write returns normally. endTransaction() in finally runs either way.
   */
  @Override
  public long insert(SceneGroupTemplate sceneGroupTemplate) {
    // Room's check that this blocking call is not made inside a suspending (coroutine)
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Binds the twelve columns through the insertion adapter and returns the rowid SQLite
      // reports for the written row. If this throws, setTransactionSuccessful is skipped.
      final long _result = insertionAdapter.insertAndReturnId(sceneGroupTemplate);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public SceneGroupTemplate findById(String sId) {
    // There is no LIMIT clause. If several rows share an sId, only the first row the cursor
    // returns is used.
    final String _sql = "SELECT * FROM scenegrouptemplate WHERE sId = ?";
    // A pooled query with room for one bound argument. It is released in finally, after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null sId is bound as NULL. That matches no row, so findById then returns null.
    if (sId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sId);
    }
    db.assertNotSuspendingTransaction();
    // The false and null arguments mean no cursor copy and no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      // Indices are resolved by column name, so SELECT * column order does not matter. A column
      // missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfSId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfSceneJsonPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sceneJsonPath");
      final int _cursorIndexOfSceneResourceFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sceneResourceFolderPath");
      final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfSceneName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfSceneThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sceneThumbnailPath");
      final int _cursorIndexOfVideoPreviewUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreviewUrl");
      final int _cursorIndexOfYoutubePreviewUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "youtubePreviewUrl");
      final int _cursorIndexOfScene = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfFrameRate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
      final int _cursorIndexOfFpsLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fpsLength");
      final SceneGroupTemplate _result;
      // moveToFirst returns false when no row matched, which leads to the null result below.
      // Otherwise only this first row is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpSId;
        if (_cursor.isNull(_cursorIndexOfSId)) {
          _tmpSId = null;
        } else {
          _tmpSId = _cursor.getString(_cursorIndexOfSId);
        }
        final String _tmpSceneJsonPath;
        if (_cursor.isNull(_cursorIndexOfSceneJsonPath)) {
          _tmpSceneJsonPath = null;
        } else {
          _tmpSceneJsonPath = _cursor.getString(_cursorIndexOfSceneJsonPath);
        }
        final String _tmpSceneResourceFolderPath;
        if (_cursor.isNull(_cursorIndexOfSceneResourceFolderPath)) {
          _tmpSceneResourceFolderPath = null;
        } else {
          _tmpSceneResourceFolderPath = _cursor.getString(_cursorIndexOfSceneResourceFolderPath);
        }
        // Numeric columns are read into Integer, with isNull checked first because getInt returns
        // a plain int. A NULL width therefore comes back as null rather than as a number.
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final String _tmpSceneName;
        if (_cursor.isNull(_cursorIndexOfSceneName)) {
          _tmpSceneName = null;
        } else {
          _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
        }
        final String _tmpSceneThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfSceneThumbnailPath)) {
          _tmpSceneThumbnailPath = null;
        } else {
          _tmpSceneThumbnailPath = _cursor.getString(_cursorIndexOfSceneThumbnailPath);
        }
        final String _tmpVideoPreviewUrl;
        if (_cursor.isNull(_cursorIndexOfVideoPreviewUrl)) {
          _tmpVideoPreviewUrl = null;
        } else {
          _tmpVideoPreviewUrl = _cursor.getString(_cursorIndexOfVideoPreviewUrl);
        }
        final String _tmpYoutubePreviewUrl;
        if (_cursor.isNull(_cursorIndexOfYoutubePreviewUrl)) {
          _tmpYoutubePreviewUrl = null;
        } else {
          _tmpYoutubePreviewUrl = _cursor.getString(_cursorIndexOfYoutubePreviewUrl);
        }
        final String _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getString(_cursorIndexOfScene);
        }
        final Integer _tmpFrameRate;
        if (_cursor.isNull(_cursorIndexOfFrameRate)) {
          _tmpFrameRate = null;
        } else {
          _tmpFrameRate = _cursor.getInt(_cursorIndexOfFrameRate);
        }
        final Integer _tmpFpsLength;
        if (_cursor.isNull(_cursorIndexOfFpsLength)) {
          _tmpFpsLength = null;
        } else {
          _tmpFpsLength = _cursor.getInt(_cursorIndexOfFpsLength);
        }
        // Constructor arguments follow the same column order as the insert statement, from sId
        // through fpsLength.
        _result = new SceneGroupTemplate(_tmpSId,_tmpSceneJsonPath,_tmpSceneResourceFolderPath,_tmpWidth,_tmpHeight,_tmpSceneName,_tmpSceneThumbnailPath,_tmpVideoPreviewUrl,_tmpYoutubePreviewUrl,_tmpScene,_tmpFrameRate,_tmpFpsLength);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor before releasing the pooled query means the query object is only reused
      // once its cursor is done.
      _statement.release();
    }
  }

  /**
   * Empty, since every field is a String or Integer that Room binds and reads directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
