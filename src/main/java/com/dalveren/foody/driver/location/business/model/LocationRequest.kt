package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Same fields as HistoryLocationRequest plus appState, but without its custom toString.
 */
@Keep
data class LocationRequest(
    @c("driver_id")
    var driverId: String? = null,
    @c("user_agent")
    var userAgent: String? = null,
    @c("locations")
    var locations: List<LocationInfo>? = null,
    @c("app_state")
    val appState: Int? = null,
    @c("device_info")
    val deviceInfo: String? = null,
    @c("app_version")
    val appVersion: String? = null
)
