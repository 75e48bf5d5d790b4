package com.dalveren.foody.driver.im.badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat badges: per conversation, the messages received, how far the driver has read (locally
 * and as the server last confirmed) and how many sends failed. Listeners get the unread and
 * failed counts of a conversation whenever they change. The newest message id and its biz id are
 * kept for the chat-ready request.
 */
object ChatBadgeStore {

    class ChatBadge(val conversationId: Long, var bizId: Int) {
        val receivedMsgIds = sortedSetOf<Long>()
        var lastMsgId: Long = 0
        var localSeen: Long = 0
        var serverSeen: Long = 0
        var sendFailCount: Int = 0

        /** Messages after the furthest read point, local or server. */
        val unreadCount: Int
            get() = receivedMsgIds.tailSet(maxOf(localSeen, serverSeen) + 1).size
    }

    private val badges = HashMap<Long, ChatBadge>()
    private val listeners = CopyOnWriteArrayList<(conversationId: Long, unreadCount: Int, sendFailCount: Int) -> Unit>()

    private val mutableLastMsgId = MutableLiveData<Long?>()
    private val mutableLastMsgBizId = MutableLiveData<Int?>()
    val lastMsgIdLiveData: LiveData<Long?> = mutableLastMsgId
    val lastMsgBizIdLiveData: LiveData<Int?> = mutableLastMsgBizId

    /** Chats read here but not yet confirmed by the server. */
    val chatsNeedClear: List<ChatBadge>
        @Synchronized get() = badges.values.filter { it.localSeen > it.serverSeen }

    fun addListener(listener: (conversationId: Long, unreadCount: Int, sendFailCount: Int) -> Unit) {
        listeners.add(listener)
    }

    fun onReceiveMsg(conversationId: Long, msgId: Long, bizId: Int) {
        update(conversationId, bizId) {
            it.receivedMsgIds.add(msgId)
            if (msgId > it.lastMsgId) it.lastMsgId = msgId
        }
        if (msgId > (mutableLastMsgId.value ?: 0L)) {
            mutableLastMsgId.postValue(msgId)
            mutableLastMsgBizId.postValue(bizId)
        }
    }

    fun setLocalSeen(conversationId: Long, bizId: Int, msgId: Long) {
        update(conversationId, bizId) { if (msgId > it.localSeen) it.localSeen = msgId }
    }

    fun setServerSeen(conversationId: Long, bizId: Int, msgId: Long) {
        update(conversationId, bizId) { if (msgId > it.serverSeen) it.serverSeen = msgId }
    }

    /** The server confirmed the read up to [msgId]. */
    fun syncComplete(conversationId: Long, bizId: Int, msgId: Long) = setServerSeen(conversationId, bizId, msgId)

    fun onSendFail(conversationId: Long, bizId: Int, count: Int) {
        update(conversationId, bizId) { it.sendFailCount = count }
    }

    private fun update(conversationId: Long, bizId: Int, change: (ChatBadge) -> Unit) {
        val badge = synchronized(this) {
            badges.getOrPut(conversationId) { ChatBadge(conversationId, bizId) }.also {
                it.bizId = bizId
                change(it)
            }
        }
        listeners.forEach { it(conversationId, badge.unreadCount, badge.sendFailCount) }
    }
}
