/*
 * Keeps paging state for syncing remote chat message ids: a cursor or end marker, a flag for
 * whether local messages remain, a budget of remaining requests starting at 20, and the ids of
 * requests whose responses may still be applied. A caller registers a request id, and a response
 * updates the cursor only if its id is still registered. The id is removed when the response is
 * applied, so each id applies once. The id set is changed under requestLock, while reset and
 * setHasMoreLocal write their fields without it.
 */
package com.dalveren.foody.driver.im.business

import app.chat3.ChatLogger
import com.dalveren.foody.driver.im.business.network.coreserver.models.GetChatMessageIdsRequest
import com.dalveren.protocol.action.ResponseChatMsgid
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChatCursor {


    // Sync state of remote messages: either a cursor to continue from, or nothing left
    sealed class SyncState {
        class HasMoreMessage(private val cursorMessageId: Long) : SyncState() {

            fun getCursorMessageId() = cursorMessageId

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HasMoreMessage) return false

                if (cursorMessageId != other.cursorMessageId) return false

                return true
            }

            override fun hashCode(): Int {
                return cursorMessageId.hashCode()
            }

            override fun toString(): String {
                return "HasMoreMessage(cursorMessageId=$cursorMessageId)"
            }
        }

        object NoMoreMessage : SyncState() {
            override fun toString(): String {
                return "NoMoreMessage"
            }
        }
    }

    val requestLock = Mutex()
    /**
     * getRemainingRequests exposes this counter directly, so callers can read and change it.
     */
    private val remainingRequests = AtomicInteger(20)
    val validRequestIds = mutableSetOf<String>()
    var syncInfo: SyncState = SyncState.HasMoreMessage(0)
        private set

    private var hasMoreLocal = true


    suspend fun addValidRequestId(requestId: String) {
        requestLock.withLock {
            validRequestIds.add(requestId)
        }
    }

    fun getRemainingRequests() = remainingRequests

    /**
     * Returns 0 both for the initial cursor and after NoMoreMessage. The explicit cast is needed
     * because a mutable property cannot be smart cast.
     */
    fun getCursorMessageId() : Long {
        return if(syncInfo is SyncState.HasMoreMessage){
            (syncInfo as SyncState.HasMoreMessage).getCursorMessageId()
        }else{
            0L
        }
    }


    /**
     * True only when remote sync has reached NoMoreMessage and local messages are also marked
     * exhausted.
     */
    fun shouldRequestSync(): Boolean {
        return !hasMoreMessage() && !hasMoreLocal
    }

    fun hasMoreMessage(): Boolean {
        return syncInfo !is SyncState.NoMoreMessage
    }

    fun addRequests(value: Int) {
        remainingRequests.getAndAdd(value)
    }


    fun addRequestsIfHasMore(value: Int) {
        // Once local messages are marked exhausted, the budget stops growing here; addRequests
        // still adds without this check.
        if (!hasMoreLocal) {
            return
        }
        remainingRequests.getAndAdd(value)
    }


    suspend fun onReceivedSyncMessageIdData(request: GetChatMessageIdsRequest, msgid: ResponseChatMsgid) {
        requestLock.withLock {
            // Ignore responses whose request id is no longer valid
            if (!validRequestIds.remove(request.requestIdHolder.id)) {
                return
            }
            // An empty id list ends remote sync. Otherwise the last id becomes the next cursor,
            // for example 101 from [105, 103, 101].
            syncInfo = if (msgid.msgid.isEmpty()) {
                SyncState.NoMoreMessage
            } else {
                SyncState.HasMoreMessage(msgid.msgid.last())
            }

            ChatLogger.log("Update messageSyncInfo to : $syncInfo")
        }
    }

    suspend fun removeValidRequestId(requestId: String) {
        requestLock.withLock {
            validRequestIds.remove(requestId)
        }
    }


    /**
     * Restores the starting cursor, local flag and budget of 20 but leaves validRequestIds
     * untouched, so responses to ids registered before the reset are still applied.
     */
    fun reset() {
        syncInfo = SyncState.HasMoreMessage(0)
        hasMoreLocal = true
        remainingRequests.set(20)
    }


    fun setHasMoreLocal(value: Boolean) {
        hasMoreLocal = value
        ChatLogger.log("Update hasMoreLocalMessage to $value")
    }
}
