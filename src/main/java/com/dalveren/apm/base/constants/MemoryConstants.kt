/*
 * Memory monitor delays in milliseconds, ratio thresholds, and a dump tag built from the current
 * process id.
 */
package com.dalveren.apm.base.constants

object MemoryConstants {

    /** 5 second */
    const val COMMON_MONITOR_DELAY = 5000L

    /** 2 second */
    const val DEBUG_MONITOR_DELAY = 2000L

    const val CEILING_THRESHOLD = 0.8f

    const val OOM_THRESHOLD = 0.95f

    val CEILING_HPROF_TAG = "LowMemory_${android.os.Process.myPid()}"
}
