package app.ordercancel;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the spx_order_cancel table, as Room's processor writes it for OrderCancelDao, which
 * declares no operation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpxOrderCancelDaoImpl implements OrderCancelDao {
  private final RoomDatabase __db;

  public SpxOrderCancelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
