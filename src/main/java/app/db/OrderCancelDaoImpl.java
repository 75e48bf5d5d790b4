/*
 * Persists cancellation records in the order_cancel table through Room, mapping seven columns,
 * including pickup_seq, to OrderCancelEntity. The constructor builds an insert-or-replace adapter
 * shared by insert and insertAll and a reusable update that sets status by deliveryId.
 * findPendingCancels filters by creation time and status and rebuilds each entity from columns
 * found by name. Every method asserts first that it is not in a suspending transaction, and writes
 * commit in their own transaction so a failure leaves the table unchanged.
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

public final class OrderCancelDaoImpl implements OrderCancelDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<OrderCancelEntity> insertionAdapter;
    public final SharedSQLiteStatement updateStatusStatement;

    public OrderCancelDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<OrderCancelEntity>(database) {
            // Binds slots 1 to 7 in the column order of createQuery: the four strings bind NULL
            // when missing, and createTime, status and pickupSeq go in as longs. Reordering either
            // side without the other stores values in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement statement, OrderCancelEntity cancel) {
                if (cancel.getDeliveryId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, cancel.getDeliveryId());
                }
                if (cancel.getOrderId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cancel.getOrderId());
                }
                if (cancel.getStoreId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cancel.getStoreId());
                }
                statement.bindLong(4, cancel.getCreateTime());
                statement.bindLong(5, cancel.getStatus());
                statement.bindLong(6, cancel.getPickupSeq());
                if (cancel.getCancelInfo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, cancel.getCancelInfo());
                }
            }

            @Override
            public String createQuery() {
                // A row clashing on a primary or unique key is deleted and this one written
                // instead, so re-inserting a cancellation overwrites it, status included.
                return "INSERT OR REPLACE INTO `order_cancel` (`deliveryId`,`orderId`,`storeId`,`create_time`,`status`,`pickup_seq`,`cancelInfo`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE order_cancel SET status=? WHERE deliveryId=?";
            }
        };
    }

    /**
     * Empty because no column needs conversion beyond String, long and int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<OrderCancelEntity> cancels) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole list; a failure on any entry rolls back every entry
            // written by this call.
            insertionAdapter.insert(cancels);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateStatus(String deliveryId, int status) {
        database.assertNotSuspendingTransaction();
        // The statement is one compiled object shared by every call to updateStatus; it is
        // released in finally after the transaction ends, whether or not the update threw.
        SupportSQLiteStatement statement = updateStatusStatement.acquire();
        statement.bindLong(1, status);
        if (deliveryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deliveryId);
        }
        database.beginTransaction();
        try {
            // Rows changed are not counted, so a null deliveryId, which matches nothing in SQL, or
            // an unknown one passes silently.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatusStatement.release(statement);
        }
    }

    @Override
    public List<OrderCancelEntity> findPendingCancels(int status, long startMillis) {
        // Strictly later than startMillis, with the exact status: given startMillis 5000 and
        // status 2, rows with (create_time, status) of (4999, 2) and (5000, 2) are skipped, (5001,
        // 2) is kept and (6000, 3) is not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM order_cancel WHERE create_time>? AND status=?",
                2);
        query.bindLong(1, startMillis);
        query.bindLong(2, status);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<OrderCancelEntity> cancels;
        try {
            int deliveryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryId");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int pickupSeqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pickup_seq");
            int cancelInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cancelInfo");
            // Pre-sized from the row count; no matches gives an empty list rather than null.
            cancels = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String deliveryId = cursor.isNull(deliveryIdIndex) ? null : cursor.getString(deliveryIdIndex);
                String orderId = cursor.isNull(orderIdIndex) ? null : cursor.getString(orderIdIndex);
                String storeId = cursor.isNull(storeIdIndex) ? null : cursor.getString(storeIdIndex);
                long createTime = cursor.getLong(createTimeIndex);
                int rowStatus = cursor.getInt(statusIndex);
                int pickupSeq = cursor.getInt(pickupSeqIndex);
                String cancelInfo = cursor.isNull(cancelInfoIndex) ? null : cursor.getString(cancelInfoIndex);
                cancels.add(new OrderCancelEntity(deliveryId, orderId, storeId, createTime, rowStatus, pickupSeq,
                        cancelInfo));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return cancels;
    }

    @Override
    public void insert(OrderCancelEntity cancel) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Single-row write in its own transaction, replacing any clashing row just as
            // insertAll does.
            insertionAdapter.insert(cancel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
