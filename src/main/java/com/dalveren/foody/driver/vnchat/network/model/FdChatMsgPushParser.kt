/*
 * Converts a pushed chat message JsonObject into a ChatMessage, accepting two key spellings for
 * content, send time, sender id and sender role. Steps run in order: id and type, then content,
 * then image data for type 12, then send time, then the sender. Image size, sender id and role
 * failures fall back to logging or defaults instead of aborting the parse.
 */
package com.dalveren.foody.driver.vnchat.network.model

import app.chat.model.ChatMessage
import app.chat.model.MessageId
import app.chat.model.ThumbnailImage
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.optInt
import com.dalveren.android.base.common.gson.optLong
import com.dalveren.android.base.common.gson.optString
import com.dalveren.android.base.common.gson.optStringOrNull
import com.dalveren.apm.base.gson.getJsonObj
import com.dalveren.foody.driver.network.vn.VnHttpGson
import app.log3.LogManager
import org.json.JSONException

object FdChatMsgPushParser {

    @Throws(JSONException::class)
    fun fromJson(data: JsonObject): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.id = data.optLong("id", 0L)
        chatMessage.type = data.optInt("message_type", 0)

        // "content" wins over "message" when both keys are present.
        if (data.has("content")) {
            chatMessage.content = data.optString("content")
        } else {
            chatMessage.content = data.optString("message")
        }

        // image msg
        if (chatMessage.type == 12) {
            // support image size
            try {
                // Any throwable while decoding image_size is logged, and imageSize keeps the value
                // ChatMessage was built with.
                chatMessage.imageSize = VnHttpGson.getGson().fromJson(
                    data.getJsonObj("image_size").toString(),
                    ChatMessage.ImageSize::class.java
                )
            } catch (throwable: Throwable) {
                LogManager.logInfo("FdChatMessage") { "fromJson: ${throwable.message}" }
            }
            // Missing dimensions fall back to 100 by 100 for the single thumbnail.
            val thumbnailImage = ThumbnailImage(
                chatMessage.imageUrl,
                chatMessage.imageSize?.width ?: 100,
                chatMessage.imageSize?.height ?: 100,
                null
            )
            val set = setOf(thumbnailImage)
            chatMessage.photos = ArrayList(set)
            // Content is cleared so image messages carry their image only through photos.
            chatMessage.content = ""
        }

        // "sentTime" wins over "send_time" when both exist.
        if (data.has("sentTime")) {
            chatMessage.sentTime = data.optString("sentTime")
        } else {
            chatMessage.sentTime = data.optString("send_time")
        }

        // With no sender object the sender field is left as constructed.
        data.getJsonObj("sender")?.let {
            // "id" wins over "uid"; a non-numeric or empty value becomes sender id 0.
            val uid = if (it.has("id")) {
                it.optString("id")
            } else {
                it.optString("uid")
            }
            chatMessage.sender = MessageId(
                try {
                    uid.toLong()
                } catch (e: Exception) {
                    0L
                },
                it.optString("name"),
                userType = (
                    if (it.has("userRoleId")) {
                        // With userRoleId, "19" maps to 3, "18" to 2 and any other value to 1;
                        // without it, user_role is taken as given, and text that is not an integer
                        // becomes 0, e.g. "abc" gives 0.
                        when (it.optString("userRoleId")) {
                            "19" -> "3"
                            "18" -> "2"
                            else -> "1"
                        }
                    } else {
                        it.optString("user_role")
                    }
                    ).let { role ->
                        try {
                            role.toInt()
                        } catch (e: Exception) {
                            0
                        }
                    },
                senderDisplayName = (if (it.has("senderDisplayName")) {
                    it.optString("senderDisplayName")
                } else {
                    ""
                }),
                smallAvatarUrl = it.optStringOrNull("avatar_url")
            )
        }
        return chatMessage
    }
}
