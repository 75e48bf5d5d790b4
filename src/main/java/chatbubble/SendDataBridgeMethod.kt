/*
 * Bridge handler tagged "sendDataToFloatingChatBubble" that passes the request's chat data to the
 * LiveChatManager singleton and delivers one response per call. When the manager returns nothing,
 * that response is an error object.
 */
package chatbubble

import android.content.Context
import app.chatbot.LiveChatManager
import bridge.typed.WebRequest
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity
import com.dalveren.web.sdk.bridge.protocol.floatingchatbubble.ChatBubbleRequest
import com.google.gson.JsonObject

class SendDataBridgeMethod(context: Context) : WebRequest<ChatBubbleRequest, SendDataResponseEntity>(context, ChatBubbleRequest::class.java, SendDataResponseEntity::class.java) {
    override fun doRequest(parameter: ChatBubbleRequest?) {
        // A null parameter or null chatData is sent as an empty string rather than skipped.
        val response: SendDataResponseEntity? = LiveChatManager.getInstance().handleBridgeMessage(parameter?.chatData ?: "")
        if (response != null) {
            this.deliverResponse(response)
        } else {
            // A null result becomes error code 1 with an empty JSON object as data, so the caller
            // still receives a data field.
            val errResponse = SendDataResponseEntity().apply {
                error = 1
                errorMessage = "chat bot is null"
                data = JsonObject()
            }
            this.deliverResponse(errResponse)
        }
    }

    override fun getTag(): String = "sendDataToFloatingChatBubble"

}
