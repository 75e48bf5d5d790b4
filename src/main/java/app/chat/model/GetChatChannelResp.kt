package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Code 0 means the channel was found; data may still be absent.
 */
class GetChatChannelResp(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("data")
    val data: ChatChannel? = null
)
