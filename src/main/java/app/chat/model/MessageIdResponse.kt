package app.chat.model

import com.google.gson.annotations.SerializedName as c

class MessageIdResponse : BaseResponse2() {

    /**
     * Stays 0 when no message id has been assigned.
     */
    @c("message_id")
    var messageId: Int = 0

}
