/*
 * Mutable holder of one activity's lifecycle timestamps, kept in MonitorMeta.pageCycle and copied
 * field by field into the startup report.
 */
package com.dalveren.apm.startup.monitor.meta

internal class PageCycle(
    var isRestarted: Boolean = false,
    var curPageName: String = "",
    var isMainActivity: Boolean = false,
    var onCreateBegin: Long = 0L,
    var onCreateEnd: Long = 0L,
    var onStartBegin: Long = 0L,
    var onStartEnd: Long = 0L,
    var onResumeBegin: Long = 0L,
    var onResumeEnd: Long = 0L,
    var onWindowFocus: Long = 0L
)
