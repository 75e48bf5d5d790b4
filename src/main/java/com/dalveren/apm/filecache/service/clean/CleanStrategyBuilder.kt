/*
 * Builds cleanup strategies from optional age, count and size limits, where a type's maximum value
 * means "no limit". clean applies the limits either to cache files or to first-level folders.
 * compact either reapplies the limits at half strength or deletes every file. Both can then remove
 * empty folders. The count, countAndSize, size and time helpers each set only their own limits.
 */
package com.dalveren.apm.filecache.service.clean

import com.dalveren.apm.filecache.service.extension.size
import com.dalveren.apm.filecache.service.extension.traverseCache
import com.dalveren.apm.filecache.service.extension.traverseFirstLevelFolder
import java.io.File

object CleanStrategyBuilder {

    /**
     * 均小于Int/Long/Size最大值才会执行clean逻辑，可以省避免不必要的IO操作
     */
    fun build(
        triggerType: TriggerType,
        interval: Long = Long.MAX_VALUE,
        count: Int = Int.MAX_VALUE,
        maxSize: Long = Long.MAX_VALUE,
        deleteEmptyDir: Boolean = false,
        cleanType: CleanType
    ): CleanStrategy {
        // The returned object captures the limits and flags. In clean, cleanType decides whether
        // the limits apply to cache files or to first-level folders.
        return object :
            CleanStrategy(triggerType) {
            override suspend fun clean(bizPath: String, persist: Boolean) {
                when (cleanType) {
                    CleanType.FILE -> deleteFile(bizPath, interval, count, maxSize)
                    CleanType.DIRECTORY -> deleteDirectory(bizPath, interval, count, maxSize)
                }
                if (deleteEmptyDir) {
                    deleteEmptyDir(bizPath)
                }
            }

            /**
             * With persist set, maxOrHalf halves each limit and the result always runs on files,
             * whatever cleanType is. For example, three days becomes 1.5 days and a count of 10
             * becomes 5, while a count of 1 becomes 0 and deletes every file that reaches the
             * count filter.
             */
            override suspend fun compact(bizPath: String, persist: Boolean) {
                if (persist) {
                    deleteFile(bizPath, maxOrHalf(interval), maxOrHalf(count), maxOrHalf(maxSize))
                } else {
                    val dir = File(bizPath)
                    // Without persist, every regular file under the path is deleted and folders
                    // stay.
                    dir.walk().filter { it.isFile }.forEach { it.delete() }
                }
                if (deleteEmptyDir) {
                    deleteEmptyDir(bizPath)
                }
            }
        }
    }

    fun count(
        triggerType: TriggerType,
        count: Int,
        removeEmptyDirs: Boolean = false,
        cleanType: CleanType = CleanType.FILE
    ): CleanStrategy {
        return build(triggerType, count = count, deleteEmptyDir = removeEmptyDirs, cleanType = cleanType)
    }

    fun countAndSize(
        triggerType: TriggerType,
        count: Int,
        maxSize: Long,
        removeEmptyDirs: Boolean = false,
        cleanType: CleanType = CleanType.FILE
    ): CleanStrategy {
        return build(triggerType, maxSize = maxSize, count = count, deleteEmptyDir = removeEmptyDirs, cleanType = cleanType)
    }

    fun size(
        triggerType: TriggerType,
        maxSize: Long,
        removeEmptyDirs: Boolean = false,
        cleanType: CleanType = CleanType.FILE
    ): CleanStrategy {
        return build(triggerType, maxSize = maxSize, deleteEmptyDir = removeEmptyDirs, cleanType = cleanType)
    }

    fun time(
        triggerType: TriggerType,
        interval: Long,
        removeEmptyDirs: Boolean = false,
        cleanType: CleanType = CleanType.FILE
    ): CleanStrategy {
        return build(triggerType, interval = interval, deleteEmptyDir = removeEmptyDirs, cleanType = cleanType)
    }

    /**
     * MAX is the no-limit sentinel and is returned unchanged. Halving it would create a real limit
     * and switch that filter on.
     */
    private fun maxOrHalf(src: Int): Int {
        return if (src != Int.MAX_VALUE) src / 2 else src
    }

    private fun maxOrHalf(src: Long): Long {
        return if (src != Long.MAX_VALUE) src / 2 else src
    }

    private fun deleteFile(
        files: Sequence<File>,
        interval: Long,
        count: Int,
        maxSize: Long
    ) {
        // The filters chain lazily in the order age, size, count, and each rejected file is added
        // here. A file dropped by one filter never reaches the later ones, so size totals and
        // count indexes cover only the files that survived.
        val deleteFiles = mutableListOf<File>()
        val now = System.currentTimeMillis()
        var size = 0L

        var handledFiles = files
        if (interval < Long.MAX_VALUE) {
            handledFiles = handledFiles.filter { file ->
                (now - file.lastModified() < interval).also { isSatisfied ->
                    if (!isSatisfied) deleteFiles.add(file)
                }
            }
        }
        if (maxSize < Long.MAX_VALUE) {
            // The size filter keeps a running total and does not stop at the first miss. With
            // maxSize 10 and sizes 6, 5, 3: 6 is kept, 5 is deleted (11 > 10), and 3 is kept
            // (total 9).
            handledFiles = handledFiles.filter { file ->
                val fileSize = file.size
                (size + fileSize <= maxSize).also { isSatisfied ->
                    if (!isSatisfied) {
                        deleteFiles.add(file)
                    } else {
                        size += fileSize
                    }
                }
            }
        }
        if (count < Int.MAX_VALUE) {
            // withIndex numbers only the earlier survivors. With count 2, the third survivor and
            // every one after it are deleted.
            handledFiles = handledFiles.withIndex().filter { (index, file) ->
                (index < count).also { isSatisfied ->
                    if (!isSatisfied) deleteFiles.add(file)
                }
            }.map { it.value }
        }
        // 终端操作，触发上面的惰性过滤以收集待删除文件
        handledFiles.count()
        // This runs only after count() has consumed the sequence. Folders from deleteDirectory are
        // removed together with their contents.
        deleteFiles.forEach {
            if (it.isFile) {
                it.delete()
            }
            if (it.isDirectory) {
                it.deleteRecursively()
            }
        }
    }

    private fun deleteFile(
        path: String,
        interval: Long,
        count: Int,
        maxSize: Long
    ) = deleteFile(File(path).traverseCache(), interval, count, maxSize)
    /**
     * 清理路径下的一级文件夹
     */
    internal fun deleteDirectory(
        path: String,
        interval: Long,
        count: Int,
        maxSize: Long
    ) = deleteFile(File(path).traverseFirstLevelFolder(), interval, count, maxSize)

    internal fun deleteEmptyDir(path: String) {
        // A null listing counts as empty, and the root path itself is deleted if it has nothing in
        // it.
        File(path).walk().filter { it.isDirectory && it.listFiles()?.isEmpty() != false }
            .forEach { it.delete() }

    }
}
