package app.location2

import app.response.ResponseData
import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to zero when it is not supplied.
 */
class LocationResponse(
    @c("status")
    val status: Int = 0,
    @c("latitude")
    val latitude: Double = 0.0,
    @c("longitude")
    val longitude: Double = 0.0,
    @c("error")
    val error: Int = 0
): ResponseData()
