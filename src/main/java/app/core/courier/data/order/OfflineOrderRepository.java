package app.core.courier.data.order;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.delivery.partner.repository.order.model.OrderData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders the device keeps for when it is offline, in the app's database: a row an order with
 * the columns of {@code FdOfflineOrder} (the delivery, the order's code, type and status, the
 * action it was kept for, its comment and when it was kept).
 */
public class OfflineOrderRepository extends SQLiteOpenHelper {

    public static final String TABLE = "offline_order";

    public OfflineOrderRepository(Context context) {
        super(context, "offline_orders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (deliveryId INTEGER, orderCode TEXT, orderType INTEGER,"
                + " orderStatus INTEGER, action INTEGER, comment TEXT, createdAt INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The orders kept for an action, the latest kept first; read when subscribed. */
    public Observable<List<OrderData>> getOrders(int action) {
        return Observable.fromCallable(() -> {
            List<OrderData> orders = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE,
                    new String[]{"orderCode", "orderType", "orderStatus"}, "action = ?",
                    new String[]{String.valueOf(action)}, null, null, "createdAt DESC")) {
                while (cursor.moveToNext()) {
                    OrderData order = new OrderData();
                    order.code = cursor.getString(0);
                    order.type = cursor.getInt(1);
                    order.status = cursor.getInt(2);
                    orders.add(order);
                }
            }
            return orders;
        });
    }
}
