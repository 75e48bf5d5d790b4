/*
 * Holds the default thread-monitor repeat interval, in seconds.
 */
package com.dalveren.apm.thread

object Const {
    const val COMMON_MONITOR_DELAY = 300L
}
