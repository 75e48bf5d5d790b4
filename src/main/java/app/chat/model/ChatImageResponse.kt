package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Adds a status code and image config to the error fields.
 */
class ChatImageResponse : BaseResponse2() {

    @c("status_code")
    var statusCode: Int = 0

    @c("chat_image_config")
    var chatImageConfig: ChatImageConfig? = null

}
