/*
 * Keeps SpxAssignEntity records in the spx_order_assign table, looked up and updated by
 * express_id, each with a creation time, an integer status and an order-info string. The
 * constructor compiles an upsert adapter and a status-update statement once, and the methods reuse
 * them across calls. Writes bind entity fields by position and run inside a transaction, and reads
 * map rows back by column name. Every method blocks the calling thread after Room's
 * suspending-transaction guard.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpxAssignDaoImpl implements SpxAssignDao {
  public final RoomDatabase __db;

  // OR REPLACE turns inserts into upserts: a record whose key already exists is replaced with the
  // new values instead of failing the batch.
  public final EntityInsertionAdapter<SpxAssignEntity> __insertionAdapterOfSpxAssignEntity;

  // Shared statement for status changes. Its arguments are bound afresh after each acquire.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public SpxAssignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpxAssignEntity = new EntityInsertionAdapter<SpxAssignEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `spx_order_assign` (`express_id`,`create_time`,`status`,`spx_assign_order_info`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpxAssignEntity value) {
        // Bound in the column order of the SQL: the two strings as NULL or text, and create_time
        // and status as longs.
        if (value.getExpressId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExpressId());
        }
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getStatus());
        if (value.getSpxAssignOrderInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpxAssignOrderInfo());
        }
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE spx_order_assign SET status=? WHERE express_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends SpxAssignEntity> assigns) {
    // One transaction covers the whole list, so a failure on any element rolls back every earlier
    // insert of the same call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpxAssignEntity.insert(assigns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SpxAssignEntity findByExpressId(String expressId) {
    // Returns at most one entity: only the first cursor row is read, and the result is null when
    // nothing matches. A null expressId binds NULL, and express_id = NULL matches no row, so a
    // null key always yields null.
    final String _sql = "SELECT * FROM spx_order_assign WHERE express_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (expressId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expressId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name before any row is read. A missing column throws instead of
      // returning a partly filled entity.
      final int _cursorIndexOfExpressId = CursorUtil.getColumnIndexOrThrow(_cursor, "express_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSpxAssignOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "spx_assign_order_info");
      final SpxAssignEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpExpressId;
        if (_cursor.isNull(_cursorIndexOfExpressId)) {
          _tmpExpressId = null;
        } else {
          _tmpExpressId = _cursor.getString(_cursorIndexOfExpressId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpSpxAssignOrderInfo;
        if (_cursor.isNull(_cursorIndexOfSpxAssignOrderInfo)) {
          _tmpSpxAssignOrderInfo = null;
        } else {
          _tmpSpxAssignOrderInfo = _cursor.getString(_cursorIndexOfSpxAssignOrderInfo);
        }
        _result = new SpxAssignEntity(_tmpExpressId,_tmpCreateTime,_tmpStatus,_tmpSpxAssignOrderInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SpxAssignEntity> findExpired(int status, long cutoffTimeMs) {
    // Returns records created strictly after cutoffTimeMs with exactly the given status. For
    // example, cutoff 5000 and status 2 return a row with create_time 5001 and status 2, but not
    // one created at exactly 5000.
    final String _sql = "SELECT * FROM spx_order_assign WHERE create_time>? AND status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cutoffTimeMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfExpressId = CursorUtil.getColumnIndexOrThrow(_cursor, "express_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSpxAssignOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "spx_assign_order_info");
      // When no rows match, the method returns an empty list, not null.
      final List<SpxAssignEntity> _result = new ArrayList<SpxAssignEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SpxAssignEntity _item;
        final String _tmpExpressId;
        if (_cursor.isNull(_cursorIndexOfExpressId)) {
          _tmpExpressId = null;
        } else {
          _tmpExpressId = _cursor.getString(_cursorIndexOfExpressId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpSpxAssignOrderInfo;
        if (_cursor.isNull(_cursorIndexOfSpxAssignOrderInfo)) {
          _tmpSpxAssignOrderInfo = null;
        } else {
          _tmpSpxAssignOrderInfo = _cursor.getString(_cursorIndexOfSpxAssignOrderInfo);
        }
        _item = new SpxAssignEntity(_tmpExpressId,_tmpCreateTime,_tmpStatus,_tmpSpxAssignOrderInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(SpxAssignEntity assign) {
    // Blocking single-record upsert through the same adapter, in its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpxAssignEntity.insert(assign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(String expressId, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Status binds to the SET placeholder first and the key to the WHERE placeholder second.
    // Swapping them would compare express_id against the status value.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null expressId binds NULL, which matches no row. That update, like one for a key with no
    // row, changes nothing and raises no error.
    if (expressId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, expressId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, so the shared statement is handed
      // back even when the update throws.
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // No type converters are needed, because every column is a String or a primitive number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
