/*
 * Walks directory trees and sums the sizes of every regular file into totalUse. It keeps the
 * largest files in topNFile. It also adds each file's size to a per-parent-directory entry in
 * dirCache, and rebuilds topNDir from that cache at the end of every walkPath call. Calling
 * walkPath again on the same instance adds to the earlier results, so several roots can feed one
 * result. A directory's total covers only the files directly inside it; subdirectory sizes are not
 * added in.
 */
package com.dalveren.apm.storage

import com.dalveren.apm.base.api.storage.StorageInfo.StorageItem
import java.io.File

/**
 * @param[topN] 获取大文件top n
 * @param[recursiveDepth] 递归层级的限制
 */
internal class StorageCollector(val topN: Int = Const.COLLECT_TOP_N, val recursiveDepth: Int? = null) {
    // 已遍历文件的大小总和
    var totalUse: Long = 0

    /**
     * Sorts by size in descending order, so index 0 holds the largest item and the last index
     * holds the smallest.
     */
    private val comparator = Comparator<StorageItem> { lhs, rhs ->
        rhs.size.compareTo(lhs.size)
    }

    // dirCache 按父目录路径缓存该目录下直接文件的大小总和
    private val dirCache = HashMap<String, StorageItem>()

    val topNFile = ArrayList<StorageItem>()

    val topNDir = ArrayList<StorageItem>()

    // 在topNList 中更新文件和文件夹，是快速获取topN的快速方法
    private fun updateTopN(topNList: MutableList<StorageItem>, item: StorageItem) {
        if (topN == 0) {
            return
        }
        if (topNList.size < topN) {
            // 如果数据量没有超过最大
            topNList.add(item)
        } else {
            // 如果超过，替换最小的那个
            val replaceItem = topNList.get(topNList.size - 1)
            // The list stays sorted in descending order, so its last entry is the smallest, and an
            // item of equal or smaller size is dropped. Example with topN 5 and sizes 9,7,5,3,2: a
            // new 2 is dropped, while a new 4 replaces the 2 and the list re-sorts to 9,7,5,4,3.
            if (item.size <= replaceItem.size) {
                return
            } else {
                topNList.remove(replaceItem)
                topNList.add(item)
            }
        }
        // 按照size进行逆排序 由大到小(文件)
        topNList.sortWith(comparator)
    }

    fun walkPath(path: File) {
        if (!path.exists()) {
            return
        }

        var fileTreeWalk = path.walkTopDown()
        if (recursiveDepth != null) {
            // maxDepth counts the root as depth 0, so a limit of 3 reaches entries up to three
            // levels below path.
            fileTreeWalk = fileTreeWalk.maxDepth(recursiveDepth)
        }

        fileTreeWalk.iterator().asSequence().forEach { file ->
            // 当是文件时
            if (file.isFile) {
                val length = file.length()
                // 更新文件的topN
                updateTopN(topNFile, StorageItem(file.absolutePath, file.lastModified(), length))

                // 更新已使用数据总和
                totalUse += length

                // A file with no parent path still counts toward totalUse and topNFile but gets no
                // directory entry.
                val parentPath = file.parent ?: return@forEach
                val dir = File(parentPath)
                // 取出或创建父目录的统计项
                (dirCache[parentPath] ?: StorageItem(
                    parentPath,
                    dir.lastModified(),
                    0
                ).also {
                    // 缓存下来，初始化标记
                    dirCache[parentPath] = it
                })
                    // 为文件大小添加本文件的大小
                    .run {
                        size += length
                    }
            }
        }

        // 每次进来都重算，因为walkPath没有专门的时机结束
        topNDir.clear()
        // Directory sizes keep growing as files arrive, so the top-N directories are picked by a
        // full sort once the walk is done.
        dirCache.values
            .asSequence()
            .sortedWith(comparator)
            .take(topN)
            .toCollection(topNDir)
    }
}
