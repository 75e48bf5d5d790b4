/*
 * Holds the storage scan's constants: walk depth, top-N count, low-space threshold and repeat
 * interval.
 */
package com.dalveren.apm.storage

internal object Const {
    /**
     * 获取文件的统计信息时，需要递归，如果文件夹层级过大，会有性能问题
     */
    const val FILE_PATH = 3
    const val COLLECT_TOP_N = 5
    const val LOW_STORAGE_SPACE_MB = 300
    const val REPEAT_INTERVAL = 720L //min
}
