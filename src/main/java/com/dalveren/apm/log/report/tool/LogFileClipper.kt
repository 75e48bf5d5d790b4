/*
 * Cuts a time window out of per-day log folders and packs the result into a zip for upload.
 * cropLogAndZip drives the flow: cropLogBetween walks each day of the window,
 * createCropLogFileIfNeed maps every log-file prefix of that day to a target file in a fresh temp
 * folder, and writeLogToCropFile has LogProxy extract that day's hour range into it. The temp
 * folder is then zipped into its own numbered ZipDir subfolder and its files deleted. The two
 * atomic counters are the only shared state.
 */
package com.dalveren.apm.log.report.tool

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.filecache.service.extension.ensureSeparator
import com.dalveren.apm.filecache.service.path.PathProviders
import com.dalveren.apm.xlog.LogProxy
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

internal object LogFileClipper {

    private const val TAG = "LogPlugin_LogFileClipper"
    /**
     * Numbers the temp folders (temp0, temp1, ...) and, like the zip counter below, gives every
     * call within one process its own folder.
     */
    private val cropFolderNameSuffix = AtomicInteger(0)
    private val zipLogNameSuffix = AtomicInteger(0)

    private const val TEMP = "temp"

    /**
     * 根据 [startTime] 和 [endTime] 为 [logFolderPath] 下的日志生成裁减文件路径，存入 [cropLogFilePathMap] 中
     */
    private fun createCropLogFileIfNeed(
        logFolderPath: String,
        tempCropFolder: String,
        cropLogFilePathMap: MutableMap<String, String>,
        startTime: Long,
        endTime: Long,
    ) {
        val logFolder = toFile(logFolderPath)
        // A day with no log folder adds nothing to the map, and the temp folder is created only
        // once some day folder exists.
        if (!isDir(logFolder)) return
        val cropFolder = toFile(tempCropFolder)
        if (!isDir(cropFolder)) cropFolder.mkdirs()

        val dateTimeStr1 = toDateTimeStr(startTime)
        val dateTimeStr2 = toDateTimeStr(endTime)
        val endTimeSuffix = "${dateTimeStr1}_${dateTimeStr2}.xlog"

        // Only a path is recorded here; no file is created. Every prefix gets the same window
        // suffix, so a prefix seen on several days keeps mapping to one target file, e.g. prefix
        // app becomes app_<start>_<end>.xlog.
        logFolder.listFiles()?.forEach {
            val filePrefix = getFilePrefix(it)
            val newFileName = "${filePrefix}_$endTimeSuffix"
            val newFile = File(cropFolder, newFileName)
            cropLogFilePathMap[filePrefix] = newFile.absolutePath
        }
    }

    /**
     * The ApmLog directory from the default path provider plus CropDir; the temp folders are
     * created beneath it.
     */
    private fun cropLogFolderPath(): String {
        return PathProviders.DEFAULT
            .provide("ApmLog", false)
            .ensureSeparator() + "CropDir"
    }

    private fun isDir(file: File): Boolean = file.exists() && file.isDirectory

    private fun toDateStr(timeStamp: Long): String = TimeUtil.getDateByTimeStamp(timeStamp)

    private fun toDateTimeStr(timeStamp: Long): String = TimeUtil.getDateTimeByTimeStamp(timeStamp)

    private fun toFile(path: String): File = File(path)

    /**
     *  写入裁减日志到 [targetLogPathMap] 对应的文件中
     *  [targetLogPathMap] 的 key 和 [logFolderPath] 下的日志文件名称前缀一致，
     *  [startHour], [endHour] 为日志开始，结束的时间小时
     */
    private fun writeLogToCropFile(
        targetLogPathMap: Map<String, String>,
        logFolderPath: String,
        startHour: Int,
        endHour: Int,
    ) {
        val logFolder =
            toFile(logFolderPath).takeIf { isDir(it) } ?: return
        // takeWhile stops at the first entry that fails the check, so entries listed after it are
        // not processed.
        val files = logFolder.listFiles()
            ?.takeWhile { it.exists() && it.absolutePath.isNotEmpty() }
            ?: return
        files.forEach { file ->
            val filePath = file.absolutePath
            // log 合并
            val targetFilePath = targetLogPathMap[getFilePrefix(file)]
            if (!targetFilePath.isNullOrEmpty()) {
                // Runs only for files whose prefix has a mapped target. The appender is flushed
                // synchronously first, so entries still buffered in memory are on disk when
                // LogProxy reads the file.
                LogProxy.appenderFlushSync(true)
                LogProxy.getPeriodLogs(
                    filePath, targetFilePath, startHour, endHour
                )
            }
        }
    }

    /**
     * Returns the zip file only when ZipUtil reports success, otherwise null.
     */
    private fun zipDir(dirPath: String, zipFilePath: String): File? =
        if (ZipUtil.zipFiles(dirPath, zipFilePath, false))
            File(zipFilePath)
        else
            null

    @VisibleForTesting
    fun getFilePrefix(file: File): String {
        val fileName = file.name
        // Takes everything before the last underscore, e.g. net_log_3.xlog gives net_log. A name
        // with no underscore makes substring(0, -1) throw, which cropLogAndZip turns into a null
        // result.
        val lastIndex = fileName.lastIndexOf("_")
        return fileName.substring(0, lastIndex)
    }

    @VisibleForTesting
    fun cropLogBetween(
        logFolderPath: String,
        cropLogFolderPath: String,
        startTime: Long,
        endTime: Long,
    ): String {
        // 裁减到此 temp 文件中
        val tempCropFolder = cropLogFolderPath.ensureSeparator() +
                "$TEMP${cropFolderNameSuffix.getAndIncrement()}"
        // 获取两个日期之间的所有间隔天数
        val daysBetween = TimeUtil.daysBetween(startTime, endTime)
        val cropLogFilePathMap = mutableMapOf<String, String>()
        // Example: start on day D at hour 22 and end on D+2 at hour 3 gives daysBetween 2. The
        // loop then crops D for hours 22 to 23, D+1 for 0 to 23 and D+2 for 0 to 3. A negative
        // daysBetween matches neither branch and writes nothing.
        when {
            daysBetween == 0 -> {
                val dateStr = toDateStr(startTime)
                val beginDayPath = logFolderPath.ensureSeparator() + dateStr
                createCropLogFileIfNeed(beginDayPath, tempCropFolder, cropLogFilePathMap, startTime, endTime)
                val startHourOfCurrentDay = TimeUtil.getHourOfCurrentDay(startTime)
                val endHourOfCurrentDay = TimeUtil.getHourOfCurrentDay(endTime)
                writeLogToCropFile(cropLogFilePathMap, beginDayPath, startHourOfCurrentDay,
                    endHourOfCurrentDay)
            }
            // Reached only for a positive daysBetween, since zero is handled above.
            daysBetween >= 0 -> {
                for (i in 0..daysBetween) {
                    val startHour: Int
                    val endHour: Int
                    val dayToBeCropPath: String
                    // 第一天
                    if (i == 0) {
                        val dateStr = toDateStr(startTime)
                        dayToBeCropPath = logFolderPath.ensureSeparator() + dateStr
                        startHour = TimeUtil.getHourOfCurrentDay(startTime)
                        endHour = 23
                    } else if (i == daysBetween) {
                        dayToBeCropPath =
                            logFolderPath.ensureSeparator() + TimeUtil.getBehindDate(startTime, i)
                        startHour = 0
                        endHour = TimeUtil.getHourOfCurrentDay(endTime)
                    } else {
                        dayToBeCropPath =
                            logFolderPath.ensureSeparator() + TimeUtil.getBehindDate(startTime, i)
                        startHour = 0
                        endHour = 23
                    }
                    // 有些日子不会有 log
                    createCropLogFileIfNeed(
                        dayToBeCropPath,
                        tempCropFolder,
                        cropLogFilePathMap,
                        startTime,
                        endTime
                    )
                    // 写入当日 log 到 cropLogFilePathMap 对应的文件中
                    writeLogToCropFile(
                        cropLogFilePathMap,
                        dayToBeCropPath,
                        startHour,
                        endHour
                    )
                }
            }
        }
        // The temp path is returned even when no day folder existed and nothing was written.
        return tempCropFolder
    }

    private fun zipLogFolderPath(): String {
        // Each call takes the next counter value, so zips with the same time-window name land in
        // different folders.
        val path = PathProviders.DEFAULT.provide("ApmLog", false).ensureSeparator() +
                "ZipDir".ensureSeparator() +
                zipLogNameSuffix.getAndIncrement()
        if (!toFile(path).exists()) {
            toFile(path).mkdirs()
        }
        return path
    }

    /**
     * 裁剪 [logFolderPath] 中 [startTime], [endTime] 的之间的 log，并打成包返回。
     * zip包存放路径在 [zipLogFolderPath] 下
     */
    @WorkerThread
    fun cropLogAndZip(logFolderPath: String, startTime: Long, endTime: Long): File? {
        ApmLog.i(
            TAG,
            "logFolderPath=$logFolderPath, startTime=$startTime, endTime=$endTime"
        )
        // Any Throwable from cropping, zipping or deleting is logged and turned into null. On that
        // path the temp files are left in place.
        return try {
            val cropLogFolderPath = cropLogFolderPath()
            val tempCropLogFolder =
                cropLogBetween(logFolderPath, cropLogFolderPath, startTime, endTime)
            val cropLogReportPath = zipLogFolderPath().ensureSeparator() +
                    "${toDateTimeStr(startTime)}_${toDateTimeStr(endTime)}.zip"
            ApmLog.i(
                TAG,
                "cropLogFolderPath=$cropLogFolderPath, " +
                        "tempClippedLogFolder=$tempCropLogFolder, " +
                        "zipLogPath=$cropLogReportPath"
            )
            // 1、对 temp 文件夹中的裁剪之后的 log 文件打包成 zip
            val targetLogFile = zipDir(tempCropLogFolder, cropLogReportPath)
            // 2、删除 temp 文件夹下的 log 文件
            toFile(tempCropLogFolder).run {
                // The temp files are deleted whether or not zipping succeeded; a failed zip then
                // returns null.
                FileUtil.deleteAllFilesOfDir(this)
            }
            // 3、返回 zip 文件
            targetLogFile
        } catch (th: Throwable) {
            ApmLog.e(TAG, "cropLogAndZip error", th)
            null
        }
    }
}
