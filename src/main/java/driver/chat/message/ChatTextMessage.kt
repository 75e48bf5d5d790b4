/*
 * A text chat message whose shown text depends on censor flags. Those flags are read as bits of
 * retryCount. When the blacklist bit is set, displayText returns the localized censored notice
 * instead of the text. Equality adds text on top of the base fields; originalText is ignored.
 */
package driver.chat.message

import app.debug.AppContextHolder as AppUtils
import bf.R
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgOpt

class ChatTextMessage : ChatMessage2() {
    var text: String = ""
    var originalText: String = ""

    init {
        messageType = ChatMessageType.MSG_TYPE_TEXT.value
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ChatTextMessage) {
            return false
        }

        // originalText does not take part, and hashCode below likewise adds only text.
        return super.equals(other) && (text == other.text)
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + text.hashCode()
    }

    /**
     * 经过可能的敏感词转换后可显示的内容文本
     */
    val displayText: String
        get() = if (isCensoredByBlacklist) {
            AppUtils.getContext().getString(R.string.foody_chat_message_censored)
        } else {
            text
        }

    /**
     * 是否被敏感词黑名单过滤
     */
    val isCensoredByBlacklist: Boolean
        get() = retryCount >= 0 && retryCount and (ChatMsgOpt.MSG_OPT_CENSORED_BLACKLIST.value) != 0

    /**
     * 是否被敏感词白名单审核过
     */
    val isCensoredByWhitelist: Boolean
        get() = retryCount >= 0 && retryCount and (ChatMsgOpt.MSG_OPT_CENSORED_WHITELIST.value) != 0
}
