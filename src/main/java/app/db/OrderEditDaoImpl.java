/*
 * Stores and reads OrderEditEntity rows in the order_edit table through the RoomDatabase passed to
 * the constructor. The constructor compiles the statements once, and the methods reuse them.
 * Writes bind entity fields by position to the six columns, and the query reads rows back into new
 * entities by column name. Every write runs inside a database transaction, so a batch is stored
 * whole or not at all. The two array methods go through Room's coroutine support, while the other
 * methods block the calling thread behind Room's suspending-transaction guard.
 */
package app.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderEditDaoImpl implements OrderEditDao {
  // Database that every adapter and query in this class is bound to; it also supplies the
  // transactions.
  public final RoomDatabase __db;

  // Upsert adapter used by both insert paths. Its OR REPLACE clause replaces a row that conflicts
  // on a unique key instead of failing, so saving an edit whose key already exists leaves one row
  // holding the new values.
  public final EntityInsertionAdapter<OrderEditEntity> __insertionAdapterOfOrderEditEntity_1;

  // Deletes match on deliveryId alone, so the other fields of the passed entity play no part.
  public final EntityDeletionOrUpdateAdapter<OrderEditEntity> __deletionAdapterOfOrderEditEntity;

  // Reusable statement that empties the table. Each acquire must be paired with a release so that
  // later calls can share the compiled statement.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrderEditDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built but not kept; inserts go through the replace adapter below.
    new EntityInsertionAdapter<OrderEditEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `order_edit` (`deliveryId`,`orderId`,`storeId`,`create_time`,`status`,`pickup_seq`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEditEntity value) {
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeliveryId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreId());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getPickupSeq());
      }
    };
    this.__insertionAdapterOfOrderEditEntity_1 = new EntityInsertionAdapter<OrderEditEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_edit` (`deliveryId`,`orderId`,`storeId`,`create_time`,`status`,`pickup_seq`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEditEntity value) {
        // Placeholders are bound by position, in the column order of the SQL above. Nullable
        // strings bind NULL or text, and the three numeric fields are always bound as longs.
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeliveryId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreId());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getPickupSeq());
      }
    };
    this.__deletionAdapterOfOrderEditEntity = new EntityDeletionOrUpdateAdapter<OrderEditEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `order_edit` WHERE `deliveryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEditEntity value) {
        // A null deliveryId binds NULL, and deliveryId = NULL is never true in SQL, so such an
        // entity deletes nothing.
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeliveryId());
        }
      }
    };
    // Built but not kept.
    new EntityDeletionOrUpdateAdapter<OrderEditEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `order_edit` SET `deliveryId` = ?,`orderId` = ?,`storeId` = ?,`create_time` = ?,`status` = ?,`pickup_seq` = ? WHERE `deliveryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderEditEntity value) {
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeliveryId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStoreId());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getPickupSeq());
        if (value.getDeliveryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeliveryId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_edit ";
        return _query;
      }
    };
  }

  @Override
  public Object insertItems(final OrderEditEntity[] entities,
      Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable in its transaction context. The returned Object is
    // either Unit or the coroutine suspension marker, so callers must treat it as a suspend
    // result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction wraps the whole array. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrderEditEntity_1.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItems(final OrderEditEntity[] entities,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per entity with the same compiled statement. The
          // affected-row count it returns is discarded, so an entity with no matching row passes
          // without error.
          __deletionAdapterOfOrderEditEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    // Room guard that throws if this blocking call runs on a coroutine context inherited from a
    // suspending transaction while outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in finally, after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<OrderEditEntity> findPendingEdits(int status, long cutoffTimeMs, int limit) {
    // Selects rows created strictly after cutoffTimeMs whose status matches exactly. LIMIT caps
    // the count; in SQLite a negative limit such as -1 means no cap, and 0 returns nothing. There
    // is no ORDER BY, so SQLite decides which rows fall within the limit.
    final String _sql = "SELECT * FROM order_edit WHERE create_time>? AND status=? LIMIT (?)";
    // Pooled query object sized for three arguments. It is released in finally so that it always
    // goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments follow the placeholder order: cutoff, then status, then limit, all bound as longs.
    // For example, status 1, cutoff 1000 and limit 20 bind as 1000, 1, 20.
    _statement.bindLong(_argIndex, cutoffTimeMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on the column order of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfDeliveryId = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPickupSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_seq");
      // The list is presized to the row count. When no rows match, the method returns an empty
      // list, not null.
      final List<OrderEditEntity> _result = new ArrayList<OrderEditEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrderEditEntity _item;
        final String _tmpDeliveryId;
        // The string columns are checked with isNull so that NULL maps to null. The numeric
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfDeliveryId)) {
          _tmpDeliveryId = null;
        } else {
          _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        }
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpPickupSeq;
        _tmpPickupSeq = _cursor.getInt(_cursorIndexOfPickupSeq);
        _item = new OrderEditEntity(_tmpDeliveryId,_tmpOrderId,_tmpStoreId,_tmpCreateTime,_tmpStatus,_tmpPickupSeq);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(OrderEditEntity order) {
    // Blocking single-entity upsert through the same OR REPLACE adapter as insertItems, in its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderEditEntity_1.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column maps to a String or a primitive number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
