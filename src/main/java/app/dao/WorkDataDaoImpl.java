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

import com.tallerex.quabevo.database.entity.WorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for WorkData. Unlike the insert, delete and update match rows by workPath, not by sId.
 */
public final class WorkDataDaoImpl implements WorkDao {

    public final o0 database;

    public final c0<WorkData> insertAdapter;

    public final b0<WorkData> deleteAdapter;

    public final b0<WorkData> updateAdapter;

    public final v0 deleteAllStatement;

    public WorkDataDaoImpl(
            o0 database) {
        this.database = database;

        // insert
        this.insertAdapter = new c0<WorkData>(database) {
            @Override
            public String d() {
                // OR REPLACE: a clash on a unique key overwrites the existing row. createdTime at
                // position 8 is read back as a long in getAll.
                return "INSERT OR REPLACE INTO `WorkData` (`sId`,`name`,`type`,`duration`,`workPath`,`width`,`height`,`createdTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, WorkData entity) {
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
                statement.Q(4, entity.getDuration());
                if (entity.getWorkPath() == null) {
                    statement.l0(5);
                } else {
                    statement.w(5, entity.getWorkPath());
                }
                statement.Q(6, entity.getWidth());
                statement.Q(7, entity.getHeight());
                statement.Q(8, entity.getCreatedTime());
            }
        };

        // delete
        this.deleteAdapter = new b0<WorkData>(database) {
            @Override
            public String d() {
                // Keyed on workPath, so two entities with the same path but different sId refer to
                // the same row.
                return "DELETE FROM `WorkData` WHERE `workPath` = ?";
            }

            @Override
            public void g(k_2 statement, WorkData entity) {
                if (entity.getWorkPath() == null) {
                    statement.l0(1);
                } else {
                    statement.w(1, entity.getWorkPath());
                }
            }
        };

        // update
        this.updateAdapter = new b0<WorkData>(database) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `WorkData` SET `sId` = ?,`name` = ?,`type` = ?,`duration` = ?,`workPath` = ?,`width` = ?,`height` = ?,`createdTime` = ? WHERE `workPath` = ?";
            }

            @Override
            public void g(k_2 statement, WorkData entity) {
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
                statement.Q(4, entity.getDuration());
                if (entity.getWorkPath() == null) {
                    statement.l0(5);
                } else {
                    statement.w(5, entity.getWorkPath());
                }
                statement.Q(6, entity.getWidth());
                statement.Q(7, entity.getHeight());
                statement.Q(8, entity.getCreatedTime());
                // Position 9 comes from the same entity as position 5, so update cannot change
                // workPath. An entity with a new path matches no row.
                if (entity.getWorkPath() == null) {
                    statement.l0(9);
                } else {
                    statement.w(9, entity.getWorkPath());
                }
            }
        };

        // deleteAll
        this.deleteAllStatement = new v0(database) {
            @Override
            public String d() {
                // The lowercase table name still reaches the WorkData table, since SQLite table
                // names are case-insensitive.
                return "DELETE FROM workdata";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int delete(WorkData... workList) {
        // All given entities go through a single h() call between c() and g(). C() is reached only
        // if h() returns. An empty argument list still passes through h().
        this.database.b();
        this.database.c();
        try {
            int result = this.deleteAdapter.h(workList) + 0;
            this.database.C();
            return result;
        } finally {
            this.database.g();
        }
    }

    @Override
    public long insert(WorkData work) {
        this.database.b();
        this.database.c();
        try {
            long result = this.insertAdapter.h(work);
            this.database.C();
            return result;
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deleteAll() {
        this.database.b();
        // The statement comes from a() before c() and goes back through f() in finally after g(),
        // so it is handed back even when z() throws.
        final k_2 stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            stmt.z();
            this.database.C();
        } finally {
            this.database.g();
            this.deleteAllStatement.f(stmt);
        }
    }

    @Override
    public List<WorkData> getAll() {
        final String query = "SELECT * FROM workdata";
        // The query has no placeholders, so the argument count is 0.
        final r0 statement = r0.j(query, 0);
        this.database.b();
        final Cursor cursor = c_2.b(this.database, statement, false, null);
        try {
            final int columnIndexOfSId = b_2.e(cursor, "sId");
            final int columnIndexOfName = b_2.e(cursor, "name");
            final int columnIndexOfType = b_2.e(cursor, "type");
            final int columnIndexOfDuration = b_2.e(cursor, "duration");
            final int columnIndexOfWorkPath = b_2.e(cursor, "workPath");
            final int columnIndexOfWidth = b_2.e(cursor, "width");
            final int columnIndexOfHeight = b_2.e(cursor, "height");
            final int columnIndexOfCreatedTime = b_2.e(cursor, "createdTime");

            // getCount() only sizes the list. An empty table gives an empty list, never null.
            final List<WorkData> result = new ArrayList<WorkData>(cursor.getCount());
            while (cursor.moveToNext()) {
                final WorkData item;
                final String tmpSId;
                if (cursor.isNull(columnIndexOfSId)) {
                    tmpSId = null;
                } else {
                    tmpSId = cursor.getString(columnIndexOfSId);
                }
                final String tmpName;
                if (cursor.isNull(columnIndexOfName)) {
                    tmpName = null;
                } else {
                    tmpName = cursor.getString(columnIndexOfName);
                }
                final int _tmpType;
                _tmpType = cursor.getInt(columnIndexOfType);
                final int _tmpDuration;
                _tmpDuration = cursor.getInt(columnIndexOfDuration);
                final String tmpWorkPath;
                if (cursor.isNull(columnIndexOfWorkPath)) {
                    tmpWorkPath = null;
                } else {
                    tmpWorkPath = cursor.getString(columnIndexOfWorkPath);
                }
                final int _tmpWidth;
                _tmpWidth = cursor.getInt(columnIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = cursor.getInt(columnIndexOfHeight);
                final long _tmpCreatedTime;
                // createdTime is the only column read with getLong; the other numeric columns use
                // getInt.
                _tmpCreatedTime = cursor.getLong(columnIndexOfCreatedTime);
                // Argument order must match the WorkData constructor. Type, duration, width and
                // height are all ints, so swapping them would still compile.
                item = new WorkData(tmpSId, tmpName, _tmpType, _tmpDuration, tmpWorkPath, _tmpWidth,
                        _tmpHeight, _tmpCreatedTime);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.r();
        }
    }

}
