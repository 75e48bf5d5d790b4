/*
 * Takes batches of IO records pushed from native code, writes a CSV header to the current report
 * file when it is empty, and then appends the serialized records on a background IO coroutine. A
 * mutex keeps one write at a time. When the file grows past the size limit, it is handed to the
 * report executor. The native side can also request a JavaContext that captures the calling
 * thread's name and stack.
 */
package com.dalveren.apm.io.monitor.bridge

import androidx.annotation.Keep
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.io.monitor.IOMonitor
import com.dalveren.apm.io.monitor.meta.IOMeta
import com.dalveren.apm.io.monitor.report.ReportExecutor
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object IOFakeJniBridge {

    const val TAG = "IoFakeJniBridge"
    /**
     * Serializes flushes, so records from concurrent batches do not interleave and the size check
     * for one batch sees that batch's append.
     */
    private val mutex by fastLazy { Mutex() }

    // 文件上限 e.g:2M = 2 * 1024 * 1024
    const val MAX_FILE_SIZE = 2 * 1024 * 1024L
    private val dirCache: ICacheDir by fastLazy {
        val cache =
            ApmCache.fetch("io", true, cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 4))
        cache.toFile().ensureDirExist()
        cache
    }

    /**
     * Returns at once because the work runs in a coroutine. It relies on onInfoPublish having
     * already created the file by writing the header.
     */
    private fun flush(fileName: String, metas: Array<IOMeta>) {
        GlobalScope.launch(ApmDispatcher.IO) {
            mutex.withLock {
                val metaSize = metas.size
                if (metaSize > 0) {
                    // flush file directly
                    val f = File(fileName)
                    // 给大约 2048
                    val buffer = StringBuffer(2048)
                    for (meta in metas) {
                        buffer.append(meta.metaSerialize())
                    }
                    // If the file is missing, the batch is dropped with a warning. length() then
                    // reads 0, so no report is triggered.
                    if (f.exists()) {
                        FileUtil.writeFile(fileName, buffer.toString(), true)
                    } else {
                        ApmLog.w(TAG, "file $fileName is not exists, so can not write file")
                    }

                    // 上报
                    val size = f.length()
                    // The comparison is strict. At 2,097,152 bytes (exactly 2 * 1024 * 1024)
                    // nothing happens, while 2,097,153 bytes triggers a report.
                    if (size > MAX_FILE_SIZE) {
                        ReportExecutor.doReport(fileName)
                    }
                }
            }
        }
    }

    @Keep
    @JvmStatic
    fun getJavaContext(): JavaContext? {

        // Called from native code. Stack frames from the packages in IOMonitor.whitePackage are
        // left out. Any exception gives null, so the caller must handle a null context.
        return try {
            JavaContext(IOMonitor.whitePackage)
        } catch (e: Exception) {
            ApmLog.e(TAG, "getJavaContext: get javacontext exception")
            null
        }
    }

    @Keep
    @JvmStatic
    fun onInfoPublish(metas: Array<IOMeta>?) {
        // A null array is ignored and nothing is written.
        metas?.let {
            val fileName = ReportExecutor.fetchReportFile()
            // length() is 0 for both an empty file and a missing one. In either case the header is
            // written in overwrite mode before the batch is appended.
            if (File(fileName).length() == 0L) {
                FileUtil.writeFile(
                    fileName,
                    "filePath,process,thread,readCount,readBytes,readTime,writeCount,writeBytes,writeTime,stack,timestamp" + "\r\n",
                    false
                )
            }
            // Because flush is asynchronous, this call returns before the records reach the file.
            flush(fileName, it)
        }
    }
}
