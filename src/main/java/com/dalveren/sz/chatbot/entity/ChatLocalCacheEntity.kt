/*
 * Groups a chat session's keys, avatars, polling domain, status, token data and entry point as
 * mutable properties, so one instance can be updated in place. The token fields, channel and
 * entryPoint are nullable, while the rest are not.
 */
package com.dalveren.sz.chatbot.entity

import androidx.annotation.Keep
import app.json.JsonModel

@Keep
data class ChatLocalCacheEntity(
    var sessionKey: String,
    var sessionId: String,
    var chatKey: String,
    var queuingAvatar: String,
    var agentAvatar: String,

    var poolingDomain: String,

    var status: Int,
    var statusNum: Long,

    var showFeedback: Boolean,
    var show: Boolean,
    var accessToken: String?,
    var tokenSuffix: String?,
    var accessRemainTime: Int?,

    var channel: String?,

    var queue_position_max: Long,
    var entryPoint: String?
) : JsonModel()
