/*
 * Handles the push whose content string is chat_conv_read_only_update. It reads the notification's
 * custom_data JSON into a ChatConvReadOnlyUpdateCustomData and calls every registered listener on
 * the main dispatcher with the biz id and conversation id. Callers add and remove listeners from
 * any thread; the copy-on-write list lets delivery iterate while the list changes.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors.noti

import app.chat3.ChatLogger
import app.concurrent.HandlerDispatchers
import app.notification.push.NotificationData
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.protocol.action.Notification
import jo.ChatConvReadOnlyUpdateCustomData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import com.google.gson.reflect.TypeToken

object ChatReadOnlyOptNotiProcessor : NotificationData {

    /**
     * Supplies the generic Type that Gson needs for the parse below.
     */
    private class BeanTypeToken : TypeToken<ChatConvReadOnlyUpdateCustomData>()

    const val CHAT_READ_ONLY_UPDATE = "chat_conv_read_only_update"

    /**
     * Keyed by this content string, unlike the sibling processors that override getNoticeCode.
     */
    override fun getContent(): String = CHAT_READ_ONLY_UPDATE

    override fun applyNotification(notification: Notification) {
        val json = notification.custom_data
        ChatLogger.log("ChatReadOnlyOptNotiProcessor(), customData=$json")
        val bean = Gsons.defaultGson.safelyFromJsonStringWithType<ChatConvReadOnlyUpdateCustomData>(
            json,
            BeanTypeToken().type
        ) ?: return
        // Every notification handled here reports replyDisabled as true. A payload that cannot be
        // parsed returns before any listener runs.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            listeners.forEach { listener ->
                listener.invoke(bean.bizId, bean.conversationId, true)
            }
        }
    }

    private val listeners =
        CopyOnWriteArrayList<(bizId: Int, conversationId: Long, replyDisabled: Boolean) -> Unit>()

    /**
     * addIfAbsent compares by equals, so adding the same lambda instance twice keeps one entry and
     * gives one call per notification.
     */
    fun addListener(listener: (bizId: Int, conversationId: Long, replyDisabled: Boolean) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: (bizId: Int, conversationId: Long, replyDisabled: Boolean) -> Unit) {
        listeners.remove(listener)
    }
}
