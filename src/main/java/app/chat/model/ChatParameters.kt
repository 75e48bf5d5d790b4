package app.chat.model

import com.google.gson.JsonObject

/**
 * The parameters of the VN chat calls (chat/api/ChatApi): one order's conversation, named by its
 * service type, order code and chat type. GET calls take them as a query map, POST calls as a
 * JSON body.
 */
open class ConversationParameter(
    val serviceType: Int,
    val orderCode: String?,
    val chatType: Int,
) {
    open val queryMap: Map<String, String>
        get() {
            val map = HashMap<String, String>()
            map["service_type"] = serviceType.toString()
            orderCode?.let { map["order_code"] = it }
            map["chat_type"] = chatType.toString()
            return map
        }

    open val body: JsonObject
        get() {
            val json = JsonObject()
            json.addProperty("service_type", serviceType)
            json.addProperty("order_code", orderCode)
            json.addProperty("chat_type", chatType)
            return json
        }
}

/** A text message to send; extra is left out when null. */
class SendMsgParameter(
    serviceType: Int,
    orderCode: String,
    chatType: Int,
    val messageType: Int,
    val content: String,
    val extra: Int?,
) : ConversationParameter(serviceType, orderCode, chatType) {
    override val body: JsonObject
        get() = super.body.apply {
            addProperty("message_type", messageType)
            addProperty("content", content)
            extra?.let { addProperty("extra", it) }
        }
}

/** One page of history: pageSize messages older than cursor (0: the newest page). */
class MsgListParameter(
    serviceType: Int,
    orderCode: String,
    chatType: Int,
    val pageSize: Int,
    val cursor: Long,
) : ConversationParameter(serviceType, orderCode, chatType) {
    override val queryMap: Map<String, String>
        get() = super.queryMap + mapOf("page_size" to pageSize.toString(), "cursor" to cursor.toString())
}

/** Marks the conversation's messages seen. */
class MarkSeenParameter(serviceType: Int, orderCode: String?, chatType: Int) :
    ConversationParameter(serviceType, orderCode, chatType)

/** Asks whether the driver may chat on this order, and with images. */
class ValidateChatParameter(serviceType: Int, orderCode: String?, chatType: Int) :
    ConversationParameter(serviceType, orderCode, chatType)
