/*
 * Collects SQLite timing data from a native profiler and writes it to a CSV report file. hook
 * first uses reflection to force the platform's SQLiteDebug DEBUG_SQL_TIME flag on, after
 * unsealing hidden-API access, and then asks native code to install its hook. Native code calls
 * onSQLPublishSqliteInfo with batches of SQLiteMeta. Each batch is serialized and appended to the
 * file on an IO coroutine under one shared mutex, and the file is handed to ReportExecutor once it
 * grows past 2 MiB. unHook puts the saved flag value back and stops native profiling.
 */
package com.dalveren.apm.sqlite.monitor.bridge

import androidx.annotation.Keep
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.freereflect.FreeReflection
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.sqlite.monitor.meta.SQLiteMeta
import com.dalveren.apm.sqlite.monitor.report.ReportExecutor
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SQLiteJniBridge {
    private const val TAG = "SQLiteJniBridge"

    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes. The size is only checked after an append, so a file can
     * go past this by up to one whole batch before it is reported.
     */
    private const val MAX_FILE_SIZE: Long = 1024 * 1024 * 2

    /**
     * Holds the flag's value from before hooking. hookOpenSQLite3Profile writes it and
     * unHookOpenSQLite3Profile reads it, so unhooking before any successful hook writes false.
     */
    @Volatile
    @JvmStatic
    private var oldDST = false
    private val mutex:Mutex by fastLazy {
        Mutex()
    }
    /**
     * From Q onward the field sits in the nested NoPreloadHolder class. This binary name is used
     * for Class.forName, and the descriptor form below is used for unsealing; both must name the
     * same class.
     */
    private val sqliteDebugClass by fastLazy {
        if (AndroidVersion.isQ()) {
            "android.database.sqlite.SQLiteDebug\$NoPreloadHolder"
        } else {
            "android.database.sqlite.SQLiteDebug"
        }
    }
    private val sqliteDebugDeclarerion by fastLazy {
        if (AndroidVersion.isQ()) {
            "Landroid/database/sqlite/SQLiteDebug\$NoPreloadHolder"
        } else {
            "Landroid/database/sqlite/SQLiteDebug"
        }
    }

    private val dirCache:ICacheDir by fastLazy {
        ApmCache.fetch("sqlite",true, cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 4)).also {
            it.toFile().ensureDirExist()
        }
    }

    private fun flush(fileName: String, metas: Array<SQLiteMeta>) {
        GlobalScope.launch(ApmDispatcher.IO) {
            // Holding the mutex keeps batches that are flushed at the same time from mixing their
            // rows in the file.
            mutex.withLock {
                if (metas.isNotEmpty()) {
                    val file = File(fileName)
                    val sb = StringBuffer(1024 * 2)
                    for (meta in metas) {
                        sb.append(meta.metaSerialize())
                    }
                    // A missing file drops the batch with only a warning. The size check still
                    // runs, but a missing file's length is 0, so nothing is reported.
                    if (file.exists()) {
                        FileUtil.writeFile(fileName, sb.toString(), true)
                    }else{
                        ApmLog.w(TAG, "file $fileName is not exists, so can not write file")
                    }
                    if (file.length() > MAX_FILE_SIZE) {
                        ReportExecutor.doReport(fileName)
                    }
                }
            }
        }
    }

    // Turns on SQLiteDebug.DEBUG_SQL_TIME, remembering the previous value for unHook.
    private fun hookOpenSQLite3Profile(): Boolean {
        var result = false
        try {
            val sqliteDebugCls = Class.forName(sqliteDebugClass)
            // If unsealing fails, the flag is left alone and the method returns false.
            if (FreeReflection.unseal(sqliteDebugDeclarerion)) {
                val field = sqliteDebugCls.getDeclaredField("DEBUG_SQL_TIME")
                field.setAccessible(true)
                // DEBUG_SQL_TIME is static, so the Class object passed as receiver is ignored.
                oldDST = field.getBoolean(sqliteDebugCls)
                field.setBoolean(sqliteDebugCls, true)
                field.setAccessible(false)
                result = true
            }
        } catch (e: IllegalAccessException) {
            ApmLog.e(TAG, "prepareHookBeforeOpenDatabase: ", e)
        } catch (e: NoSuchFieldException) {
            ApmLog.e(TAG, "prepareHookBeforeOpenDatabase: ", e)
        } catch (e: ClassNotFoundException) {
            ApmLog.e(TAG, "prepareHookBeforeOpenDatabase: ", e)
        }
        return result
    }

    @Keep
    @JvmStatic
    external fun nativeStartProfile(sdkVersion: Int): Boolean

    @Keep
    @JvmStatic
    external fun nativeStopProfile(): Boolean

    @Keep
    @JvmStatic
    external fun nativeDoSQLiteHook(): Boolean

    @Keep
    @JvmStatic
    external fun nativeForceFlush(): Boolean

    @Keep
    @JvmStatic
    fun onSQLPublishSqliteInfo(metas: Array<SQLiteMeta>?) {
        // Native code may publish null, and such a batch is ignored.
        if (metas == null) {
            return
        }
        val fileName = ReportExecutor.fetchReportFile()
        // A missing or empty file (length 0) first gets the CSV header, written with append set to
        // false. This write happens on the calling thread, before the rows are queued.
        if (File(fileName).length() == 0L) {
            FileUtil.writeFile(
                    fileName,
                    "db,process,thread,sqlTime,sql,explain,stack,timestamp\r\n",
                    false)
        }
        flush(fileName, metas)
    }

    @Suppress("UNUSED")
    private fun unHook(): Boolean {
        unHookOpenSQLite3Profile()
        nativeStopProfile()
        return true
    }

    private fun unHookOpenSQLite3Profile(): Boolean {
        try {
            val sqliteDebugCls = Class.forName(sqliteDebugClass)
            val field = sqliteDebugCls.getDeclaredField("DEBUG_SQL_TIME")
            field.setAccessible(true)
            field.setBoolean(sqliteDebugCls, oldDST)
            field.setAccessible(false)
        } catch (e: IllegalAccessException) {
            ApmLog.e(TAG, "unHookOpenSQLite3Profile: ", e)
        } catch (e: NoSuchFieldException) {
            ApmLog.e(TAG, "unHookOpenSQLite3Profile: ", e)
        } catch (e: ClassNotFoundException) {
            ApmLog.e(TAG, "unHookOpenSQLite3Profile: ", e)
        }
        return false
    }

    fun hook(): Boolean {
        // Native hooking is attempted only after the flag was set, and its result becomes the
        // result of hook.
        if (!hookOpenSQLite3Profile()) {
            ApmLog.w(TAG,"doHook hookOpenSQLite3Profile failed")
            return false
        }
        return nativeDoSQLiteHook()
    }


}
