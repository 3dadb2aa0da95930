package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import b.a0.a.k_2;
import b.y.b0;
import b.y.c0;
import b.y.o0;
import b.y.r0;
import b.y.v0;
import b.y.y0.b_2;
import b.y.y0.c_2;

import com.tallerex.quabevo.database.entity.FaceResultData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FaceResultDao2 implements FaceResultDao {
  public final o0 __db;

  public final c0<FaceResultData> __insertionAdapterOfFaceResultData;

  public final b0<FaceResultData> __deletionAdapterOfFaceResultData;

  public final b0<FaceResultData> __updateAdapterOfFaceResultData;

  public final v0 __preparedStmtOfClearAll;

  public FaceResultDao2(o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaceResultData = new c0<FaceResultData>(__db) {
      @Override
      public String d() {
        // On a unique-constraint conflict the old row is replaced, so the latest resultPath wins.
        return "INSERT OR REPLACE INTO `FaceResultData` (`sId`,`facePath`,`resultPath`) VALUES (?,?,?)";
      }

      @Override
      public void g(k_2 statement, FaceResultData value) {
        if (value.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, value.getFacePath());
        }
        if (value.getResultPath() == null) {
          statement.l0(3);
        } else {
          statement.w(3, value.getResultPath());
        }
      }
    };
    this.__deletionAdapterOfFaceResultData = new b0<FaceResultData>(__db) {
      @Override
      public String d() {
        // Both sId and facePath must match; a null in either never matches, because "= NULL" is
        // never true.
        return "DELETE FROM `FaceResultData` WHERE `sId` = ? AND `facePath` = ?";
      }

      @Override
      public void g(k_2 statement, FaceResultData value) {
        if (value.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, value.getFacePath());
        }
      }
    };
    this.__updateAdapterOfFaceResultData = new b0<FaceResultData>(__db) {
      @Override
      public String d() {
        // Positions 4 and 5 repeat sId and facePath as the match key. Changing either on the
        // object makes update miss the stored row.
        return "UPDATE OR ABORT `FaceResultData` SET `sId` = ?,`facePath` = ?,`resultPath` = ? WHERE `sId` = ? AND `facePath` = ?";
      }

      @Override
      public void g(k_2 statement, FaceResultData value) {
        if (value.getSId() == null) {
          statement.l0(1);
        } else {
          statement.w(1, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.l0(2);
        } else {
          statement.w(2, value.getFacePath());
        }
        if (value.getResultPath() == null) {
          statement.l0(3);
        } else {
          statement.w(3, value.getResultPath());
        }
        if (value.getSId() == null) {
          statement.l0(4);
        } else {
          statement.w(4, value.getSId());
        }
        if (value.getFacePath() == null) {
          statement.l0(5);
        } else {
          statement.w(5, value.getFacePath());
        }
      }
    };
    this.__preparedStmtOfClearAll = new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM faceresultdata";
        return _query;
      }
    };
  }

  @Override
  public long insert(FaceResultData value) {
    __db.b();
    __db.c();
    // g() runs in finally on every path; C() only after the adapter returns.
    try {
      long _result = __insertionAdapterOfFaceResultData.h(value);
      __db.C();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public FaceResultData findByIdAndType(String sId, String facePath) {
    // The second argument is compared with facePath, despite the method name.
    final String _sql = "SELECT * FROM faceresultdata WHERE sId = ? AND facePath = ? LIMIT 1";
    final r0 _statement = r0.j(_sql, 2);
    int _argIndex = 1;
    if (sId == null) {
      _statement.l0(_argIndex);
    } else {
      _statement.w(_argIndex, sId);
    }
    // Bind order must follow the placeholders: sId at 1, then facePath at 2.
    _argIndex = 2;
    if (facePath == null) {
      _statement.l0(_argIndex);
    } else {
      _statement.w(_argIndex, facePath);
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSId = b_2.e(_cursor, "sId");
      final int _cursorIndexOfFacePath = b_2.e(_cursor, "facePath");
      final int _cursorIndexOfResultPath = b_2.e(_cursor, "resultPath");
      final FaceResultData _result;
      // No matching pair returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpSId;
        if (_cursor.isNull(_cursorIndexOfSId)) {
          _tmpSId = null;
        } else {
          _tmpSId = _cursor.getString(_cursorIndexOfSId);
        }
        final String _tmpFacePath;
        if (_cursor.isNull(_cursorIndexOfFacePath)) {
          _tmpFacePath = null;
        } else {
          _tmpFacePath = _cursor.getString(_cursorIndexOfFacePath);
        }
        final String _tmpResultPath;
        if (_cursor.isNull(_cursorIndexOfResultPath)) {
          _tmpResultPath = null;
        } else {
          _tmpResultPath = _cursor.getString(_cursorIndexOfResultPath);
        }
        _result = new FaceResultData(_tmpSId,_tmpFacePath,_tmpResultPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and calls r() even when reading throws.
      _cursor.close();
      _statement.r();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
