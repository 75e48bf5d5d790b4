/*
 * Holds the shared header fields attached to reported events and fills them from a report, the
 * global ApmContext parameters and the running device's Build constants. The SerializedName
 * annotations set the Gson JSON keys. Because reportInfo is transient, only the header fields and
 * the data payload are written. Every field starts null until fillingData runs, so it has to be
 * called before the object is serialised.
 */
package com.dalveren.apm.dem.reporter.data.meta

import android.os.Build
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.google.gson.annotations.SerializedName

/**
 * Open so that CommonRecord can extend it, which puts the header and its payload in one flat JSON
 * object; the transient marker keeps reportInfo out of Gson output.
 */
open class CommonMeta(@Transient var reportInfo: ApmReportInfo) {

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("data")
    var data: Any? = null

    @SerializedName("event_timestamp")
    var eventTimestamp: Long? = null

    @SerializedName("app_name")
    var appName: String? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("app_build_id")
    var appBuildId: String? = null

    @SerializedName("bundle_id")
    var bundleId: String? = null

    @SerializedName("sdk_version")
    var sdkVersion: String? = null

    @SerializedName("sdk_code")
    var sdkVersionCode: Int? = null

    @SerializedName("sdk_name")
    var sdkName: String? = null

    @SerializedName("vip_user")
    var vipUser: Boolean? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("session_id")
    var sessionId: String? = null

    @SerializedName("os_name")
    var osName: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("os_kernel_version")
    var osKernelVersion: String? = null

    @SerializedName("device_name")
    var deviceName: String? = null

    // Manufacturer
    @SerializedName("manu_facturer")
    var manufacturer: String? = null

    // Brand name
    @SerializedName("device_brand")
    var deviceBrand: String? = null

    /**
     * Takes the per-event values (record time, application id, session, VIP flag, OS version and
     * kernel) from reportInfo, app, user and device identity from ApmContext.params, SDK version
     * from ApmContext, and hardware names from Build; a second call overwrites every header field,
     * so it can be repeated with another tag.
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
        // A null user id is replaced by the literal "Unknown", so this field is never null after
        // filling.
        this.userId = ApmContext.params.userId ?: "Unknown"
        this.vipUser = reportInfo.common.isVip
        this.osName = "Android"
        this.osVersion = reportInfo.common.osVersion
        this.osKernelVersion = reportInfo.common.osKernelVersion
        this.deviceId = ApmContext.params.deviceId
        // These three come from the phone running the code at fill time, not from the stored
        // report.
        this.deviceName = Build.MODEL
        this.manufacturer = Build.MANUFACTURER
        this.deviceBrand = Build.BRAND
        this.tag = tag
    }
}
