/*
 * Shared startup-monitor state: per-activity lifecycle timings keyed by hash code, plus report
 * flags.
 */
package com.dalveren.apm.startup.monitor.meta

internal object MonitorMeta {
	var firstActivityName = ""

	var firstActivityCode = 0

	var pageCycle = HashMap<Int, PageCycle>()

	var currentPageCode = 0

	var isReported = false

	var hasFirstActivity = false
}
