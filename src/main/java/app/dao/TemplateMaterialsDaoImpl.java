package app.dao;

import android.database.Cursor;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.s0;
import b.y.v0;
import b.y.y0.b_2;
import b.y.y0.c_2;

import com.tallerex.quabevo.database.entity.TemplateMaterials;
import com.tallerex.quabevo.models.TemplateMaterial;
import com.tallerex.quabevo.models.TemplateMoreInfo;

import app.json.TemplateMaterialListJson;
import app.json.TemplateMoreInfoJson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for TemplateMaterials. The materials list and the moreInfo object are stored as JSON text
 * through the two converters below.
 */
public final class TemplateMaterialsDaoImpl implements TemplateMaterialsDao {

    public final o0 database;

    public final c0<TemplateMaterials> insertAdapter;

    public final b0<TemplateMaterials> deleteAdapter;

    public final b0<TemplateMaterials> updateAdapter;

    public final v0 deleteAllStatement;

    /**
     * One converter instance per DAO, shared by insert, update and the query callable.
     */
    public final TemplateMaterialListJson materialsConverter = new TemplateMaterialListJson();

    public final TemplateMoreInfoJson moreInfoConverter = new TemplateMoreInfoJson();

    public TemplateMaterialsDaoImpl(
            o0 database) {
        this.database = database;

        //insert
        this.insertAdapter = new c0<TemplateMaterials>(database) {
            @Override
            public String d() {
                // OR REPLACE: inserting with an existing id overwrites that row's materials and
                // moreInfo.
                return "INSERT OR REPLACE INTO `TemplateMaterials` (`id`,`materials`,`moreInfo`) VALUES (?,?,?)";
            }

            @Override
            public void g(k_2 statement, TemplateMaterials entity) {
                statement.Q(1, entity.getId());
                // If the converter returns null, the column takes the l0 branch instead of a
                // string.
                final String _tmp = materialsConverter.toJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.l0(2);
                } else {
                    statement.w(2, _tmp);
                }
                final String _tmp_1 = moreInfoConverter.toJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.l0(3);
                } else {
                    statement.w(3, _tmp_1);
                }
            }
        };

        // delete
        this.deleteAdapter = new b0<TemplateMaterials>(database) {
            @Override
            public String d() {
                return "DELETE FROM `TemplateMaterials` WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, TemplateMaterials entity) {
                statement.Q(1, entity.getId());
            }
        };

        // update
        this.updateAdapter = new b0<TemplateMaterials>(database) {
            @Override
            public String d() {
                // Position 4 repeats the id for the WHERE clause. Because position 1 is the same
                // value, this update never changes a row's id.
                return "UPDATE OR ABORT `TemplateMaterials` SET `id` = ?,`materials` = ?,`moreInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, TemplateMaterials entity) {
                statement.Q(1, entity.getId());
                final String _tmp = materialsConverter.toJson(entity.getMaterials());
                if (_tmp == null) {
                    statement.l0(2);
                } else {
                    statement.w(2, _tmp);
                }
                final String _tmp_1 = moreInfoConverter.toJson(entity.getMoreInfo());
                if (_tmp_1 == null) {
                    statement.l0(3);
                } else {
                    statement.w(3, _tmp_1);
                }
                statement.Q(4, entity.getId());
            }
        };

        // deleteAll
        this.deleteAllStatement = new v0(database) {
            @Override
            public String d() {
                return "DELETE FROM templatematerials";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(TemplateMaterials materials) {
        this.database.b();
        this.database.c();
        try {
            long result = this.insertAdapter.h(materials);
            this.database.C();
            return result;
        } finally {
            this.database.g();
        }
    }

    @Override
    public d.a.k_2<TemplateMaterials> findById(String id) {
        final String query = "SELECT * FROM templatematerials WHERE id = ?  LIMIT 1";
        // The statement is built and bound once here; the query itself runs only inside call().
        final r0 statement = r0.j(query, 1);
        int argIndex = 1;
        if (id == null) {
            statement.l0(argIndex);
        } else {
            statement.w(argIndex, id);
        }
        return s0.a(this.database,
                false,
                new String[]{"templatematerials"},
                new Callable<TemplateMaterials>() {
                    @Override
                    public TemplateMaterials call() {
                        final Cursor cursor = c_2.b(TemplateMaterialsDaoImpl.this.database,
                                statement, false, null);
                        try {
                            final int columnIndexOfId = b_2.e(cursor, "id");
                            final int columnIndexOfMaterials = b_2.e(cursor, "materials");
                            final int columnIndexOfMoreInfo = b_2.e(cursor, "moreInfo");
                            final TemplateMaterials result;
                            // A missing row yields null rather than an exception.
                            if (cursor.moveToFirst()) {
                                final int _tmpId;
                                _tmpId = cursor.getInt(columnIndexOfId);
                                final List<TemplateMaterial> _tmpMaterials;
                                final String _tmp;
                                // A NULL column reaches fromJson as null; what comes back is up to
                                // the converter.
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
                                result = new TemplateMaterials(_tmpId, _tmpMaterials, _tmpMoreInfo);
                            } else {
                                result = null;
                            }
                            return result;
                        } finally {
                            // Only the cursor is closed per call; the statement stays open so
                            // call() can run again.
                            cursor.close();
                        }
                    }

                    // The statement is released here rather than at the end of call(). It
                    // therefore lives as long as this callable, and every call() reuses the same
                    // bound id.
                    @Override
                    public void finalize() {
                        statement.r();
                    }
                });
    }
}
