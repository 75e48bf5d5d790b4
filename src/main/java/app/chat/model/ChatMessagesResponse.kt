package app.chat.model

import com.google.gson.annotations.SerializedName as c


class ChatMessagesResponse : BaseResponse2() {
    /**
     * Null rather than empty when unassigned, so callers must null-check.
     */
    @c("messages")
    var messages: ArrayList<ChatMessage>? = null

}
