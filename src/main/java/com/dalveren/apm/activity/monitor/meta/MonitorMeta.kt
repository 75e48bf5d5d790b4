/*
 * Process-wide mutable state: current page code, per-page cycles and custom spans keyed by page
 * code.
 */
package com.dalveren.apm.activity.monitor.meta

object MonitorMeta {
    var currentPageCode = 0
    val pageCycle = HashMap<Int, PageCycle>()
    val customizedMap = HashMap<Int, HashMap<String, CustomizedInfo>>()
}
