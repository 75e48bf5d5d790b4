/*
 * Handles a tap on a chat notification popup: it opens the chat page for the payload's
 * conversation and business id, then records a click event carrying the message id.
 */
package com.dalveren.foody.driver.im

import app.log3.LogManager
import chat2.ChatInfo
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.chat.ChatAppNotifyTrackInfo
import app.floating.FloatingViewCallback
import app.deeplink.toJsonElementOf

class ChatMsgNotifyClickListener(data: ChatMsgNotifyData) :
    FloatingViewCallback<ChatMsgNotifyData?>(data) {
    public override fun onClickAction() {
        LogManager.logDebug("ChatMsgNotifyClickListener") { "handleClickEvent:$data" }
        // A null payload does nothing, neither navigation nor tracking.
        if (data != null) {
            val chatInfo = ChatInfo(conversationId = data!!.conversationID, bizId = data!!.bizId)
            ChatUtils.gotoChatPage(chatInfo)
            // Tracking runs after navigation, with the message id sent as a string inside a JSON
            // element.
            TrackerUtils.trackUserBehavior(
                "foody_driver_notification_popup",
                targetType = "chat_notification",
                operation = "click",
                data = ChatAppNotifyTrackInfo(data!!.msgId.toString()).toJsonElementOf()
            )
        }
    }
}
