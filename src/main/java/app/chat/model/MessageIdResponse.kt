/*
 * Response returning a message_id, which stays 0 unless a value is set.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class MessageIdResponse : BaseResponse2() {

    @SerializedName("message_id")
    var messageId: Int = 0

}
