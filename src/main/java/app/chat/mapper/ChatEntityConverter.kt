/*
 * Converts chat session data between the locally cached entity and the data entity. Most fields
 * are copied one to one. The status code is translated between two numbering schemes, so a round
 * trip is not always exact: data status 2 becomes cache 40, which comes back as 1, and cache 60
 * becomes 0, which comes back as 30. The lenient variant copies the status number unchanged.
 */
package app.chat.mapper

import com.dalveren.sz.chatbot.entity.ChatDataEntity
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity

object ChatEntityConverter {

    /**
     * ChatLocalCacheEntity → ChatDataEntity
     */
    @JvmStatic
    fun toChatDataEntity(entity: ChatLocalCacheEntity): ChatDataEntity {
        val result = ChatDataEntity()
        result.session_key = entity.sessionKey
        result.session_id = entity.sessionId
        result.chat_key = entity.chatKey
        result.queuing_avatar = entity.queuingAvatar
        result.agent_avatar = entity.agentAvatar
        result.pooling_domain = entity.poolingDomain
        // Cache status 40 maps to 1 and 50 maps to 3. Any other value, such as 30 or 60, maps to
        // 0.
        result.chat_status = when (entity.status) {
            40 -> 1
            50 -> 3
            else -> 0
        }
        // The Long is narrowed with toInt, which keeps only its low 32 bits.
        result.status_num = entity.statusNum.toInt()
        result.isHas_show = entity.showFeedback
        result.isShow = entity.show
        result.chatAccessToken = entity.accessToken
        result.tokenSuffix = entity.tokenSuffix
        // When the cached remaining time is null, the field keeps whatever value a fresh
        // ChatDataEntity starts with.
        entity.accessRemainTime?.let {
            result.chatAccessTokenRemainTime = it.toInt()
        }
        result.channel = entity.channel
        result.queue_position_max = entity.queue_position_max
        result.entryPoint = entity.entryPoint
        return result
    }

    /**
     * ChatDataEntity → ChatLocalCacheEntity
     */
    @JvmStatic
    fun toChatLocalCacheEntity(entity: ChatDataEntity): ChatLocalCacheEntity {
        // Data status 0 maps to 30, and both 1 and 2 map to 40. Every other value, including 3 and
        // negative numbers, maps to 50.
        val status = when (entity.chat_status) {
            0 -> 30
            1, 2 -> 40
            else -> 50
        }
        return ChatLocalCacheEntity(
            sessionKey = entity.session_key,
            sessionId = entity.session_id,
            chatKey = entity.chat_key,
            queuingAvatar = entity.queuing_avatar,
            agentAvatar = entity.agent_avatar,
            poolingDomain = entity.pooling_domain,
            status = status,
            statusNum = entity.status_num.toLong(),
            showFeedback = entity.isHas_show,
            show = entity.isShow,
            accessToken = entity.chatAccessToken,
            tokenSuffix = entity.tokenSuffix,
            accessRemainTime = entity.chatAccessTokenRemainTime,
            channel = entity.channel,
            queue_position_max = entity.queue_position_max,
            entryPoint = entity.entryPoint
        )
    }

    /**
     * ChatDataEntity → ChatLocalCacheEntity，chat_status 原样保留
     */
    @JvmStatic
    fun toChatLocalCacheEntityLenient(entity: ChatDataEntity): ChatLocalCacheEntity {
        // The status is passed through untranslated, so data status 1 is stored as 1 rather than
        // 40.
        return ChatLocalCacheEntity(
            sessionKey = entity.session_key,
            sessionId = entity.session_id,
            chatKey = entity.chat_key,
            queuingAvatar = entity.queuing_avatar,
            agentAvatar = entity.agent_avatar,
            poolingDomain = entity.pooling_domain,
            status = entity.chat_status,
            statusNum = entity.status_num.toLong(),
            showFeedback = entity.isHas_show,
            show = entity.isShow,
            accessToken = entity.chatAccessToken,
            tokenSuffix = entity.tokenSuffix,
            accessRemainTime = entity.chatAccessTokenRemainTime,
            channel = entity.channel,
            queue_position_max = entity.queue_position_max,
            entryPoint = entity.entryPoint
        )
    }
}
