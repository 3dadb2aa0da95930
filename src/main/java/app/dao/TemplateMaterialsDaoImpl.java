/*
 * Stores TemplateMaterials entities in Room, turning their materials list and their extra-info
 * object into JSON text columns through two converter instances, and decoding them again on read.
 * The constructor builds insert, delete, update and delete-all statements, and the write bind
 * routines call the converters. insert() runs the insert inside a transaction. findById() binds
 * the id once and returns an RxJava Observable whose callable reruns the query whenever Room
 * reports a change to the templatematerials table, so the bound query object must live as long as
 * that callable.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tallerex.quabevo.database.entity.TemplateMaterials;
import com.tallerex.quabevo.models.TemplateMaterial;
import com.tallerex.quabevo.models.TemplateMoreInfo;

import app.json.TemplateMaterialListJson;
import app.json.TemplateMoreInfoJson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateMaterialsDaoImpl implements TemplateMaterialsDao {

    /**
     * The Room database behind every statement here, and the one RxRoom watches for changes in
     * findById().
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TemplateMaterials> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<TemplateMaterials> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<TemplateMaterials> updateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Converter for the materials column, shared by the insert and update bind routines and by
     * findById(); there is one instance per DAO.
     */
    public final TemplateMaterialListJson materialsConverter = new TemplateMaterialListJson();

    /**
     * Converter for the moreInfo column, used in the same three places as materialsConverter.
     */
    public final TemplateMoreInfoJson moreInfoConverter = new TemplateMoreInfoJson();

    public TemplateMaterialsDaoImpl(
            RoomDatabase database) {
        this.database = database;

        //insert
        this.insertAdapter = new EntityInsertionAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                // id is bound with bindLong, so inserting an entity whose id already exists
                // replaces that row under INSERT OR REPLACE.
                return "INSERT OR REPLACE INTO `TemplateMaterials` (`id`,`materials`,`moreInfo`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
                // If the converter returns null, the column takes the bindNull branch instead of a
                // string.
                final String _tmp = materialsConverter.toJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1 = moreInfoConverter.toJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
            }
        };

        // delete
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                // Deletes by the numeric id only; the materials and moreInfo of the passed entity
                // play no part.
                return "DELETE FROM `TemplateMaterials` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
            }
        };

        // update
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TemplateMaterials>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `TemplateMaterials` SET `id` = ?,`materials` = ?,`moreInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateMaterials entity) {
                statement.bindLong(1, entity.getId());
                final String _tmp = materialsConverter.toJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1 = moreInfoConverter.toJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                // The WHERE slot at position 4 takes the same getId() value as position 1, so the
                // update rewrites the row matched by the entity's own id.
                statement.bindLong(4, entity.getId());
            }
        };

        // deleteAll
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase, unquoted name reaches the same table because SQLite table names
                // are case-insensitive.
                return "DELETE FROM templatematerials";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(TemplateMaterials materials) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned value is the row id of the written row, taken from insertAndReturnId().
            long result = this.insertAdapter.insertAndReturnId(materials);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public io.reactivex.Observable<TemplateMaterials> findById(String id) {
        final String query = "SELECT * FROM templatematerials WHERE id = ?  LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        int argIndex = 1;
        // A null id binds NULL, which never equals any stored id, so the query finds no row.
        if (id == null) {
            statement.bindNull(argIndex);
        } else {
            statement.bindString(argIndex, id);
        }
        // false means the callable runs without a transaction. The string array names the only
        // table whose changes make Room rerun the callable.
        return RxRoom.createObservable(this.database,
                false,
                new String[]{"templatematerials"},
                new Callable<TemplateMaterials>() {
                    @Override
                    public TemplateMaterials call() {
                        // The same bound statement is reused on every rerun, so it is not released
                        // here; only the cursor is closed after each run.
                        final Cursor cursor = DBUtil.query(TemplateMaterialsDaoImpl.this.database,
                                statement, false, null);
                        try {
                            final int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int columnIndexOfMaterials = CursorUtil.getColumnIndexOrThrow(cursor, "materials");
                            final int columnIndexOfMoreInfo = CursorUtil.getColumnIndexOrThrow(cursor, "moreInfo");
                            final TemplateMaterials result;
                            if (cursor.moveToFirst()) {
                                final int _tmpId;
                                _tmpId = cursor.getInt(columnIndexOfId);
                                final List<TemplateMaterial> _tmpMaterials;
                                final String _tmp;
                                // A NULL column hands null to fromJson(); what comes back in that
                                // case is up to the converter.
                                if (cursor.isNull(columnIndexOfMaterials)) {
                                    _tmp = null;
                                } else {
                                    _tmp = cursor.getString(columnIndexOfMaterials);
                                }
                                _tmpMaterials = TemplateMaterialsDaoImpl.this.materialsConverter.fromJson(
                                        _tmp);
                                final TemplateMoreInfo _tmpMoreInfo;
                                final String _tmp_1;
                                if (cursor.isNull(columnIndexOfMoreInfo)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = cursor.getString(columnIndexOfMoreInfo);
                                }
                                _tmpMoreInfo = TemplateMaterialsDaoImpl.this.moreInfoConverter.fromJson(
                                        _tmp_1);
                                // The entity is built from the id and the two decoded values. When
                                // no row matches, the callable returns null instead.
                                result = new TemplateMaterials(_tmpId, _tmpMaterials, _tmpMoreInfo);
                            } else {
                                result = null;
                            }
                            return result;
                        } finally {
                            cursor.close();
                        }
                    }

                    @Override
                    public void finalize() {
                        statement.release();
                    }
                });
    }
}
