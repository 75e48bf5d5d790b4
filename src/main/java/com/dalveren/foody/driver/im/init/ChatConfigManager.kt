/*
 * Serves chat settings from the app config manager: a session timeout, a quick-reply list and a
 * reverse lookup from localized quick-reply text to its resource key. reload() fills the list and
 * registers a listener that fills it again each time the config manager calls onStarted. The list
 * is a single LinkedList held in the companion, shared by every ChatConfigManager and changed in
 * place. Callers that keep the result of getQuickReplyList() therefore see each refill.
 */
package com.dalveren.foody.driver.im.init

import android.content.res.Resources
import app.config4.ConfigListener
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.log3.LogManager
import app.util.LazyFactory
import chat2.ChatQuickReplyConfig
import java.util.LinkedList

class ChatConfigManager {
    companion object {
        /**
         * getTranslateKey searches these string resource names in this order and returns the first
         * match.
         */
        private val quickReplyKeys = arrayOf(
            "chat_quickly_reply_item_1",
            "chat_quickly_reply_item_2",
            "chat_quickly_reply_item_3",
            "chat_quickly_reply_item_4",
            "chat_quickly_reply_item_5",
            "chat_quickly_reply_item_6",
            "chat_quickly_reply_item_7",
            "chat_quickly_reply_item_8",
            "chat_quickly_reply_item_9"
        )

        @JvmField
        val instance = ChatConfigManager()

        // 保存快捷回复列表配置
        private val mQuickReplyList =
            LazyFactory.create { return@create LinkedList<ChatQuickReplyConfig>() }
    }

    // 会话超时时间
    val timeoutSeconds: Int
        get() {
            val timeout = ConfigManagerHolder.instance.appConfigManager
                .getAppGlobalConfig().chatTimeout
            // Only values above 0 and below Integer.MAX_VALUE are used, so toInt() cannot
            // truncate. For example 120 gives 120, while 0 or a negative value gives the
            // 600-second default.
            if (timeout > 0 && timeout < Integer.MAX_VALUE) {
                return timeout.toInt()
            }
            return 600
        }

    // 快捷文字回复配置
    fun getQuickReplyList(): LinkedList<ChatQuickReplyConfig> {
        return mQuickReplyList.value
    }

    private fun syncQuickReplyList() {
        val quickReplyLocalList = ConfigManagerHolder.instance.appConfigManager
            .getAppGlobalConfig().chatQuickReplyList
        // The list is cleared before each refill so repeated syncs add no duplicates. A reader
        // between clear() and addAll() sees an empty list.
        getQuickReplyList().clear()

        // An empty config list falls back to ChatQuickReplyConfig.loadQuickReplies(), not to an
        // empty list.
        if (!quickReplyLocalList.isEmpty()) {
            getQuickReplyList().addAll(quickReplyLocalList)
        } else {
            getQuickReplyList().addAll(ChatQuickReplyConfig.loadQuickReplies())
        }
    }

    // 根据翻译好的文案，得到对应语种的多语言标识
    fun getTranslateKey(text: String): String {
        for (it in quickReplyKeys) {
            // getIdentifier returns 0 for names missing from the package's string resources, and
            // those keys are skipped.
            val id = AppContextHolder.accessors.requireContext().resources
                .getIdentifier(
                    it, "string",
                    AppContextHolder.accessors.requireContext().packageName
                )
            if (id != 0) {
                try {
                    val value = AppContextHolder.accessors.requireContext().resources
                        .getString(id)
                    // The match compares against the string for the current resource locale, so
                    // the text must equal it exactly.
                    if (value == text) return it
                } catch (exception: Resources.NotFoundException) {
                    LogManager.logInfo("ChatConfigManager") {
                        "getTranslateKey() >>> RuntimeException while getString:$exception"
                    }
                }
            }
        }
        // An empty string means no key's string equals the text.
        return ""
    }

    // region: 初始化配置
    fun reload() {
        syncQuickReplyList()
        // Each call to reload registers a further ConfigChangeListener.
        registerConfigListener()
    }

    private fun registerConfigListener() {
        ConfigManagerHolder.instance.appConfigManager
            .registerObserver(ConfigChangeListener())
    }

    class ConfigChangeListener : ConfigListener {
        override fun onStarted() {
            // The listener syncs through the companion instance, not the object that registered
            // it.
            instance.syncQuickReplyList()
        }
    }
    // endregion
}
