/*
 * Gson latitude/longitude pair; both default to 0.0 when keys are absent.
 */
package app.event2

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0
)
