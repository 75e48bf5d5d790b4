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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the sp_chat_message table, as Room's processor writes it for ChatMessageDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;

  private final EntityDeletionOrUpdateAdapter<ChatMessageEntity> __updateAdapterOfChatMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sp_chat_message` (`id`,`chat_message_id`,`fromUser`,`toUser`,`content`,`timestamp`,`type`,`shopId`,`itemId`,`orderId`,`chatId`,`status`,`requestId`,`modelid`,`pChatId`,`opt`,`scam_option`,`chat_send_opt`,`textContent`,`errorContent`,`msg_src`,`crm_activity_id`,`unsupported_info`,`entry_point`,`image_state`,`conversation_id`,`biz_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getMessageId());
        stmt.bindLong(3, value.getFromUserId());
        stmt.bindLong(4, value.getToUserId());
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getContent());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getShopId());
        stmt.bindLong(9, value.getItemId());
        stmt.bindLong(10, value.getOrderId());
        stmt.bindLong(11, value.getChatId());
        stmt.bindLong(12, value.getStatus());
        if (value.getRequestId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRequestId());
        }
        stmt.bindLong(14, value.getModelId());
        stmt.bindLong(15, value.getPChatId());
        stmt.bindLong(16, value.getOpt());
        stmt.bindLong(17, value.getScamOption());
        if (value.getChatSendOption() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getChatSendOption());
        }
        if (value.getTextContent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTextContent());
        }
        if (value.getErrorContent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getErrorContent());
        }
        stmt.bindLong(21, value.getMsgSrc());
        if (value.getCrmActivityId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCrmActivityId());
        }
        if (value.getUnsupportedInfo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getUnsupportedInfo());
        }
        stmt.bindLong(24, value.getEntryPoint());
        stmt.bindLong(25, value.getImageState());
        stmt.bindLong(26, value.getConversationId());
        stmt.bindLong(27, value.getBizId());
      }
    };
    this.__updateAdapterOfChatMessageEntity = new EntityDeletionOrUpdateAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sp_chat_message` SET `id` = ?,`chat_message_id` = ?,`fromUser` = ?,`toUser` = ?,`content` = ?,`timestamp` = ?,`type` = ?,`shopId` = ?,`itemId` = ?,`orderId` = ?,`chatId` = ?,`status` = ?,`requestId` = ?,`modelid` = ?,`pChatId` = ?,`opt` = ?,`scam_option` = ?,`chat_send_opt` = ?,`textContent` = ?,`errorContent` = ?,`msg_src` = ?,`crm_activity_id` = ?,`unsupported_info` = ?,`entry_point` = ?,`image_state` = ?,`conversation_id` = ?,`biz_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        stmt.bindLong(1, value.getRowId());
        stmt.bindLong(2, value.getMessageId());
        stmt.bindLong(3, value.getFromUserId());
        stmt.bindLong(4, value.getToUserId());
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getContent());
        }
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getType());
        stmt.bindLong(8, value.getShopId());
        stmt.bindLong(9, value.getItemId());
        stmt.bindLong(10, value.getOrderId());
        stmt.bindLong(11, value.getChatId());
        stmt.bindLong(12, value.getStatus());
        if (value.getRequestId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRequestId());
        }
        stmt.bindLong(14, value.getModelId());
        stmt.bindLong(15, value.getPChatId());
        stmt.bindLong(16, value.getOpt());
        stmt.bindLong(17, value.getScamOption());
        if (value.getChatSendOption() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getChatSendOption());
        }
        if (value.getTextContent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTextContent());
        }
        if (value.getErrorContent() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getErrorContent());
        }
        stmt.bindLong(21, value.getMsgSrc());
        if (value.getCrmActivityId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCrmActivityId());
        }
        if (value.getUnsupportedInfo() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getUnsupportedInfo());
        }
        stmt.bindLong(24, value.getEntryPoint());
        stmt.bindLong(25, value.getImageState());
        stmt.bindLong(26, value.getConversationId());
        stmt.bindLong(27, value.getBizId());
        stmt.bindLong(28, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sp_chat_message WHERE conversation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChatMessageEntity message, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatMessageEntity.insert(message);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAll(final ChatMessageEntity[] messages, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChatMessageEntity.handleMultiple(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<ChatMessageEntity> messages,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByConversationId(final long conversationID,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationID);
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
  public Flow<List<ChatMessageEntity>> observeMessages(final long conversationID, final int size) {
    final String _sql = "SELECT * FROM sp_chat_message WHERE conversation_id = ? ORDER BY timestamp DESC, chat_message_id DESC LIMIT ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sp_chat_message"}, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_message_id");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfModelid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelid");
          final int _cursorIndexOfPChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pChatId");
          final int _cursorIndexOfOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "opt");
          final int _cursorIndexOfScamOption = CursorUtil.getColumnIndexOrThrow(_cursor, "scam_option");
          final int _cursorIndexOfChatSendOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_send_opt");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
          final int _cursorIndexOfErrorContent = CursorUtil.getColumnIndexOrThrow(_cursor, "errorContent");
          final int _cursorIndexOfMsgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_src");
          final int _cursorIndexOfCrmActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "crm_activity_id");
          final int _cursorIndexOfUnsupportedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "unsupported_info");
          final int _cursorIndexOfEntryPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_point");
          final int _cursorIndexOfImageState = CursorUtil.getColumnIndexOrThrow(_cursor, "image_state");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMessageEntity _item;
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfChatMessageId);
            final long _tmpFromUserId;
            _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUser);
            final long _tmpToUserId;
            _tmpToUserId = _cursor.getLong(_cursorIndexOfToUser);
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpShopId;
            _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final long _tmpModelId;
            _tmpModelId = _cursor.getLong(_cursorIndexOfModelid);
            final long _tmpPChatId;
            _tmpPChatId = _cursor.getLong(_cursorIndexOfPChatId);
            final int _tmpOpt;
            _tmpOpt = _cursor.getInt(_cursorIndexOfOpt);
            final int _tmpScamOption;
            _tmpScamOption = _cursor.getInt(_cursorIndexOfScamOption);
            final byte[] _tmpChatSendOption;
            if (_cursor.isNull(_cursorIndexOfChatSendOpt)) {
              _tmpChatSendOption = null;
            } else {
              _tmpChatSendOption = _cursor.getBlob(_cursorIndexOfChatSendOpt);
            }
            final String _tmpTextContent;
            if (_cursor.isNull(_cursorIndexOfTextContent)) {
              _tmpTextContent = null;
            } else {
              _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
            }
            final String _tmpErrorContent;
            if (_cursor.isNull(_cursorIndexOfErrorContent)) {
              _tmpErrorContent = null;
            } else {
              _tmpErrorContent = _cursor.getString(_cursorIndexOfErrorContent);
            }
            final int _tmpMsgSrc;
            _tmpMsgSrc = _cursor.getInt(_cursorIndexOfMsgSrc);
            final String _tmpCrmActivityId;
            if (_cursor.isNull(_cursorIndexOfCrmActivityId)) {
              _tmpCrmActivityId = null;
            } else {
              _tmpCrmActivityId = _cursor.getString(_cursorIndexOfCrmActivityId);
            }
            final byte[] _tmpUnsupportedInfo;
            if (_cursor.isNull(_cursorIndexOfUnsupportedInfo)) {
              _tmpUnsupportedInfo = null;
            } else {
              _tmpUnsupportedInfo = _cursor.getBlob(_cursorIndexOfUnsupportedInfo);
            }
            final int _tmpEntryPoint;
            _tmpEntryPoint = _cursor.getInt(_cursorIndexOfEntryPoint);
            final int _tmpImageState;
            _tmpImageState = _cursor.getInt(_cursorIndexOfImageState);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            _item = new ChatMessageEntity(_tmpRowId,_tmpMessageId,_tmpFromUserId,_tmpToUserId,_tmpContent,_tmpTimestamp,_tmpType,_tmpShopId,_tmpItemId,_tmpOrderId,_tmpChatId,_tmpStatus,_tmpRequestId,_tmpModelId,_tmpPChatId,_tmpOpt,_tmpScamOption,_tmpChatSendOption,_tmpTextContent,_tmpErrorContent,_tmpMsgSrc,_tmpCrmActivityId,_tmpUnsupportedInfo,_tmpEntryPoint,_tmpImageState,_tmpConversationId,_tmpBizId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object countMessages(final long conversationID, final int size,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM (SELECT id FROM sp_chat_message WHERE conversation_id = ? ORDER BY timestamp DESC, chat_message_id DESC LIMIT ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object countUnreadMessages(final long conversationID,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(id) FROM sp_chat_message WHERE conversation_id = ? AND status != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationID);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
  public Object findLastMessagesByConversationIds(final Set<Long> conversationIds,
      final Continuation<? super List<ChatMessageEntity>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n        SELECT * FROM sp_chat_message\n        WHERE chat_message_id IN (\n            SELECT last_message_id \n            FROM sp_conversation \n            WHERE conversation_id IN (");
    final int _inputSize = conversationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")\n        )\n    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item_1 : conversationIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatMessageEntity>>() {
      @Override
      public List<ChatMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_message_id");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfModelid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelid");
          final int _cursorIndexOfPChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pChatId");
          final int _cursorIndexOfOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "opt");
          final int _cursorIndexOfScamOption = CursorUtil.getColumnIndexOrThrow(_cursor, "scam_option");
          final int _cursorIndexOfChatSendOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_send_opt");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
          final int _cursorIndexOfErrorContent = CursorUtil.getColumnIndexOrThrow(_cursor, "errorContent");
          final int _cursorIndexOfMsgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_src");
          final int _cursorIndexOfCrmActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "crm_activity_id");
          final int _cursorIndexOfUnsupportedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "unsupported_info");
          final int _cursorIndexOfEntryPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_point");
          final int _cursorIndexOfImageState = CursorUtil.getColumnIndexOrThrow(_cursor, "image_state");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMessageEntity _item;
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfChatMessageId);
            final long _tmpFromUserId;
            _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUser);
            final long _tmpToUserId;
            _tmpToUserId = _cursor.getLong(_cursorIndexOfToUser);
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpShopId;
            _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final long _tmpModelId;
            _tmpModelId = _cursor.getLong(_cursorIndexOfModelid);
            final long _tmpPChatId;
            _tmpPChatId = _cursor.getLong(_cursorIndexOfPChatId);
            final int _tmpOpt;
            _tmpOpt = _cursor.getInt(_cursorIndexOfOpt);
            final int _tmpScamOption;
            _tmpScamOption = _cursor.getInt(_cursorIndexOfScamOption);
            final byte[] _tmpChatSendOption;
            if (_cursor.isNull(_cursorIndexOfChatSendOpt)) {
              _tmpChatSendOption = null;
            } else {
              _tmpChatSendOption = _cursor.getBlob(_cursorIndexOfChatSendOpt);
            }
            final String _tmpTextContent;
            if (_cursor.isNull(_cursorIndexOfTextContent)) {
              _tmpTextContent = null;
            } else {
              _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
            }
            final String _tmpErrorContent;
            if (_cursor.isNull(_cursorIndexOfErrorContent)) {
              _tmpErrorContent = null;
            } else {
              _tmpErrorContent = _cursor.getString(_cursorIndexOfErrorContent);
            }
            final int _tmpMsgSrc;
            _tmpMsgSrc = _cursor.getInt(_cursorIndexOfMsgSrc);
            final String _tmpCrmActivityId;
            if (_cursor.isNull(_cursorIndexOfCrmActivityId)) {
              _tmpCrmActivityId = null;
            } else {
              _tmpCrmActivityId = _cursor.getString(_cursorIndexOfCrmActivityId);
            }
            final byte[] _tmpUnsupportedInfo;
            if (_cursor.isNull(_cursorIndexOfUnsupportedInfo)) {
              _tmpUnsupportedInfo = null;
            } else {
              _tmpUnsupportedInfo = _cursor.getBlob(_cursorIndexOfUnsupportedInfo);
            }
            final int _tmpEntryPoint;
            _tmpEntryPoint = _cursor.getInt(_cursorIndexOfEntryPoint);
            final int _tmpImageState;
            _tmpImageState = _cursor.getInt(_cursorIndexOfImageState);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            _item = new ChatMessageEntity(_tmpRowId,_tmpMessageId,_tmpFromUserId,_tmpToUserId,_tmpContent,_tmpTimestamp,_tmpType,_tmpShopId,_tmpItemId,_tmpOrderId,_tmpChatId,_tmpStatus,_tmpRequestId,_tmpModelId,_tmpPChatId,_tmpOpt,_tmpScamOption,_tmpChatSendOption,_tmpTextContent,_tmpErrorContent,_tmpMsgSrc,_tmpCrmActivityId,_tmpUnsupportedInfo,_tmpEntryPoint,_tmpImageState,_tmpConversationId,_tmpBizId);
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

  @Override
  public Object findById(final long msgId, final Continuation<? super ChatMessageEntity> continuation) {
    final String _sql = "SELECT * FROM sp_chat_message WHERE chat_message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_message_id");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfModelid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelid");
          final int _cursorIndexOfPChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pChatId");
          final int _cursorIndexOfOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "opt");
          final int _cursorIndexOfScamOption = CursorUtil.getColumnIndexOrThrow(_cursor, "scam_option");
          final int _cursorIndexOfChatSendOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_send_opt");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
          final int _cursorIndexOfErrorContent = CursorUtil.getColumnIndexOrThrow(_cursor, "errorContent");
          final int _cursorIndexOfMsgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_src");
          final int _cursorIndexOfCrmActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "crm_activity_id");
          final int _cursorIndexOfUnsupportedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "unsupported_info");
          final int _cursorIndexOfEntryPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_point");
          final int _cursorIndexOfImageState = CursorUtil.getColumnIndexOrThrow(_cursor, "image_state");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final ChatMessageEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfChatMessageId);
            final long _tmpFromUserId;
            _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUser);
            final long _tmpToUserId;
            _tmpToUserId = _cursor.getLong(_cursorIndexOfToUser);
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpShopId;
            _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final long _tmpModelId;
            _tmpModelId = _cursor.getLong(_cursorIndexOfModelid);
            final long _tmpPChatId;
            _tmpPChatId = _cursor.getLong(_cursorIndexOfPChatId);
            final int _tmpOpt;
            _tmpOpt = _cursor.getInt(_cursorIndexOfOpt);
            final int _tmpScamOption;
            _tmpScamOption = _cursor.getInt(_cursorIndexOfScamOption);
            final byte[] _tmpChatSendOption;
            if (_cursor.isNull(_cursorIndexOfChatSendOpt)) {
              _tmpChatSendOption = null;
            } else {
              _tmpChatSendOption = _cursor.getBlob(_cursorIndexOfChatSendOpt);
            }
            final String _tmpTextContent;
            if (_cursor.isNull(_cursorIndexOfTextContent)) {
              _tmpTextContent = null;
            } else {
              _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
            }
            final String _tmpErrorContent;
            if (_cursor.isNull(_cursorIndexOfErrorContent)) {
              _tmpErrorContent = null;
            } else {
              _tmpErrorContent = _cursor.getString(_cursorIndexOfErrorContent);
            }
            final int _tmpMsgSrc;
            _tmpMsgSrc = _cursor.getInt(_cursorIndexOfMsgSrc);
            final String _tmpCrmActivityId;
            if (_cursor.isNull(_cursorIndexOfCrmActivityId)) {
              _tmpCrmActivityId = null;
            } else {
              _tmpCrmActivityId = _cursor.getString(_cursorIndexOfCrmActivityId);
            }
            final byte[] _tmpUnsupportedInfo;
            if (_cursor.isNull(_cursorIndexOfUnsupportedInfo)) {
              _tmpUnsupportedInfo = null;
            } else {
              _tmpUnsupportedInfo = _cursor.getBlob(_cursorIndexOfUnsupportedInfo);
            }
            final int _tmpEntryPoint;
            _tmpEntryPoint = _cursor.getInt(_cursorIndexOfEntryPoint);
            final int _tmpImageState;
            _tmpImageState = _cursor.getInt(_cursorIndexOfImageState);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            _result = new ChatMessageEntity(_tmpRowId,_tmpMessageId,_tmpFromUserId,_tmpToUserId,_tmpContent,_tmpTimestamp,_tmpType,_tmpShopId,_tmpItemId,_tmpOrderId,_tmpChatId,_tmpStatus,_tmpRequestId,_tmpModelId,_tmpPChatId,_tmpOpt,_tmpScamOption,_tmpChatSendOption,_tmpTextContent,_tmpErrorContent,_tmpMsgSrc,_tmpCrmActivityId,_tmpUnsupportedInfo,_tmpEntryPoint,_tmpImageState,_tmpConversationId,_tmpBizId);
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
  public Object findByRequestId(final String requestId,
      final Continuation<? super ChatMessageEntity> continuation) {
    final String _sql = "SELECT * FROM sp_chat_message WHERE requestId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (requestId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatMessageEntity>() {
      @Override
      public ChatMessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_message_id");
          final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
          final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "toUser");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfModelid = CursorUtil.getColumnIndexOrThrow(_cursor, "modelid");
          final int _cursorIndexOfPChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "pChatId");
          final int _cursorIndexOfOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "opt");
          final int _cursorIndexOfScamOption = CursorUtil.getColumnIndexOrThrow(_cursor, "scam_option");
          final int _cursorIndexOfChatSendOpt = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_send_opt");
          final int _cursorIndexOfTextContent = CursorUtil.getColumnIndexOrThrow(_cursor, "textContent");
          final int _cursorIndexOfErrorContent = CursorUtil.getColumnIndexOrThrow(_cursor, "errorContent");
          final int _cursorIndexOfMsgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_src");
          final int _cursorIndexOfCrmActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "crm_activity_id");
          final int _cursorIndexOfUnsupportedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "unsupported_info");
          final int _cursorIndexOfEntryPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_point");
          final int _cursorIndexOfImageState = CursorUtil.getColumnIndexOrThrow(_cursor, "image_state");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
          final ChatMessageEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfChatMessageId);
            final long _tmpFromUserId;
            _tmpFromUserId = _cursor.getLong(_cursorIndexOfFromUser);
            final long _tmpToUserId;
            _tmpToUserId = _cursor.getLong(_cursorIndexOfToUser);
            final byte[] _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpShopId;
            _tmpShopId = _cursor.getLong(_cursorIndexOfShopId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final long _tmpModelId;
            _tmpModelId = _cursor.getLong(_cursorIndexOfModelid);
            final long _tmpPChatId;
            _tmpPChatId = _cursor.getLong(_cursorIndexOfPChatId);
            final int _tmpOpt;
            _tmpOpt = _cursor.getInt(_cursorIndexOfOpt);
            final int _tmpScamOption;
            _tmpScamOption = _cursor.getInt(_cursorIndexOfScamOption);
            final byte[] _tmpChatSendOption;
            if (_cursor.isNull(_cursorIndexOfChatSendOpt)) {
              _tmpChatSendOption = null;
            } else {
              _tmpChatSendOption = _cursor.getBlob(_cursorIndexOfChatSendOpt);
            }
            final String _tmpTextContent;
            if (_cursor.isNull(_cursorIndexOfTextContent)) {
              _tmpTextContent = null;
            } else {
              _tmpTextContent = _cursor.getString(_cursorIndexOfTextContent);
            }
            final String _tmpErrorContent;
            if (_cursor.isNull(_cursorIndexOfErrorContent)) {
              _tmpErrorContent = null;
            } else {
              _tmpErrorContent = _cursor.getString(_cursorIndexOfErrorContent);
            }
            final int _tmpMsgSrc;
            _tmpMsgSrc = _cursor.getInt(_cursorIndexOfMsgSrc);
            final String _tmpCrmActivityId;
            if (_cursor.isNull(_cursorIndexOfCrmActivityId)) {
              _tmpCrmActivityId = null;
            } else {
              _tmpCrmActivityId = _cursor.getString(_cursorIndexOfCrmActivityId);
            }
            final byte[] _tmpUnsupportedInfo;
            if (_cursor.isNull(_cursorIndexOfUnsupportedInfo)) {
              _tmpUnsupportedInfo = null;
            } else {
              _tmpUnsupportedInfo = _cursor.getBlob(_cursorIndexOfUnsupportedInfo);
            }
            final int _tmpEntryPoint;
            _tmpEntryPoint = _cursor.getInt(_cursorIndexOfEntryPoint);
            final int _tmpImageState;
            _tmpImageState = _cursor.getInt(_cursorIndexOfImageState);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final int _tmpBizId;
            _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
            _result = new ChatMessageEntity(_tmpRowId,_tmpMessageId,_tmpFromUserId,_tmpToUserId,_tmpContent,_tmpTimestamp,_tmpType,_tmpShopId,_tmpItemId,_tmpOrderId,_tmpChatId,_tmpStatus,_tmpRequestId,_tmpModelId,_tmpPChatId,_tmpOpt,_tmpScamOption,_tmpChatSendOption,_tmpTextContent,_tmpErrorContent,_tmpMsgSrc,_tmpCrmActivityId,_tmpUnsupportedInfo,_tmpEntryPoint,_tmpImageState,_tmpConversationId,_tmpBizId);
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
  public Object getActiveConversationIds(final long startTime,
      final Continuation<? super List<Long>> continuation) {
    final String _sql = "SELECT DISTINCT conversation_id FROM sp_chat_message WHERE timestamp >= ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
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
