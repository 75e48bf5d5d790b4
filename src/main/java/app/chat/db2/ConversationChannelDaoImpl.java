/*
 * Stores, replaces, deletes and looks up rows of the conversation_channel table for
 * ChatChannelEntity values, each write returning a Unit result through a coroutine Continuation.
 * The constructor builds the SQL adapters once, and each call hands a Callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the continuation with
 * the result. Every write wraps its statement in beginTransaction, setTransactionSuccessful and
 * endTransaction, so it commits only when the statement finishes without throwing. The one read,
 * findByOrderKey, binds its key to a pooled query, runs it with a cancellation signal and maps at
 * most one row back into an entity.
 */
package app.chat.db2;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ConversationChannelDaoImpl implements ChatChannelDao {

    /**
     * Shared by every adapter and every Callable; all transactions and compiled statements in this
     * class go through it.
     */
    public final RoomDatabase database;

    /**
     * Backs both insert and insertItems; its SQL uses INSERT OR REPLACE, so a row that clashes on
     * a key or unique column is removed and the new one written in its place.
     */
    public final EntityInsertionAdapter<ChatChannelEntity> insertAdapter;

    /**
     * Only the DELETE-by-id form is stored here, so deleteItems matches rows on the entity id
     * alone and ignores its other fields.
     */
    public final EntityDeletionOrUpdateAdapter<ChatChannelEntity> deleteOrUpdateAdapter;

    /**
     * A reusable compiled statement, so each use must acquire it and later release it back, as
     * deleteAll does.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public ConversationChannelDaoImpl(RoomDatabase database) {
        this.database = database;

        // 创建后未保存引用的插入适配器（INSERT OR ABORT）
        new EntityInsertionAdapter<ChatChannelEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatChannelEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getOrderKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderKey());
                }

                statement.bindLong(3, entity.getChannelType());
                statement.bindLong(4, entity.getBizId());
                statement.bindLong(5, entity.getConversationId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `conversation_channel` (`id`,`order_key`,`channel_type`,`biz_id`,`conversation_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };

        this.insertAdapter = new EntityInsertionAdapter<ChatChannelEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatChannelEntity entity) {
                // Bind positions 1 to 5 follow the column order in createQuery; a missing order
                // key is bound as SQL NULL instead of being passed to bindString.
                statement.bindLong(1, entity.getId());
                if (entity.getOrderKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderKey());
                }

                statement.bindLong(3, entity.getChannelType());
                statement.bindLong(4, entity.getBizId());
                statement.bindLong(5, entity.getConversationId());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so an entity built with id 0 carries no
                // explicit id into the row, while any other id, e.g. 42, is written as given.
                return "INSERT OR REPLACE INTO `conversation_channel` (`id`,`order_key`,`channel_type`,`biz_id`,`conversation_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };

        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<ChatChannelEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatChannelEntity entity) {
                statement.bindLong(1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `conversation_channel` WHERE `id` = ?";
            }
        };

        // 创建后未保存引用的更新适配器
        new EntityDeletionOrUpdateAdapter<ChatChannelEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatChannelEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getOrderKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOrderKey());
                }

                statement.bindLong(3, entity.getChannelType());
                statement.bindLong(4, entity.getBizId());
                statement.bindLong(5, entity.getConversationId());
                // Position 6 repeats the id for the WHERE clause, so the row is found by the id
                // the entity already holds.
                statement.bindLong(6, entity.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `conversation_channel` SET `id` = ?,`order_key` = ?,`channel_type` = ?,`biz_id` = ?,`conversation_id` = ? WHERE `id` = ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM conversation_channel";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a long, int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(ChatChannelEntity chatChannelEntity, Continuation<? super Unit> continuation) {
        // The true flag marks this as a write; if insert throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the insert back.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();

                try {
                    insertAdapter.insert(chatChannelEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the transaction and released in the finally block
                // after endTransaction, so it goes back to the shared slot even when the delete
                // fails.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                database.beginTransaction();

                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByOrderKeys(String[] strings, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM conversation_channel WHERE order_key in (");
                // One placeholder is added per key, e.g. three keys give "in (?,?,?)", which is
                // why the SQL is built and compiled fresh on each call instead of shared.
                StringUtil.appendPlaceholders(_stringBuilder, strings.length);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : strings) {
                    // A null key is bound as NULL, and under SQL rules order_key IN (NULL) is
                    // never true, so null keys delete nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction starts; only the
                // delete itself runs inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByOrderKey(String orderKey, Continuation<? super ChatChannelEntity> continuation) {
        final String _sql = "SELECT * FROM conversation_channel WHERE order_key = ?";
        // Takes a pooled query with room for one argument; it is handed back by release in the
        // finally block once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderKey);
        }
        // The signal lets cancelling the calling coroutine also cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks this as a read, so no transaction is opened around it.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<ChatChannelEntity>() {
                    @Override
                    public ChatChannelEntity call() throws Exception {
                        ChatChannelEntity _result = null;
                        Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                        try {
                            // Column positions are looked up by name once per query; a missing
                            // column throws instead of reading the wrong field.
                            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            int _cursorIndexOfOrderKey = CursorUtil.getColumnIndexOrThrow(_cursor, "order_key");
                            int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_type");
                            int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(_cursor, "biz_id");
                            int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
                            // Only the first matching row is mapped; with no match the method
                            // yields null, and further rows are ignored.
                            if (_cursor.moveToFirst()) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpOrderKey;
                                if (_cursor.isNull(_cursorIndexOfOrderKey)) {
                                    _tmpOrderKey = null;
                                } else {
                                    _tmpOrderKey = _cursor.getString(_cursorIndexOfOrderKey);
                                }
                                final int _tmpChannelType;
                                _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
                                final int _tmpBizId;
                                // biz_id and channel_type are read as int while id and
                                // conversation_id are read as long, matching the constructor's
                                // argument types.
                                _tmpBizId = _cursor.getInt(_cursorIndexOfBizId);
                                final long _tmpConversationId;
                                _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
                                _result = new ChatChannelEntity(_tmpId, _tmpOrderKey, _tmpChannelType, _tmpBizId, _tmpConversationId);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed before the query goes back to the pool, on both
                            // the normal and the error path.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object deleteItems(ChatChannelEntity[] chatChannelEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();

                try {
                    // handleMultiple runs the delete once per array element; inside one
                    // transaction a failure on any element rolls back all of them.
                    deleteOrUpdateAdapter.handleMultiple(chatChannelEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertItems(ChatChannelEntity[] chatChannelEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();

                try {
                    // Every element goes through the same INSERT OR REPLACE statement inside one
                    // transaction, so the batch is stored whole or not at all.
                    insertAdapter.insert(chatChannelEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
