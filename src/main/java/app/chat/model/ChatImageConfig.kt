package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * Whether the driver may send images in the order's chat; absent means disabled.
 */
class ChatImageConfig(
    @c("is_enabled")
    val isEnabled: Boolean = false
)
