/*
 * Image message response: a message id plus an image whose lateinit field throws if it is read
 * before being set.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class MessageImageResponse : BaseResponse2() {
    @SerializedName("message_id")
    var messageId: Int = 0

    @SerializedName("image")
    lateinit var image: ThumbnailImage

}
