/*
 * Pairs a conversation id with its business id.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A missing key yields an empty id or a bizId of -1.
 */
@Keep
data class ConversationID(
    @SerializedName("conversation_id")
    val conversionId: String = "",
    @SerializedName("biz_id")
    val bizId: Int = -1
)
