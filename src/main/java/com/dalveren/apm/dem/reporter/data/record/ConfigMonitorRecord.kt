/*
 * Turns an ApmReportInfo whose data is a ConfigMonitorInfo into a report record. convertData
 * copies each monitor field into a nested InnerDataRecord and puts the user id on the record
 * itself. It then sets data to that nested record, so its fields are written under the
 * SerializedName keys.
 */
package com.dalveren.apm.dem.reporter.data.record

import com.dalveren.apm.base.api.configmonitor.ConfigMonitorInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName

class ConfigMonitorRecord(reportInfo: ApmReportInfo) : CommonRecord(reportInfo) {

    /**
     * Marked transient, so Gson leaves this field out; the same object reaches the output only
     * through data, which convertData sets.
     */
    @Transient
    var innerRecord: InnerDataRecord = InnerDataRecord()

    /**
     * If reportInfo.data is null or not a ConfigMonitorInfo, the as? cast yields null and the
     * method returns with neither userId nor data changed.
     */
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

    inner class InnerDataRecord {
        @SerializedName("phone")
        var phone: String = ""

        @SerializedName("email")
        var email: String = ""

        /**
         * This default only stays if convertData has not run or its cast did not match, since a
         * match overwrites platform.
         */
        @SerializedName("platform")
        var platform: String = "Android"

        @SerializedName("status")
        var status: Long = 0

        @SerializedName("is_vip")
        var isVip: Long = 0

        @SerializedName("sdk_status")
        var sdkStatus: Int = 0

        @SerializedName("invoke_tasks")
        var invokeTasks: Long = 0

        @SerializedName("enable_tasks")
        var enableTasks: Long = 0

        @SerializedName("install_tasks")
        var installTasks: Long = 0

        @SerializedName("used_config")
        var usedConfig: String = ""

        @SerializedName("extra_info")
        var extraInfo: String = ""
    }
}
