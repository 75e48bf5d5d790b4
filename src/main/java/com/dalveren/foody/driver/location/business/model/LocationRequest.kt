/*
 * Carries a driver's location points with user agent, device and app version as a Gson-serialized
 * body; unlike the history request, it also sends an app_state code.
 */
package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocationRequest(
    @SerializedName("driver_id")
    var driverId: String? = null,
    @SerializedName("user_agent")
    var userAgent: String? = null,
    @SerializedName("locations")
    var locations: List<LocationInfo>? = null,
    @SerializedName("app_state")
    val appState: Int? = null,
    @SerializedName("device_info")
    val deviceInfo: String? = null,
    @SerializedName("app_version")
    val appVersion: String? = null
)
