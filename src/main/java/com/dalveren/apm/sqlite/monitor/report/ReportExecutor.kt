/*
 * Zips a recorded SQLite CSV into a cache directory and reports the zip. fetchReportFile gives the
 * CSV path; doReport zips it, renames the source to a finish file and submits an SQLiteInfo naming
 * the zip, under a mutex so reports never overlap.
 */
package com.dalveren.apm.sqlite.monitor.report

import com.dalveren.apm.base.api.sqlite.SQLiteInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.filecache.service.extension.obtain
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ReportExecutor {
    private val dirCache by fastLazy {
        // Count-based cleanup of the sqlite cache directory, triggered on fetch, with count 4.
        ApmCache.fetch("sqlite",true, cleanStrategy = CleanStrategyBuilder.count(
            TriggerType.FETCH,
            4
        )).apply {
            this.toFile().ensureDirExist()
        }
    }
    private val mutex by fastLazy { Mutex() }

    suspend fun doReport(fileName: String) {
        mutex.withLock {
            val file = File(fileName)
            // File.length() is 0 for missing or empty files, so nothing is zipped or reported.
            if (file.length() == 0L) {
                return
            }
            val sqliteZipFilePath = dirCache.find("apmSqlite", "zip").absolutePath
            val finishFilePath = dirCache.find("apmSqlite", "finish").absolutePath
            val sqliteFile = listOf(fileName)
            // Rename and report run only if zipping succeeds; otherwise the CSV stays in place.
            if (ZipUtil.zipFilePathList(sqliteFile, sqliteZipFilePath)) {
                file.renameTo(File(finishFilePath))
                SQLiteInfo().also { it.file = sqliteZipFilePath }.report()
            }
        }
    }

    fun fetchReportFile(): String {
        return dirCache.obtain("apmSqlite.csv").absolutePath
    }

}
