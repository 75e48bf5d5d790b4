/*
 * Describes one chat conversation as the backend returns it, with Gson mapping each snake_case
 * JSON key through SerializedName. Business details nest from convInfo into ConvInfo and then into
 * ConvInfoContent.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Defaults of -1 for bizId, userId and unreadCount mark values the JSON left out. Timestamps stay
 * as raw strings and are not parsed here.
 */
@Keep
data class Conversation(
    @SerializedName("biz_id")
    val bizId: Int = -1,
    @SerializedName("conversation_id")
    val conversationID: String = "",
    @SerializedName("conv_ext_id")
    val conversationExtId: String = "",
    @SerializedName("user_id")
    val userId: Long = -1L,
    @SerializedName("latest_message_id")
    val lastMsgId: String = "",
    @SerializedName("last_read_message_id")
    val lastReadMsgId: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("update_time")
    val updateTime: String = "",
    @SerializedName("unread_count")
    val unreadCount: Int = -1,
    @SerializedName("pinned")
    val pinned: Boolean = false,
    @SerializedName("last_clear_time")
    val lastClearTime: String = "",
    @SerializedName("max_option_hide_time")
    val maxOptionHideTime: String = "",
    @SerializedName("read_only")
    val readOnly: Boolean = false,
    @SerializedName("biz_conv_info_data")
    val convInfo: ConvInfo? = null
)
