/*
 * Mutable per-page record of lifecycle flags and timestamps, from onCreate through first draw and
 * window focus, plus custom spans; every time defaults to 0 and every flag to false until set.
 */
package com.dalveren.apm.activity.monitor.meta

class PageCycle(
    var isResumed: Boolean = false,
    var isCreated: Boolean = false,
    var isCustomizedActivityEnd: Boolean = false,
    var curPageName: String = "",
    var onCreateBegin: Long = 0L,
    var onCreateEnd: Long = 0L,
    var onStartBegin: Long = 0L,
    var onStartEnd: Long = 0L,
    var onResumeBegin: Long = 0L,
    var onResumeEnd: Long = 0L,
    var onFirstDraw: Long = 0L,
    var onWindowFocus: Long = 0L,
    var fragmentId: List<Int>? = null,
    var customizedInfo: List<CustomizedInfo> = emptyList(),
    var customizedActivityEnd: Long = 0L,
    var looperRunningInfo: Any? = null,
    var isSlowLoading: Boolean = false
)
