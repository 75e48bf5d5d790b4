package app.network.info

import app.response.ResponseData
import com.google.gson.annotations.SerializedName as c

data class NetworkInfoResponse(
    @c("networkType")
    val networkType: Int,
    @c("cellularType")
    val cellularType: String,
) : ResponseData()
