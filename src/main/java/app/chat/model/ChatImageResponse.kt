/*
 * Chat image response: an integer status_code (0 when unset) and an optional chat_image_config,
 * plus the inherited error fields.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class ChatImageResponse : BaseResponse2() {

    @SerializedName("status_code")
    var statusCode: Int = 0

    @SerializedName("chat_image_config")
    var chatImageConfig: ChatImageConfig? = null

}
