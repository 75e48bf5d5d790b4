/*
 * Defaults for reading logcat: line count, read timeout, and the lowest priority filter.
 */
package com.dalveren.apm.base.constants

object LogcatConstants {
    const val DEFAULT_LINES = 100
    const val READ_TIMEOUT = 3000
    const val DEFAULT_PRIORITY = "V"
}
