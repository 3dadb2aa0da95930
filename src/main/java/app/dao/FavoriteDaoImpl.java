/*
 * Stores and loads FavoriteData rows through the RoomDatabase in __db. The constructor builds the
 * statement objects, and the write methods run them: an insert adapter, a delete-by-id adapter, an
 * update adapter and a parameterless whole-table DELETE. insert, delete and deleteAll each assert
 * they are not inside a suspending transaction and then wrap their write in
 * beginTransaction/endTransaction. getAll reads every row through a cursor and rebuilds each
 * FavoriteData through its constructor. The two JSON converter fields are shared by both bind()
 * bodies and by getAll. They turn the face fusion and activity models into text on write and back
 * into models on read.
 */
package app.dao;

import android.database.Cursor;

import app.json.ActivityJson;
import app.json.FaceFusionJson;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tallerex.quabevo.database.entity.FavoriteData;
import com.tallerex.quabevo.models.ActivityModel;
import com.tallerex.quabevo.models.FaceFusionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the FavoriteData table. Each write path has its own SQL text, and bind() fills that text's
 * "?" positions in order, so the SQL and the binding code must change together. getAll instead
 * finds its columns by name.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * One converter instance serves the insert bind, the update bind and getAll. The text written
     * to face_fusion_info and the text parsed back from it therefore come from the same
     * toJson/fromJson pair.
     */
    public final FaceFusionJson __faceFusion_infoJson = new FaceFusionJson();
    /**
     * Plays the same role as the field above for the activityModel column: toJson at position 35
     * in both bind bodies, and fromJson on each row in getAll.
     */
    public final ActivityJson __activityJson = new ActivityJson();
    /**
     * Every statement and query in this class runs on this one database. The adapters receive it
     * in their constructors, and the DAO methods open their transactions on it.
     */
    public final RoomDatabase __db;
    /**
     * Runs the DELETE-by-id built in the constructor. delete() hands it the whole varargs array in
     * one call.
     */
    public final EntityDeletionOrUpdateAdapter<FavoriteData> __deletionAdapterOfFavoriteData;
    /**
     * Binds all 41 columns and runs INSERT OR REPLACE. insert() is its only caller in this class.
     */
    public final EntityInsertionAdapter<FavoriteData> __insertionAdapterOfFavoriteData;
    /**
     * Holds the parameterless DELETE of the whole table. deleteAll() borrows a compiled statement
     * from it with acquire() and gives it back with release().
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Binds 41 SET values plus the id for the WHERE clause, 42 positions in all.
     */
    public final EntityDeletionOrUpdateAdapter<FavoriteData> __updateAdapterOfFavoriteData;

    /**
     * Only stores the database and builds the statement objects. The SQL text each one returns
     * from createQuery() is run later, when the DAO methods call into them.
     */
    public FavoriteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter. Positions 1 to 41 follow the column list in createQuery() one for one. A new
        // column needs its name, one more "?" and a call at the matching position, or values shift
        // into the wrong columns.
        this.__insertionAdapterOfFavoriteData = new EntityInsertionAdapter<FavoriteData>(__db) {
            // Called for each entity the adapter writes, and fills positions 1 to 41 of the
            // compiled INSERT text for that entity.
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, FavoriteData value) {
                // The id is written as part of the row. If it clashes with a unique or primary key
                // of an existing row, INSERT OR REPLACE deletes that row and writes this one in
                // its place.
                statement.bindLong(1, value.getId());
                // Every nullable field follows the same pattern: null takes the bindNull branch with the
                // bare position, and anything else is bound at that same position.
                if (value.getProduct_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getProduct_id());
                }
                if (value.getZip_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getZip_name());
                }
                if (value.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCover());
                }
                if (value.getPname_chs() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPname_chs());
                }
                if (value.getPname_cht() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPname_cht());
                }
                if (value.getPname_en() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPname_en());
                }
                if (value.getPname_kr() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPname_kr());
                }
                if (value.getPname_jp() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPname_jp());
                }
                // hot, height and width have no null branch. getAll reads them back with getInt
                // and no isNull test, so they are handled as plain ints both ways.
                statement.bindLong(10, value.getHot());
                statement.bindLong(11, value.getHeight());
                statement.bindLong(12, value.getWidth());
                if (value.getZip() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getZip());
                }
                if (value.getFrame_rate() == null) {
                    statement.bindNull(14);
                } else {
                    // frame_rate is an Integer. intValue() unboxes it and bindLong widens the int,
                    // so a frame rate of 24 is stored as the integer 24; getAll reboxes it with
                    // Integer.valueOf.
                    statement.bindLong(14, value.getFrame_rate().intValue());
                }
                if (value.getTotal_frames() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getTotal_frames().intValue());
                }
                // vip, like hot, is bound with no null branch.
                statement.bindLong(16, value.getVip());
                if (value.getMin_version() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getMin_version());
                }
                if (value.getMaterial() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getMaterial());
                }
                if (value.getGroup_name() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getGroup_name());
                }
                if (value.getPreview_video() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getPreview_video());
                }
                if (value.getGif() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getGif());
                }
                if (value.getDesc() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getDesc());
                }
                if (value.getCate_id() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getCate_id().intValue());
                }
                if (value.getNot_shot() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getNot_shot().intValue());
                }
                if (value.getShows() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getShows().intValue());
                }
                if (value.getUser_pic() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getUser_pic().intValue());
                }
                if (value.getUser_video() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getUser_video().intValue());
                }
                if (value.getUser_text() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getUser_text().intValue());
                }
                // addTimestamp is bound unconditionally at 29 and read back with getLong. It
                // differs from the nullable Long columns at 36, 37 and 41, which take bindNull for
                // null.
                statement.bindLong(29, value.getAddTimestamp());
                if (value.getSub_type() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getSub_type().intValue());
                }
                if (value.getAuthor() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getAuthor());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getAvatar());
                }
                if (value.getNo_shot_sub_type() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, value.getNo_shot_sub_type().intValue());
                }
                // The null check is on the converter's output string, not on the model. Whatever
                // toJson returns for a given model decides whether position 34 takes the bindNull
                // branch.
                String _tmp = FavoriteDaoImpl.this.__faceFusion_infoJson.toJson(value.getFace_fusion_info());
                if (_tmp == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp);
                }
                // Position 35 follows the same rule as 34. The activity converter's output decides
                // between bindNull and bindString.
                String _tmp_1 = FavoriteDaoImpl.this.__activityJson.toJson(value.getActivityModel());
                if (_tmp_1 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_1);
                }
                if (value.getTime() == null) {
                    statement.bindNull(36);
                } else {
                    // time is a Long. longValue() unboxes it, and null goes to bindNull, so the
                    // column holds NULL rather than 0.
                    statement.bindLong(36, value.getTime().longValue());
                }
                if (value.getUse_count() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, value.getUse_count().longValue());
                }
                if (value.getTag() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getTag());
                }
                if (value.getTag_en() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, value.getTag_en());
                }
                if (value.getTag_cht() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, value.getTag_cht());
                }
                // time_stamp at 41 is the last position. A column appended to the list would take
                // 42 here, and the update adapter's WHERE id would then move from 42 to 43.
                if (value.getTime_stamp() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.getTime_stamp().longValue());
                }
            }

            // Supplies the SQL text the adapter compiles. Its column list is the order that bind()
            // follows.
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // There are 41 column names and 41 placeholders. desc is quoted with backticks
                // like every name here, which keeps it from being read as the SQL keyword DESC. OR
                // REPLACE turns a uniqueness conflict into removal of the clashing row followed by
                // this insert, rather than an error.
                return "INSERT OR REPLACE INTO `FavoriteData` (`id`,`product_id`,`zip_name`,`cover`,`pname_chs`,`pname_cht`,`pname_en`,`pname_kr`,`pname_jp`,`hot`,`height`,`width`,`zip`,`frame_rate`,`total_frames`,`vip`,`min_version`,`material`,`group_name`,`preview_video`,`gif`,`desc`,`cate_id`,`not_shot`,`shows`,`user_pic`,`user_video`,`user_text`,`addTimestamp`,`sub_type`,`author`,`avatar`,`no_shot_sub_type`,`face_fusion_info`,`activityModel`,`time`,`use_count`,`tag`,`tag_en`,`tag_cht`,`time_stamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Delete adapter. The row is chosen by id alone, so the entity passed in only needs a
        // matching id.
        this.__deletionAdapterOfFavoriteData = new EntityDeletionOrUpdateAdapter<FavoriteData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, FavoriteData value) {
                // The DELETE text has only position 1, and this bind reads nothing from the entity
                // but getId().
                statement.bindLong(1, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // An id with no matching row deletes nothing and adds 0 to the total that delete()
                // returns.
                return "DELETE FROM `FavoriteData` WHERE `id` = ?";
            }
        };
        // Update adapter. Positions 1 to 41 repeat the insert binding in the same order, and
        // position 42 feeds the WHERE clause.
        this.__updateAdapterOfFavoriteData = new EntityDeletionOrUpdateAdapter<FavoriteData>(__db) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, FavoriteData value) {
                // The SET list includes id itself. Because position 42 is bound from the same
                // getId(), the row keeps its id.
                statement.bindLong(1, value.getId());
                if (value.getProduct_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getProduct_id());
                }
                if (value.getZip_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getZip_name());
                }
                if (value.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCover());
                }
                if (value.getPname_chs() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPname_chs());
                }
                if (value.getPname_cht() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPname_cht());
                }
                if (value.getPname_en() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPname_en());
                }
                if (value.getPname_kr() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPname_kr());
                }
                if (value.getPname_jp() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPname_jp());
                }
                statement.bindLong(10, value.getHot());
                statement.bindLong(11, value.getHeight());
                statement.bindLong(12, value.getWidth());
                if (value.getZip() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getZip());
                }
                if (value.getFrame_rate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getFrame_rate().intValue());
                }
                if (value.getTotal_frames() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getTotal_frames().intValue());
                }
                statement.bindLong(16, value.getVip());
                if (value.getMin_version() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getMin_version());
                }
                if (value.getMaterial() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getMaterial());
                }
                if (value.getGroup_name() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getGroup_name());
                }
                if (value.getPreview_video() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getPreview_video());
                }
                if (value.getGif() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getGif());
                }
                if (value.getDesc() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getDesc());
                }
                if (value.getCate_id() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getCate_id().intValue());
                }
                if (value.getNot_shot() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getNot_shot().intValue());
                }
                if (value.getShows() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getShows().intValue());
                }
                if (value.getUser_pic() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getUser_pic().intValue());
                }
                if (value.getUser_video() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getUser_video().intValue());
                }
                if (value.getUser_text() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getUser_text().intValue());
                }
                statement.bindLong(29, value.getAddTimestamp());
                if (value.getSub_type() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getSub_type().intValue());
                }
                if (value.getAuthor() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getAuthor());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getAvatar());
                }
                if (value.getNo_shot_sub_type() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, value.getNo_shot_sub_type().intValue());
                }
                // Uses the same shared converter as the insert path, so an updated row stores the
                // same text an insert of that entity would.
                String _tmp = FavoriteDaoImpl.this.__faceFusion_infoJson.toJson(value.getFace_fusion_info());
                if (_tmp == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, _tmp);
                }
                String _tmp_1 = FavoriteDaoImpl.this.__activityJson.toJson(value.getActivityModel());
                if (_tmp_1 == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, _tmp_1);
                }
                if (value.getTime() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.getTime().longValue());
                }
                if (value.getUse_count() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, value.getUse_count().longValue());
                }
                if (value.getTag() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getTag());
                }
                if (value.getTag_en() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, value.getTag_en());
                }
                if (value.getTag_cht() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, value.getTag_cht());
                }
                // Last SET position. Any column added to the SET list must come before the WHERE
                // binding below, which then moves one position up.
                if (value.getTime_stamp() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.getTime_stamp().longValue());
                }
                // Worked case: an entity with id 7 gives SET id = 7, ... WHERE id = 7, so the row
                // with id 7 is rewritten in place. If there is no row 7, nothing changes.
                statement.bindLong(42, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and undo its changes,
                // instead of replacing a row as the insert does.
                return "UPDATE OR ABORT `FavoriteData` SET `id` = ?,`product_id` = ?,`zip_name` = ?,`cover` = ?,`pname_chs` = ?,`pname_cht` = ?,`pname_en` = ?,`pname_kr` = ?,`pname_jp` = ?,`hot` = ?,`height` = ?,`width` = ?,`zip` = ?,`frame_rate` = ?,`total_frames` = ?,`vip` = ?,`min_version` = ?,`material` = ?,`group_name` = ?,`preview_video` = ?,`gif` = ?,`desc` = ?,`cate_id` = ?,`not_shot` = ?,`shows` = ?,`user_pic` = ?,`user_video` = ?,`user_text` = ?,`addTimestamp` = ?,`sub_type` = ?,`author` = ?,`avatar` = ?,`no_shot_sub_type` = ?,`face_fusion_info` = ?,`activityModel` = ?,`time` = ?,`use_count` = ?,`tag` = ?,`tag_en` = ?,`tag_cht` = ?,`time_stamp` = ? WHERE `id` = ?";
            }
        };
        // There is no bind() override, because the DELETE text below has no placeholders and the
        // acquired statement runs as is.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // SQLite matches table names without regard to case, so favoritedata names the
                // same table as `FavoriteData` in the other statements.
                return "DELETE FROM favoritedata";
            }
        };
    }

    /**
     * Returns an empty list, the same as EmptyClassLists.getRequiredConverters(). The JSON
     * converters here are created directly as fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * setTransactionSuccessful() is reached only when insertAndReturnId returns normally. endTransaction() runs on every exit, so a throwing write
     * skips setTransactionSuccessful() but still reaches endTransaction().
     */
    @Override
    public long insert(FavoriteData favoriteData) {
        // This check runs before beginTransaction(), so a call from inside a suspending
        // transaction fails before this method opens a transaction.
        this.__db.assertNotSuspendingTransaction();
        // Opened around the single insert. setTransactionSuccessful() below then decides whether
        // endTransaction() commits the write or discards it.
        this.__db.beginTransaction();
        try {
            // The returned long is whatever insertAndReturnId reports for this single entity.
            long _result = this.__insertionAdapterOfFavoriteData.insertAndReturnId(favoriteData);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Varargs, so callers may pass several entities in one call, all handled under the same
     * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket.
     */
    @Override
    public int delete(FavoriteData... favorites) {
        // Same check and bracket as insert(). A call with no entities deletes nothing and returns
        // 0.
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole array, so the deletes commit together or not at all.
        this.__db.beginTransaction();
        try {
            // The leading 0 changes nothing; the total is handleMultiple's result for the whole array.
            int _total = 0 + this.__deletionAdapterOfFavoriteData.handleMultiple(favorites);
            // Reached only if every delete in the array returned normally. One throwing delete
            // leaves the batch unmarked, and endTransaction() then discards the deletes made
            // before it.
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The statement comes from acquire() before beginTransaction() and is handed back through release() in the finally block.
     * That pairing holds even when executeUpdateDelete() throws.
     */
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement for the whole-table DELETE. It goes
        // back through release() in the finally block below.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The deleted-row count that executeUpdateDelete() returns is dropped. deleteAll()
            // reports nothing to its caller, and an already empty table is not an error.
            _stmt.executeUpdateDelete();
            // As in insert, setTransactionSuccessful() is skipped if executeUpdateDelete() throws, while endTransaction() and then release() still run.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // release() comes after endTransaction(), so the statement is released only once the bracket opened by
            // beginTransaction() is closed.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<FavoriteData> getAll() {
        // Acquired with 0 arguments, matching the query's lack of placeholders. The statement is
        // given back by release() in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favoritedata", 0);
        // Unlike the write methods, this one opens no transaction, and the single SELECT runs on
        // its own.
        this.__db.assertNotSuspendingTransaction();
        // false asks DBUtil for no copy of the cursor and null passes no cancellation signal, so
        // the loop below reads straight from this cursor.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop. A column missing from
            // the result throws here, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            int _cursorIndexOfZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_name");
            int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfPnameChs = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_chs");
            int _cursorIndexOfPnameCht = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_cht");
            int _cursorIndexOfPnameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_en");
            int _cursorIndexOfPnameKr = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_kr");
            int _cursorIndexOfPnameJp = CursorUtil.getColumnIndexOrThrow(_cursor, "pname_jp");
            int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frame_rate");
            int _cursorIndexOfTotalFrames = CursorUtil.getColumnIndexOrThrow(_cursor, "total_frames");
            int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            int _cursorIndexOfMinVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_version");
            int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "material");
            int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video");
            int _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
            int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            int _cursorIndexOfCateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_id");
            int _cursorIndexOfNotShot = CursorUtil.getColumnIndexOrThrow(_cursor, "not_shot");
            int _cursorIndexOfShows = CursorUtil.getColumnIndexOrThrow(_cursor, "shows");
            int _cursorIndexOfUserPic = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pic");
            int _cursorIndexOfUserVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_video");
            int _cursorIndexOfUserText = CursorUtil.getColumnIndexOrThrow(_cursor, "user_text");
            int _cursorIndexOfAddTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimestamp");
            int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            int _cursorIndexOfNoShotSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "no_shot_sub_type");
            int _cursorIndexOfFaceFusionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "face_fusion_info");
            int _cursorIndexOfActivityModel = CursorUtil.getColumnIndexOrThrow(_cursor, "activityModel");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfUseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "use_count");
            int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            int _cursorIndexOfTagEn = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_en");
            int _cursorIndexOfTagCht = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_cht");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            // getCount() only sizes the list up front; rows are still added one at a time below.
            List<FavoriteData> _result = new ArrayList<>(_cursor.getCount());
            // Builds one FavoriteData per row in cursor order. An empty table skips the loop and
            // returns an empty list, not null.
            while (_cursor.moveToNext()) {
                // id is read with getInt, though bind() writes it with bindLong. Values round-trip
                // while they fit in an int.
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                String _tmpProduct_id;
                // Every nullable column is tested with isNull first, so a NULL column becomes a
                // Java null rather than a converted default.
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProduct_id = null;
                } else {
                    _tmpProduct_id = _cursor.getString(_cursorIndexOfProductId);
                }
                String _tmpZip_name;
                if (_cursor.isNull(_cursorIndexOfZipName)) {
                    _tmpZip_name = null;
                } else {
                    _tmpZip_name = _cursor.getString(_cursorIndexOfZipName);
                }
                String _tmpCover;
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                String _tmpPname_chs;
                if (_cursor.isNull(_cursorIndexOfPnameChs)) {
                    _tmpPname_chs = null;
                } else {
                    _tmpPname_chs = _cursor.getString(_cursorIndexOfPnameChs);
                }
                String _tmpPname_cht;
                if (_cursor.isNull(_cursorIndexOfPnameCht)) {
                    _tmpPname_cht = null;
                } else {
                    _tmpPname_cht = _cursor.getString(_cursorIndexOfPnameCht);
                }
                String _tmpPname_en;
                if (_cursor.isNull(_cursorIndexOfPnameEn)) {
                    _tmpPname_en = null;
                } else {
                    _tmpPname_en = _cursor.getString(_cursorIndexOfPnameEn);
                }
                String _tmpPname_kr;
                if (_cursor.isNull(_cursorIndexOfPnameKr)) {
                    _tmpPname_kr = null;
                } else {
                    _tmpPname_kr = _cursor.getString(_cursorIndexOfPnameKr);
                }
                String _tmpPname_jp;
                if (_cursor.isNull(_cursorIndexOfPnameJp)) {
                    _tmpPname_jp = null;
                } else {
                    _tmpPname_jp = _cursor.getString(_cursorIndexOfPnameJp);
                }
                // hot, height and width are read with no isNull test, matching their unconditional
                // binding at positions 10 to 12.
                int _tmpHot = _cursor.getInt(_cursorIndexOfHot);
                int _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                String _tmpZip;
                if (_cursor.isNull(_cursorIndexOfZip)) {
                    _tmpZip = null;
                } else {
                    _tmpZip = _cursor.getString(_cursorIndexOfZip);
                }
                Integer _tmpFrame_rate;
                if (_cursor.isNull(_cursorIndexOfFrameRate)) {
                    _tmpFrame_rate = null;
                } else {
                    // Boxing happens only on the non-null branch, so a stored 0 comes back as
                    // Integer 0 and a NULL as null.
                    _tmpFrame_rate = Integer.valueOf(_cursor.getInt(_cursorIndexOfFrameRate));
                }
                Integer _tmpTotal_frames;
                if (_cursor.isNull(_cursorIndexOfTotalFrames)) {
                    _tmpTotal_frames = null;
                } else {
                    _tmpTotal_frames = Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalFrames));
                }
                int _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                String _tmpMin_version;
                if (_cursor.isNull(_cursorIndexOfMinVersion)) {
                    _tmpMin_version = null;
                } else {
                    _tmpMin_version = _cursor.getString(_cursorIndexOfMinVersion);
                }
                String _tmpMaterial;
                if (_cursor.isNull(_cursorIndexOfMaterial)) {
                    _tmpMaterial = null;
                } else {
                    _tmpMaterial = _cursor.getString(_cursorIndexOfMaterial);
                }
                String _tmpGroup_name;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroup_name = null;
                } else {
                    _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
                }
                String _tmpPreview_video;
                if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                    _tmpPreview_video = null;
                } else {
                    _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
                }
                String _tmpGif;
                if (_cursor.isNull(_cursorIndexOfGif)) {
                    _tmpGif = null;
                } else {
                    _tmpGif = _cursor.getString(_cursorIndexOfGif);
                }
                String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                Integer _tmpCate_id;
                if (_cursor.isNull(_cursorIndexOfCateId)) {
                    _tmpCate_id = null;
                } else {
                    _tmpCate_id = Integer.valueOf(_cursor.getInt(_cursorIndexOfCateId));
                }
                Integer _tmpNot_shot;
                if (_cursor.isNull(_cursorIndexOfNotShot)) {
                    _tmpNot_shot = null;
                } else {
                    _tmpNot_shot = Integer.valueOf(_cursor.getInt(_cursorIndexOfNotShot));
                }
                Integer _tmpShows;
                if (_cursor.isNull(_cursorIndexOfShows)) {
                    _tmpShows = null;
                } else {
                    _tmpShows = Integer.valueOf(_cursor.getInt(_cursorIndexOfShows));
                }
                Integer _tmpUser_pic;
                if (_cursor.isNull(_cursorIndexOfUserPic)) {
                    _tmpUser_pic = null;
                } else {
                    _tmpUser_pic = Integer.valueOf(_cursor.getInt(_cursorIndexOfUserPic));
                }
                Integer _tmpUser_video;
                if (_cursor.isNull(_cursorIndexOfUserVideo)) {
                    _tmpUser_video = null;
                } else {
                    _tmpUser_video = Integer.valueOf(_cursor.getInt(_cursorIndexOfUserVideo));
                }
                Integer _tmpUser_text;
                if (_cursor.isNull(_cursorIndexOfUserText)) {
                    _tmpUser_text = null;
                } else {
                    _tmpUser_text = Integer.valueOf(_cursor.getInt(_cursorIndexOfUserText));
                }
                // Read as a primitive long with no null test, mirroring the unconditional bindLong
                // at position 29.
                long _tmpAddTimestamp = _cursor.getLong(_cursorIndexOfAddTimestamp);
                Integer _tmpSub_type;
                if (_cursor.isNull(_cursorIndexOfSubType)) {
                    _tmpSub_type = null;
                } else {
                    _tmpSub_type = Integer.valueOf(_cursor.getInt(_cursorIndexOfSubType));
                }
                String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                Integer _tmpNo_shot_sub_type;
                if (_cursor.isNull(_cursorIndexOfNoShotSubType)) {
                    _tmpNo_shot_sub_type = null;
                } else {
                    _tmpNo_shot_sub_type = Integer.valueOf(_cursor.getInt(_cursorIndexOfNoShotSubType));
                }
                // _tmp starts as null and is set only for a non-NULL column, so fromJson below
                // receives null for a NULL face_fusion_info.
                String _tmp = null;
                if (!_cursor.isNull(_cursorIndexOfFaceFusionInfo)) {
                    _tmp = _cursor.getString(_cursorIndexOfFaceFusionInfo);
                }
                // This is the reverse of the toJson call in bind(). A change to one side's format
                // breaks rows written by the other.
                FaceFusionInfo _tmpFace_fusion_info = this.__faceFusion_infoJson.fromJson(_tmp);
                String _tmp_1 = null;
                if (!_cursor.isNull(_cursorIndexOfActivityModel)) {
                    _tmp_1 = _cursor.getString(_cursorIndexOfActivityModel);
                }
                // Same as above for activityModel: a NULL column reaches fromJson as null, and
                // whatever fromJson returns is what the entity gets.
                ActivityModel _tmpActivityModel = this.__activityJson.fromJson(_tmp_1);
                Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    // Long columns use getLong and Long.valueOf, and the same null-first test
                    // keeps an unset time distinct from 0.
                    _tmpTime = Long.valueOf(_cursor.getLong(_cursorIndexOfTime));
                }
                Long _tmpUse_count;
                if (_cursor.isNull(_cursorIndexOfUseCount)) {
                    _tmpUse_count = null;
                } else {
                    _tmpUse_count = Long.valueOf(_cursor.getLong(_cursorIndexOfUseCount));
                }
                String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                String _tmpTag_en;
                if (_cursor.isNull(_cursorIndexOfTagEn)) {
                    _tmpTag_en = null;
                } else {
                    _tmpTag_en = _cursor.getString(_cursorIndexOfTagEn);
                }
                String _tmpTag_cht;
                if (_cursor.isNull(_cursorIndexOfTagCht)) {
                    _tmpTag_cht = null;
                } else {
                    _tmpTag_cht = _cursor.getString(_cursorIndexOfTagCht);
                }
                Long _tmpTime_stamp;
                if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                    _tmpTime_stamp = null;
                } else {
                    _tmpTime_stamp = Long.valueOf(_cursor.getLong(_cursorIndexOfTimeStamp));
                }
                // Arguments go in the constructor's parameter order, which here matches the column
                // order of the insert SQL. Two String arguments swapped here would still compile
                // and would swap those fields in every row read.
                FavoriteData _item = new FavoriteData(_tmpId, _tmpProduct_id, _tmpZip_name, _tmpCover,
                        _tmpPname_chs, _tmpPname_cht, _tmpPname_en, _tmpPname_kr, _tmpPname_jp, _tmpHot,
                        _tmpHeight, _tmpWidth, _tmpZip, _tmpFrame_rate, _tmpTotal_frames, _tmpVip,
                        _tmpMin_version, _tmpMaterial, _tmpGroup_name, _tmpPreview_video, _tmpGif, _tmpDesc,
                        _tmpCate_id, _tmpNot_shot, _tmpShows, _tmpUser_pic, _tmpUser_video, _tmpUser_text,
                        _tmpAddTimestamp, _tmpSub_type, _tmpAuthor, _tmpAvatar, _tmpNo_shot_sub_type,
                        _tmpFace_fusion_info, _tmpActivityModel, _tmpTime, _tmpUse_count, _tmpTag, _tmpTag_en,
                        _tmpTag_cht, _tmpTime_stamp);
                // The entity is added only after every column of the row has been read, so a throw
                // partway through a row adds nothing for it.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every exit, including a throw from getColumnIndexOrThrow, and closes the
            // cursor before the query statement is released.
            _cursor.close();
            // Hands the RoomSQLiteQuery acquired at the top back to Room. Neither it nor the
            // cursor is touched after this point.
            _statement.release();
        }
    }
}
