/*
 * Gson model of a newer chat notification that is keyed by order code and service type instead of
 * a conversation ID.
 */
package com.dalveren.foody.driver.im.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, keys missing from the JSON keep these values, including
 * topicType 4.
 */
@Keep
data class V5ChatMsgNotifyData(
    @SerializedName("title") val title: String = "",
    @SerializedName("msg") val msg: String = "",
    @SerializedName("serviceType") val serviceType: Int = 0,
    @SerializedName("orderCode") val orderCode: String = "",
    @SerializedName("topicType") val topicType: Int = 4
)
