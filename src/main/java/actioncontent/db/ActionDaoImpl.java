package actioncontent.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.action2.SimpleActionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the simple_action table, as Room's processor writes it for SimpleActionDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionDaoImpl implements SimpleActionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SimpleActionEntity> __insertionAdapterOfSimpleActionEntity;

  public ActionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimpleActionEntity = new EntityInsertionAdapter<SimpleActionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `simple_action` (`action_id`,`create_time`,`status`,`group_id`,`grouped_count`,`user_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleActionEntity value) {
        stmt.bindLong(1, value.getAction_id());
        stmt.bindLong(2, value.getCreate_time());
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getGroup_id());
        stmt.bindLong(5, value.getGrouped_count());
        stmt.bindLong(6, value.getUser_id());
      }
    };
  }

  @Override
  public Object insertAll(final List<SimpleActionEntity> simpleActions,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSimpleActionEntity.insert(simpleActions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final SimpleActionEntity simpleActions,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSimpleActionEntity.insert(simpleActions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByActionId(final long actionId,
      final Continuation<? super List<SimpleActionEntity>> continuation) {
    final String _sql = "SELECT * FROM simple_action WHERE action_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SimpleActionEntity>>() {
      @Override
      public List<SimpleActionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "grouped_count");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final List<SimpleActionEntity> _result = new ArrayList<SimpleActionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SimpleActionEntity _item;
            final long _tmpAction_id;
            _tmpAction_id = _cursor.getLong(_cursorIndexOfActionId);
            final int _tmpCreate_time;
            _tmpCreate_time = _cursor.getInt(_cursorIndexOfCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpGroup_id;
            _tmpGroup_id = _cursor.getLong(_cursorIndexOfGroupId);
            final int _tmpGrouped_count;
            _tmpGrouped_count = _cursor.getInt(_cursorIndexOfGroupedCount);
            final long _tmpUser_id;
            _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
            _item = new SimpleActionEntity(_tmpAction_id,_tmpCreate_time,_tmpStatus,_tmpGroup_id,_tmpGrouped_count,_tmpUser_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
