/*
 * Response holding a nullable list of chat messages under the messages key, plus the error fields.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName


class ChatMessagesResponse : BaseResponse2() {
    @SerializedName("messages")
    var messages: ArrayList<ChatMessage>? = null

}
