/*
 * Turns an ApmReportInfo into bytes or null, alongside a mutable nullable deSessionId.
 */
package com.dalveren.apm.base.api.reporter

interface ITrackerReportConverter {
    fun convert(info: ApmReportInfo): ByteArray?
    var deSessionId: String?
}
