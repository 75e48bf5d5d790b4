package app.chat.model

import com.google.gson.annotations.SerializedName as c

class MessageImageResponse : BaseResponse2() {
    @c("message_id")
    var messageId: Int = 0

    /**
     * Reading image before it is assigned throws UninitializedPropertyAccessException.
     */
    @c("image")
    lateinit var image: ThumbnailImage

}
