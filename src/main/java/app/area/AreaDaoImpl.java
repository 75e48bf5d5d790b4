/*
 * Stores Area objects in the area table and reads them back, offering both operations as
 * suspending calls through Room's coroutine bridge. The constructor builds one insertion adapter
 * that binds an Area's four fields to an upsert statement. insertArea runs that adapter inside a
 * write transaction. getAllAreas maps every row of a full-table query back into Area objects. Both
 * methods return whatever CoroutinesRoom.execute produces for the caller's continuation.
 */
package app.area;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.foody.driver.user.model.Area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AreaDaoImpl implements AreaDao {
  /**
   * Every statement and transaction in this class runs against this database, including the
   * adapter's inserts and the read query.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused for every insertArea call.
   */
  public final EntityInsertionAdapter<Area> areaInsertionAdapter;

  public AreaDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.areaInsertionAdapter = new EntityInsertionAdapter<Area>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key is replaced rather than raising an error,
        // so inserting the same Area twice leaves one row holding the newer values.
        return "INSERT OR REPLACE INTO `area` (`id`,`area_name`,`area_status`,`timezone`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Area value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getArea_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArea_name());
        }
        stmt.bindLong(3, value.getArea_status());
        if (value.getTimezone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimezone());
        }
      }
    };
  }

  @Override
  public Object insertArea(final Area area, Continuation<? super Unit> continuation) {
    // The true flag makes Room run the block on its transaction executor. The explicit begin, mark
    // and end below are what commit the insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          areaInsertionAdapter.insert(area);
          // endTransaction rolls back unless this mark is set, so an exception from insert skips
          // it and leaves the table unchanged.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllAreas(Continuation<? super List<Area>> continuation) {
    final String _sql = "SELECT * FROM area";
    // The query has no bind arguments, so it is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same signal is handed to DBUtil.query, so cancelling the coroutine can abort a query
    // that is already running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction, since a single select needs none.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Area>>() {
      @Override
      public List<Area> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Column indexes are looked up once, before the loop. A missing column throws here
          // instead of reading the wrong index later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
          final int _cursorIndexOfAreaStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "area_status");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<Area> _result = new ArrayList<Area>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Area _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpArea_name;
            if (_cursor.isNull(_cursorIndexOfAreaName)) {
              _tmpArea_name = null;
            } else {
              _tmpArea_name = _cursor.getString(_cursorIndexOfAreaName);
            }
            final int _tmpArea_status;
            // Read without a null check, unlike the string columns, because Area takes it as a
            // plain int.
            _tmpArea_status = _cursor.getInt(_cursorIndexOfAreaStatus);
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            _item = new Area(_tmpId,_tmpArea_name,_tmpArea_status,_tmpTimezone);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws, so the
          // RoomSQLiteQuery goes back to its pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Area uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
