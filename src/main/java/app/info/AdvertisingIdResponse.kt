/*
 * Gson-mapped model carrying the advertisingId field as a string.
 */
package app.info

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

data class AdvertisingIdResponse(
    @SerializedName("advertisingId")
    val advertisingId: String
) : JsonModel()
