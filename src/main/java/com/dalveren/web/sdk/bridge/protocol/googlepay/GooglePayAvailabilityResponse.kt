/*
 * Gson-mapped Google Pay availability reply that exposes an integer status.
 */
package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.annotations.SerializedName
import app.navigation2.JsonModel

data class GooglePayAvailabilityResponse(
        @SerializedName("availabilityStatus")
        val availabilityStatus: Int
) : JsonModel() {

    companion object {
        /**
         * Lets callers write GooglePayAvailabilityResponse(true) to get status 1, or false to get
         * 0, instead of passing the integer.
         */
        operator fun invoke(available: Boolean): GooglePayAvailabilityResponse {
            return GooglePayAvailabilityResponse(
                    availabilityStatus = if (available) 1 else 0
            )
        }
    }
}
