/*
 * Carries a driver's batch of recorded location points, plus user agent, device and app version,
 * as a Gson-serialized body. Its toString prints only the points.
 */
package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HistoryLocationRequest(
    @SerializedName("driver_id")
    var driverId: String? = null,
    @SerializedName("user_agent")
    var userAgent: String? = null,
    @SerializedName("locations")
    var locations: List<LocationInfo>? = null,
    @SerializedName("device_info")
    val deviceInfo: String? = null,
    @SerializedName("app_version")
    val appVersion: String? = null
) {
    /**
     * Writes one line per point with its latitude, longitude, provider and cTime in brackets, such
     * as lat[1.5]long[2.0]provider[1]time[100]. The driver, user agent, device and version fields
     * are left out.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            locations?.forEach {
                append("lat[")
                append(it.latitude)
                append("]")

                append("long[")
                append(it.longitude)
                append("]")

                append("provider[")
                append(it.provider)
                append("]")

                append("time[")
                append(it.cTime)
                append("]")
                append("\n")
            }
            // When the list is null or empty, nothing has been appended, so the text becomes null
            // in place of blank output.
            if (isBlank()) {
                append("null")
            }
        }.toString()
    }
}
