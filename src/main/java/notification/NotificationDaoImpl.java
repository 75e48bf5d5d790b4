package notification;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the notification_message table, as Room's processor writes it for NotificationDao
 * (every operation comes from ArrayDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationMessage> __insertionAdapterOfNotificationMessage;

  private final EntityDeletionOrUpdateAdapter<NotificationMessage> __deletionAdapterOfNotificationMessage;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationMessage = new EntityInsertionAdapter<NotificationMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_message` (`hash_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessage value) {
        if (value.getHashId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHashId());
        }
      }
    };
    this.__deletionAdapterOfNotificationMessage = new EntityDeletionOrUpdateAdapter<NotificationMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notification_message` WHERE `hash_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessage value) {
        if (value.getHashId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHashId());
        }
      }
    };
  }

  @Override
  public Object insertItems(final NotificationMessage[] items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNotificationMessage.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItems(final NotificationMessage[] items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfNotificationMessage.handleMultiple(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
