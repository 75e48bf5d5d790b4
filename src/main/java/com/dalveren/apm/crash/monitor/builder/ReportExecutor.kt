/*
 * Turns crash reports into uploads. `execute` builds report data from a `ReportBuilder`. When the
 * builder gives a crash folder, it can report that data at once. It may then end the process.
 * Crash folders live in the cached "crash_anr" directory: `getReportPathName` creates them,
 * `existReportPath` detects recent ones, and `sendReport` later walks every folder ending in "_M"
 * and passes each to `reportData`. `reportData` rebuilds the data from the folder's files when
 * none is given, drops reports whose stack matches a configured filter, attaches an extra zip and
 * reports a `CrashInfo`. In real-time mode the caller blocks until a callback result or a
 * one-second timeout arrives on a channel created for that one report.
 */
package com.dalveren.apm.crash.monitor.builder

import android.content.Context
import android.os.Debug
import android.os.StrictMode
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LaunchModeMonitor
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.crash.CrashInfo
import com.dalveren.apm.base.api.reporter.ICrashResultCallback
import com.dalveren.apm.base.cache.ApmCache
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.ThreadUtil
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.constant.CrashConstants
import com.dalveren.apm.crash.monitor.constant.ReportResult
import com.dalveren.apm.crash.monitor.data.CrashReportData
import com.dalveren.apm.crash.monitor.data.CrashReportDataFactory
import com.dalveren.apm.crash.monitor.file.CrashReportPersister
import com.dalveren.apm.crash.monitor.util.CrashUtil
import com.dalveren.apm.crash.monitor.util.ProcessFinisher
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.CleanType
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.filecache.service.extension.traverseCache
import com.dalveren.apm.memorydump.MemoryDumpHelper
import java.io.File
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

class ReportExecutor(
    val context: Context,
    val config: CoreConfiguration,
    val crashReportDataFactory: CrashReportDataFactory,
    val defaultExceptionHandler: Thread.UncaughtExceptionHandler?,
    val processFinisher: ProcessFinisher
) {
    companion object {
        const val TAG = "ReportExecutor"
    }

    /**
     * Starts false, so `execute` only logs a warning and returns until a caller sets it to true.
     */
    var isEnabled = false

    /**
     * Crash folders are stored here. The cache is fetched lazily, with a count-based clean
     * strategy (5, `TriggerType.FETCH`, `CleanType.DIRECTORY`), and the directory is created on
     * first use.
     */
    private val dirCache by fastLazy {
        ApmCache.fetch(
            "crash_anr",
            true,
            cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 5, false, CleanType.DIRECTORY)
        ).also {
            it.toFile().ensureDirExist()
        }
    }

    /**
     * Holds the filter list from the "crash" task config, or an empty list when that config or its
     * filter is absent. Any entry found as a substring of the Java stack trace stops the report.
     */
    @delegate:Transient
    private val crashStackFilter by fastLazy {
        val apmConfig =
            ApmContext.config.taskConfig["crash"] as BaseModuleConfig?
        apmConfig?.filter ?: arrayListOf()
    }

    val crashInfoFactory = CrashInfoFactory()

    fun execute(reportBuilder: ReportBuilder) {
        if (!isEnabled) {
            ApmLog.w(TAG, "Crash monitor is disabled. Report not sent.")
            return
        }
        // The report data is built before the last activity is finished, so the later steps work
        // from data captured at crash time.
        val crashReportData = crashReportDataFactory.createCrashData(reportBuilder)

        // pause foreground if necessary
        if (reportBuilder.isEndApplication) {
            processFinisher.finishLastActivity(reportBuilder.uncaughtExceptionThread)
        }

        // report crash stats if possible
        reportBuilder.crashPath?.let {
            // Real-time reporting is skipped for OOM crashes and on the main thread, because
            // `waitReport` blocks the caller for up to about one second.
            if (!reportBuilder.isOom && !ThreadUtil.isMainThread()) {
                ApmLog.d(TAG, "try to report crash data in real-time")
                reportData(it, crashReportData, true)
            }
        }

        // Enable disk i/o on the current thread temporarily.
        StrictMode.allowThreadDiskWrites()

        ApmLog.d(
            TAG, "Wait for Interactions + worker ended. Kill Application ? " +
                reportBuilder.isEndApplication
        )

        if (reportBuilder.isEndApplication) {
            // While a debugger is attached the process is left running; only a warning is logged.
            if (Debug.isDebuggerConnected()) {
                ApmLog.w(
                    TAG,
                    "Warning: crash monitor may behave differently with a debugger attached"
                )
            } else {
                endApplication(
                    reportBuilder.uncaughtExceptionThread,
                    reportBuilder.exception
                        ?: RuntimeException()
                )
            }
        }
    }

    /**
     * ends our own process as cleanly as possible by handing our uncaught exception to
     * the [defaultExceptionHandler]
     */
    private fun endApplication(uncaughtExceptionThread: Thread?, throwable: Throwable) {
        // Falls back to `processFinisher` when either the crashing thread or the default handler
        // is null.
        if (uncaughtExceptionThread != null && defaultExceptionHandler != null) {
            ApmLog.d(TAG, "Handing Exception on to default ExceptionHandler")
            defaultExceptionHandler.uncaughtException(uncaughtExceptionThread, throwable)
        } else {
            processFinisher.endApplication()
        }
    }

    private fun hasFilterStackInfo(crashData: CrashReportData): Boolean {
        // A report with no Java stack trace is matched as an empty string.
        val stack = crashData.getString(ReportField.JAVA_STACK_TRACE) ?: ""
        crashStackFilter.forEach {
            if (stack.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun reportData(
        crashFile: File,
        crashReportData: CrashReportData? = null,
        runtime: Boolean = false
    ) {
        // Folder names are expected as "type_launchTime_date_M". For example, "java_1000_2000_M"
        // splits into ["java","1000","2000","M"]. A name made without a known type, such as
        // "1000_2000_M", gives three parts and returns here without reporting or deleting the
        // folder.
        val crashInfo = crashFile.name.split("_")
        if (crashInfo.size < 4) {
            return
        }

        val crashType = crashInfo[0]
        val launchTime = crashInfo[1]
        val userCrashDate = crashInfo[2]

        try {
            var crashData = crashReportData
            // A null `crashReportData` means this call came from `sendReport`, so the data is
            // rebuilt from disk. A folder with no stacktrace.txt can never be rebuilt, so it is
            // deleted.
            if (crashData == null) {
                crashData = CrashReportData()
                val stackTraceFile = File(crashFile, "stacktrace.txt")
                if (!stackTraceFile.exists()) {
                    crashFile.deleteRecursively()
                    return
                }
                // The stack trace JSON is merged first. Each file in `CrashConstants.COMMON_FILES`
                // that exists in the folder is then merged into the same data.
                crashData.combineJson(CrashReportPersister().load(stackTraceFile))
                CrashConstants.COMMON_FILES.forEach {
                    val temp = File(crashFile, it)
                    if (temp.exists()) {
                        crashData.combineJson(CrashReportPersister().load(temp))
                    }
                }
            }

            // Filtered reports have their folder deleted as well, so a later `sendReport` scan
            // does not find them again.
            if (hasFilterStackInfo(crashData)) {
                crashFile.deleteRecursively()
                ApmLog.i(TAG, "The current stack contains filter stack info, will not report")
                return
            }

            // Launch time, crash date and path always come from the folder itself and overwrite
            // any values already in the data.
            crashData.put(ReportField.PROCESS_LAUNCH_TIME, launchTime)
            crashData.put(ReportField.USER_CRASH_DATE, userCrashDate)
            crashData.put(ReportField.FILE_PATH, crashFile.absolutePath)

            setExtraFile(crashFile, crashData)

            val crashInfo = crashInfoFactory.createCrashInfo(crashData)

            // Each report gets its own channel, so a late result never reaches another report's wait.
            val results = Channel<ReportResult>()
            // The callback is only installed for real-time reports. A report sent from
            // `sendReport` is sent without waiting for its result.
            if (runtime) {
                setCallback(crashInfo, results)
            }
            crashInfo.report()

            if (runtime) {
                waitReport(results)
            }
        } catch (t: Throwable) {
            // On any failure the crash folder is deleted, so the same broken report is not retried
            // on the next scan. A failed delete is only logged.
            ApmLog.e(TAG, "[reportData] error", t)
            try {
                crashFile.deleteRecursively().let {
                    ApmLog.d(TAG, "[reportData] delete file $it")
                }
            } catch (t2: Throwable) {
                ApmLog.e(TAG, "[reportData] delete file error", t2)
            }
        }
    }

    /**
     * Each callback result is sent from its own coroutine, so `onSuccess` and `onFailure` return
     * at once. On this rendezvous channel a send waits for `waitReport` to receive it. A send made
     * after `waitReport` has cancelled the channel fails inside that coroutine and reaches no one.
     */
    private fun setCallback(crashInfo: CrashInfo, target: Channel<ReportResult>) {
        crashInfo.callback = object : ICrashResultCallback {
            override fun onSuccess() {
                GlobalScope.launch(Dispatchers.IO) {
                    target.send(ReportResult.REALTIME_REPORT_SUCCESS)
                }
            }

            override fun onFailure() {
                GlobalScope.launch(Dispatchers.IO) {
                    target.send(ReportResult.REALTIME_REPORT_FAILURE)
                }
            }
        }
    }

    private fun setExtraFile(crashFile: File, crashData: CrashReportData) {
        val crashPath = crashFile.absolutePath
        val extra = File(crashPath, "extra.zip")
        val isOom = crashData.getBool(ReportField.IS_OOM)
        // An existing extra.zip is kept as is and attached, so repeated scans do not pack it again.
        if (extra.exists()) {
            crashData.put(ReportField.EXTRA_FILE, extra.absolutePath)
            return
        }
        if (isOom) {
            // The heap dump is searched for by name prefix in the memory dump cache. For example,
            // PID 1234 gives the prefix "LowMemory_1234".
            val lowMemoryPrefix = "LowMemory_" + crashData.getInt(ReportField.PID)
            val hdumpFile = MemoryDumpHelper.dirCache.toFile().traverseCache().firstOrNull {
                it.name.startsWith(lowMemoryPrefix)
            }
            if (hdumpFile == null) return
            // A ".zip" dump is used as is and a ".hprof" dump is zipped into a sibling ".zip". Any
            // other name, or a failed zip, leaves the report without an extra file.
            val result = if (hdumpFile.name.endsWith(".zip")) {
                hdumpFile
            } else if (hdumpFile.name.endsWith(".hprof")) {
                File(hdumpFile.absolutePath.replace(".hprof", ".zip")).let { zipFile ->
                    if (ZipUtil.zipFileList(listOf(hdumpFile), zipFile.absolutePath, false, true)) {
                        zipFile
                    } else {
                        null
                    }
                }
            } else {
                null
            }
            if (result == null) return
            // The zip is moved into the crash folder as extra.zip, so the `extra.exists()` check
            // above finds it on later scans.
            result.renameTo(extra)
            crashData.put(ReportField.EXTRA_FILE, extra.absolutePath)
        } else {
            // Only files whose names appear in `CrashConstants.EXTRA_FILES` are packed. The extra
            // file is recorded only when zipping succeeds.
            val extraDir = File(crashFile, "extra/")
            if (!extraDir.isDirectory) {
                return
            }
            val files = extraDir.listFiles { _, name ->
                CrashConstants.EXTRA_FILES.contains(name)
            }
            if (files != null) {
                if (ZipUtil.zipFileList(files.asList(), extra.absolutePath)) {
                    crashData.put(ReportField.EXTRA_FILE, extra.absolutePath)
                }
            }
        }
    }

    /**
     * A timer coroutine sends a TIMEOUT result after 1000 ms, and the first result to arrive is
     * the one received. For example, a success callback at 300 ms is logged as success. The
     * timer's later send then fails because the channel has been cancelled in `finally`.
     */
    private fun waitReport(target: Channel<ReportResult>) {
        GlobalScope.launch(ApmDispatcher.IO) {
            val timeout = 1000L
            delay(timeout)
            target.send(ReportResult.REALTIME_REPORT_TIMEOUT)
        }
        try {
            runBlocking(ApmDispatcher.IO) {
                val adminResult = target.receive()
                ApmLog.d(TAG, "real-time crash data reporting ${adminResult.value}")
            }
        } catch (e: Exception) {
            ApmLog.e(TAG, "wait report error.", e)
        } finally {
            target.cancel()
        }
    }

    /**
     * Only "NATIVE", "ANR" and "JAVA" are checked; any other type returns false. A folder matches
     * if its name contains the process launch time and it was modified within the last 60000 ms,
     * or if its name starts with "type_launchTime". For example, ANR with launch time 1000 gives
     * the prefix "anr_1000".
     */
    fun existReportPath(crashType: String?): Boolean {
        var typeName: String? = null
        if (crashType != null && (crashType == "NATIVE" || crashType == "ANR" || crashType == "JAVA")
        ) {
            typeName = crashType.lowercase()
        }
        if (typeName != null) {
            val cacheFolder = dirCache.toFile()
            if (cacheFolder.exists() && cacheFolder.isDirectory) {
                val nowTime = System.currentTimeMillis()
                val launchTimeStr = "${LaunchModeMonitor.getProcessLaunchTime()}"
                val prefix = "${typeName}_${LaunchModeMonitor.getProcessLaunchTime()}"
                val reportPath = cacheFolder.listFiles { it ->
                    if (it.isDirectory) {
                        if ((it.name.contains(launchTimeStr) &&
                                (nowTime - it.lastModified()) < 1 * 60 * 1000) ||
                            it.name.startsWith(prefix)
                        ) {
                            return@listFiles true
                        }
                    }
                    return@listFiles false
                }
                if (reportPath != null && reportPath.isNotEmpty()) {
                    ApmLog.d(TAG, reportPath[0].name + " exist.")
                    return true
                }
            }
        }

        return false
    }

    /**
     * Builds a name such as "java_<launchTime>_<systemTime>_M", in lowercase. The "_M" suffix is
     * what `sendReport` selects on, and the underscores give `reportData` its fields. An
     * unrecognised type leaves out the type prefix.
     */
    fun getReportPathName(crashType: String?): File? {
        val name = StringBuilder()
        if (crashType != null && (crashType == "NATIVE" || crashType == "ANR" || crashType == "JAVA")
        ) {
            name.append(crashType.lowercase())
            name.append("_")
        }
        name.append(LaunchModeMonitor.getProcessLaunchTime()).append("_")
            .append(TimeUtil.systemTime())
            .append("_M")
        val crashFile = dirCache.find(name.toString())
        if (!crashFile.exists()) {
            // The directory is created inside `CrashUtil.tryIncreaseFdLimit`. If it still does not
            // exist afterwards, null is returned instead of a `File`.
            CrashUtil.tryIncreaseFdLimit {
                crashFile.mkdirs()
            }
        }
        if (crashFile.exists()) {
            ApmLog.d(TAG, crashFile.name + " created successfully.")
        } else {
            ApmLog.d(TAG, crashFile.name + " created failed.")
            return null
        }
        return crashFile
    }

    /**
     * Used while the monitor is disabled. The crash is passed to the default handler if there is
     * one; otherwise an error is only logged.
     */
    fun handReportToDefaultExceptionHandler(t: Thread, e: Throwable) {
        defaultExceptionHandler?.let { handler ->
            ApmLog.i(
                TAG,
                "Crash monitor is disabled for ${context.packageName} - " +
                    "forwarding uncaught Exception on to default ExceptionHandler"
            )
            handler.uncaughtException(t, e)
        } ?: ApmLog.e(
            TAG, "Crash monitor is disabled caught a ${e.javaClass
                .simpleName} for ${context.packageName} - no default ExceptionHandler"
        )
    }

    /**
     * Reports a `CrashInfo` of type "NONE" with a random UUID and the current system time. Any
     * error is logged and swallowed.
     */
    fun launchReport() {
        try {
            val info = CrashInfo().apply {
                crashType = "NONE"
                crashId = UUID.randomUUID().toString()
                userCrashTime = TimeUtil.systemTime()
            }
            info.report()
        } catch (t: Throwable) {
            ApmLog.e(TAG, "[launchReport] error", t)
        }
    }

    /**
     * Scans the folders ending in "_M", newest first by modification time, and reports each one by
     * rebuilding its data from disk.
     */
    suspend fun sendReport() {
        val folder = dirCache.toFile()
        if (!folder.exists() || !folder.isDirectory) {
            return
        }
        val files = folder.listFiles {
            it.isDirectory && it.name.endsWith("_M")
        } ?: return

        files.sortedByDescending { it.lastModified() }.forEach {
            reportData(it)
            // insert some interval between two continuous report
            delay(2000)
        }
    }
}
