/*
 * Stores and reads rows of the action_content table through Room by turning each
 * ActionContentEntity into 25 bound columns and rebuilding it from a cursor. Writes go through an
 * INSERT OR REPLACE adapter or a shared UPDATE statement, and each runs inside its own
 * transaction. Reads build a RoomSQLiteQuery, bind their arguments on the calling side, then run a
 * Callable through CoroutinesRoom.execute, so the caller suspends until the result is ready.
 * Lists, IdInfo and RichContent values are stored as text through the three converter fields, and
 * booleans are stored as 1 or 0. Every read closes its cursor and releases its query in a finally
 * block once its single run is done.
 */
package actioncontent.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.foody.driver.ar.response.RichContent;

import app.action2.ActionContentEntity;
import app.action3.IdInfo;
import converters.IdInfoConverter;
import converters.RichContentConverter;
import converters.StringListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionContentDaoImpl implements ActionContentDao {
  // The Room database that every method runs against. It supplies the transactions and cursors,
  // and the constructor builds the insertion adapter and the shared UPDATE statement on top of it.
  public final RoomDatabase database;

  // Writes whole entities with the INSERT OR REPLACE statement defined below. insertAll hands it
  // the complete list inside one transaction.
  public final EntityInsertionAdapter<ActionContentEntity> __insertionAdapterOfActionContentEntity;

  // Turns the images and rich_images lists into a single text value and back. The same instance
  // serves both columns in both directions.
  public final StringListConverter stringListConverter = new StringListConverter();

  // Converts the id_info column between an IdInfo value and text, on insert and on every read.
  public final IdInfoConverter idInfoConverter = new IdInfoConverter();

  // Converts the rich_contents column between a RichContent value and text, on insert and on every
  // read.
  public final RichContentConverter richContentConverter = new RichContentConverter();

  // The compiled UPDATE that updateReadStatus reuses. Each use acquires it, binds it and hands it
  // back with release, so it can be lent out again.
  public final SharedSQLiteStatement __preparedStmtOfMarkReadStatus;

  // Only SQL text and binding logic are supplied here. The statements themselves are obtained from
  // __db when they are first used.
  public ActionContentDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfActionContentEntity = new EntityInsertionAdapter<ActionContentEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, an entity that clashes with an existing row on a unique or
        // primary key replaces that row instead of failing. The 25 placeholders follow the column
        // list in order, and bind must fill them index by index in that same order.
        return "INSERT OR REPLACE INTO `action_content` (`action_id`,`content`,`action_redirect_type`,`images`,`create_time`,`action_type`,`title`,`item_count`,`id_info`,`action_redirect_url`,`action_cate`,`action_app_path`,`action_reactnative_path`,`group_id`,`grouped_count`,`avatar_image`,`apprl`,`trace_id`,`rich_images`,`pc_redirect_url`,`status`,`ar_big_banner`,`rich_contents`,`read_status`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionContentEntity value) {
        // Positions 1 to 25 must match the column list in createQuery. If either side is reordered
        // without the other, values are written into the wrong columns.
        stmt.bindLong(1, value.getActionId());
        // A nullable text field is bound as SQL NULL rather than passing null to bindString.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getActionRedirectType());
        // The converter's output decides whether the column is NULL. If serialize returns null,
        // images is stored as NULL; otherwise the returned string is stored.
        final String _tmp = stringListConverter.serialize(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getCreateTime());
        stmt.bindLong(6, value.getActionType());
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        stmt.bindLong(8, value.getItemCount());
        // The same rule applies to id_info: a null result from the converter is stored as NULL.
        final String _tmp_1 = idInfoConverter.serialize(value.getIdInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getActionRedirectUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActionRedirectUrl());
        }
        stmt.bindLong(11, value.getActionCate());
        if (value.getActionAppPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getActionAppPath());
        }
        if (value.getActionReactnativePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getActionReactnativePath());
        }
        stmt.bindLong(14, value.getGroupId());
        stmt.bindLong(15, value.getGroupedCount());
        if (value.getAvatarImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAvatarImage());
        }
        if (value.getApprl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getApprl());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTraceId());
        }
        // rich_images uses the same list converter as images, so both columns share one text
        // format.
        final String _tmp_2 = stringListConverter.serialize(value.getRichImages());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        if (value.getPcRedirectUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPcRedirectUrl());
        }
        stmt.bindLong(21, value.getStatus());
        if (value.getArBigBanner() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArBigBanner());
        }
        // The RichContent value reaches the column only as the converter's string, and a null
        // result is stored as NULL.
        final String _tmp_3 = richContentConverter.serialize(value.getRichContents());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // The boolean is stored as an integer: isUnRead() true writes 1 to read_status and false
        // writes 0. The read paths turn any nonzero read_status back into true for the entity's
        // read flag.
        final int _tmp_4 = value.isUnRead() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        if (value.getLanguage() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLanguage());
        }
      }
    };
    // This UPDATE is used only by updateReadStatus. The new status binds at index 1 and the action
    // id at index 2.
    this.__preparedStmtOfMarkReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE action_content SET read_status =? WHERE action_id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list through Room's write path. The caller suspends until the transaction
  // has ended and then receives Unit.
  @Override
  public Object insertAll(final List<ActionContentEntity> entities,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Starting the transaction before inserting makes the batch all or nothing. If any insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the batch back. An
        // empty list commits without changing any row.
        database.beginTransaction();
        try {
          __insertionAdapterOfActionContentEntity.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally, so the transaction is closed on failure as well as on
          // success.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the rows whose read_status equals the flag and whose id is in the list. The SQL has no
  // ORDER BY, so no row order is guaranteed.
  @Override
  public Object getActionsByIdsAndReadStatus(final List<Long> actionIds, final boolean readStatus,
      Continuation<? super List<ActionContentEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built as text because the IN list needs one placeholder per id. For example,
    // three ids give "read_status =? AND action_id IN (?,?,?)" with 4 arguments. An empty list
    // gives "IN ()".
    _stringBuilder.append("SELECT * FROM action_content WHERE read_status =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND action_id IN (");
    final int _inputSize = actionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The one extra argument is read_status at index 1, so the ids occupy indexes 2 through n+1.
    final int _argCount = 1 + _inputSize;
    // The query is acquired and bound on the calling thread before the suspension. The Callable
    // below releases it when it is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // false binds 0 and true binds 1, the same encoding the insert uses.
    final int _tmp = readStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (Long _item : actionIds) {
      // A null id is bound as NULL, which never compares equal in an IN list, so it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Of the queries in this class, only this one passes the signal on to DBUtil.query as well as
    // to CoroutinesRoom.execute. Every other query passes null there.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ActionContentEntity>>() {
      @Override
      public List<ActionContentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // The column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a mismatched schema surfaces as an exception rather
          // than as shifted values.
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfActionRedirectType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_redirect_type");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
          final int _cursorIndexOfIdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_info");
          final int _cursorIndexOfActionRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_redirect_url");
          final int _cursorIndexOfActionCate = CursorUtil.getColumnIndexOrThrow(_cursor, "action_cate");
          final int _cursorIndexOfActionAppPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_app_path");
          final int _cursorIndexOfActionReactnativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_reactnative_path");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "grouped_count");
          final int _cursorIndexOfAvatarImage = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image");
          final int _cursorIndexOfApprl = CursorUtil.getColumnIndexOrThrow(_cursor, "apprl");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
          final int _cursorIndexOfRichImages = CursorUtil.getColumnIndexOrThrow(_cursor, "rich_images");
          final int _cursorIndexOfPcRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_redirect_url");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArBigBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "ar_big_banner");
          final int _cursorIndexOfRichContents = CursorUtil.getColumnIndexOrThrow(_cursor, "rich_contents");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          // The list is pre-sized from getCount so it does not need to grow. A query that matches
          // nothing yields an empty list, never null.
          final List<ActionContentEntity> _result = new ArrayList<ActionContentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActionContentEntity _item_1;
            final long _tmpActionId;
            _tmpActionId = _cursor.getLong(_cursorIndexOfActionId);
            final String _tmpContent;
            // isNull checks keep SQL NULL as Java null for the text columns. The numeric columns
            // are read directly, without such a check.
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpActionRedirectType;
            _tmpActionRedirectType = _cursor.getInt(_cursorIndexOfActionRedirectType);
            final List<String> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            // The converter receives null when images is NULL, and whatever it returns in that
            // case becomes the entity's list.
            _tmpImages = stringListConverter.deserialize(_tmp_1);
            final int _tmpCreateTime;
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
            final int _tmpActionType;
            _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final IdInfo _tmpIdInfo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIdInfo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIdInfo);
            }
            _tmpIdInfo = idInfoConverter.deserialize(_tmp_2);
            final String _tmpActionRedirectUrl;
            if (_cursor.isNull(_cursorIndexOfActionRedirectUrl)) {
              _tmpActionRedirectUrl = null;
            } else {
              _tmpActionRedirectUrl = _cursor.getString(_cursorIndexOfActionRedirectUrl);
            }
            final int _tmpActionCate;
            _tmpActionCate = _cursor.getInt(_cursorIndexOfActionCate);
            final String _tmpActionAppPath;
            if (_cursor.isNull(_cursorIndexOfActionAppPath)) {
              _tmpActionAppPath = null;
            } else {
              _tmpActionAppPath = _cursor.getString(_cursorIndexOfActionAppPath);
            }
            final String _tmpActionReactnativePath;
            if (_cursor.isNull(_cursorIndexOfActionReactnativePath)) {
              _tmpActionReactnativePath = null;
            } else {
              _tmpActionReactnativePath = _cursor.getString(_cursorIndexOfActionReactnativePath);
            }
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final int _tmpGroupedCount;
            _tmpGroupedCount = _cursor.getInt(_cursorIndexOfGroupedCount);
            final String _tmpAvatarImage;
            if (_cursor.isNull(_cursorIndexOfAvatarImage)) {
              _tmpAvatarImage = null;
            } else {
              _tmpAvatarImage = _cursor.getString(_cursorIndexOfAvatarImage);
            }
            final String _tmpApprl;
            if (_cursor.isNull(_cursorIndexOfApprl)) {
              _tmpApprl = null;
            } else {
              _tmpApprl = _cursor.getString(_cursorIndexOfApprl);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            final List<String> _tmpRichImages;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRichImages)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRichImages);
            }
            _tmpRichImages = stringListConverter.deserialize(_tmp_3);
            final String _tmpPcRedirectUrl;
            if (_cursor.isNull(_cursorIndexOfPcRedirectUrl)) {
              _tmpPcRedirectUrl = null;
            } else {
              _tmpPcRedirectUrl = _cursor.getString(_cursorIndexOfPcRedirectUrl);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpArBigBanner;
            if (_cursor.isNull(_cursorIndexOfArBigBanner)) {
              _tmpArBigBanner = null;
            } else {
              _tmpArBigBanner = _cursor.getString(_cursorIndexOfArBigBanner);
            }
            final RichContent _tmpRichContents;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRichContents)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRichContents);
            }
            _tmpRichContents = richContentConverter.deserialize(_tmp_4);
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            // Any nonzero read_status becomes true. For example, a stored 1, which the insert
            // writes when isUnRead() was true, gives true here.
            _tmpIsRead = _tmp_5 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            // The arguments follow the order of the entity's constructor parameters, which here is
            // the same as the column order.
            _item_1 = new ActionContentEntity(_tmpActionId,_tmpContent,_tmpActionRedirectType,_tmpImages,_tmpCreateTime,_tmpActionType,_tmpTitle,_tmpItemCount,_tmpIdInfo,_tmpActionRedirectUrl,_tmpActionCate,_tmpActionAppPath,_tmpActionReactnativePath,_tmpGroupId,_tmpGroupedCount,_tmpAvatarImage,_tmpApprl,_tmpTraceId,_tmpRichImages,_tmpPcRedirectUrl,_tmpStatus,_tmpArBigBanner,_tmpRichContents,_tmpIsRead,_tmpLanguage);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen even if mapping a
          // row throws. release hands the RoomSQLiteQuery back to Room, so it must run only once,
          // after the cursor is finished.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports whether at least one row has read_status equal to the flag. For example, readStatus
  // false binds 0, and the answer is true as soon as one row holds 0.
  @Override
  public Object hasUnreadAction(final boolean readStatus, Continuation<? super Boolean> $completion) {
    // COUNT(*)>0 produces a single row holding 1 or 0, so the null branches below are reached only
    // if that row is missing or NULL.
    final String _sql = "SELECT COUNT(*)>0 FROM action_content WHERE read_status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = readStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Here the signal goes to CoroutinesRoom.execute only; the query itself receives null.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            // A non-null value maps 0 to false and anything else to true. The Boolean is null only
            // when the first row is missing or its value is NULL.
            if (_tmp_1 == null) {
              _result = null;
            } else {
              _result = _tmp_1 != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after the cursor is closed, inside finally, as in every read in
          // this class.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same row mapping as getActionsByIdsAndReadStatus, but with no read_status filter and
  // the rows sorted by create_time, newest first.
  @Override
  public Object getActionsByIdsOrderByCreateTime(final List<Long> actionIds,
      Continuation<? super List<ActionContentEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM action_content WHERE action_id IN (");
    final int _inputSize = actionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows that share a create_time have no defined order among themselves.
    _stringBuilder.append(") ORDER BY create_time DESC");
    final String _sql = _stringBuilder.toString();
    // No fixed parameter comes before the ids, so they start at index 1. For example, two ids give
    // "IN (?,?)" with 2 arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : actionIds) {
      // A null id binds NULL, which matches nothing in the IN list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ActionContentEntity>>() {
      @Override
      public List<ActionContentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfActionRedirectType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_redirect_type");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
          final int _cursorIndexOfIdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "id_info");
          final int _cursorIndexOfActionRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "action_redirect_url");
          final int _cursorIndexOfActionCate = CursorUtil.getColumnIndexOrThrow(_cursor, "action_cate");
          final int _cursorIndexOfActionAppPath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_app_path");
          final int _cursorIndexOfActionReactnativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "action_reactnative_path");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "grouped_count");
          final int _cursorIndexOfAvatarImage = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_image");
          final int _cursorIndexOfApprl = CursorUtil.getColumnIndexOrThrow(_cursor, "apprl");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
          final int _cursorIndexOfRichImages = CursorUtil.getColumnIndexOrThrow(_cursor, "rich_images");
          final int _cursorIndexOfPcRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pc_redirect_url");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArBigBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "ar_big_banner");
          final int _cursorIndexOfRichContents = CursorUtil.getColumnIndexOrThrow(_cursor, "rich_contents");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          // An empty id list or no matching rows gives an empty list.
          final List<ActionContentEntity> _result = new ArrayList<ActionContentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActionContentEntity _item_1;
            final long _tmpActionId;
            _tmpActionId = _cursor.getLong(_cursorIndexOfActionId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpActionRedirectType;
            _tmpActionRedirectType = _cursor.getInt(_cursorIndexOfActionRedirectType);
            final List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = stringListConverter.deserialize(_tmp);
            final int _tmpCreateTime;
            _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
            final int _tmpActionType;
            _tmpActionType = _cursor.getInt(_cursorIndexOfActionType);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final IdInfo _tmpIdInfo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIdInfo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIdInfo);
            }
            _tmpIdInfo = idInfoConverter.deserialize(_tmp_1);
            final String _tmpActionRedirectUrl;
            if (_cursor.isNull(_cursorIndexOfActionRedirectUrl)) {
              _tmpActionRedirectUrl = null;
            } else {
              _tmpActionRedirectUrl = _cursor.getString(_cursorIndexOfActionRedirectUrl);
            }
            final int _tmpActionCate;
            _tmpActionCate = _cursor.getInt(_cursorIndexOfActionCate);
            final String _tmpActionAppPath;
            if (_cursor.isNull(_cursorIndexOfActionAppPath)) {
              _tmpActionAppPath = null;
            } else {
              _tmpActionAppPath = _cursor.getString(_cursorIndexOfActionAppPath);
            }
            final String _tmpActionReactnativePath;
            if (_cursor.isNull(_cursorIndexOfActionReactnativePath)) {
              _tmpActionReactnativePath = null;
            } else {
              _tmpActionReactnativePath = _cursor.getString(_cursorIndexOfActionReactnativePath);
            }
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final int _tmpGroupedCount;
            _tmpGroupedCount = _cursor.getInt(_cursorIndexOfGroupedCount);
            final String _tmpAvatarImage;
            if (_cursor.isNull(_cursorIndexOfAvatarImage)) {
              _tmpAvatarImage = null;
            } else {
              _tmpAvatarImage = _cursor.getString(_cursorIndexOfAvatarImage);
            }
            final String _tmpApprl;
            if (_cursor.isNull(_cursorIndexOfApprl)) {
              _tmpApprl = null;
            } else {
              _tmpApprl = _cursor.getString(_cursorIndexOfApprl);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            final List<String> _tmpRichImages;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRichImages)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRichImages);
            }
            _tmpRichImages = stringListConverter.deserialize(_tmp_2);
            final String _tmpPcRedirectUrl;
            if (_cursor.isNull(_cursorIndexOfPcRedirectUrl)) {
              _tmpPcRedirectUrl = null;
            } else {
              _tmpPcRedirectUrl = _cursor.getString(_cursorIndexOfPcRedirectUrl);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpArBigBanner;
            if (_cursor.isNull(_cursorIndexOfArBigBanner)) {
              _tmpArBigBanner = null;
            } else {
              _tmpArBigBanner = _cursor.getString(_cursorIndexOfArBigBanner);
            }
            final RichContent _tmpRichContents;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRichContents)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRichContents);
            }
            _tmpRichContents = richContentConverter.deserialize(_tmp_3);
            final boolean _tmpIsRead;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
            // Nonzero means true here as well, so this method and getActionsByIdsAndReadStatus
            // build the read flag the same way.
            _tmpIsRead = _tmp_4 != 0;
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            _item_1 = new ActionContentEntity(_tmpActionId,_tmpContent,_tmpActionRedirectType,_tmpImages,_tmpCreateTime,_tmpActionType,_tmpTitle,_tmpItemCount,_tmpIdInfo,_tmpActionRedirectUrl,_tmpActionCate,_tmpActionAppPath,_tmpActionReactnativePath,_tmpGroupId,_tmpGroupedCount,_tmpAvatarImage,_tmpApprl,_tmpTraceId,_tmpRichImages,_tmpPcRedirectUrl,_tmpStatus,_tmpArBigBanner,_tmpRichContents,_tmpIsRead,_tmpLanguage);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Cleanup happens in finally in the same order: cursor first, then the query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same check as hasUnreadAction, narrowed to one category. The category binds at index 1 and the
  // flag at index 2.
  @Override
  public Object hasUnreadActionByCate(final int actionCate, final boolean readStatus,
      Continuation<? super Boolean> $completion) {
    // For example, actionCate 3 with readStatus false returns true if any row in category 3 holds
    // read_status 0.
    final String _sql = "SELECT COUNT(*)>0 FROM action_content WHERE action_cate=? AND read_status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionCate);
    _argIndex = 2;
    final int _tmp = readStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            // The single result row is mapped as in hasUnreadAction: null only when no row or a
            // NULL value comes back, otherwise nonzero means true.
            if (_tmp_1 == null) {
              _result = null;
            } else {
              _result = _tmp_1 != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Sets read_status for one id. An id with no matching row changes nothing and raises no error.
  @Override
  public Object updateReadStatus(final long actionId, final boolean readStatus,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound inside the Callable, so this work runs where
        // CoroutinesRoom.execute runs the write. Binding finishes before the transaction begins.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadStatus.acquire();
        int _argIndex = 1;
        final int _tmp = readStatus ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, actionId);
        database.beginTransaction();
        try {
          // The number of changed rows that executeUpdateDelete returns is discarded, so callers
          // cannot tell zero matches from one.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The statement is released after endTransaction, inside finally, so it goes back for
          // reuse even when the update throws.
          __preparedStmtOfMarkReadStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // One page of one category's ids, newest first: the category binds at index 1, the limit at 2
  // and the offset at 3.
  @Override
  public Object getActionIdsOrderByCreateTime(final int actionCate, final int limit,
      final int offset, Continuation<? super List<Long>> $completion) {
    // For example, limit 20 with offset 40 returns the 41st to 60th newest ids in the category. In
    // SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT action_id FROM action_content WHERE action_cate=? ORDER BY create_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionCate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Only action_id is selected, so each row's single value sits at column 0.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converters needed from outside; the three converters this class uses are created in
  // its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
