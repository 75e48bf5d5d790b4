package com.dalveren.apm.base.api.info

import com.google.gson.annotations.SerializedName as c
import java.util.UUID

class ApmCommonInfo {
    /**
     * A fresh random UUID per instance that can never be reassigned, so one object means one
     * session.
     */
    @c("sessionId")
    val sessionId = UUID.randomUUID().toString()

    @c("applicationId")
    var applicationId = ""

    @c("appVersion")
    var appVersion = ""

    @c("apmSdkVersion")
    var apmSdkVersion = ""

    @c("osVersion")
    var osVersion = ""

    @c("deviceType")
    var deviceType = ""

    @c("carrierProviderName")
    var carrierProviderName = ""

    @c("carrierProviderCode")
    var carrierProviderCode = ""

    @c("isVip")
    var isVip = false

    @c("timeZone")
    var timeZone = ""

    @c("region")
    var region = ""

    @c("operator")
    var operator = ""

    /**
     * Holds one of the NETWORK_STATUS_* constants; the default 0 reads as not reachable.
     */
    @c("networkStatus")
    var networkStatus = 0

    @c("isFreshInstallation")
    var isFreshInstallation = false

    @c("isFirstLaunch")
    var isFirstLaunch = false

    @c("appInstallDate")
    var appInstallDate: Long = 0

    @c("lastAppUpdateDate")
    var lastAppUpdateDate: Long = 0

    @c("isRooted")
    var isRooted = false

    @c("osKernelVersion")
    var osKernelVersion: String = ""

    @c("totalMemoryKB")
    var totalMemoryKB: Long = 0

    @c("totalStorageMB")
    var totalStorageMB: Long = 0

    @c("screenWidthPx")
    var screenWidthPx :Int = 0

    @c("screenHeightPx")
    var screenHeightPx :Int = 0

    @c("screenDensity")
    var screenDensity :Double = 0.0

    /**
     * The 0.0 defaults cannot be told apart from a real position at 0,0.
     */
    @c("latitude")
    var latitude :Double = 0.0

    @c("longitude")
    var longitude :Double = 0.0

    companion object {
        const val NETWORK_STATUS_NOT_REACHABLE = 0

        const val NETWORK_STATUS_DATA = 1

        const val NETWORK_STATUS_WIFI = 2
    }
}
