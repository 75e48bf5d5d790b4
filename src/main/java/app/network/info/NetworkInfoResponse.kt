/*
 * Gson response data carrying a numeric network type and a cellular type string, extending
 * ResponseData.
 */
package app.network.info

import app.response.ResponseData
import com.google.gson.annotations.SerializedName

data class NetworkInfoResponse(
    @SerializedName("networkType")
    val networkType: Int,
    @SerializedName("cellularType")
    val cellularType: String,
) : ResponseData()
