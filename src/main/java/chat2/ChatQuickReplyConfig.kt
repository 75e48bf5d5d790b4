/*
 * Holds one quick-reply text for chat and can load the whole list from a string-array resource.
 * Equality, hashing and toString use only text.
 */
package chat2

import app.debug.AppContextHolder
import com.dalveren.foody.driver.im.init.ChatConfigManager
import com.google.gson.annotations.SerializedName
import vn.foody.delivery.R

class ChatQuickReplyConfig(
    @SerializedName("text") val text: String = ""
) {

    /**
     * Recomputed on each read with text as the lookup key, so nothing is cached here.
     */
    val localizedText: String
        get() = ChatConfigManager.instance.getTranslateKey(text)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatQuickReplyConfig) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "ChatQuickReplyConfig(text=$text)"
    }

    companion object {
        /**
         * A missing resources object or array yields an empty list, and null entries are dropped
         * before wrapping.
         */
        fun loadQuickReplies(): List<ChatQuickReplyConfig> {
            val arr = AppContextHolder.requireContext().resources?.getStringArray(R.array.quick_reply)
            return arr?.filterNotNull()?.map {
                ChatQuickReplyConfig(it)
            }?.toList() ?: emptyList()
        }
    }

}
