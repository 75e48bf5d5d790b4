package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * Both lists may be null, and so may their entries.
 */
class ChatConfig {
    @c("enabled_chats")
    var enabledChats: List<Int?>? = null

    @c("chat_user_roles")
    var chatUserRoles: List<Any?>? = null
}
