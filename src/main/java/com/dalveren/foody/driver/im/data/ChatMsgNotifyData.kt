/*
 * Gson model of a chat message notification, with each field bound to its JSON key.
 */
package com.dalveren.foody.driver.im.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and keys missing from the JSON
 * keep these defaults.
 */
@Keep
data class ChatMsgNotifyData(
    @SerializedName("title") val title: String = "",
    @SerializedName("msg") val msg: String = "",
    @SerializedName("conversationID") val conversationID: Long = -1L,
    @SerializedName("msgId") val msgId: Long = 0,
    @SerializedName("bizId") val bizId: Int = 0
)
