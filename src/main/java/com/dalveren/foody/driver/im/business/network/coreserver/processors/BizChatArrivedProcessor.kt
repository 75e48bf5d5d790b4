/*
 * Decodes arrived chat-message frames and, on a background coroutine, stores each new message
 * once, fetching its content first when the frame carries none. parse decodes the bytes and passes
 * chat_msg to filerNewArrivedMsg. Under the mutex, that method skips ids already in the database,
 * saves the message, moves the conversation's last message id, then notifies the optional callback
 * and the badge store. dispatch does nothing, so all handling flows through parse.
 */
package com.dalveren.foody.driver.im.business.network.coreserver.processors

import android.util.Pair
import app.chat.db.ChatMsgMapper
import chat.ready.ChatMsgQuery
import app.proto.codec.ProtoMessageCodec
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.protocol.action.BizChatRecvData
import com.dalveren.protocol.action.ChatMsg
import java.io.IOException
import kotlin.jvm.Throws
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.chat3.ChatLogger

/**
 * The callback, when set, gets command 13 and the stored message, and only after the conversation
 * update has run.
 */
class BizChatArrivedProcessor(val callback: ((command: Int, msg: ChatMsg) -> Unit)? = null) :
    ProtoMessageCodec<BizChatRecvData>() {

    override fun getServerId(): Int {
        return 2
    }

    override fun getCmd(): Int {
        return 13
    }

    // Handles arrived messages one at a time
    private val mutex = Mutex()

    @Throws(IOException::class)
    override fun parse(bytes: ByteArray?): Pair<String, BizChatRecvData?> {
        val data =
            CoreServer.wire.parseFrom(bytes, 0, bytes?.size ?: 0, BizChatRecvData::class.java)
        data?.chat_msg?.let {
            ChatLogger.log("ChatArrivedProcessor(), new msg arrived.", it.msgid.toString())
            // Launched without waiting, so parse returns before the duplicate check, save,
            // conversation update, callback or badge work has run.
            filerNewArrivedMsg(it)
        }
        return Pair("", data)
    }

    override fun dispatch(requestId: String, data: BizChatRecvData) {}

    private fun filerNewArrivedMsg(msg: ChatMsg): Job = launchGlobalB {
        mutex.withLock {
            // Checking inside the lock means two frames with the same msgid cannot both pass,
            // since the second waits until the first has been saved.
            if (ChatRepo.isMsgInDb(msg.msgid.toLong())) {
                return@launchGlobalB
            }
            val msgInfo = if (msg.content != null) {
                val dbMsg = ChatMsgMapper.map(msg)
                ChatLogger.log("ChatArrivedProcessor(), new msg with content, save to db.", msg.msgid.toString())
                ChatRepo.saveMsgToDb(dbMsg)
                msg
            } else {
                fetchAndSaveToDb(msg)
            }
            // A message lacking a conversation id or message id stops here, after any save, with
            // no conversation, callback or badge update.
            if (msgInfo.conversation_id == null || msgInfo.msgid == null) return@launchGlobalB
            ChatLogger.log("ChatArrivedProcessor(), update conversation db.")
            ChatRepo.updateConversationLastMsgId(
                msgInfo.conversation_id.toLong(), msgInfo.msgid.toLong(), msgInfo.biz_id.toInt()
            )
            callback?.invoke(getCmd(), msgInfo)

            ChatBadgeStore.onReceiveMsg(msgInfo.conversation_id.toLong(), msgInfo.msgid.toLong(), msgInfo.biz_id.toInt())
        }
    }

    /**
     * Runs while the caller holds the mutex. It returns the original element unchanged when the
     * fetch yields null, or when the id is found stored after the suspending fetch, and in both
     * cases nothing is saved.
     */
    private suspend fun fetchAndSaveToDb(element: ChatMsg): ChatMsg {
        ChatLogger.log("ChatArrivedProcessor(), new msg no content, fetch it", element.msgid.toString())
        val msgResponse = ChatRepo.fetchChatMsgContent(
            ChatMsgQuery(listOf(element.msgid), element.biz_id.toInt())
        ) ?: return element
        if (ChatRepo.isMsgInDb(element.msgid.toLong())) return element
        // Only the first returned message is used, and a null or empty list falls back to the
        // content-less element, which is then saved as is.
        val newMsgSrc = if (msgResponse.msg != null && msgResponse.msg.size > 0) msgResponse.msg[0] else element
        ChatLogger.log("ChatArrivedProcessor(), fetch msg success. save to db", newMsgSrc.toString())
        ChatRepo.saveMsgToDb(ChatMsgMapper.map(newMsgSrc))
        return newMsgSrc
    }
}
