/*
 * Declares a reporter that accepts ApmReportInfo and may expose a nullable URL.
 */
package com.dalveren.apm.base.api.reporter

interface IReporter {
    fun report(info: ApmReportInfo)

    fun getUrl(): String?
}
