package com.dalveren.apm.dem.reporter.data.meta

import android.os.Build
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName as c

open class CommonMeta(@Transient var reportInfo: ApmReportInfo) {

    @c("tag")
    var tag: String? = null

    @c("data")
    var data: Any? = null

    @c("event_timestamp")
    var eventTimestamp: Long? = null

    @c("app_name")
    var appName: String? = null

    @c("app_version")
    var appVersion: String? = null

    @c("app_build_id")
    var appBuildId: String? = null

    @c("bundle_id")
    var bundleId: String? = null

    @c("sdk_version")
    var sdkVersion: String? = null

    @c("sdk_code")
    var sdkVersionCode: Int? = null

    @c("sdk_name")
    var sdkName: String? = null

    @c("vip_user")
    var vipUser: Boolean? = null

    @c("user_id")
    var userId: String? = null

    @c("device_id")
    var deviceId: String? = null

    @c("session_id")
    var sessionId: String? = null

    @c("os_name")
    var osName: String? = null

    @c("os_version")
    var osVersion: String? = null

    @c("os_kernel_version")
    var osKernelVersion: String? = null

    @c("device_name")
    var deviceName: String? = null

    // Manufacturer
    @c("manu_facturer")
    var manufacturer: String? = null

    // Brand name
    @c("device_brand")
    var deviceBrand: String? = null

    /**
     * Every field stays null until this runs. Per-event values come from reportInfo, app-wide ones
     * from ApmContext, and device ones from Build.
     */
    fun fillingData(tag: String) {
        this.eventTimestamp = reportInfo.data.recordTime
        this.appName = ApmContext.params.mdapAppName
        this.appVersion = ApmContext.params.mdapAppVersion
        this.appBuildId = ApmContext.params.apmUUID
        this.bundleId = reportInfo.common.applicationId
        this.sdkName = "apm_android_sdk"
        this.sdkVersion = ApmContext.sdkVersion
        this.sdkVersionCode = ApmContext.sdkVersionCode
        this.sessionId = reportInfo.common.sessionId
        // userId falls back to "Unknown" when unset. deviceId and the reportInfo fields may still
        // stay null.
        this.userId = ApmContext.params.userId ?: "Unknown"
        this.vipUser = reportInfo.common.isVip
        this.osName = "Android"
        this.osVersion = reportInfo.common.osVersion
        this.osKernelVersion = reportInfo.common.osKernelVersion
        this.deviceId = ApmContext.params.deviceId
        // Build values describe the device running this code.
        this.deviceName = Build.MODEL
        this.manufacturer = Build.MANUFACTURER
        this.deviceBrand = Build.BRAND
        this.tag = tag
    }
}
