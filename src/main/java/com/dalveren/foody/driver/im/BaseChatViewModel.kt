/*
 * Drives a chat screen. It reaches a conversation either by id through initConversation, or by
 * resolving an order and target uid through initWithOrder. It then syncs message ids from the
 * server, fetches and stores only the messages missing from the local database, and observes a
 * size-limited database query whose results reach the UI through messageList. ChatCursor carries
 * paging state between fetchMsg, loadMore, syncMessage and updateMessageList. Incoming pushes,
 * read-only and deletion notices, and send failures all update chatState, and every registration
 * made in init is undone in onCleared.
 */
package com.dalveren.foody.driver.im

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.im.business.ChatCursor
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.business.ConversationIdAdapter
import com.dalveren.foody.driver.im.business.conditiontask.ConditionServices
import com.dalveren.foody.driver.im.business.network.bff.models.ConvInfo
import com.dalveren.foody.driver.im.business.network.coreserver.processors.noti.ChatDeletedNotiProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.noti.ChatReadOnlyOptNotiProcessor
import com.dalveren.foody.driver.im.business.network.error.ServerException
import com.dalveren.foody.driver.im.message.ChatMessageParser
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ResponseChatMsgid
import com.dalveren.protocol.action.ResponseCommon
import com.squareup.wire.Message
import app.concurrent.HandlerDispatchers
import app.chat3.ChatLogger
import app.chat.db.ChatMessageEntity
import app.chat.db.ChatMsgMapper
import chat.ready.ChatMsgQuery
import com.dalveren.foody.driver.im.business.network.coreserver.models.GetChatMessageIdsRequest
import app.im.chat.ImSendChatRequest
import app.pritadex.PritaDex
import app.wire.MessageListener
import driver.chat.message.ChatMessage2
import app.upload2.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * The owner must add this to its lifecycle, because visible changes only through the ON_STOP and
 * ON_RESUME handlers below.
 */
open class BaseChatViewModel : ViewModel(), LifecycleObserver {

    var bizId: Int = 0

    /**
     * Stays -1 until initConversation or a successful order resolution sets it. Incoming messages
     * and notifications are matched against it.
     */
    var conversationId: Long = -1L

    var orderId: String = ""

    var chatTargetUid: String = ""

    /**
     * Set by loadMore and cleared by the next updateMessageList, which then reports FINISH_LOAD.
     */
    private var loadingMore: Boolean = false

    /**
     * The coroutine collecting the current database query. readLocalDbMsg cancels it before
     * starting one with a larger limit.
     */
    private var dbFlowJob: Job? = null

    /**
     * The row limit the current database flow was started with. readLocalDbMsg skips restarting
     * the flow while the local count does not exceed it.
     */
    internal var dbFlowSize = 0

    internal val chatCursor: ChatCursor = ChatCursor()

    private val messages = MutableLiveData<List<ChatMessage2>>()

    private val newMessage = MutableLiveData<ChatMessage2>()

    internal val chatState = MutableLiveData<ChatState>()

    internal val error = MutableLiveData<Exception>()

    val messageList: LiveData<List<ChatMessage2>> = messages

    val conversationInfo = MutableLiveData<Result2<ConvInfo>>()

    internal val viewState = MutableLiveData<ViewState>()

    val viewStateData: LiveData<ViewState> = viewState

    val newMessageData: LiveData<ChatMessage2> = newMessage

    val chatStateData: LiveData<ChatState> = chatState

    val errorData: LiveData<Exception> = error

    private val requestListener = SendMsgCallback()

    /**
     * Assumes every message ChatRepo delivers is a ChatMsg. Any other type makes the cast throw
     * ClassCastException.
     */
    private val repoListener = object : MessageListener {

        override fun onMessage(data: Message) {
            processNewArrivedMsg(data as ChatMsg)
        }
    }

    /**
     * observeForever calls this for every value set or posted. Each non-DELETED state therefore
     * calls addConditionListener again and marks the conversation read again.
     */
    private val chatStateObserver = Observer<ChatState> { state ->
        if (state != ChatState.DELETED) {
            addConditionListener()
            unsubscribeConversation()
        }
    }

    /**
     * These run at construction, before any conversation is known. Callbacks arriving before
     * initialisation are compared against the default bizId and conversationId.
     */
    init {
        ChatRepo.registerCallback(repoListener)
        chatState.observeForever(chatStateObserver)
        ChatReadOnlyOptNotiProcessor.addListener(this::onReadOnlyStateChange)
        ChatDeletedNotiProcessor.addListener(this::onConversationDeleted)
    }

    // Whether the lifecycle owner is currently visible.
    internal var visible = true

    /**
     * Initial with short conversation parameters.
     */
    @MainThread
    fun initConversation(conversationId: Long, bizId: Int) {
        this.conversationId = conversationId
        this.bizId = bizId
        // This is set directly on the main thread and triggers chatStateObserver. Only
        // orderToConversationId moves the state to READY.
        chatState.value = ChatState.READ_ONLY
        ChatLogger.logLazy { "initConversation() >>> IN, conversationId=$conversationId" }
        ChatLogger.log("initConversation() >>> switch chat state to [READ_ONLY], conversationId=$conversationId")
        // The order id is resolved first and the conversation info fetched second, both on the IO
        // dispatcher.
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            tryResolveOrderIdByConversationId(conversationId, bizId)
            getConversationInfo(conversationId, bizId)
        }
    }

    /**
     * Resolve [orderId] to conversation id.
     */
    fun orderToConversationId() {
        launchOnIo {
            // When safelyToLong yields null, the call ends with no state change and no error
            // reported.
            val targetUid = chatTargetUid.safelyToLong() ?: return@launchOnIo
            when (val resolveResult = ConversationIdAdapter.orderToConversationId(orderId, targetUid, bizId)) {
                is Result2.Success -> {
                    val newConversationId = resolveResult.data
                    ChatLogger.logLazy { "orderToConversationId() >>> IN, conversationId=$newConversationId" }
                    // This is written on the IO dispatcher before the main-thread block runs, so
                    // fetchMsg below already sees the new id.
                    conversationId = newConversationId
                    switchToMainThread {
                        chatState.value = ChatState.READY
                        fetchMsg()
                    }
                    // This runs only after the main-thread block has finished, because
                    // switchToMainThread suspends until it completes.
                    getConversationInfo(conversationId, bizId)
                }
                is Result2.Failure -> {
                    val exception = resolveResult.exception
                    switchToMainThread {
                        handleOrderToConversationIdError(exception)
                    }
                }
            }
        }
    }

    /**
     * Only a Success updates orderId, and it is written on the main thread. A Failure leaves
     * orderId unchanged.
     */
    private suspend fun tryResolveOrderIdByConversationId(conversationId: Long, bizId: Int) {
        ConversationIdAdapter
            .conversationIdToOrderIdStrict(conversationId, bizId)
            .also {
                switchToMainThread {
                    if (it is Result2.Success) {
                        orderId = it.data
                        ChatLogger.logLazy { "conversationIdToOrderId() >>> IN, orderId=$orderId, conversationId=$conversationId" }
                    }
                }
            }
    }

    private suspend fun getConversationInfo(conversationId: Long, bizId: Int) {
        withContext(HandlerDispatchers.ioDispatcher) {
            // postValue is needed because this runs off the main thread.
            conversationInfo.postValue(ChatRepo.getConversationInfo(conversationId, bizId))
        }
    }

    fun initWithOrder(bizId: Int, orderId: String, chatTargetUid: String) {
        this.bizId = bizId
        this.orderId = orderId
        this.chatTargetUid = chatTargetUid
        orderToConversationId()
    }

    /**
     * Together with ownerVisible, this keeps visible false from ON_STOP until the next ON_RESUME.
     * processNewArrivedMsg reads that flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun ownerInvisible() {
        visible = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun ownerVisible() {
        visible = true
    }

    internal fun hasContent(chatMsg: ChatMsg): Boolean =
        chatMsg.content != null

    /**
     * The mapping runs on the IO dispatcher, and only the LiveData update hops to the main thread.
     */
    private fun processNewArrivedMsg(chatMsg: ChatMsg): Job = launchOnIo {
        // Messages without content, or for another conversation, are dropped. The conversation is
        // marked read only while the owner is visible.
        if (hasContent(chatMsg) && chatMsg.conversation_id == conversationId) {
            val message = ChatMsgMapper.map(chatMsg)
            switchToMainThread {
                onNewMessage(message)
            }
            if (visible) {
                unsubscribeConversation()
            }
        }
    }

    /**
     * Must run on the main thread, because it sets the LiveData value directly.
     */
    internal fun onNewMessage(message: ChatMessageEntity) {
        newMessage.value = ChatMessageParser.parseMessage(message)
    }

    /**
     * The cursor is reset first. A sync then asks for the cursor's remaining request count from
     * the default cursor 0, and finally the local query is restarted if needed.
     */
    fun fetchMsg() {
        launchOnDefault {
            // update cursor.
            chatCursor.reset()

            // sync data from remote.
            syncMessage(chatCursor.getRemainingRequests().get())

            // load msg from local db.
            readLocalDbMsg()
        }
    }

    /**
     * Must be called on the main thread, because it sets viewState directly. It adds 20 to the
     * cursor's requests, asks the server for 20 ids starting at getCursorMessageId(), and widens
     * the local query. When readLocalDbMsg starts nothing new, finishLoadMore is called on the
     * main thread.
     */
    fun loadMore() {
        // When the cursor reports shouldRequestSync, no page is requested and the view is told
        // NO_MORE.
        if (chatCursor.shouldRequestSync()) {
            viewState.value = ViewState.NO_MORE
            return
        }
        viewState.value = ViewState.LOAD_MORE
        loadingMore = true
        chatCursor.addRequests(20)
        launchOnDefault {
            syncMessage(20, chatCursor.getCursorMessageId())
            if (!readLocalDbMsg()) {
                switchToMainThread {
                    finishLoadMore(this@BaseChatViewModel)
                }
            }
        }
    }

    /**
     * The request id is marked valid before the network call so the cursor can accept its
     * response, and a null response removes it again. Ids already stored are filtered out, and
     * only the rest are fetched and saved, so a page of duplicates costs no content request.
     */
    private fun syncMessage(count: Int, cursor: Long = 0L): Job = launchOnIo {
        val request = GetChatMessageIdsRequest(conversationId, cursor, count, false, bizId)
        chatCursor.addValidRequestId(request.requestIdHolder.id)
        val msgIdResp = ChatRepo.fetchChatMsgIds(request) ?: run {
            chatCursor.removeValidRequestId(request.requestIdHolder.id)
            return@launchOnIo
        }
        chatCursor.onReceivedSyncMessageIdData(request, msgIdResp)
        val newMsgIds = removeDuplicated(msgIdResp)
        if (newMsgIds.isNotEmpty()) {
            ChatRepo.fetchChatMsgContent(ChatMsgQuery(newMsgIds, bizId))?.let { resp ->
                ChatRepo.saveMsgToDb(resp.msg.map { ChatMsgMapper.map(it) })
            }
        }
    }

    /**
     * Each call replaces the whole list. hasMoreLocal is true when the query filled its limit:
     * with a querySize of 40, a 35-row list sets it false and a 40-row list sets it true.
     */
    @MainThread
    internal fun updateMessageList(list: List<ChatMessageEntity>, querySize: Int) {
        messages.value = ChatMessageParser.parseMessages(list)
        if (loadingMore) {
            loadingMore = false
            viewState.value = ViewState.FINISH_LOAD
        }
        chatCursor.setHasMoreLocal(list.size >= querySize)
        if (chatCursor.shouldRequestSync()) {
            viewState.value = ViewState.NO_MORE
        }
    }

    internal fun onConversationDeleted(bizId: Int, conversationId: Long) {
        // Notification processors may call this from any thread, so the check and the state change
        // run on the main dispatcher. A notice for another bizId or conversation is ignored.
        viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
            if (this@BaseChatViewModel.bizId != bizId || this@BaseChatViewModel.conversationId != conversationId) {
                return@launch
            }
            ChatLogger.log("onConversationDeleted() >>> switch chat state to [DELETED] due to noti")
            chatState.value = ChatState.DELETED
        }
    }

    internal fun onReadOnlyStateChange(bizId: Int, conversationId: Long, readOnly: Boolean) {
        // Uses the same matching as onConversationDeleted. A notice with readOnly false is
        // ignored, so this only ever moves the state to ENDED.
        viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
            if (this@BaseChatViewModel.bizId != bizId || this@BaseChatViewModel.conversationId != conversationId || !readOnly) {
                return@launch
            }
            ChatLogger.log("onReadOnlyStateChange() >>> switch chat state to [ENDED] due to inapp-noti")
            chatState.value = ChatState.ENDED
        }
    }

    fun sendMsg(text: String) {
        launchOnDefault {
            ChatRepo.findMsgByMsgId(text, conversationId, bizId)
        }
    }

    fun sendImgMsg(path: String) {
        launchOnDefault {
            ChatRepo.findMsgByOrderId(path, conversationId, bizId)
        }
    }

    fun removeRequest(requestId: String) {
        ChatRepo.cancelConditionTask(requestId)
    }

    /**
     * Returns true only when it restarts the database flow. For example, with dbFlowSize 20 and
     * querySize 40, a local count of 20 returns false and keeps the current flow. A count of 25
     * sets dbFlowSize to 40 and restarts the flow.
     */
    private suspend fun readLocalDbMsg(): Boolean {
        val querySize = chatCursor.getRemainingRequests().get()
        val queryResultSize = ChatRepo.readLocalDbMsgSize(conversationId, querySize)
        if (queryResultSize <= dbFlowSize) {
            ChatLogger.log("QueryResultSize: $queryResultSize, querySize: $querySize, skip update flow")
            return false
        }
        // Should to update db-flow.
        dbFlowSize = querySize
        ChatLogger.log("Update db flow size to: $querySize")

        // Cancel old coroutine before start the new.
        dbFlowJob?.cancel(CancellationException("Cancel old db-flow coroutines for new updates."))
        dbFlowJob = launchOnIo {
            // collectLatest cancels the main-thread update of an older list when a newer one
            // arrives. If observeMsgs returns null, the job has nothing to collect.
            ChatRepo.observeMsgs(conversationId, dbFlowSize)?.collectLatest { list ->
                switchToMainThread {
                    updateMessageList(list, dbFlowSize)
                }
            }
        }
        return true
    }

    /**
     * Registers the shared requestListener so that send failures reach SendMsgCallback.
     */
    fun addConditionListener() {
        ConditionServices.getImService().addCallback(requestListener)
    }

    fun removeConditionListener() {
        ConditionServices.getImService().removeCallback(requestListener)
    }

    /**
     * Marks the current conversationId as read in ChatRepo.
     */
    fun unsubscribeConversation() {
        ChatRepo.markRead(conversationId)
    }

    /**
     * Undoes each registration from init, removes the send callback and marks the conversation
     * read one last time. The framework cancels viewModelScope coroutines, including dbFlowJob,
     * once the view model is cleared.
     */
    @CallSuper
    public override fun onCleared() {
        super.onCleared()
        ChatRepo.unregisterCallback(repoListener)
        chatState.removeObserver(chatStateObserver)
        removeConditionListener()
        unsubscribeConversation()
        ChatReadOnlyOptNotiProcessor.removeListener(this::onReadOnlyStateChange)
        ChatDeletedNotiProcessor.removeListener(this::onConversationDeleted)
    }

    /**
     * Checks each id against the local database in turn and keeps their order. An empty msgid list
     * gives an empty result.
     */
    internal suspend fun removeDuplicated(msgIdResp: ResponseChatMsgid): List<Long> {
        return msgIdResp.msgid.filter { !ChatRepo.isMsgInDb(it) }
    }

    /**
     * Coroutines started here belong to viewModelScope and end when the view model is cleared.
     */
    fun launchOnIo(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(HandlerDispatchers.ioDispatcher, block = block)

    fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(HandlerDispatchers.defaultDispatcher, block = block)

    /**
     * Suspends the caller until block has finished on the main dispatcher.
     */
    suspend fun switchToMainThread(block: suspend CoroutineScope.() -> Unit) {
        withContext(HandlerDispatchers.mainDispatcher()) {
            block()
        }
    }

    /**
     * Only onFailure acts; the other callbacks are empty.
     */
    inner class SendMsgCallback : PritaDex<ImSendChatRequest, ResponseCommon> {

        override fun onFailure(req: ImSendChatRequest, error: Exception) {
            // 102: the conversation of the order has been deleted.
            if (error is ServerException && error.code == 102) {
                ChatLogger.log("IMSendMsgCallback.onFailed() >>> switch chat state to [DELETED] due to ERROR_ORDER_CONVERSATION_DELETED")
                // postValue lets this run from any thread.
                chatState.postValue(ChatState.DELETED)
            }
        }

        override fun onCancelled(req: ImSendChatRequest) {
        }

        override fun onSuccess(req: ImSendChatRequest, resp: ResponseCommon) {
        }

        override fun onSent(req: ImSendChatRequest) {
        }
    }

    /**
     * Paging signals for the list UI. NO_MORE comes from loadMore or updateMessageList, LOAD_MORE
     * is set while a page is requested, and FINISH_LOAD is set when that page's list arrives.
     */
    enum class ViewState {

        NO_MORE,

        LOAD_MORE,

        FINISH_LOAD
    }

    /**
     * READ_ONLY is set by initConversation and READY after a resolved order. ENDED comes from a
     * read-only notice, and DELETED from a deletion notice or a failed send.
     */
    enum class ChatState {

        READ_ONLY,

        READY,

        ENDED,

        DELETED,

        INIT_FAILED
    }
}
