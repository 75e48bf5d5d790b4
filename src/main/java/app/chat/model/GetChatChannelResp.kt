package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Code 0 means the channel was found; data may still be absent.
 */
class GetChatChannelResp(
    @c("code")
    val code: Int = -1,
    @c("data")
    val data: ChatChannel? = null
)
