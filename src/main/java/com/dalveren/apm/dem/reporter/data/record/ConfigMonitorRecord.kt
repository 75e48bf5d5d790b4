package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.configmonitor.ConfigMonitorInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName as c

class ConfigMonitorRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

    /**
     * Transient keeps this holder field itself out of serialization; its contents surface only
     * through data, which convertData points at this same instance.
     */
    @Transient
    var innerRecord: InnerDataRecord = InnerDataRecord()

    override fun convertData() {
        (reportInfo.data as? ConfigMonitorInfo)?.run {
            innerRecord.phone = phone
            innerRecord.email = email
            innerRecord.platform = platform
            innerRecord.status = status
            innerRecord.isVip = isVip
            innerRecord.sdkStatus = sdkStatus
            innerRecord.invokeTasks = invokeTasks
            innerRecord.enableTasks = enableTasks
            innerRecord.installTasks = installTasks
            innerRecord.usedConfig = usedConfig
            innerRecord.extraInfo = extraInfo

            this@ConfigMonitorRecord.userId = userId

            this@ConfigMonitorRecord.data = innerRecord
        } ?: return
    }

    /**
     * One instance is reused across calls; each conversion overwrites every field, so nothing from
     * an earlier payload survives.
     */
    inner class InnerDataRecord {
        @c("phone")
        var phone: String = ""

        @c("email")
        var email: String = ""

        @c("platform")
        var platform: String = "Android"

        @c("status")
        var status: Long = 0

        @c("is_vip")
        var isVip: Long = 0

        @c("sdk_status")
        var sdkStatus: Int = 0

        @c("invoke_tasks")
        var invokeTasks: Long = 0

        @c("enable_tasks")
        var enableTasks: Long = 0

        @c("install_tasks")
        var installTasks: Long = 0

        @c("used_config")
        var usedConfig: String = ""

        @c("extra_info")
        var extraInfo: String = ""
    }
}
