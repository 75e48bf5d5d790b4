package app.chat.model

import com.google.gson.annotations.SerializedName as c
import driver.chat.message.ChatMessage2

class ChatMessagesResponse : BaseResponse2() {
    /**
     * Null rather than empty when unassigned, so callers must null-check.
     */
    @c("messages")
    var messages: ArrayList<ChatMessage2>? = null

}
