package app.network.info

import app.response.ResponseData
import o9.c

data class NetworkInfoResponse(
    @c("networkType")
    val networkType: Int,
    @c("cellularType")
    val cellularType: String,
) : ResponseData()
