/*
 * Gson-mapped chat settings. Elements of chatUserRoles come out as Gson's generic types, such as
 * Double or maps.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class ChatConfig {
    @SerializedName("enabled_chats")
    var enabledChats: List<Int?>? = null

    @SerializedName("chat_user_roles")
    var chatUserRoles: List<Any?>? = null
}
