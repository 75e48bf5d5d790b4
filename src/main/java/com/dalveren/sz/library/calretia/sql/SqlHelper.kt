/*
 * Stores media upload records in one SQLite table and reads them back as MediaInfoEntity values. A
 * single lazily created helper opens the database and builds the table from the entity's column
 * names; on a version upgrade it drops and recreates the table, losing every stored row. Callers
 * insert a record, then update it when compression finishes and as upload status changes. Each
 * update stamps lastUpdateTime with the current time, and deleteExpiredData later compares that
 * column against a cutoff. Every operation catches and prints its own errors, so a failure reaches
 * the caller at most as a null result from queryStatusById.
 */
package com.dalveren.sz.library.calretia.sql

import calretia.action.CalreTiaAction
import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import android.util.Log
import java.util.Arrays

/**
 * There is one helper per process, reached through instance. Its context is fetched from
 * CalreTiaAction when instance is first read.
 */
class SqlHelper : SQLiteOpenHelper(CalreTiaAction.appContext, DB_NAME, null, DB_VERSION) {

    companion object {

        private const val TAG = "CalreTia"

        private const val DB_NAME = "media_select"

        /**
         * Raising this number makes onUpgrade run on the next open, which drops the table with all
         * its rows.
         */
        private const val DB_VERSION = 4

        private const val TABLE_NAME = "Media_UPLOAD_INFO"

        /**
         * The SYNCHRONIZED lazy builds the helper once under a lock, so threads racing on the
         * first read all receive the same object.
         */
        val instance: SqlHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SqlHelper() }

        /**
         * Returns the same object as instance, for callers that prefer a function call to a
         * property.
         */
        fun getInstanceLazy(): SqlHelper = instance
    }

    /**
     * Runs on the first writableDatabase or readableDatabase access when the database file has
     * just been created.
     */
    override fun onCreate(db: SQLiteDatabase) {
        createTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "SqlHelper onUpgrade ${db.path}")
        // Upgrading drops the table rather than migrating it, so existing upload records are
        // discarded before the table is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        createTable(db)
    }

    /**
     * IF NOT EXISTS makes a second call on an existing table harmless. id is the primary key, so
     * each media id can occupy only one row.
     */
    fun createTable(db: SQLiteDatabase) {
        Log.d(TAG, "SqlHelper createTable ${db.path}${db.isOpen}")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME(" +
                    "${MediaInfoEntity.COLUMN_ID} TEXT PRIMARY KEY," +
                    "${MediaInfoEntity.COLUMN_TYPE} INTEGER," +
                    "${MediaInfoEntity.COLUMN_WIDTH} INTEGER," +
                    "${MediaInfoEntity.COLUMN_HEIGHT} INTEGER," +
                    "${MediaInfoEntity.COLUMN_IMAGE_PATH} TEXT," +
                    "${MediaInfoEntity.COLUMN_VIDEO_COVER_PATH} TEXT," +
                    "${MediaInfoEntity.COLUMN_VIDEO_PATH} TEXT," +
                    "${MediaInfoEntity.COLUMN_IMAGE_URL} TEXT," +
                    "${MediaInfoEntity.COLUMN_VIDEO_COVER_URL} TEXT," +
                    "${MediaInfoEntity.COLUMN_VIDEO_URL} TEXT," +
                    "${MediaInfoEntity.COLUMN_VIDEO_DURATION} INTEGER," +
                    "${MediaInfoEntity.COLUMN_STATUS} INTEGER," +
                    "${MediaInfoEntity.COLUMN_LAST_UPDATE_TIME} INTEGER," +
                    "${MediaInfoEntity.COLUMN_UPLOAD_COST_TIME} INTEGER" +
                    ")"
        )
    }

    /**
     * Writes every entity field into a new row. SQLiteDatabase.insert returns -1 instead of
     * throwing on a constraint failure, so a second insert with an existing id leaves the old row
     * and shows up only in the logged result.
     */
    fun insert(entity: MediaInfoEntity) {
        try {
            Log.d(TAG, "SqlHelper insert $entity")
            val values = ContentValues()
            values.put(MediaInfoEntity.COLUMN_ID, entity.id)
            values.put(MediaInfoEntity.COLUMN_TYPE, entity.type)
            values.put(MediaInfoEntity.COLUMN_WIDTH, entity.width)
            values.put(MediaInfoEntity.COLUMN_HEIGHT, entity.height)

            values.put(MediaInfoEntity.COLUMN_IMAGE_PATH, entity.imageFilePath)
            values.put(MediaInfoEntity.COLUMN_VIDEO_COVER_PATH, entity.videoCoverFilePath)
            values.put(MediaInfoEntity.COLUMN_VIDEO_PATH, entity.videoFilePath)

            values.put(MediaInfoEntity.COLUMN_IMAGE_URL, entity.imageUrl)
            values.put(MediaInfoEntity.COLUMN_VIDEO_COVER_URL, entity.videoCoverUrl)
            values.put(MediaInfoEntity.COLUMN_VIDEO_URL, entity.videoUrl)
            values.put(MediaInfoEntity.COLUMN_VIDEO_DURATION, entity.videoDuration)

            values.put(MediaInfoEntity.COLUMN_STATUS, entity.status)
            values.put(MediaInfoEntity.COLUMN_LAST_UPDATE_TIME, entity.lastUpdateTime)
            values.put(MediaInfoEntity.COLUMN_UPLOAD_COST_TIME, entity.uploadCostTime)

            // The first writableDatabase access opens or creates the file and may trigger onCreate
            // or onUpgrade here; result is the new row id, or -1 on failure.
            val result = writableDatabase?.insert(TABLE_NAME, null, values)
            Log.d(TAG, "insert row ID $result")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun deleteById(ids: Array<String>) {
        Log.d(TAG, "SqlHelper deleteById ${Arrays.toString(ids)}")
        try {
            // one bound placeholder per id
            val whereClause =
                MediaInfoEntity.COLUMN_ID + " IN (" + TextUtils.join(",", Array(ids.size) { "?" }) + ")"
            // delete returns the number of rows removed; ids with no matching row are simply not
            // counted.
            val result = writableDatabase?.delete(
                TABLE_NAME, whereClause,
                ids
            )
            Log.d(TAG, "deleteById $result")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every row whose lastUpdateTime is below the cutoff. The update methods write that
     * column from System.currentTimeMillis(), so the cutoff must be in milliseconds to match.
     */
    fun deleteExpiredData(expiredTime: String) {
        Log.d(TAG, "SqlHelper deleteExpiredData $expiredTime")
        try {
            val whereClause = MediaInfoEntity.COLUMN_LAST_UPDATE_TIME + " < ?"
            val result = writableDatabase?.delete(
                TABLE_NAME, whereClause,
                arrayOf(expiredTime)
            )
            Log.d(TAG, "deleteExpiredData $result")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @SuppressLint("Range")
    fun queryStatusById(id: String): MediaInfoEntity? {
        Log.d(TAG, "SqlHelper queryStatusById $id")
        var result: MediaInfoEntity? = null
        var cursor: Cursor? = null
        try {
            cursor = readableDatabase.query(
                TABLE_NAME,
                null,
                MediaInfoEntity.COLUMN_ID + " = ?",
                arrayOf(id),
                null,
                null,
                null
            )
            // The WHERE clause already limits the cursor to this id, and the primary key allows at
            // most one row, so the loop builds the result at most once.
            while (cursor.moveToNext()) {
                val columnId = cursor.getString(cursor.getColumnIndex(MediaInfoEntity.COLUMN_ID))
                Log.d(TAG, "query $columnId")
                if (id == columnId) {
                    // uploadCostTime is not read and keeps its default of 0, and lastUpdateTime is
                    // set to the moment of the query rather than the stored value.
                    result = MediaInfoEntity(
                        id = cursor.getString(cursor.getColumnIndex(MediaInfoEntity.COLUMN_ID)),
                        type = cursor.getInt(cursor.getColumnIndex(MediaInfoEntity.COLUMN_TYPE)),
                        width = cursor.getInt(cursor.getColumnIndex(MediaInfoEntity.COLUMN_WIDTH)),
                        height = cursor.getInt(cursor.getColumnIndex(MediaInfoEntity.COLUMN_HEIGHT)),
                        imageFilePath = cursor.getString(cursor.getColumnIndex(MediaInfoEntity.COLUMN_IMAGE_PATH)),
                        imageUrl = cursor.getString(cursor.getColumnIndex(MediaInfoEntity.COLUMN_IMAGE_URL)),
                        videoCoverFilePath = cursor.getString(
                            cursor.getColumnIndex(
                                MediaInfoEntity.COLUMN_VIDEO_COVER_PATH
                            )
                        ),
                        videoFilePath = cursor.getString(
                            cursor.getColumnIndex(
                                MediaInfoEntity.COLUMN_VIDEO_PATH
                            )
                        ),
                        videoCoverUrl = cursor.getString(
                            cursor.getColumnIndex(
                                MediaInfoEntity.COLUMN_VIDEO_COVER_URL
                            )
                        ),
                        videoUrl = cursor.getString(cursor.getColumnIndex(MediaInfoEntity.COLUMN_VIDEO_URL)),
                        videoDuration = cursor.getInt(
                            cursor.getColumnIndex(
                                MediaInfoEntity.COLUMN_VIDEO_DURATION
                            )
                        ),
                        status = cursor.getInt(cursor.getColumnIndex(MediaInfoEntity.COLUMN_STATUS)),
                        lastUpdateTime = System.currentTimeMillis()
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Runs whether or not the query threw, so the cursor is released on both paths.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        Log.d(TAG, "query queryStatusById $result")
        return result
    }

    /**
     * Overwrites only the size, video cover URL, video URL, duration, status and cost columns of
     * the row with entity.id. Type, file paths and imageUrl keep their inserted values.
     */
    fun updateOnCompressSuccess(entity: MediaInfoEntity) {
        try {
            Log.d(TAG, "SqlHelper onSuccessUpdate ${entity.id} $entity")
            val values = ContentValues()
            values.put(MediaInfoEntity.COLUMN_WIDTH, entity.width)
            values.put(MediaInfoEntity.COLUMN_HEIGHT, entity.height)
            values.put(MediaInfoEntity.COLUMN_VIDEO_COVER_URL, entity.videoCoverUrl)
            values.put(MediaInfoEntity.COLUMN_VIDEO_URL, entity.videoUrl)
            values.put(MediaInfoEntity.COLUMN_VIDEO_DURATION, entity.videoDuration)
            values.put(MediaInfoEntity.COLUMN_STATUS, entity.status)
            // The timestamp comes from the clock at the time of the update, not from
            // entity.lastUpdateTime.
            values.put(MediaInfoEntity.COLUMN_LAST_UPDATE_TIME, System.currentTimeMillis())
            values.put(MediaInfoEntity.COLUMN_UPLOAD_COST_TIME, entity.uploadCostTime)
            // update returns the number of rows changed: 0 if no row has this id, because nothing
            // is inserted here.
            val result = writableDatabase?.update(
                TABLE_NAME, values,
                MediaInfoEntity.COLUMN_ID + " = ?", arrayOf(entity.id)
            )
            Log.d(TAG, "onCompressSuccessUpdate $result")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Changes only the status and the timestamp of one row, leaving all media fields as they are.
     */
    fun updateUploadStatus(id: String, status: Int) {
        try {
            Log.d(TAG, "SqlHelper onUploadStatusUpdate $id $status")
            val values = ContentValues()
            values.put(MediaInfoEntity.COLUMN_STATUS, status)
            // Refreshing the timestamp on every status change moves the row past any earlier
            // cutoff passed to deleteExpiredData.
            values.put(MediaInfoEntity.COLUMN_LAST_UPDATE_TIME, System.currentTimeMillis())

            val result = writableDatabase?.update(
                TABLE_NAME, values,
                MediaInfoEntity.COLUMN_ID + " = ?", arrayOf(id)
            )
            Log.d(TAG, "onUploadStatusUpdate result $result")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
