package com.dalveren.monitor.network.model

/**
 * One performance record for the BI tracker's performance channel; [type] is the record's type
 * code (e.g. 11 for an exception).
 */
abstract class PerformanceData {
    abstract val type: Int
}
