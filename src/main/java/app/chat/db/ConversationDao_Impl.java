package app.chat.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Room DAO for the sp_conversation table, as Room's processor writes it for ConversationDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbConversation> __insertionAdapterOfDbConversation;

  private final EntityDeletionOrUpdateAdapter<DbConversation> __updateAdapterOfDbConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbConversation = new EntityInsertionAdapter<DbConversation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sp_conversation` (`biz_id`,`conversation_id`,`last_message_id`,`orderId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbConversation value) {
        stmt.bindLong(1, value.getBizId());
        stmt.bindLong(2, value.getConversationId());
        stmt.bindLong(3, value.getLastMsgId());
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
      }
    };
    this.__updateAdapterOfDbConversation = new EntityDeletionOrUpdateAdapter<DbConversation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sp_conversation` SET `biz_id` = ?,`conversation_id` = ?,`last_message_id` = ?,`orderId` = ? WHERE `conversation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbConversation value) {
        stmt.bindLong(1, value.getBizId());
        stmt.bindLong(2, value.getConversationId());
        stmt.bindLong(3, value.getLastMsgId());
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderId());
        }
        stmt.bindLong(5, value.getConversationId());
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sp_conversation WHERE conversation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DbConversation conversation, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDbConversation.insert(conversation);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAll(final DbConversation[] conversations,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDbConversation.handleMultiple(conversations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByConversationId(final long conversationId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByConversationId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findByConversationId(final long conversationId,
      final Continuation<? super DbConversation> continuation) {
    final String _sql = "SELECT * FROM sp_conversation WHERE conversation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbConversation>() {
      @Override
      public DbConversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final DbConversation _result;
          if(_cursor.moveToFirst()) {
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final long _tmpLastMsgId;
            _tmpLastMsgId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            _result = new DbConversation(_tmpBizId,_tmpConversationId,_tmpLastMsgId,_tmpOrderId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByOrderId(final String orderId, final int bizId,
      final Continuation<? super DbConversation> continuation) {
    final String _sql = "SELECT * FROM sp_conversation WHERE orderId = ? AND biz_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, bizId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbConversation>() {
      @Override
      public DbConversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final DbConversation _result;
          if(_cursor.moveToFirst()) {
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final long _tmpLastMsgId;
            _tmpLastMsgId = _cursor.getLong(_cursorIndexOfLastMessageId);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            _result = new DbConversation(_tmpBizId,_tmpConversationId,_tmpLastMsgId,_tmpOrderId);
          } else {
            _result = null;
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
