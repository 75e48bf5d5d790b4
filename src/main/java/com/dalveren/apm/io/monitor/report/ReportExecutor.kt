package com.dalveren.apm.io.monitor.report

import com.dalveren.apm.base.api.io.IOInfo
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.filecache.service.extension.obtain
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The IO module's report file: rows are appended to apmIo.csv, which is zipped and reported as
 * an IOInfo file, then set aside.
 */
object ReportExecutor {
    private val dirCache by fastLazy {
        ApmCache.fetch("io", true, cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 4)).apply {
            this.toFile().ensureDirExist()
        }
    }
    private val mutex by fastLazy { Mutex() }

    suspend fun doReport(fileName: String) {
        mutex.withLock {
            val file = File(fileName)
            if (file.length() == 0L) {
                return
            }
            val zipFilePath = dirCache.find("apmIo", "zip").absolutePath
            val finishFilePath = dirCache.find("apmIo", "finish").absolutePath
            if (ZipUtil.zipFilePathList(listOf(fileName), zipFilePath)) {
                file.renameTo(File(finishFilePath))
                IOInfo().also { it.file = zipFilePath }.report()
            }
        }
    }

    fun fetchReportFile(): String = dirCache.obtain("apmIo.csv").absolutePath
}
