/*
 * Stores TaskInfo objects as rows of the SQLite table tasks and reads them back, running every
 * operation through Room on the RoomDatabase given to the constructor. Writes go through an insert
 * adapter, an update adapter or a shared delete statement, and each runs inside its own explicit
 * transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the Cursor and
 * rebuild each TaskInfo, turning text columns into typed values with the five converter fields.
 * The suspend-style methods return through a Continuation, while getCurrentNewAddedTasks returns a
 * Flow that re-runs its query whenever tasks changes. The column order appears three times, in the
 * SQL text, in the bind indexes and in the TaskInfo constructor calls, and all three must stay in
 * step.
 */
package app.task2;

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

import app.db.converters.ConditionConverter;
import app.db.converters.MapConverter;
import app.db.converters.RequestTypeConverter;
import app.db.converters.TaskStatusConverter;
import app.db.converters.TaskTypeConverter;

import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition;
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo;
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.RequestType;
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus;
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TaskDao by hand-binding each column, so adding or reordering a TaskInfo property
 * means editing both bind methods, the update WHERE index and every cursor-reading block below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDaoImpl implements TaskDao {
  // The single database all statements and queries run against; every transaction begins and ends
  // on it.
  private final RoomDatabase database;

  // Prepared once and reused for each insert; its SQL and bind logic are defined in the
  // constructor.
  private final EntityInsertionAdapter<TaskInfo> insertionAdapter;

  // Despite its name, this adapter runs an UPDATE keyed on taskID, and update() is its only
  // caller.
  private final EntityDeletionOrUpdateAdapter<TaskInfo> deletionAdapter;

  // Compiled lazily by Room and handed out through acquire/release, so only one caller holds the
  // compiled form at a time.
  private final SharedSQLiteStatement deleteByQueryIdStatement;

  // The converters are shared by bind() and every cursor loop, so the text written for a value
  // must be what the matching to-method reads back.
  private final TaskStatusConverter statusConverter = new TaskStatusConverter();

  private final MapConverter mapConverter = new MapConverter();

  private final RequestTypeConverter requestTypeConverter = new RequestTypeConverter();

  private final TaskTypeConverter taskTypeConverter = new TaskTypeConverter();

  private final ConditionConverter conditionConverter = new ConditionConverter();

  // Only builds the statement objects; no SQL runs until a DAO method is called.
  public TaskDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE makes insert an upsert: when a new row clashes with a uniqueness
    // constraint, SQLite deletes the old row and writes the new one instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders are numbered 1 to 14 in exactly the order of the column list,
        // and bind() below depends on that numbering.
        return "INSERT OR REPLACE INTO `tasks` (`taskID`,`taskVersion`,`taskStatus`,`taskRetryCount`,`taskMaxRetryCount`,`queryID`,`requestUrl`,`requestParams`,`requestType`,`taskType`,`taskWaitingCondition`,`taskBizID`,`taskCreateTimeStamp`,`expireTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskInfo value) {
        if (value.getTaskID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskID());
        }
        if (value.getTaskVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskVersion());
        }
        // The status is stored as the text the converter returns; a null result is stored as SQL
        // NULL rather than failing.
        final String _tmp = TaskDaoImpl.this.statusConverter.fromTaskStatus(value.getTaskStatus());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The retry counters are primitives, so they are always bound as integers with no null
        // branch.
        stmt.bindLong(4, value.getTaskRetryCount());
        stmt.bindLong(5, value.getTaskMaxRetryCount());
        if (value.getQueryID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQueryID());
        }
        if (value.getRequestUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestUrl());
        }
        // requestParams is serialized into a single text column; reading it back relies on
        // mapConverter.toMap accepting exactly this format.
        final String _tmp_1 = TaskDaoImpl.this.mapConverter.fromMap(value.getRequestParams());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = TaskDaoImpl.this.requestTypeConverter.fromRequestType(value.getRequestType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = TaskDaoImpl.this.taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // The waiting condition is also flattened to text, so the Condition object must survive a
        // round trip through fromCondition and toCondition.
        final String _tmp_4 = TaskDaoImpl.this.conditionConverter.fromCondition(value.getTaskWaitingCondition());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getTaskBizID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskBizID());
        }
        if (value.getTaskCreateTimeStamp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaskCreateTimeStamp());
        }
        // expireTime is a primitive long and is always bound, so a task without an expiry is
        // stored as whatever number the object holds, such as 0.
        stmt.bindLong(14, value.getExpireTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TaskInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose taskID matches the 15th argument;
        // if a new value breaks a constraint, the statement is undone and an exception is raised,
        // and if no row matches, nothing changes.
        return "UPDATE OR ABORT `tasks` SET `taskID` = ?,`taskVersion` = ?,`taskStatus` = ?,`taskRetryCount` = ?,`taskMaxRetryCount` = ?,`queryID` = ?,`requestUrl` = ?,`requestParams` = ?,`requestType` = ?,`taskType` = ?,`taskWaitingCondition` = ?,`taskBizID` = ?,`taskCreateTimeStamp` = ?,`expireTime` = ? WHERE `taskID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskInfo value) {
        if (value.getTaskID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskID());
        }
        if (value.getTaskVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskVersion());
        }
        final String _tmp = TaskDaoImpl.this.statusConverter.fromTaskStatus(value.getTaskStatus());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getTaskRetryCount());
        stmt.bindLong(5, value.getTaskMaxRetryCount());
        if (value.getQueryID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQueryID());
        }
        if (value.getRequestUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestUrl());
        }
        final String _tmp_1 = TaskDaoImpl.this.mapConverter.fromMap(value.getRequestParams());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = TaskDaoImpl.this.requestTypeConverter.fromRequestType(value.getRequestType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = TaskDaoImpl.this.taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = TaskDaoImpl.this.conditionConverter.fromCondition(value.getTaskWaitingCondition());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getTaskBizID() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskBizID());
        }
        if (value.getTaskCreateTimeStamp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaskCreateTimeStamp());
        }
        stmt.bindLong(14, value.getExpireTime());
        // The 15th placeholder is the WHERE key and reuses the object's own taskID. The key column
        // is rewritten with the same value, and a null taskID produces WHERE taskID = NULL, which
        // matches no row in SQL.
        if (value.getTaskID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTaskID());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks  WHERE taskID = ?";
        return _query;
      }
    };
    // Removes every task row sharing one queryID, which may be any number of rows, including none.
    this.deleteByQueryIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks  WHERE queryID = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `tasks`";
        return _query;
      }
    };
  }

  // No converters are supplied through the database; this class creates its own converter
  // instances as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Passing true to CoroutinesRoom.execute marks the work as transactional, and the Callable still
  // opens its own transaction so the insert commits or rolls back as one unit.
  @Override
  public Object insert(final TaskInfo taskInfo, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(taskInfo);
          // Marking success before returning is what makes endTransaction commit; if insert
          // throws, this line is skipped and the finally block rolls back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction opened above is always closed and
          // the connection is never left inside it.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Follows the same transaction pattern as insert; the number of rows handle() touches is
  // discarded, so the caller cannot tell whether any row matched.
  @Override
  public Object update(final TaskInfo taskInfo, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          deletionAdapter.handle(taskInfo);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Finds tasks of one business id that belong to another version and are still WAITING or
  // PROCESSING. Example: with rows (biz A, version 1, WAITING), (biz A, version 2, WAITING) and
  // (biz A, version 1, DONE), calling with (A, 2) returns only the first row.
  @Override
  public Object getPreUnFinishedTasksByBizID(String taskBizID, String taskVersion,
      Continuation<? super List<TaskInfo>> $completion) {
    // The status match compares stored text with the literals WAITING and PROCESSING, so it
    // depends on statusConverter writing those exact strings. Since taskVersion != NULL is never
    // true in SQL, a null version argument returns an empty list, and rows with a NULL version are
    // never returned.
    final String _sql = "SELECT * FROM tasks WHERE taskBizID = ? AND taskVersion != ? AND (taskStatus = \"WAITING\" OR taskStatus = \"PROCESSING\")";
    // The statement comes from a shared pool and must be returned with release() once the cursor
    // is finished; the 2 is its number of arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (taskBizID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, taskBizID);
    }
    if (taskVersion == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, taskVersion);
    }
    // Lets cancellation of the calling coroutine cancel the SQLite query that is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction, and the cursor is read fully before the
    // result list is returned.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up once per query rather than once per row, and a missing
          // column throws here before any row is read.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfTaskRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskRetryCount");
          final int _cursorIndexOfTaskMaxRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMaxRetryCount");
          final int _cursorIndexOfQueryID = CursorUtil.getColumnIndexOrThrow(_cursor, "queryID");
          final int _cursorIndexOfRequestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUrl");
          final int _cursorIndexOfRequestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "requestType");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfTaskWaitingCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "taskWaitingCondition");
          final int _cursorIndexOfTaskBizID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskBizID");
          final int _cursorIndexOfTaskCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCreateTimeStamp");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          // The list is sized from the row count, so a query with no matching rows returns an
          // empty list, never null.
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final String _tmpTaskID;
            if (_cursor.isNull(_cursorIndexOfTaskID)) {
              _tmpTaskID = null;
            } else {
              _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            }
            final String _tmpTaskVersion;
            if (_cursor.isNull(_cursorIndexOfTaskVersion)) {
              _tmpTaskVersion = null;
            } else {
              _tmpTaskVersion = _cursor.getString(_cursorIndexOfTaskVersion);
            }
            final TaskStatus _tmpTaskStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTaskStatus);
            }
            // The converter is called even when the column is NULL, so the converter decides what
            // a missing status becomes.
            _tmpTaskStatus = statusConverter.toTaskStatus(_tmp);
            final int _tmpTaskRetryCount;
            // The counter columns are read without a NULL check, so they are treated as always
            // holding a number.
            _tmpTaskRetryCount = _cursor.getInt(_cursorIndexOfTaskRetryCount);
            final int _tmpTaskMaxRetryCount;
            _tmpTaskMaxRetryCount = _cursor.getInt(_cursorIndexOfTaskMaxRetryCount);
            final String _tmpQueryID;
            if (_cursor.isNull(_cursorIndexOfQueryID)) {
              _tmpQueryID = null;
            } else {
              _tmpQueryID = _cursor.getString(_cursorIndexOfQueryID);
            }
            final String _tmpRequestUrl;
            if (_cursor.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursor.getString(_cursorIndexOfRequestUrl);
            }
            final HashMap<String, String> _tmpRequestParams;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestParams)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestParams);
            }
            // Turns the stored text back into a HashMap; a NULL column passes null to the
            // converter.
            _tmpRequestParams = mapConverter.toMap(_tmp_1);
            final RequestType _tmpRequestType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRequestType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRequestType);
            }
            _tmpRequestType = requestTypeConverter.toRequestType(_tmp_2);
            final TaskType _tmpTaskType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTaskType);
            }
            _tmpTaskType = taskTypeConverter.toTaskType(_tmp_3);
            final Condition _tmpTaskWaitingCondition;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaskWaitingCondition)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTaskWaitingCondition);
            }
            _tmpTaskWaitingCondition = conditionConverter.toCondition(_tmp_4);
            final String _tmpTaskBizID;
            if (_cursor.isNull(_cursorIndexOfTaskBizID)) {
              _tmpTaskBizID = null;
            } else {
              _tmpTaskBizID = _cursor.getString(_cursorIndexOfTaskBizID);
            }
            final String _tmpTaskCreateTimeStamp;
            if (_cursor.isNull(_cursorIndexOfTaskCreateTimeStamp)) {
              _tmpTaskCreateTimeStamp = null;
            } else {
              _tmpTaskCreateTimeStamp = _cursor.getString(_cursorIndexOfTaskCreateTimeStamp);
            }
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            // The arguments follow the TaskInfo constructor's parameter order, which matches the
            // column order used for insert.
            _item = new TaskInfo(_tmpTaskID,_tmpTaskVersion,_tmpTaskStatus,_tmpTaskRetryCount,_tmpTaskMaxRetryCount,_tmpQueryID,_tmpRequestUrl,_tmpRequestParams,_tmpRequestType,_tmpTaskType,_tmpTaskWaitingCondition,_tmpTaskBizID,_tmpTaskCreateTimeStamp,_tmpExpireTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the pooled statement in finally returns both
          // even when a row fails to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a stream of the WAITING tasks for one version. A new list is emitted each time the
  // tasks table changes, so collectors see tasks added later without asking again.
  @Override
  public Flow<List<TaskInfo>> getCurrentNewAddedTasks(String taskVersion) {
    // Unlike the pre-unfinished query, this one matches the version exactly and only the WAITING
    // status, so PROCESSING rows are left out.
    final String _sql = "SELECT * FROM tasks WHERE taskVersion = ? AND taskStatus = \"WAITING\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (taskVersion == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, taskVersion);
    }
    // Naming tasks here makes Room re-run call() after any write to that table, including the
    // insert, update and delete methods in this class.
    return CoroutinesRoom.createFlow(database, false, new String[]{"tasks"}, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() throws Exception {
        // No cancellation signal is passed here; each emission is cut short by stopping collection
        // of the flow, not by cancelling a running query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfTaskRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskRetryCount");
          final int _cursorIndexOfTaskMaxRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMaxRetryCount");
          final int _cursorIndexOfQueryID = CursorUtil.getColumnIndexOrThrow(_cursor, "queryID");
          final int _cursorIndexOfRequestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUrl");
          final int _cursorIndexOfRequestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "requestType");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfTaskWaitingCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "taskWaitingCondition");
          final int _cursorIndexOfTaskBizID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskBizID");
          final int _cursorIndexOfTaskCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCreateTimeStamp");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final String _tmpTaskID;
            if (_cursor.isNull(_cursorIndexOfTaskID)) {
              _tmpTaskID = null;
            } else {
              _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            }
            final String _tmpTaskVersion;
            if (_cursor.isNull(_cursorIndexOfTaskVersion)) {
              _tmpTaskVersion = null;
            } else {
              _tmpTaskVersion = _cursor.getString(_cursorIndexOfTaskVersion);
            }
            final TaskStatus _tmpTaskStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTaskStatus);
            }
            _tmpTaskStatus = statusConverter.toTaskStatus(_tmp);
            final int _tmpTaskRetryCount;
            _tmpTaskRetryCount = _cursor.getInt(_cursorIndexOfTaskRetryCount);
            final int _tmpTaskMaxRetryCount;
            _tmpTaskMaxRetryCount = _cursor.getInt(_cursorIndexOfTaskMaxRetryCount);
            final String _tmpQueryID;
            if (_cursor.isNull(_cursorIndexOfQueryID)) {
              _tmpQueryID = null;
            } else {
              _tmpQueryID = _cursor.getString(_cursorIndexOfQueryID);
            }
            final String _tmpRequestUrl;
            if (_cursor.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursor.getString(_cursorIndexOfRequestUrl);
            }
            final HashMap<String, String> _tmpRequestParams;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestParams)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestParams);
            }
            // Each emission rebuilds every TaskInfo from the cursor, so collectors receive new
            // objects each time and no instances are shared between emissions.
            _tmpRequestParams = mapConverter.toMap(_tmp_1);
            final RequestType _tmpRequestType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRequestType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRequestType);
            }
            _tmpRequestType = requestTypeConverter.toRequestType(_tmp_2);
            final TaskType _tmpTaskType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTaskType);
            }
            _tmpTaskType = taskTypeConverter.toTaskType(_tmp_3);
            final Condition _tmpTaskWaitingCondition;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaskWaitingCondition)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTaskWaitingCondition);
            }
            _tmpTaskWaitingCondition = conditionConverter.toCondition(_tmp_4);
            final String _tmpTaskBizID;
            if (_cursor.isNull(_cursorIndexOfTaskBizID)) {
              _tmpTaskBizID = null;
            } else {
              _tmpTaskBizID = _cursor.getString(_cursorIndexOfTaskBizID);
            }
            final String _tmpTaskCreateTimeStamp;
            if (_cursor.isNull(_cursorIndexOfTaskCreateTimeStamp)) {
              _tmpTaskCreateTimeStamp = null;
            } else {
              _tmpTaskCreateTimeStamp = _cursor.getString(_cursorIndexOfTaskCreateTimeStamp);
            }
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _item = new TaskInfo(_tmpTaskID,_tmpTaskVersion,_tmpTaskStatus,_tmpTaskRetryCount,_tmpTaskMaxRetryCount,_tmpQueryID,_tmpRequestUrl,_tmpRequestParams,_tmpRequestType,_tmpTaskType,_tmpTaskWaitingCondition,_tmpTaskBizID,_tmpTaskCreateTimeStamp,_tmpExpireTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must survive because the same bound
          // query is executed again on every table change.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is finalized, which is when the
      // flow is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes all rows of one queryID in a transaction and reports nothing about how many rows were
  // removed.
  @Override
  public Object deleteByQueryId(final String queryId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts, and it is
        // bound again on every call because a previous caller's argument may still be attached.
        final SupportSQLiteStatement _stmt = deleteByQueryIdStatement.acquire();
        if (queryId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, queryId);
        }
        database.beginTransaction();
        try {
          // The WHERE clause uses =, so a null queryId matches no row and the call completes with
          // nothing deleted.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The statement goes back to the shared holder only after the transaction has ended,
          // whether the delete succeeded or threw.
          deleteByQueryIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every task of one queryID, in whatever order SQLite yields them, since the query has
  // no ORDER BY.
  @Override
  public Object findByQueryId(final String queryId,
      Continuation<? super List<TaskInfo>> $completion) {
    // A null queryId is bound as NULL, and queryID = NULL is never true, so it always yields an
    // empty list.
    final String _sql = "SELECT * FROM tasks WHERE queryID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (queryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction, and the statement bound above is used once, then
    // released in the finally block below.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TaskInfo>>() {
      @Override
      public List<TaskInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfTaskRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskRetryCount");
          final int _cursorIndexOfTaskMaxRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMaxRetryCount");
          final int _cursorIndexOfQueryID = CursorUtil.getColumnIndexOrThrow(_cursor, "queryID");
          final int _cursorIndexOfRequestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "requestUrl");
          final int _cursorIndexOfRequestParams = CursorUtil.getColumnIndexOrThrow(_cursor, "requestParams");
          final int _cursorIndexOfRequestType = CursorUtil.getColumnIndexOrThrow(_cursor, "requestType");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfTaskWaitingCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "taskWaitingCondition");
          final int _cursorIndexOfTaskBizID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskBizID");
          final int _cursorIndexOfTaskCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCreateTimeStamp");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final List<TaskInfo> _result = new ArrayList<TaskInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaskInfo _item;
            final String _tmpTaskID;
            if (_cursor.isNull(_cursorIndexOfTaskID)) {
              _tmpTaskID = null;
            } else {
              _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            }
            final String _tmpTaskVersion;
            if (_cursor.isNull(_cursorIndexOfTaskVersion)) {
              _tmpTaskVersion = null;
            } else {
              _tmpTaskVersion = _cursor.getString(_cursorIndexOfTaskVersion);
            }
            final TaskStatus _tmpTaskStatus;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTaskStatus);
            }
            // Rows are decoded exactly as in the other queries, so a converter change affects all
            // three reads at once.
            _tmpTaskStatus = statusConverter.toTaskStatus(_tmp);
            final int _tmpTaskRetryCount;
            _tmpTaskRetryCount = _cursor.getInt(_cursorIndexOfTaskRetryCount);
            final int _tmpTaskMaxRetryCount;
            _tmpTaskMaxRetryCount = _cursor.getInt(_cursorIndexOfTaskMaxRetryCount);
            final String _tmpQueryID;
            if (_cursor.isNull(_cursorIndexOfQueryID)) {
              _tmpQueryID = null;
            } else {
              _tmpQueryID = _cursor.getString(_cursorIndexOfQueryID);
            }
            final String _tmpRequestUrl;
            if (_cursor.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursor.getString(_cursorIndexOfRequestUrl);
            }
            final HashMap<String, String> _tmpRequestParams;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequestParams)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRequestParams);
            }
            _tmpRequestParams = mapConverter.toMap(_tmp_1);
            final RequestType _tmpRequestType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRequestType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRequestType);
            }
            _tmpRequestType = requestTypeConverter.toRequestType(_tmp_2);
            final TaskType _tmpTaskType;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTaskType);
            }
            _tmpTaskType = taskTypeConverter.toTaskType(_tmp_3);
            final Condition _tmpTaskWaitingCondition;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTaskWaitingCondition)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTaskWaitingCondition);
            }
            // The Condition is rebuilt from its stored text; a row written with a different
            // condition format would be parsed here by the current converter.
            _tmpTaskWaitingCondition = conditionConverter.toCondition(_tmp_4);
            final String _tmpTaskBizID;
            if (_cursor.isNull(_cursorIndexOfTaskBizID)) {
              _tmpTaskBizID = null;
            } else {
              _tmpTaskBizID = _cursor.getString(_cursorIndexOfTaskBizID);
            }
            final String _tmpTaskCreateTimeStamp;
            if (_cursor.isNull(_cursorIndexOfTaskCreateTimeStamp)) {
              _tmpTaskCreateTimeStamp = null;
            } else {
              _tmpTaskCreateTimeStamp = _cursor.getString(_cursorIndexOfTaskCreateTimeStamp);
            }
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            // Each row becomes a new TaskInfo, and changes to it are not saved until it is passed
            // to update or insert.
            _item = new TaskInfo(_tmpTaskID,_tmpTaskVersion,_tmpTaskStatus,_tmpTaskRetryCount,_tmpTaskMaxRetryCount,_tmpQueryID,_tmpRequestUrl,_tmpRequestParams,_tmpRequestType,_tmpTaskType,_tmpTaskWaitingCondition,_tmpTaskBizID,_tmpTaskCreateTimeStamp,_tmpExpireTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are both given back on every exit path, including
          // a converter exception thrown partway through the rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
