package app.dao;

import android.database.Cursor;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;

import com.tallerex.quabevo.database.entity.SceneGroupTemplate;

import java.util.Collections;
import java.util.List;

/**
 * 场景组模板数据访问对象实现类
 * 负责对场景组模板表进行插入和查询操作
 */
public final class SceneGroupTemplateDao_Impl implements SceneGroupTemplateDao {
  public final o0 db;

  public final c0<SceneGroupTemplate> insertionAdapter;

  public final b0<SceneGroupTemplate> deletionAdapter;

  public final b0<SceneGroupTemplate> updateAdapter;

  public final v0 clearStatement;

  public SceneGroupTemplateDao_Impl(o0 __db) {
    this.db = __db;
    this.insertionAdapter = new c0<SceneGroupTemplate>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE overwrites a row clashing on a primary-key or unique column. The
        // twelve columns must match bind positions 1 to 12 below, in order.
        return "INSERT OR REPLACE INTO `SceneGroupTemplate` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`scene`,`frameRate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, SceneGroupTemplate entity) {
        if (entity.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getSId());
        }
        if (entity.getSceneJsonPath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getSceneJsonPath());
        }
        if (entity.getSceneResourceFolderPath() == null) {
          statement.l0(3);
        } else {
          statement.w(3, entity.getSceneResourceFolderPath());
        }
        // width, height, frameRate and fpsLength are Integers, so each one checks for null. Unlike
        // ImageWorkData's primitives, an absent value is stored as NULL rather than 0.
        if (entity.getWidth() == null) {
          statement.l0(4);
        } else {
          statement.Q(4, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.l0(5);
        } else {
          statement.Q(5, entity.getHeight());
        }
        if (entity.getSceneName() == null) {
          statement.l0(6);
        } else {
          statement.w(6, entity.getSceneName());
        }
        if (entity.getSceneThumbnailPath() == null) {
          statement.l0(7);
        } else {
          statement.w(7, entity.getSceneThumbnailPath());
        }
        if (entity.getVideoPreviewUrl() == null) {
          statement.l0(8);
        } else {
          statement.w(8, entity.getVideoPreviewUrl());
        }
        if (entity.getYoutubePreviewUrl() == null) {
          statement.l0(9);
        } else {
          statement.w(9, entity.getYoutubePreviewUrl());
        }
        if (entity.getScene() == null) {
          statement.l0(10);
        } else {
          statement.w(10, entity.getScene());
        }
        if (entity.getFrameRate() == null) {
          statement.l0(11);
        } else {
          statement.Q(11, entity.getFrameRate());
        }
        if (entity.getFpsLength() == null) {
          statement.l0(12);
        } else {
          statement.Q(12, entity.getFpsLength());
        }
      }
    };
    this.deletionAdapter = new b0<SceneGroupTemplate>(__db) {
      @Override
      public String d() {
        // A null sId binds NULL, which matches no row, so nothing is deleted.
        return "DELETE FROM `SceneGroupTemplate` WHERE `sId` = ?";
      }

      @Override
      public void g(k_2 statement, SceneGroupTemplate entity) {
        if (entity.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getSId());
        }
      }
    };
    this.updateAdapter = new b0<SceneGroupTemplate>(__db) {
      @Override
      public String d() {
        // There are thirteen placeholders: 1 to 12 for SET and 13 for the WHERE key. sId is bound
        // twice from the same entity, so an update never changes a row's sId.
        return "UPDATE OR ABORT `SceneGroupTemplate` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`scene` = ?,`frameRate` = ?,`fpsLength` = ? WHERE `sId` = ?";
      }

      @Override
      public void g(k_2 statement, SceneGroupTemplate entity) {
        if (entity.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, entity.getSId());
        }
        if (entity.getSceneJsonPath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, entity.getSceneJsonPath());
        }
        if (entity.getSceneResourceFolderPath() == null) {
          statement.l0(3);
        } else {
          statement.w(3, entity.getSceneResourceFolderPath());
        }
        if (entity.getWidth() == null) {
          statement.l0(4);
        } else {
          statement.Q(4, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.l0(5);
        } else {
          statement.Q(5, entity.getHeight());
        }
        if (entity.getSceneName() == null) {
          statement.l0(6);
        } else {
          statement.w(6, entity.getSceneName());
        }
        if (entity.getSceneThumbnailPath() == null) {
          statement.l0(7);
        } else {
          statement.w(7, entity.getSceneThumbnailPath());
        }
        if (entity.getVideoPreviewUrl() == null) {
          statement.l0(8);
        } else {
          statement.w(8, entity.getVideoPreviewUrl());
        }
        if (entity.getYoutubePreviewUrl() == null) {
          statement.l0(9);
        } else {
          statement.w(9, entity.getYoutubePreviewUrl());
        }
        if (entity.getScene() == null) {
          statement.l0(10);
        } else {
          statement.w(10, entity.getScene());
        }
        if (entity.getFrameRate() == null) {
          statement.l0(11);
        } else {
          statement.Q(11, entity.getFrameRate());
        }
        if (entity.getFpsLength() == null) {
          statement.l0(12);
        } else {
          statement.Q(12, entity.getFpsLength());
        }
        // Position 13 feeds WHERE. An unbound ? is NULL in SQLite and would match no row.
        if (entity.getSId() == null) {
          statement.l0(13);
        } else {
          statement.w(13, entity.getSId());
        }
      }
    };
    this.clearStatement = new v0(__db) {
      @Override
      public String d() {
        // SQLite table names are case-insensitive, so scenegrouptemplate is the same table as
        // `SceneGroupTemplate`.
        final String _query = "DELETE FROM scenegrouptemplate";
        return _query;
      }
    };
  }

  /**
   * C() is reached only if the write returns normally. g() in finally runs either way.
   */
  @Override
  public long insert(SceneGroupTemplate sceneGroupTemplate) {
    db.b();
    db.c();
    try {
      final long _result = insertionAdapter.h(sceneGroupTemplate);
      db.C();
      return _result;
    } finally {
      db.g();
    }
  }

  @Override
  public SceneGroupTemplate findById(String sId) {
    // There is no LIMIT, but only the first row is read through moveToFirst. If several rows share
    // an sId, the rest are ignored and which one comes first is unspecified. A null sId matches
    // nothing and returns null.
    final String _sql = "SELECT * FROM scenegrouptemplate WHERE sId = ?";
    final r0 _statement = r0.j(_sql, 1);
    if (sId == null) {
      _statement.l0(1);
    } else {
      _statement.w(1, sId);
    }
    db.b();
    final Cursor _cursor = b.y.y0.c_2.b(db, _statement, false, null);
    try {
      // Indices are resolved by column name once, so the column order from SELECT * does not
      // matter.
      final int _cursorIndexOfSId = b.y.y0.b_2.e(_cursor, "sId");
      final int _cursorIndexOfSceneJsonPath = b.y.y0.b_2.e(_cursor, "sceneJsonPath");
      final int _cursorIndexOfSceneResourceFolderPath = b.y.y0.b_2.e(_cursor, "sceneResourceFolderPath");
      final int _cursorIndexOfWidth = b.y.y0.b_2.e(_cursor, "width");
      final int _cursorIndexOfHeight = b.y.y0.b_2.e(_cursor, "height");
      final int _cursorIndexOfSceneName = b.y.y0.b_2.e(_cursor, "sceneName");
      final int _cursorIndexOfSceneThumbnailPath = b.y.y0.b_2.e(_cursor, "sceneThumbnailPath");
      final int _cursorIndexOfVideoPreviewUrl = b.y.y0.b_2.e(_cursor, "videoPreviewUrl");
      final int _cursorIndexOfYoutubePreviewUrl = b.y.y0.b_2.e(_cursor, "youtubePreviewUrl");
      final int _cursorIndexOfScene = b.y.y0.b_2.e(_cursor, "scene");
      final int _cursorIndexOfFrameRate = b.y.y0.b_2.e(_cursor, "frameRate");
      final int _cursorIndexOfFpsLength = b.y.y0.b_2.e(_cursor, "fpsLength");
      final SceneGroupTemplate _result;
      // No matching row gives a null result, and callers must check for it.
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
        // Integer columns check isNull first, so a stored NULL comes back as null instead of 0.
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
        // The constructor takes twelve positional arguments, eight of them Strings. Swapping two
        // Strings still compiles but fills the wrong fields, so keep this order in step with the
        // entity's constructor.
        _result = new SceneGroupTemplate(_tmpSId,_tmpSceneJsonPath,_tmpSceneResourceFolderPath,_tmpWidth,_tmpHeight,_tmpSceneName,_tmpSceneThumbnailPath,_tmpVideoPreviewUrl,_tmpYoutubePreviewUrl,_tmpScene,_tmpFrameRate,_tmpFpsLength);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including an exception while building the result.
      _cursor.close();
      _statement.r();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
