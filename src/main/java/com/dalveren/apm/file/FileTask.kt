/*
 * Periodically measures configured paths under the app's data and external directories and reports
 * those whose total size reaches a threshold. run waits, compares a persisted timestamp with the
 * interval, stores the new time, then joins each configured relative path to each base directory.
 * saveFileInfo recurses FILE_DEPTH levels and hands deeper subtrees to saveUnRecursive, which sums
 * them without recording inner entries. Sizes flow back up through LiteFileInfo, and saveInfo
 * records qualifying entries in reportDataMap, which this code never clears.
 */
package com.dalveren.apm.file

import android.Manifest
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.file.FileInfo
import com.dalveren.apm.base.api.file.FileListInfo
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.TimeUtil
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.delay

class FileTask(property: TaskProperty) : BaseTask(property), Repeatable {
    /**
     * Server repeatInterval in minutes, or 720 when the entry is missing or negative, converted to
     * milliseconds; for example, 30 gives 1,800,000.
     */
    private val interval: Long by fastLazy {
        val delayFromServer =
            ApmContext.config.taskConfig["file_info"]?.run {
                repeatInterval
            } ?: -1L

        (if (delayFromServer < 0) {
            Const.COMMON_MONITOR_DELAY
        } else {
            delayFromServer
        }) * 60 * 1000
    }

    /**
     * The config threshold is in KiB and is converted to bytes; with no config entry, the default
     * of 50 gives 51,200 bytes.
     */
    private val recordMinSize: Long by fastLazy {
        val sizeFromServer =
            ApmContext.config.taskConfig["file_info"]?.run {
                threshold.toLong()
            } ?: Const.MIN_FILE_SIZE

        sizeFromServer * 1024
    }

    /**
     * True only when more than one interval has passed since the stored time; an unset key reads
     * as 0.
     */
    private fun checkTime(): Boolean {
        return TimeUtil.systemTime() - SpUtils.sp.getLong("sp_key_last_file_info_time", 0L) >
            nextInterval()
    }

    override fun nextInterval(): Long {
        return interval
    }

    /**
     * Relative paths to measure, taken from the config filter; null when the entry is missing, and
     * run then skips scanning.
     */
    private val findFilePath: List<String>? by fastLazy {
        ApmContext.config.taskConfig["file_info"]?.run {
            filter
        }
    }

    /**
     * The generator is called once, and only when there are paths. Any path containing ".." is
     * skipped, as is any null base directory, such as a missing external cache dir. Paths that do
     * not exist are ignored.
     */
    private fun checkToSave(
            fileNameList: List<String>?,
            depth: Int,
            parentDirGenerator: () -> List<String?>
    ) {
        if (fileNameList.isNullOrEmpty()) {
            return
        }

        val parentDirList = parentDirGenerator()

        fileNameList.forEach { filePath ->
            if (filePath.contains("..")) {
                ApmLog.w(TAG, "[checkToSave] illegal relative path: $filePath")
                return@forEach
            }

            parentDirList.forEach { parentDir ->
                if (parentDir == null) {
                    if (ApmLog.intLevel >= ApmLogState.VERBOSE.value) {
                        ApmLog.v(TAG, "[checkToSave] parentDir is empty")
                    }
                    return@forEach
                }

                // For example, base "/base" and path "cache" give "/base/cache".
                val savePath = "$parentDir${File.separator}$filePath"
                val fileInfo = File(savePath)
                if (!fileInfo.exists()) {
                    if (ApmLog.intLevel >= ApmLogState.VERBOSE.value) {
                        ApmLog.v(TAG, "[checkToSave] file not exist: $savePath")
                    }
                    return@forEach
                }

                if (ApmLog.intLevel >= ApmLogState.VERBOSE.value) {
                    ApmLog.v(TAG, "[checkToSave] save: $savePath")
                }

                // The returned totals are ignored; recording happens through saveInfo during the
                // walk.
                saveFileInfo(fileInfo, depth)
            }
        }
    }

    private fun getFileType(f: File): Int {
        return if (f.isDirectory) {
            FileInfo.FileType.FILE_TYPE_DIR
        } else if (f.isFile) {
            FileInfo.FileType.FILE_TYPE_FILE
        } else {
            FileInfo.FileType.FILE_TYPE_OTHER
        }
    }

    /**
     * 递归计算 depth 层目录的文件信息
     * @param f 待遍历的文件/文件夹
     * @param depth > 0，出现文件夹则递归遍历子目录；等于0时，出现文件夹开销小方式遍历
     */
    private fun saveFileInfo(
            f: File,
            depth: Int
    ): LiteFileInfo {
        // A plain file counts as one child, with its own length as size.
        if (f.isFile) {
            val fileInfo = LiteFileInfo(f.length(), 1)
            saveInfo(f, fileInfo)
            return fileInfo
        }

        if (!f.isDirectory) {
            // 仅支持文件或目录
            return LiteFileInfo()
        }

        // At the depth limit, the whole subtree is summed and only this directory can be recorded.
        // Starting at depth 3, entries down to three levels below the target are recorded one by
        // one.
        if (depth == 0) {
            return saveUnRecursive(f).also { saveInfo(f, it) }
        }

        // f 为目录
        val listFile = f.listFiles()
        val fileInfo = LiteFileInfo()
        // listFiles returns null on an I/O error, leaving this directory at zero. Subdirectories
        // add their files' totals but are not counted themselves.
        listFile?.forEach {
            val subFileInfo = saveFileInfo(it, depth - 1)
            fileInfo.totalSize += subFileInfo.totalSize
            fileInfo.childCount += subFileInfo.childCount
        }

        // Recorded after its children, so a parent appears only if its summed size reaches the
        // threshold, whether or not any child does.
        saveInfo(f, fileInfo)

        return fileInfo
    }

    private fun saveInfo(f: File, liteFileInfo: LiteFileInfo) {
        // Small entries are dropped here, but their sizes still count toward their parents.
        if (liteFileInfo.totalSize < recordMinSize) {
            return
        }

        val filePath = f.absolutePath
        // The first record for a path wins, so overlapping bases or paths, or later runs, do not
        // replace it.
        if (reportDataMap.contains(filePath)) {
            return
        }

        val fileInfo = FileInfo().also {
            it.mFileName = f.name
            it.mFilePath = filePath
            it.mFileType = getFileType(f)
            it.mLastModified = f.lastModified()
            it.mFileSize = liteFileInfo.totalSize
            it.mReadable = if (f.canRead()) 1 else 0
            it.mWritable = if (f.canWrite()) 1 else 0
            it.mExecutable = if (f.canExecute()) 1 else 0
            it.mSubFileNum = liteFileInfo.childCount
        }

        reportDataMap[filePath] = fileInfo
    }

    /**
     * Walks the subtree breadth-first with an explicit queue instead of recursion, so deep trees
     * do not grow the call stack. Directories add no size and no count.
     */
    private fun saveUnRecursive(f: File): LiteFileInfo {
        val liteFileInfo = LiteFileInfo()

        val tempDirList = LinkedList<File?>()

        // 深度为 0 的情况
        f.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { fileInfo ->
            if (fileInfo.isDirectory) {
                tempDirList.add(fileInfo)
            } else {
                liteFileInfo.totalSize += fileInfo.length()
                liteFileInfo.childCount++
            }
        }

        while (!tempDirList.isEmpty()) {
            tempDirList.removeFirst()?.also { dir ->
                if (dir.isDirectory) {
                    dir.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { fileInfo ->
                        if (fileInfo.isDirectory) {
                            tempDirList.add(fileInfo)
                        } else {
                            liteFileInfo.totalSize += fileInfo.length()
                            liteFileInfo.childCount++
                        }
                    }
                } else {
                    // An entry that is no longer a directory when dequeued is counted as a file
                    // with its current length.
                    liteFileInfo.totalSize += dir.length()
                    liteFileInfo.childCount++
                }
            }
        }

        return liteFileInfo
    }

    private fun updateLastTime() {
        SpUtils.sp
            .putLong("sp_key_last_file_info_time", TimeUtil.systemTime()).apply()
    }

    /**
     * Keyed by absolute path and kept for the life of this instance, so entries pile up across its
     * runs.
     */
    private val reportDataMap = hashMapOf<String, FileInfo>()

    override suspend fun run() {
        delay(TASK_DELAY_TIME)

        if (!checkTime()) {
            return
        }

        // The time is stored before scanning, so a scan that throws still waits a full interval
        // before trying again.
        updateLastTime()

        // externalCacheDir is null when external storage is unavailable; that null is skipped in
        // checkToSave.
        var findFileParentDir = arrayListOf(
            ApmContext.appContext.filesDir.parent,
            ApmContext.appContext.externalCacheDir?.parent
        )

        if (PermissionUtil.check(ApmContext.appContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The external files dir sits inside the previous base, so a path such as "files/x"
            // under that base and "x" under this one resolve to the same entry, and the map keeps
            // only one.
            findFileParentDir.add(ApmContext.appContext.getExternalFilesDir(null)?.absolutePath)
        }

        findFilePath?.let {
            checkToSave(it, Const.FILE_DEPTH) {
                findFileParentDir
            }
        }

        // Reports every recorded entry, including those from earlier runs of this instance.
        val listFileInfo = FileListInfo(reportDataMap.values.toMutableList())

        listFileInfo.report()

        DebugView.let {
            if (ApmContext.isDebug()) {
                // Feeds the debug button installed by FileModule.
                it.api.saveCache("file_info", listFileInfo)
            }
        }
    }

    /**
     * Running totals: bytes, and the number of plain files.
     */
    class LiteFileInfo(
        var totalSize: Long = 0,
        var childCount: Long = 0
    )

    companion object {
        const val TASK_DELAY_TIME = 10_000L
        const val ILLEGAL_PATH = ".."
        internal const val TAG = "FileInfoTask"
    }
}
