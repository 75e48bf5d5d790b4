/*
 * Reads and writes rows of the order_assign table through Room, turning each row into an
 * OrderAssignEntity built from four columns. The constructor compiles two reusable statements on
 * the given RoomDatabase: an insert-or-replace adapter behind insert and insertAll, and a status
 * update behind updateStatus. The two finders take a pooled query per call, walk the cursor and
 * rebuild entities from columns looked up by name. Each method first asserts it is not inside a
 * suspending transaction, and every write runs in its own transaction.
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

public final class OrderAssignDaoImpl implements OrderAssignDao {
  public final RoomDatabase database;

  /**
   * With OR REPLACE, a new row that clashes with an existing one on a primary or unique key
   * replaces it, so inserting the same key twice leaves one row holding the later values.
   */
  public final EntityInsertionAdapter<OrderAssignEntity> insertionAdapter;

  public final SharedSQLiteStatement updateStatusStatement;

  public OrderAssignDaoImpl(RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<OrderAssignEntity>(database) {
      // Parameter slots are 1-based and must follow the column order in createQuery; null strings
      // bind as SQL NULL and the int status is widened to a long.
      @Override
      public void bind(SupportSQLiteStatement statement, OrderAssignEntity order) {
        if (order.getDeliveryOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, order.getDeliveryOrderId());
        }
        statement.bindLong(2, order.getCreateTime());
        statement.bindLong(3, order.getStatus());
        if (order.getAssignOrderInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, order.getAssignOrderInfo());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `order_assign` (`delivery_order_id`,`create_time`,`status`,`assign_order_info`) VALUES (?,?,?,?)";
      }
    };
    updateStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE order_assign SET status=? WHERE delivery_order_id=?";
      }
    };
  }

  /**
   * Returns no converters since every column maps directly to a String, long or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<? extends OrderAssignEntity> orders) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows go in under one transaction: if any insert throws, endTransaction runs without
      // the success mark and the whole batch rolls back. An empty list simply commits nothing.
      insertionAdapter.insert(orders);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public OrderAssignEntity findByDeliveryOrderId(String deliveryOrderId) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM order_assign WHERE delivery_order_id=?", 1);
    if (deliveryOrderId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, deliveryOrderId);
    }
    database.assertNotSuspendingTransaction();
    OrderAssignEntity result = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int deliveryOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_order_id");
      int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
      int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int assignOrderInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assign_order_info");
      // Only the first matching row is read, and no match yields null. A null id binds NULL, which
      // never equals any value in SQL, so that lookup also returns null.
      if (cursor.moveToFirst()) {
        String id = cursor.isNull(deliveryOrderIdIndex) ? null : cursor.getString(deliveryOrderIdIndex);
        long createTime = cursor.getLong(createTimeIndex);
        int status = cursor.getInt(statusIndex);
        String assignOrderInfo = cursor.isNull(assignOrderInfoIndex) ? null : cursor.getString(assignOrderInfoIndex);
        result = new OrderAssignEntity(id, createTime, status, assignOrderInfo);
      }
    } finally {
      // Runs even if reading throws, freeing the cursor and returning the query to its pool.
      cursor.close();
      query.release();
    }
    return result;
  }

  @Override
  public void updateStatus(String deliveryOrderId, int status) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the single compiled statement shared by all calls; the release in finally
    // returns it, so it must not be kept beyond this method.
    SupportSQLiteStatement statement = updateStatusStatement.acquire();
    statement.bindLong(1, status);
    if (deliveryOrderId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, deliveryOrderId);
    }
    database.beginTransaction();
    try {
      // The changed-row count is discarded, so an id with no match changes nothing and reports no
      // error.
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusStatement.release(statement);
    }
  }

  @Override
  public List<OrderAssignEntity> findExpired(int status, long startMillis) {
    // create_time must be strictly greater than startMillis and status must match exactly: with
    // startMillis 1000, a row created at 1000 is left out while one at 1001 is returned.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM order_assign WHERE create_time>? AND status=?",
        2);
    query.bindLong(1, startMillis);
    query.bindLong(2, status);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<OrderAssignEntity> orders;
    try {
      int deliveryOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_order_id");
      int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
      int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      int assignOrderInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "assign_order_info");
      // With no matching rows this stays an empty list, never null.
      orders = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.isNull(deliveryOrderIdIndex) ? null : cursor.getString(deliveryOrderIdIndex);
        long createTime = cursor.getLong(createTimeIndex);
        int rowStatus = cursor.getInt(statusIndex);
        String assignOrderInfo = cursor.isNull(assignOrderInfoIndex) ? null : cursor.getString(assignOrderInfoIndex);
        orders.add(new OrderAssignEntity(id, createTime, rowStatus, assignOrderInfo));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return orders;
  }

  @Override
  public void insert(OrderAssignEntity order) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(order);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
