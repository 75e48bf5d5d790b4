/*
 * Stores location fixes in the SQLite table location_record through Room's statement and adapter
 * classes, and reads them back as LocationRecord objects. Inserts replace conflicting rows,
 * deletes match rows by timeStamp alone, and trimRecords keeps only the rows holding the 1000
 * largest timestamps. Each write runs inside a transaction on the shared RoomDatabase.
 * insertAndTrim opens one outer transaction and hands its work to the interface's default
 * implementation, so any DAO writes made there commit or roll back together. queryLocations reads
 * without a transaction and turns each row into a record.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationRecordDaoImpl implements LocationRecordDao {
    /**
     * Every adapter and statement below is bound to this database, and each method begins and ends
     * its transactions on it.
     */
    public final RoomDatabase __db;

    /**
     * With "INSERT OR REPLACE", a row that conflicts with an existing one on a unique constraint
     * replaces that row instead of failing the batch.
     */
    public final EntityInsertionAdapter<LocationRecord> __insertionAdapterOfLocationRecord;

    public final EntityDeletionOrUpdateAdapter<LocationRecord> __deletionAdapterOfLocationRecord;

    public final SharedSQLiteStatement __preparedStmtOfTrimRecords;

    public LocationRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationRecord = new EntityInsertionAdapter<LocationRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `location_record` (`timeStamp`,`lat`,`lng`,`is_mock_location`,`orientation`,`speed`,`accuracy`,`provider`,`offline_ext_inf`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationRecord value) {
                stmt.bindLong(1, value.getTimeStamp());
                stmt.bindDouble(2, value.getLat());
                stmt.bindDouble(3, value.getLng());
                final int _tmp;
                // SQLite has no boolean type, so the mock flag is stored as 1 or 0; queryLocations
                // reads any nonzero value back as true.
                _tmp = value.isMockLocation() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindDouble(5, value.getOrientation());
                stmt.bindDouble(6, value.getSpeed());
                stmt.bindDouble(7, value.getAccuracy());
                stmt.bindLong(8, value.getProvider());
                // A null offline_ext_inf is bound as SQL NULL, not as a string, so queryLocations
                // can return it as null again.
                if (value.getOfflineExtInf() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOfflineExtInf());
                }
            }
        };
        // Rows are matched by timeStamp only, so a record whose other fields differ from the
        // stored row still deletes that row.
        this.__deletionAdapterOfLocationRecord = new EntityDeletionOrUpdateAdapter<LocationRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `location_record` WHERE `timeStamp` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationRecord value) {
                stmt.bindLong(1, value.getTimeStamp());
            }
        };
        // A SharedSQLiteStatement reuses one compiled statement across calls; trimRecords must
        // pair every acquire with a release.
        this.__preparedStmtOfTrimRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps rows whose timeStamp is among the 1000 largest. With 1200 rows and
                // distinct timestamps, the 200 oldest are deleted. Because NOT IN compares values,
                // rows that share a timestamp with a kept row also stay, so more than 1000 rows
                // can remain.
                final String _query = "DELETE FROM location_record WHERE timeStamp NOT IN (SELECT timeStamp FROM location_record ORDER BY timeStamp DESC LIMIT 1000)";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertLocations(final LocationRecord... locations) {
        // Throws if called from inside a coroutine-suspending Room transaction, where this
        // blocking call must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocationRecord.insert(locations);
            // The commit happens only if every row was inserted. An exception skips this line, so
            // endTransaction rolls back the whole batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocations(final List<LocationRecord> locations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the timeStamp delete once for each record in the list.
            __deletionAdapterOfLocationRecord.handleMultiple(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAndTrim(final LocationRecord... locations) {
        // Nested transactions begun by the delegate join this one, so a failure anywhere rolls
        // back both the insert and any trim.
        __db.beginTransaction();
        try {
            LocationRecordDao.DefaultImpls.insertAndTrim(this, locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void trimRecords() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfTrimRecords.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfTrimRecords.release(_stmt);
        }
    }

    @Override
    public List<LocationRecord> queryLocations(final int limit) {
        // There is no ORDER BY, so the rows come in whatever order SQLite returns them, not by
        // age. In SQLite a negative limit means no limit.
        final String _sql = "SELECT * FROM location_record LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // The query runs without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, and a missing column throws an
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfIsMockLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mock_location");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfOfflineExtInf = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_ext_inf");
            // The list is presized to the cursor's row count.
            final List<LocationRecord> _result = new ArrayList<LocationRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocationRecord _item;
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                final boolean _tmpIsMockLocation;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMockLocation);
                _tmpIsMockLocation = _tmp != 0;
                final float _tmpOrientation;
                _tmpOrientation = _cursor.getFloat(_cursorIndexOfOrientation);
                final float _tmpSpeed;
                _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                final float _tmpAccuracy;
                _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                final int _tmpProvider;
                _tmpProvider = _cursor.getInt(_cursorIndexOfProvider);
                final String _tmpOfflineExtInf;
                // isNull is checked first so that a NULL column becomes a Java null and not a
                // default value.
                if (_cursor.isNull(_cursorIndexOfOfflineExtInf)) {
                    _tmpOfflineExtInf = null;
                } else {
                    _tmpOfflineExtInf = _cursor.getString(_cursorIndexOfOfflineExtInf);
                }
                _item = new LocationRecord(_tmpTimeStamp,_tmpLat,_tmpLng,_tmpIsMockLocation,_tmpOrientation,_tmpSpeed,_tmpAccuracy,_tmpProvider,_tmpOfflineExtInf);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object is returned to its pool even if mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }


}
