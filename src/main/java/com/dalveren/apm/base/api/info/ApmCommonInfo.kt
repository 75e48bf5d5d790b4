/*
 * Gathers app, device, carrier, network and location attributes that are shared across reports,
 * each one serialized by Gson under its own key. Apart from the session id, every field is a
 * mutable var that starts empty, false or zero until something assigns it.
 */
package com.dalveren.apm.base.api.info

import com.google.gson.annotations.SerializedName
import java.util.UUID

class ApmCommonInfo {
    /**
     * Each instance makes its own random UUID at construction and cannot reassign it, so the id
     * stays fixed for that object's lifetime.
     */
    @SerializedName("sessionId")
    val sessionId = UUID.randomUUID().toString()

    @SerializedName("applicationId")
    var applicationId = ""

    @SerializedName("appVersion")
    var appVersion = ""

    @SerializedName("apmSdkVersion")
    var apmSdkVersion = ""

    @SerializedName("osVersion")
    var osVersion = ""

    @SerializedName("deviceType")
    var deviceType = ""

    @SerializedName("carrierProviderName")
    var carrierProviderName = ""

    @SerializedName("carrierProviderCode")
    var carrierProviderCode = ""

    @SerializedName("isVip")
    var isVip = false

    @SerializedName("timeZone")
    var timeZone = ""

    @SerializedName("region")
    var region = ""

    @SerializedName("operator")
    var operator = ""

    /**
     * Holds one of the companion codes; the default 0 is the same value as
     * NETWORK_STATUS_NOT_REACHABLE.
     */
    @SerializedName("networkStatus")
    var networkStatus = 0

    @SerializedName("isFreshInstallation")
    var isFreshInstallation = false

    @SerializedName("isFirstLaunch")
    var isFirstLaunch = false

    @SerializedName("appInstallDate")
    var appInstallDate: Long = 0

    @SerializedName("lastAppUpdateDate")
    var lastAppUpdateDate: Long = 0

    @SerializedName("isRooted")
    var isRooted = false

    @SerializedName("osKernelVersion")
    var osKernelVersion: String = ""

    /**
     * Units follow the names: memory is in kilobytes and storage is in megabytes.
     */
    @SerializedName("totalMemoryKB")
    var totalMemoryKB: Long = 0

    @SerializedName("totalStorageMB")
    var totalStorageMB: Long = 0

    @SerializedName("screenWidthPx")
    var screenWidthPx :Int = 0

    @SerializedName("screenHeightPx")
    var screenHeightPx :Int = 0

    @SerializedName("screenDensity")
    var screenDensity :Double = 0.0

    @SerializedName("latitude")
    var latitude :Double = 0.0

    @SerializedName("longitude")
    var longitude :Double = 0.0

    /**
     * Codes for networkStatus: 0 means not reachable, 1 means mobile data and 2 means Wi-Fi.
     */
    companion object {
        const val NETWORK_STATUS_NOT_REACHABLE = 0

        const val NETWORK_STATUS_DATA = 1

        const val NETWORK_STATUS_WIFI = 2
    }
}
