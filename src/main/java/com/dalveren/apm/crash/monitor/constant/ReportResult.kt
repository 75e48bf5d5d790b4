/*
 * Names three outcomes of a realtime report, each with a lowercase string value.
 */
package com.dalveren.apm.crash.monitor.constant

enum class ReportResult(val value: String) {
    REALTIME_REPORT_SUCCESS("success"),
    REALTIME_REPORT_FAILURE("failure"),
    REALTIME_REPORT_TIMEOUT("timeout")
}
