/*
 * Keeps tracker events and duration records in a local SQLite database, and runs nearly every read
 * and write as a task on ExecutorsManager.repositoryService instead of on the caller's thread.
 * Events go in the "event" table, filtered by ID, TYPE and CREATED_AT. Durations go in "duration",
 * keyed by UID. Callers add events, read a batch of one type through queryAll's Future, and delete
 * the handled rows by ID with removeByIds, while deleteLegacyData and deleteLegacyType prune old
 * rows and retired types. Every method goes through one lazily built helper, and when that helper
 * is null each operation skips its database work.
 */
package com.dalveren.shopeetracker.eventhandler

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.data.SQLiteHelper
import com.dalveren.shopeetracker.duration.model.DurationModel
import com.dalveren.shopeetracker.eventhandler.cache.CacheHelper
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import app.exceptionreport.ExceptionReporter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Future
import com.dalveren.shopeetracker.interfaces.SafeRunnable as RunnableWrapper

object CacheManager {
    /**
     * The helper is built on first access. A constructor failure is logged and reported, and the
     * initializer returns null. Lazy caches that null, so creation is never retried and every
     * later call sees no database.
     */
    private val sqLiteOpenHelper: SQLiteOpenHelper? by lazy {
        try {
            SQLiteHelper(ShopeeTracker.getInstance().context)
        } catch (e: Exception) {
            Logger.error(e)
            ExceptionReporter.report(e, ExceptionSubtypeEnum.INIT_DATABASE)
            null
        }
    }

    /**
     * Columns fetched by queryAll, whose cursor rows are turned into models by
     * CacheHelper.convert.
     */
    private val PROJECTION = arrayOf(
            "ID",
            "CREATED_AT",
            "VALUE",
            "TYPE"
    )

    //异步添加
    fun add(type: Int, jsonString: String) {
        // The caller gets no result. An insert failure can show up two ways: insert returns -1, or
        // an exception is thrown. Both are checked, but only type 6 failures are reported;
        // failures for other types are only logged or dropped.
        ExecutorsManager.repositoryService.execute {
            try {
                val db = sqLiteOpenHelper?.writableDatabase
                if (db != null) {
                    val resultCode =
                            db.insert("event", null, CacheHelper.convert(type, jsonString))
                    if (resultCode == -1L && type == 6) {
                        ExceptionReporter.report(Exception("database insert result equal to -1"), ExceptionSubtypeEnum.INSERT_DATABASE)
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                //类型6的写库失败统一上报
                if (type == 6) {
                    ExceptionReporter.report(e, ExceptionSubtypeEnum.INSERT_DATABASE)
                }
            }
        }
    }

    fun batchAdd(type: Int, jsonStrings: List<String>) {
        // All inserts share one transaction, so the rows are committed together once the loop
        // finishes. An exception skips setTransactionSuccessful, and the finally block then ends
        // the transaction as a rollback. With no database, db stays null and endTransaction is
        // skipped.
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap {
            var db: SQLiteDatabase? = null
            try {
                db = sqLiteOpenHelper?.writableDatabase
                if (db != null) {
                    db.beginTransaction()
                    for (item in jsonStrings) {
                        db.insert("event", null, CacheHelper.convert(type, item))
                    }
                    db.setTransactionSuccessful()
                }
            } finally {
                db?.endTransaction()
            }
        })
    }

    /**
     * Both cutoffs are measured from the same instant. cal.time is reset to now before the second
     * subtraction; without the reset the duration cutoff would land 13 days back instead of 3.
     */
    fun deleteLegacyData() {
        val now = Date()
        //删除所有10天前的数据
        val cal = Calendar.getInstance()
        cal.time = now
        cal.add(Calendar.DAY_OF_MONTH, -10)
        // cal.time.time is epoch milliseconds and is compared directly against CREATED_AT.
        removeByDate(cal.time.time)
        //删除所有3天前的duration数据
        cal.time = now
        cal.add(Calendar.DAY_OF_MONTH, -3)
        removeDurationByDate(cal.time.time)
    }

    fun deleteLegacyType() {
        // Each legacy id queues its own delete task, and these tasks run independently of this
        // loop.
        for (type in EventTypeStrategyManager.legacyIds) {
            removeByType(type)
        }
    }

    /**
     * Calling get() on the returned Future blocks until the task has run. The task returns at most
     * limit rows of one type, oldest ID first. Any exception yields an empty or partial list, and
     * it is reported only for type 6.
     */
    fun queryAll(limit: Int, eventType: Int): Future<List<CacheModel>> {
        return ExecutorsManager.repositoryService.submit(Callable<List<CacheModel>> {
            val result = mutableListOf<CacheModel>()
            try {
                val db = sqLiteOpenHelper?.readableDatabase
                if (db != null) {
                    db.query(
                            "event",
                            PROJECTION,
                            "TYPE = ? ",
                            arrayOf(eventType.toString()),
                            null,
                            null,
                            "ID ASC",
                            limit.toString()).use { cursor ->
                        val count = cursor.count
                        // Each index from 0 to count-1 is visited with moveToPosition, then
                        // converted and appended.
                        for (i in 0 until count) {
                            cursor.moveToPosition(i)
                            result.add(CacheHelper.convert(cursor))
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                if (eventType == 6) {
                    ExceptionReporter.report(e, ExceptionSubtypeEnum.QUERY_DATABASE)
                }
            }

            return@Callable result
        })
    }

    /**
     * The callback runs on the executor thread, not on the caller's thread. It is invoked only
     * when a database exists, so callers get no call at all without one. It receives at most 50
     * rows with CREATED_AT strictly below maxTime, and with no ORDER BY, which 50 rows come back
     * is not fixed.
     */
    fun queryAllDuration(maxTime: Long, callback: (List<DurationModel>) -> Unit) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                val result = mutableListOf<DurationModel>()
                val db = sqLiteOpenHelper?.readableDatabase
                if (db != null) {
                    db.rawQuery("select * from duration where CREATED_AT < $maxTime LIMIT 50 ", null)
                            .use { cursor ->
                                val count = cursor.count
                                for (i in 0 until count) {
                                    cursor.moveToPosition(i)
                                    result.add(CacheHelper.convertToDuration(cursor))
                                }
                            }
                    callback.invoke(result)
                }
            }
        })
    }

    fun removeByType(type: Int) {
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap {
            val db = sqLiteOpenHelper?.writableDatabase
            if (db != null) {
                // type is an Int, so interpolating it straight into the WHERE clause always
                // produces a numeric literal.
                val removeCount = db.delete("event", "TYPE = $type", null)
                Logger.debug("[Tracker]delete record:$removeCount")
            }
        })
    }

    /**
     * Inserts a duration row or updates the existing one, matched by UID. The lookup and the write
     * share one transaction, so they are applied as a unit. Type 1 rewrites only DURATION. Any
     * other type also re-serializes databaseModel into VALUE. When no row matches, a full row is
     * inserted.
     */
    fun addOrUpdate(model: DurationModel) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                val db = sqLiteOpenHelper?.writableDatabase
                db?.let {
                    if (model.uid.isEmpty()) {
                        // This return exits safeRun before a transaction is begun, so no
                        // endTransaction is needed on this path.
                        return
                    }
                    db.beginTransaction()
                    var cursor: Cursor? = null
                    try {
                        cursor =
                                db.query(
                                        "duration",
                                        arrayOf("ID"),
                                        "UID = ? ",
                                        arrayOf(model.uid),
                                        null,
                                        null,
                                        null
                                )
                        if (cursor.count > 0) {
                            if (model.type == 1) {
                                val value = ContentValues()
                                value.put("DURATION", model.durationTime)
                                db.update("duration", value, "UID = ?", arrayOf(model.uid))
                            } else {
                                val value = ContentValues()
                                value.put("DURATION", model.durationTime)
                                value.put("VALUE", GsonUtils.toJson(model.databaseModel, false))
                                db.update("duration", value, "UID = ?", arrayOf(model.uid))
                            }
                        } else {
                            db.insert("duration", null, CacheHelper.convert(model))
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        // The cursor is closed before the transaction ends. endTransaction commits
                        // only if setTransactionSuccessful was reached.
                        cursor?.close()
                        db.endTransaction()
                    }
                }
            }
        })
    }

    fun removeDurationByUIds(uidList: MutableSet<String>) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                // An empty set returns early because "UID IN (  )" is not valid SQL.
                if (uidList.isEmpty()) {
                    return
                }
                val db = sqLiteOpenHelper?.writableDatabase
                if (db != null) {
                    // UIDs are inlined as quoted, escaped literals, e.g. {"a","b"} becomes UID IN
                    // ( 'a', 'b' ).
                    val removeCount =
                            db.delete("duration", "UID IN ( ${convertSetToArgsString(uidList)} )", null)
                    Logger.debug("[Tracker]delete duration record:$removeCount")
                }
            }
        })
    }

    /**
     * The Future resolves to the number of deleted rows. It resolves to 0 for an empty set, for a
     * missing database, or for an exception, and only the exception is reported.
     */
    fun removeByIds(idList: MutableSet<Long>): Future<Int> {
        return ExecutorsManager.repositoryService.submit<Int> {
            try {
                if (idList.isEmpty()) {
                    return@submit 0
                }
                val db = sqLiteOpenHelper?.writableDatabase

                @Suppress("UNNECESSARY_SAFE_CALL")
                val count = if (db != null) {
                    // IDs are Longs joined directly into the clause, e.g. {3, 7} becomes ID IN (3,
                    // 7).
                    val removeCount = db?.delete("event", "ID IN (${TextUtils.join(", ", idList)})", null)
                    Logger.debug("[Tracker]delete record:$removeCount")
                    removeCount ?: 0
                } else {
                    0
                }
                return@submit count
            } catch (ne: Exception) {
                Logger.error(ne)
                ExceptionReporter.report(ne, ExceptionSubtypeEnum.DELETE_DATABASE)
                return@submit 0
            }
        }
    }

    private fun convertSetToArgsString(set: Set<String>): String {
        // Escaping distinct strings gives distinct literals, so collecting into a set drops
        // nothing. The linked set keeps the input order.
        val list = mutableSetOf<String>()
        for (str in set) {
            // quoted and escaped SQL string literal
            list.add(DatabaseUtils.sqlEscapeString(str))
        }
        return TextUtils.join(", ", list)
    }

    fun removeByDate(minDate: Long) {
        ExecutorsManager.repositoryService.execute(RunnableWrapper.wrap {
            val db = sqLiteOpenHelper?.writableDatabase
            if (db != null) {
                // The comparison is strict, so rows created exactly at minDate are kept.
                val removeCount = db.delete("event", "CREATED_AT < $minDate", null)
                Logger.debug("[Tracker]delete record:$removeCount")
            }
        })
    }

    fun removeDurationByDate(minDate: Long) {
        ExecutorsManager.repositoryService.execute(object : SafeRunnable {
            override fun safeRun() {
                val db = sqLiteOpenHelper?.writableDatabase
                if (db != null) {
                    val removeCount =
                            db.delete("duration", "CREATED_AT < $minDate", null)
                    Logger.debug("[Tracker]delete legacy duration record:$removeCount")
                }
            }
        })
    }

    /**
     * The insert runs on the calling thread and may block it. The result is true only when insert
     * returned a row id. It is false when there is no database, when insert returns -1, or when an
     * exception is thrown, and none of these cases is reported.
     */
    fun syncAdd(type: Int, jsonString: String): Boolean {
        try {
            val db = sqLiteOpenHelper?.writableDatabase ?: return false
            val resultCode =
                    db.insert("event", null, CacheHelper.convert(type, jsonString))
            return resultCode != -1L
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }
}
