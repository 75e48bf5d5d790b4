/*
 * Room data-access implementation for the id_location_record table, which holds LocationInfo rows
 * keyed for deletion by c_time. The constructor builds three statements on the shared database: an
 * INSERT OR REPLACE adapter, a delete-by-c_time adapter and a trim statement that keeps the newest
 * 100 rows. Each write method opens its own transaction and ends it in finally, so a thrown
 * exception rolls the work back. queryLocations reads rows back, restoring nulls, the 0/1 mock
 * flag and the two string columns handled by RoomConverters. insertAndTrim wraps the interface's
 * default body in one transaction.
 */
package app.location.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.foody.driver.location.business.model.LocationInfo;
import com.dalveren.foody.driver.location.business.model.OrderInfo;

import app.location.model.FdRtExtraInfo;
import app.location.model.RoomConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationDaoImpl implements IdLocationRecordDao {
  /**
   * Database every statement is bound to; all transactions in this class begin and end on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LocationInfo> __insertionAdapterOfLocationInfo;

  /**
   * Turns the order list and extra-info object into strings for the order_ids and extra_info
   * columns, and back again when reading.
   */
  public final RoomConverters __roomConverters = new RoomConverters();

  public final EntityDeletionOrUpdateAdapter<LocationInfo> __deletionAdapterOfLocationInfo;

  public final SharedSQLiteStatement __preparedStmtOfTrimRecords;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds the 13 LocationInfo fields to the placeholders in the order createQuery lists the
    // columns; reordering either side without the other puts values in the wrong columns. A null
    // field is stored as SQL NULL rather than a default.
    this.__insertionAdapterOfLocationInfo = new EntityInsertionAdapter<LocationInfo>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocationInfo value) {
        if (value.getCTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getCTime());
        }
        if (value.getLongitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, value.getLatitude());
        }
        if (value.getSpeed() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getSpeed());
        }
        if (value.getHead() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, value.getHead());
        }
        if (value.getAccuracy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getAccuracy());
        }
        if (value.getProvider() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getProvider());
        }
        if (value.getOngoingOrders() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getOngoingOrders());
        }
        if (value.getWorkStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getWorkStatus());
        }
        final String _tmp;
        _tmp = __roomConverters.orderListToJson(value.getOrderIds());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        if (value.getAltitude() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getAltitude());
        }
        final Integer _tmp_1;
        // Booleans are stored as integers: true becomes 1, false 0, and null stays NULL.
        if (value.isMockLocation() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isMockLocation() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __roomConverters.serviceTypeToJson(value.getExtraInfo());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `id_location_record` (`c_time`,`longitude`,`latitude`,`speed`,`head`,`accuracy`,`provider`,`ongoing_orders`,`work_status`,`order_ids`,`altitude`,`is_mockup`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds only c_time, so a delete removes every row whose c_time equals the given record's,
    // whatever its other fields hold. A record with a null c_time binds NULL, and `= NULL` matches
    // no row in SQL.
    this.__deletionAdapterOfLocationInfo = new EntityDeletionOrUpdateAdapter<LocationInfo>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocationInfo value) {
        if (value.getCTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getCTime());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `id_location_record` WHERE `c_time` = ?";
      }
    };
    this.__preparedStmtOfTrimRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the 100 rows with the largest c_time and deletes the rest. With 130 rows the 30
        // oldest go; with 100 or fewer nothing is deleted.
        final String _query = "DELETE FROM id_location_record WHERE c_time NOT IN (SELECT c_time FROM id_location_record ORDER BY c_time DESC LIMIT 100)";
        return _query;
      }
    };
  }

  @Override
  public void trimRecords() {
    // Room's guard against this blocking call being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is pooled; it is released in finally so it returns to the pool even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful having run rolls the delete back.
      __db.endTransaction();
      __preparedStmtOfTrimRecords.release(_stmt);
    }
  }

  @Override
  public void deleteLocations(final List<LocationInfo> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per list element inside one transaction; an empty list deletes
      // nothing and still commits.
      __deletionAdapterOfLocationInfo.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocations(final LocationInfo... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure on any one leaves none of them stored.
      __insertionAdapterOfLocationInfo.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationInfo> queryLocations(final int limit) {
    // There is no ORDER BY, so which rows fill the limit follows SQLite's scan order. With 130
    // rows and limit 50, 50 rows come back; in SQLite a negative limit means no limit.
    final String _sql = "SELECT * FROM id_location_record LIMIT (?)";
    // Pooled query with one bind slot; it is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name and this throws if one is missing, so the insert column list and
      // this read must stay in step.
      final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfOngoingOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "ongoing_orders");
      final int _cursorIndexOfWorkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "work_status");
      final int _cursorIndexOfOrderIds = CursorUtil.getColumnIndexOrThrow(_cursor, "order_ids");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfIsMockLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mockup");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      // Sized from the cursor's row count, so the list does not grow while rows are added.
      final List<LocationInfo> _result = new ArrayList<LocationInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationInfo _item;
        final Long _tmpCTime;
        if (_cursor.isNull(_cursorIndexOfCTime)) {
          _tmpCTime = null;
        } else {
          _tmpCTime = _cursor.getLong(_cursorIndexOfCTime);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        final Float _tmpHead;
        if (_cursor.isNull(_cursorIndexOfHead)) {
          _tmpHead = null;
        } else {
          _tmpHead = _cursor.getFloat(_cursorIndexOfHead);
        }
        final Float _tmpAccuracy;
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _tmpAccuracy = null;
        } else {
          _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        }
        final Integer _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
        }
        final Integer _tmpOngoingOrders;
        if (_cursor.isNull(_cursorIndexOfOngoingOrders)) {
          _tmpOngoingOrders = null;
        } else {
          _tmpOngoingOrders = _cursor.getInt(_cursorIndexOfOngoingOrders);
        }
        final Integer _tmpWorkStatus;
        if (_cursor.isNull(_cursorIndexOfWorkStatus)) {
          _tmpWorkStatus = null;
        } else {
          _tmpWorkStatus = _cursor.getInt(_cursorIndexOfWorkStatus);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderIds);
        }
        final List<OrderInfo> _tmpOrderIds;
        // The converter receives null when the column is NULL; what it returns then is up to
        // RoomConverters.
        _tmpOrderIds = __roomConverters.jsonToOrderList(_tmp);
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        final Boolean _tmpIsMockLocation;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsMockLocation)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMockLocation);
        }
        if (_tmp_1 == null) {
          _tmpIsMockLocation = null;
        } else {
          // Any nonzero stored value reads back as true, not just 1.
          _tmpIsMockLocation = _tmp_1 != 0;
        }
        final FdRtExtraInfo _tmpExtraInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        _tmpExtraInfo = __roomConverters.jsonToServiceType(_tmp_2);
        // Constructor arguments follow the same 13-field order used when binding the insert.
        _item = new LocationInfo(_tmpCTime,_tmpLongitude,_tmpLatitude,_tmpSpeed,_tmpHead,_tmpAccuracy,_tmpProvider,_tmpOngoingOrders,_tmpWorkStatus,_tmpOrderIds,_tmpAltitude,_tmpIsMockLocation,_tmpExtraInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to its pool, even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAndTrim(final LocationInfo... locations) {
    // The default body runs inside this transaction, so any writes it makes through __db commit or
    // roll back together.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation, passing this DAO as the receiver.
      IdLocationRecordDao.DefaultImpls.insertAndTrim(this, locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list; RoomConverters is created directly as a field here instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
