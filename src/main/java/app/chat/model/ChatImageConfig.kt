package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the driver may send images in the order's chat; absent means disabled.
 */
class ChatImageConfig(
    @SerializedName("is_enabled")
    val isEnabled: Boolean = false
)
