/*
 * A singleton repository that sits between the chat features and three backends: the local chat
 * database, a TCP chat connection, and an HTTP service. The database holds conversation and
 * message rows, the TCP connection carries message content, message ids and pushed messages, and
 * the HTTP service serves conversation info and read receipts. DAOs are looked up again on each
 * use through ChatDbProvider. When no database is available, writes are skipped and reads fall
 * back to null, empty, zero or false. Conversation rows tie a conversation to an order and keep
 * its last message id, which markRead later reports to the server and the badge store.
 */
package com.dalveren.foody.driver.im.business

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.chat.db.ChatDbProvider
import app.chat.db.ChatMessageEntity
import app.chat.db.DbConversation
import app.chat3.ChatLogger
import app.detector.StatusUtils
import app.util.LazyFactory.create as lazyFactory
import app.wire.MessageListener
import chat.ready.ChatMsgQuery
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.ChatContext
import com.dalveren.foody.driver.im.badge.ChatBadgeStore
import com.dalveren.foody.driver.im.business.conditiontask.ConditionServices
import com.dalveren.foody.driver.im.business.network.bff.ChatHttpService
import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo
import com.dalveren.foody.driver.im.business.network.bff.models.ConversationID
import com.dalveren.foody.driver.im.business.network.coreserver.models.GetChatMessageIdsRequest
import com.dalveren.protocol.action.ResponseChatMsg
import com.dalveren.protocol.action.ResponseChatMsgid
import jo.ConvInfoOption
import jo.ConversationIdsRequest
import jo.ConversationInfo
import jo.Conversations
import jo.InfoOption
import kotlinx.coroutines.flow.Flow
import app.upload2.Result2

object ChatRepo {
    private val okTcpService by lazyFactory { ChatContext.okTcpService }
    /**
     * A getter, not a cached value, so each access asks ChatDbProvider again and may yield null
     * when no database is open; every caller therefore goes through safe calls.
     */
    private val conversationDao get() = ChatDbProvider.getChatDb()?.getConversationDao()
    private val msgDao get() = ChatDbProvider.getChatDb()?.getMsgDao()
    private val imConditionService by lazyFactory { ConditionServices.getImService() }
    private val httpService by lazyFactory { ChatHttpService() }

    /**
     * Invalid input is only logged. A row already bound to the same orderId is left alone.
     * Otherwise a new row is inserted that keeps the earlier lastMsgId, or 0 if there was no row.
     * Example: a stored row with orderId "A" and lastMsgId 57, called with "B", inserts orderId
     * "B" with lastMsgId 57.
     */
    suspend fun saveDBConversation(conversationId: Long, orderId: String, bizId: Int) {
        if (conversationId <= 0 || !StatusUtils.isPendingStatus(bizId)){
            ChatLogger.log("saveDBConversation() >>> failed, illegal parameter，conversationId=$conversationId, orderId=$orderId, bizId=$bizId")
            return
        }
        val dbConversation =
            conversationDao?.findByConversationId(conversationId)
        if (dbConversation?.orderId == orderId){
            return
        }
        val newDbConversation = DbConversation(bizId, conversationId, dbConversation?.lastMsgId?:0, orderId)
        conversationDao?.insert(newDbConversation)
        ChatLogger.log("saveDBConversation() >>> success: conversationId=$conversationId, orderId=$orderId, bizId=$bizId")
    }

    suspend fun saveMsgToDb(msgDbEntry: ChatMessageEntity) {
        msgDao?.insert(msgDbEntry)
    }

    suspend fun saveMsgToDb(msgDbEntities: List<ChatMessageEntity>?) {
        msgDbEntities?.let { msgDao?.insertAll(it) }
    }

    /**
     * The entity comes from the condition service's sendImageMessage with the same three
     * arguments, not from a database query.
     */
    suspend fun findMsgByOrderId(
        orderId: String,
        conversationId: Long,
        bizId: Int,
    ): ChatMessageEntity? {
        return imConditionService.sendImageMessage(orderId, conversationId, bizId)
    }

    /**
     * The entity comes from the condition service's sendTextMessage with the same three arguments.
     */
    suspend fun findMsgByMsgId(
        orderId: String,
        conversationId: Long,
        bizId: Int,
    ): ChatMessageEntity? {
        return imConditionService.sendTextMessage(orderId, conversationId, bizId)
    }

    /**
     * Reads the stored row, or builds a fresh one from bizId and conversationId, and writes back
     * only the new lastMsgId. A stored row keeps its own bizId and orderId, so the bizId argument
     * is used only when no row exists.
     */
    suspend fun updateConversationLastMsgId(conversationId: Long, lastMsgId: Long, bizId: Int) {
        val dbConversation =
            conversationDao?.findByConversationId(conversationId) ?: DbConversation(bizId, conversationId)
        dbConversation.lastMsgId = lastMsgId
        conversationDao?.insert(dbConversation)
        ChatLogger.log(
            "updateConversationLastMsgId()." +
                    " conversationId: $conversationId, lastMsgId: $lastMsgId, bizId: $bizId"
        )
    }

    /**
     * Updates a single existing entity through updateAll, wrapped in a one-element array; it does
     * not insert.
     */
    suspend fun saveMsgArrayToDb(msgDbEntities: ChatMessageEntity) {
        msgDao?.updateAll(arrayOf(msgDbEntities))
    }


    @AnyThread
    fun registerCallback(callback: MessageListener) {
        // unregisterCallback removes this listener without the key given here.
        okTcpService.addCallback(13, callback)
    }

    @WorkerThread
    fun fetchConversations(
        conversationIDs: List<ConversationID>,
        needBizConvInfo: Boolean,
        needDriverInfo: Boolean,
        needShopeeUserInfo: Boolean
    ): Result2<List<ConversationInfo>> {
        // Only bizIds 1 and 4 get an option object, and both are built from the same two flags.
        // Example: bizIds [1, 1, 3] set the first option and leave the second null; the bizId 3
        // ids are still sent in the request.
        val hasShopee = conversationIDs.any { it.bizId == 1 }
        val hasSpxIn = conversationIDs.any { it.bizId == 4 }

        val convInfoShopeeOpt =
            if (hasShopee) InfoOption(needDriverInfo, needShopeeUserInfo) else null
        val convInfoSpxInOpt =
            if (hasSpxIn) InfoOption(needDriverInfo, needShopeeUserInfo) else null

        // Unread info is never requested from here.
        val input = ConversationIdsRequest(
            conversations = conversationIDs.toConversationGroups(),
            needUnreadInfo = false,
            needBizConvInfo = needBizConvInfo,
            convInfoOption = ConvInfoOption(convInfoShopeeOpt, convInfoSpxInOpt)
        )

        // A failure returns at once with the same exception; a success is unwrapped into the
        // response body.
        val output = when (val outputResult =
            httpService.fetchConversationListByIds(input)) {
            is Result2.Success -> outputResult.data
            is Result2.Failure -> {
                return Result2.Failure(outputResult.exception)
            }
        }
        // Results keep the server's order. A lastClearTime that safelyToLong cannot turn into a
        // Long becomes 0.
        val result = output.conversations.map {
            ConversationInfo(
                it.bizId,
                it.conversationID,
                it.readOnly,
                it.convInfo,
                it.lastClearTime.safelyToLong() ?: 0,
            )
        }
        return Result2.Success(result)
    }

    // Groups the conversation ids by their business id.
    private fun List<ConversationID>.toConversationGroups(): List<Conversations> {
        // groupBy keeps the first-seen order of bizIds and of ids within each group. Example:
        // ("10",1), ("11",4), ("12",1) become bizId 1 with ["10","12"] and bizId 4 with ["11"].
        val grouped = this
            .groupBy(
                keySelector = { it.bizId },
                valueTransform = { it }
            )
            .map { (bizId, ids) ->
                Conversations(
                    bizId = bizId,
                    conversationIds = ids.map { it.conversionId }
                )
            }
        return grouped
    }

    /**
     * By default this asks for business info and user info but not driver info.
     */
    @WorkerThread
    fun fetchConversation(
        conversationID: ConversationID,
        needBizConvInfo: Boolean = true,
        needShopeeUserInfo: Boolean = true,
        needDriverInfo: Boolean = false,
    ): Result2<ConversationInfo> {
        val result = fetchConversations(
            conversationIDs = listOf(conversationID),
            needBizConvInfo = needBizConvInfo,
            needDriverInfo = needDriverInfo,
            needShopeeUserInfo = needShopeeUserInfo
        )
        // A failure is passed on with its exception, and any other non-success result becomes an
        // IllegalArgumentException.
        if (result !is Result2.Success) {
            return if (result is Result2.Failure){
                Result2.Failure(result.exception)
            }else{
                Result2.Failure(IllegalArgumentException("Unexpected return type"))
            }
        }
        // The server may return conversations other than the requested one, so the match on the
        // conversation id picks the right one. If none matches, the failure message includes the
        // whole result.
        val result2 = result.data.find { it.conversationId == conversationID.conversionId }
        return if (result2 != null) {
            Result2.Success(result2)
        } else {
            Result2.Failure(IllegalArgumentException("Conversation: ${conversationID.conversionId} not found at result: $result"))
        }
    }

    /**
     * The conversation's info from the server; a conversation the server answers without info is
     * a failure.
     */
    @WorkerThread
    fun getConversationInfo(conversationId: Long, bizId: Int): Result2<ConvInfo> =
        when (val result = fetchConversation(ConversationID(conversationId.toString(), bizId))) {
            is Result2.Success -> result.data.convInfo?.let { Result2.Success(it) }
                ?: Result2.Failure(IllegalArgumentException("empty convInfo at response body"))
            is Result2.Failure -> result
        }

    @WorkerThread
    suspend fun batchGetLastMsgByConversationId(conversationIds: Set<Long>):List<ChatMessageEntity>{
        // Returns an empty list when no database is open.
        return msgDao?.findLastMessagesByConversationIds(conversationIds)?: emptyList()
    }

    suspend fun clearLocalConversion(conversationId: Long) {
        // Deletes the conversation row and then its messages; each step is skipped separately when
        // its DAO is null.
        conversationDao?.deleteByConversationId(conversationId)
        msgDao?.deleteByConversationId(conversationId)
    }

    suspend fun fetchChatMsgContent(query: ChatMsgQuery): ResponseChatMsg? {
        // Any Exception from the TCP request is logged and turned into null, so callers see
        // failure only as a null response.
        return try {
            okTcpService.request(query)
        } catch (e: Exception) {
            ChatLogger.log("fetchChatMsgContent() failed, error msg: ${e.message}")
            null
        }
    }

    suspend fun fetchChatMsgIds(request: GetChatMessageIdsRequest): ResponseChatMsgid? {
        // Failures are handled the same way as in fetchChatMsgContent: logged and returned as
        // null.
        return try {
            okTcpService.request(request)
        } catch (e: Exception) {
            ChatLogger.log("fetchChatMsgIds() failed, error msg: ${e.message}")
            null
        }
    }


    suspend fun getConversationByStartTime(startTime: Long): Set<Long> {
        // toSet removes repeated ids; an empty set is returned when no database is open.
        return msgDao?.getActiveConversationIds(startTime)?.toSet() ?: emptySet()
    }

    suspend fun getMsgByOrderId(requestId: String):ChatMessageEntity?{
        return msgDao?.findByRequestId(requestId)
    }

    /**
     * Returns the DAO's unread-message count for the conversation, or null when no database is
     * open.
     */
    suspend fun getFailedMsgCount(conversationId: Long):Int?{
        return msgDao?.countUnreadMessages(conversationId)
    }

    suspend fun isMsgInDb(messageId: Long): Boolean {
        // True only when a row with this id is found; with no database this is false.
        return msgDao?.findById(messageId) != null
    }

    @AnyThread
    fun markRead(conversationId: Long){
        // Runs in the background and returns at once. The badge is marked seen locally first, then
        // the server is told. syncComplete runs only when the HTTP call returns true, and nothing
        // happens when no conversation row is stored.
        launchGlobalB {
            conversationDao?.findByConversationId(conversationId)?.let {
                ChatBadgeStore.setLocalSeen(conversationId, it.bizId, it.lastMsgId)
                val res = httpService.markRead(conversationId, it.lastMsgId, it.bizId)
                if (res) ChatBadgeStore.syncComplete(conversationId, it.bizId, it.lastMsgId)
            }
        }
    }

    @AnyThread
    fun markRead(conversationId: Long, messageId: Long, bizId: Int){
        // Reports the given message id directly, without reading the database or updating the
        // badge store; the HTTP result is ignored.
        launchGlobalB {
            httpService.markRead(conversationId, messageId, bizId)
        }
    }

    @AnyThread
    fun observeMsgs(conversationId: Long, bizId: Int): Flow<List<ChatMessageEntity>>? {
        // Null when no database is open, so callers must handle a missing flow.
        return msgDao?.observeMessages(conversationId, bizId)
    }

    suspend fun readLocalDbMsgSize(conversationId: Long, bizId: Int): Int {
        // Returns 0 when no database is open.
        return msgDao?.countMessages(conversationId, bizId)?: 0
    }

    @AnyThread
    fun unregisterCallback(callback: MessageListener) {
        okTcpService.removeCallback(callback)
    }

    @AnyThread
    fun cancelConditionTask(requestId: String){
        // Asks ConditionServices for the service at each call instead of using the
        // imConditionService delegate.
        ConditionServices.getImService().cancel(requestId)
    }
}
