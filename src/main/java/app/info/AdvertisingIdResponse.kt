package app.info

import app.result.JsonModel
import com.google.gson.annotations.SerializedName as c

/**
 * advertisingId is non-null, so a payload without it cannot produce an instance.
 */
data class AdvertisingIdResponse(
    @c("advertisingId")
    val advertisingId: String
) : JsonModel()
