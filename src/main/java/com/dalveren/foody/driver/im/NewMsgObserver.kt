/*
 * Passes incoming wire messages on to an ImHandler. Each message is handled in its own coroutine
 * started with launchIo, where it is mapped to a chat message and parsed. It is forwarded only if
 * StatusUtils.isPendingStatus accepts its unreadCount.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.message.ChatMessageParser
import com.dalveren.protocol.action.ChatMsg
import com.squareup.wire.Message
import app.chat.db.ChatMsgMapper
import im.ImHandler
import app.wire.MessageListener
import app.chat3.ChatLogger
import app.detector.StatusUtils

class NewMsgObserver(private val callback: ImHandler) :
    MessageListener {
    override fun onMessage(data: Message) {
        launchGlobalB {
            ChatLogger.log("NewMsgArriveObserver: new msg onArrived")
            // The cast assumes every message delivered to this listener is a ChatMsg. Any other
            // type throws inside the coroutine.
            val msg = ChatMsgMapper.map(data as ChatMsg)
            msg.let {
                val resultMsg = ChatMessageParser.parseMessage(msg)
                // A message that fails the check is logged and dropped, and the callback is not
                // called.
                if (!StatusUtils.isPendingStatus(resultMsg.unreadCount)) {
                    ChatLogger.log("non-supported bizId[" + resultMsg.unreadCount + "] for msg[" + resultMsg.timestamp + "]")
                    return@launchGlobalB
                }


                callback.onEvent(resultMsg)
            }
        }

    }

}
