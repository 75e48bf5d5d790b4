package app.chat3

import com.dalveren.foody.driver.im.ChatContext

object ChatLogger {
    /**
     * 输出日志
     * @param tag 标签
     * @param msgProvider 要输出的消息生成器
     */
    fun logLazy(tag: String? = null, msgProvider: () -> String) {
        // The provider is passed on unevaluated; the chat bridge decides when it is called.
        ChatContext.mChatBridge.debuggerLog(
            tag, msgProvider
        )
    }

    /**
     * 输出日志
     * @param msg 要输出的消息
     * @param tag 标签
     */
    fun log(msg: String, tag: String? = null) {
        // The bridge takes the tag first, the reverse of this method's order.
        ChatContext.mChatBridge.log(
            tag, msg
        )
    }
}
