/*
 * Saves and reads SpxCompleteEntity records in spx_order_complete, and the database fills in the
 * id when the entity carries 0. A single compiled upsert adapter serves both the batch insert and
 * the single insert, each inside its own transaction. One query lists records created after a
 * cutoff that have a given status. All methods block the calling thread.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpxCompleteDaoImpl implements SpxCompleteDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SpxCompleteEntity> __insertionAdapterOfSpxCompleteEntity;

  public SpxCompleteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpxCompleteEntity = new EntityInsertionAdapter<SpxCompleteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL so that the database assigns the id. Any other id
        // is written as given and, under OR REPLACE, replaces the row that already has it: id 0
        // adds a new row, while id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `spx_order_complete` (`id`,`create_time`,`status`,`order_info`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpxCompleteEntity value) {
        // The id is always bound as a number, and the nullif in the SQL decides whether that
        // number reaches the table.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getStatus());
        if (value.getOrderInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderInfo());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<SpxCompleteEntity> completes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list is inserted in one transaction, so a failure part way through leaves none of
    // it stored.
    try {
      __insertionAdapterOfSpxCompleteEntity.insert(completes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SpxCompleteEntity> findPendingCompletes(int status, long cutoffTimeMs) {
    // create_time must be strictly greater than cutoffTimeMs, and status must match exactly. The
    // query has no ORDER BY or LIMIT, so every match is returned.
    final String _sql = "SELECT * FROM spx_order_complete WHERE create_time>? AND status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cutoffTimeMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOrderInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_info");
      // When nothing matches, the method returns an empty list, not null.
      final List<SpxCompleteEntity> _result = new ArrayList<SpxCompleteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SpxCompleteEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpOrderInfo;
        if (_cursor.isNull(_cursorIndexOfOrderInfo)) {
          _tmpOrderInfo = null;
        } else {
          _tmpOrderInfo = _cursor.getString(_cursorIndexOfOrderInfo);
        }
        _item = new SpxCompleteEntity(_tmpId,_tmpCreateTime,_tmpStatus,_tmpOrderInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(SpxCompleteEntity complete) {
    __db.assertNotSuspendingTransaction();
    // Blocking single insert with the same nullif rule for its id, in its own transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpxCompleteEntity.insert(complete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column is a String or a primitive number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
