/*
 * Persists StackingAssignEntity records in order_stacking_assign, looked up and updated by
 * primary_key, each carrying a creation time, a status, an order-info string and an integer info
 * version. The constructor compiles an upsert adapter and a status-update statement once, and
 * every method reuses them. Each method blocks the caller behind Room's suspending-transaction
 * guard and runs every write inside a transaction. Reads map rows back to entities by column name,
 * either as a single lookup by key or as a list filtered by creation time and status.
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
public final class StackingAssignDaoImpl implements StackingAssignDao {
  public final RoomDatabase __db;

  // OR REPLACE turns inserts into upserts. An entity with an existing key replaces the stored row
  // whatever its version, so version 2 can overwrite version 3, because no version comparison is
  // made here.
  public final EntityInsertionAdapter<StackingAssignEntity> __insertionAdapterOfStackingAssignEntity;

  // Shared statement for status changes. Each acquire is paired with a release in finally.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public StackingAssignDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStackingAssignEntity = new EntityInsertionAdapter<StackingAssignEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_stacking_assign` (`primary_key`,`create_time`,`status`,`assign_order_info`,`assign_info_version`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StackingAssignEntity value) {
        // Bound in the column order of the SQL: the two strings as NULL or text, and create_time,
        // status and assign_info_version as longs.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getStatus());
        if (value.getAssignOrderInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAssignOrderInfo());
        }
        stmt.bindLong(5, value.getAssignInfoVersion());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE order_stacking_assign SET status=? WHERE primary_key=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends StackingAssignEntity> assigns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list goes in one transaction, so an exception on any element rolls back the entire
    // call.
    try {
      __insertionAdapterOfStackingAssignEntity.insert(assigns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StackingAssignEntity findByPrimaryKey(String primaryKey) {
    // A null primaryKey binds NULL, and primary_key = NULL matches no row, so a null key always
    // returns null.
    final String _sql = "SELECT * FROM order_stacking_assign WHERE primary_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (primaryKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primaryKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the mapping holds whatever column order SELECT *
      // produces. A missing column throws.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAssignOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "assign_order_info");
      final int _cursorIndexOfAssignInfoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "assign_info_version");
      final StackingAssignEntity _result;
      // Only the first row is read. When no row matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpAssignOrderInfo;
        if (_cursor.isNull(_cursorIndexOfAssignOrderInfo)) {
          _tmpAssignOrderInfo = null;
        } else {
          _tmpAssignOrderInfo = _cursor.getString(_cursorIndexOfAssignOrderInfo);
        }
        final int _tmpAssignInfoVersion;
        _tmpAssignInfoVersion = _cursor.getInt(_cursorIndexOfAssignInfoVersion);
        _result = new StackingAssignEntity(_tmpPrimaryKey,_tmpCreateTime,_tmpStatus,_tmpAssignOrderInfo,_tmpAssignInfoVersion);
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
  public List<StackingAssignEntity> findExpired(int status, long cutoffTimeMs) {
    // Keeps records whose create_time is strictly greater than cutoffTimeMs and whose status is
    // exactly the given value. For example, cutoff 1000 with status 0 keeps a row at 1001 with
    // status 0 and drops one at 1000.
    final String _sql = "SELECT * FROM order_stacking_assign WHERE create_time>? AND status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cutoffTimeMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAssignOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "assign_order_info");
      final int _cursorIndexOfAssignInfoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "assign_info_version");
      // When nothing matches, the method returns an empty list, not null.
      final List<StackingAssignEntity> _result = new ArrayList<StackingAssignEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StackingAssignEntity _item;
        final String _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpAssignOrderInfo;
        if (_cursor.isNull(_cursorIndexOfAssignOrderInfo)) {
          _tmpAssignOrderInfo = null;
        } else {
          _tmpAssignOrderInfo = _cursor.getString(_cursorIndexOfAssignOrderInfo);
        }
        final int _tmpAssignInfoVersion;
        _tmpAssignInfoVersion = _cursor.getInt(_cursorIndexOfAssignInfoVersion);
        _item = new StackingAssignEntity(_tmpPrimaryKey,_tmpCreateTime,_tmpStatus,_tmpAssignOrderInfo,_tmpAssignInfoVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(StackingAssignEntity assign) {
    // Blocking single-record upsert with the same replace rule as insertAll, in its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStackingAssignEntity.insert(assign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(String primaryKey, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Status fills the SET placeholder first and the key fills the WHERE placeholder second. In
    // the other order, primary_key would be compared with the status value.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null key binds NULL and updates no row. A key with no stored row also changes nothing and
    // raises no error.
    if (primaryKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, primaryKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, so it returns to the shared slot
      // even when the update throws.
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // No type converters are needed, because every column is a String or a primitive number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
