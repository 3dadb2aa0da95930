package app.dao;

import android.database.Cursor;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;
import b.y.y0.b_2;
import b.y.y0.c_2;

import com.tallerex.quabevo.database.entity.SingleScene;

import java.util.Collections;
import java.util.List;

/**
 * Row mapping for the SingleScene table. Statement text and bind order are kept in step by hand:
 * each g() binds positions in exactly the order of the placeholders in its d().
 */
public final class SingleSceneDaoImpl implements SingleSceneDao {

    public final o0 database;

    public final c0<SingleScene> insertAdapter;

    public final b0<SingleScene> deleteAdapter;

    public final b0<SingleScene> updateAdapter;

    public final v0 deleteAllStatement;

    public SingleSceneDaoImpl(o0 database) {
        this.database = database;

        // insert
        this.insertAdapter = new c0<SingleScene>(database) {
            @Override
            public String d() {
                // OR REPLACE means inserting a scene that clashes on a unique key overwrites the
                // existing row instead of failing. Positions 1 to 12 follow this column list.
                return "INSERT OR REPLACE INTO `SingleScene` (`sId`,`sceneJsonPath`,`sceneResourceFolderPath`,`width`,`height`,`sourceType`,`sceneName`,`sceneThumbnailPath`,`videoPreviewUrl`,`youtubePreviewUrl`,`frame_rate`,`fpsLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
                // Nullable String fields take the l0 branch when null. Width, height, sourceType,
                // frame_rate and fpsLength are primitive ints and are always bound through Q.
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
                statement.Q(4, entity.getWidth());
                statement.Q(5, entity.getHeight());
                statement.Q(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.l0(7);
                } else {
                    statement.w(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.l0(8);
                } else {
                    statement.w(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.l0(9);
                } else {
                    statement.w(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.l0(10);
                } else {
                    statement.w(10, entity.getYoutubePreviewUrl());
                }
                statement.Q(11, entity.getFrame_rate());
                statement.Q(12, entity.getFpsLength());
            }
        };

        // delete
        this.deleteAdapter = new b0<SingleScene>(database) {
            @Override
            public String d() {
                // Rows are matched by sId alone; no other field of the passed entity is read.
                return "DELETE FROM `SingleScene` WHERE `sId` = ?";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
                if (entity.getSId() == null) {
                    statement.l0(1);
                } else {
                    statement.w(1, entity.getSId());
                }
            }
        };

        // update
        this.updateAdapter = new b0<SingleScene>(database) {
            @Override
            public String d() {
                // Thirteen placeholders: 1 to 12 carry the new values and 13 is the sId that finds
                // the row. OR ABORT makes a constraint conflict fail the statement rather than
                // replace another row.
                return "UPDATE OR ABORT `SingleScene` SET `sId` = ?,`sceneJsonPath` = ?,`sceneResourceFolderPath` = ?,`width` = ?,`height` = ?,`sourceType` = ?,`sceneName` = ?,`sceneThumbnailPath` = ?,`videoPreviewUrl` = ?,`youtubePreviewUrl` = ?,`frame_rate` = ?,`fpsLength` = ? WHERE `sId` = ?";
            }

            @Override
            public void g(k_2 statement, SingleScene entity) {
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
                statement.Q(4, entity.getWidth());
                statement.Q(5, entity.getHeight());
                statement.Q(6, entity.getSourceType());
                if (entity.getSceneName() == null) {
                    statement.l0(7);
                } else {
                    statement.w(7, entity.getSceneName());
                }
                if (entity.getSceneThumbnailPath() == null) {
                    statement.l0(8);
                } else {
                    statement.w(8, entity.getSceneThumbnailPath());
                }
                if (entity.getVideoPreviewUrl() == null) {
                    statement.l0(9);
                } else {
                    statement.w(9, entity.getVideoPreviewUrl());
                }
                if (entity.getYoutubePreviewUrl() == null) {
                    statement.l0(10);
                } else {
                    statement.w(10, entity.getYoutubePreviewUrl());
                }
                statement.Q(11, entity.getFrame_rate());
                statement.Q(12, entity.getFpsLength());
                // This is the same sId as position 1, so an update never moves a scene to a new
                // key. An entity whose sId was changed matches no row.
                if (entity.getSId() == null) {
                    statement.l0(13);
                } else {
                    statement.w(13, entity.getSId());
                }
            }
        };

        // deleteAll
        this.deleteAllStatement = new v0(database) {
            @Override
            public String d() {
                // SQLite table names are case-insensitive, so this lowercase name reaches the same
                // SingleScene table.
                return "DELETE FROM singlescene";
            }
        };

    }

    /**
     * No type converters are needed because every column is a String or an int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(SingleScene scene) {
        // c() before the adapter call pairs with g() in finally on every path. C() runs only if
        // h() returned, so a failing insert skips it but still reaches g().
        this.database.b();
        this.database.c();
        try {
            long result = this.insertAdapter.h(scene);
            this.database.C();
            return result;
        } finally {
            this.database.g();
        }
    }

    @Override
    public SingleScene findById(String id) {
        // LIMIT 1 keeps at most one row even if sId values repeat.
        final String query = "SELECT * FROM singlescene WHERE sId = ?  LIMIT 1";
        // The query has one placeholder, hence the argument count of 1.
        final r0 statement = r0.j(query, 1);
        int argIndex = 1;
        if (id == null) {
            statement.l0(argIndex);
        } else {
            statement.w(argIndex, id);
        }
        this.database.b();
        final Cursor cursor = c_2.b(this.database, statement, false, null);
        try {
            // Indices are looked up by column name once, so the reads below do not depend on the
            // column order that SELECT * yields.
            final int columnIndexOfSId = b_2.e(cursor, "sId");
            final int columnIndexOfSceneJsonPath = b_2.e(cursor, "sceneJsonPath");
            final int columnIndexOfSceneResourceFolderPath = b_2.e(cursor,
                    "sceneResourceFolderPath");
            final int columnIndexOfWidth = b_2.e(cursor, "width");
            final int columnIndexOfHeight = b_2.e(cursor, "height");
            final int columnIndexOfSourceType = b_2.e(cursor, "sourceType");
            final int columnIndexOfSceneName = b_2.e(cursor, "sceneName");
            final int columnIndexOfSceneThumbnailPath = b_2.e(cursor,
                    "sceneThumbnailPath");
            final int columnIndexOfVideoPreviewUrl = b_2.e(cursor, "videoPreviewUrl");
            final int columnIndexOfYoutubePreviewUrl = b_2.e(cursor,
                    "youtubePreviewUrl");
            final int columnIndexOfFrameRate = b_2.e(cursor, "frame_rate");
            final int columnIndexOfFpsLength = b_2.e(cursor, "fpsLength");

            // This stays null when no row matches, so callers must handle a null result.
            SingleScene result = null;
            if (cursor.moveToFirst()) {
                final String tmpSId;
                if (cursor.isNull(columnIndexOfSId)) {
                    tmpSId = null;
                } else {
                    tmpSId = cursor.getString(columnIndexOfSId);
                }
                final String tmpSceneJsonPath;
                if (cursor.isNull(columnIndexOfSceneJsonPath)) {
                    tmpSceneJsonPath = null;
                } else {
                    tmpSceneJsonPath = cursor.getString(columnIndexOfSceneJsonPath);
                }
                final String tmpSceneResourceFolderPath;
                if (cursor.isNull(columnIndexOfSceneResourceFolderPath)) {
                    tmpSceneResourceFolderPath = null;
                } else {
                    tmpSceneResourceFolderPath = cursor.getString(
                            columnIndexOfSceneResourceFolderPath);
                }
                // Int columns are read without the isNull check that the String columns get.
                final int _tmpWidth;
                _tmpWidth = cursor.getInt(columnIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = cursor.getInt(columnIndexOfHeight);
                final int _tmpSourceType;
                _tmpSourceType = cursor.getInt(columnIndexOfSourceType);
                final String tmpSceneName;
                if (cursor.isNull(columnIndexOfSceneName)) {
                    tmpSceneName = null;
                } else {
                    tmpSceneName = cursor.getString(columnIndexOfSceneName);
                }
                final String tmpSceneThumbnailPath;
                if (cursor.isNull(columnIndexOfSceneThumbnailPath)) {
                    tmpSceneThumbnailPath = null;
                } else {
                    tmpSceneThumbnailPath = cursor.getString(columnIndexOfSceneThumbnailPath);
                }
                final String tmpVideoPreviewUrl;
                if (cursor.isNull(columnIndexOfVideoPreviewUrl)) {
                    tmpVideoPreviewUrl = null;
                } else {
                    tmpVideoPreviewUrl = cursor.getString(columnIndexOfVideoPreviewUrl);
                }
                final String tmpYoutubePreviewUrl;
                if (cursor.isNull(columnIndexOfYoutubePreviewUrl)) {
                    tmpYoutubePreviewUrl = null;
                } else {
                    tmpYoutubePreviewUrl = cursor.getString(columnIndexOfYoutubePreviewUrl);
                }
                final int _tmpFrame_rate;
                _tmpFrame_rate = cursor.getInt(columnIndexOfFrameRate);
                final int _tmpFpsLength;
                _tmpFpsLength = cursor.getInt(columnIndexOfFpsLength);
                // Argument order must match the SingleScene constructor. Swapping width and
                // height, or frame_rate and fpsLength, would still compile because both are ints.
                result = new SingleScene(tmpSId, tmpSceneJsonPath, tmpSceneResourceFolderPath,
                        _tmpWidth, _tmpHeight, _tmpSourceType, tmpSceneName, tmpSceneThumbnailPath,
                        tmpVideoPreviewUrl, tmpYoutubePreviewUrl, _tmpFrame_rate, _tmpFpsLength);
            }
            return result;
        } finally {
            // The cursor is closed and the statement released in finally, so both happen even when
            // reading a column throws.
            cursor.close();
            statement.r();
        }
    }


}
