package com.dalveren.foody.push.core.message

import com.google.gson.annotations.SerializedName

/**
 * 以sync请求分割，分为sync数据和非sync数据。
 * type=3，则是sync数据。
 * type=1，则是非sync数据。
 */
data class PushSyncResponse(
    @SerializedName("data")
    val data: java.util.ArrayList<PushMessage>? = null,
    @SerializedName("type")
    val type: Int? = null
)
