/*
 * Gson-mapped location reply with status, coordinates and error code, each defaulting to zero when
 * absent.
 */
package app.location2

import app.response.ResponseData
import com.google.gson.annotations.SerializedName

class LocationResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("error")
    val error: Int = 0
): ResponseData()
