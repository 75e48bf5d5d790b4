/*
 * Default scan settings: size threshold in KiB, recursion depth, and interval in minutes.
 */
package com.dalveren.apm.file

object Const {
    const val MIN_FILE_SIZE = 50L
    const val FILE_DEPTH = 3
    const val COMMON_MONITOR_DELAY = 12 * 60L
}
