/*
 * Drives an order's chat screen. Each public call launches a coroutine on one shared scope, calls
 * the conversation API, and reports back to the ChatView callback on the main dispatcher. Server
 * message lists are flattened by buildWrapperList and wrapMessages into MessageWrapper rows: one
 * row for the text and one for each attached file or photo. Each row carries flags saying whether
 * it continues the previous sender and date. driverUid is shared state: getDriverNowUid fills it,
 * and the wrapping and local message builders read it, so it should be resolved before lists are
 * wrapped.
 */
package com.dalveren.foody.driver.vnchat.ui

import android.text.TextUtils
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import com.dalveren.foody.driver.user.model.data.UserRepo
import com.dalveren.foody.driver.vnchat.network.FdConversationService
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.model.ChatMessage
import app.chat.model.MarkSeenParameter
import app.chat.model.MessageId
import app.chat.model.MsgListParameter
import app.chat.model.SendMsgParameter
import app.chat.model.ThumbnailImage
import app.chat.model.ValidateChatParameter
import app.prefs.Result2
import time.formatTimestamp
import app.text.TextFormat.formatDate
import app.text.TextFormat.getStringById
import app.chat2.ChatView
import vn.foody.delivery.R
import app.chat.wrapper.MessageWrapper

class FdMsgListPresenter(private val callback: ChatView) {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in the scope. Each
     * launch also catches its own errors. Every callback call made inside a coroutine is moved to
     * the main dispatcher with withContext.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + HandlerDispatchers.getIoDispatcher())
    /**
     * Stays -1 until getDriverNowUid succeeds. wrapMessages compares sender ids against it, so
     * rows wrapped before then are not marked as the driver's own. It is also set to -1 when a
     * fetched profile has no nowUid.
     */
    var driverUid: Long = -1
    private val userRepo = UserRepo()

    /**
     * Cancels the shared scope, so pending requests stop and coroutines launched afterwards are
     * cancelled before they run. The presenter cannot be reused after this call.
     */
    fun release() {
        coroutineScope.cancel()
    }

    /**
     * On success the view gets the server's message id together with the content sent. On a failed
     * response or an exception it calls refresh first, then shows either a mapped error text or
     * the default error. A missing API or a null response ends with no callback.
     */
    fun sendMsg(serviceType: Int, orderCode: String, content: String, extra: Int?) {
        val parameter = SendMsgParameter(serviceType, orderCode, 4, TEXT_MESSAGE, content, extra)
        coroutineScope.launch {
            try {
                val service = FdConversationService.api ?: return@launch
                val response = service.sendMessage(parameter.body)
                    ?: return@launch
                if (response.isSuccess) {
                    val chatResponse = response.data
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        callback.showResult(chatResponse.messageId, content)
                    }
                } else {
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        callback.refresh()
                        // Only two error codes have their own texts; any other code, including
                        // null, falls through to showErrorDefault.
                        val errorMessage = when (response.errorCode) {
                            ERROR_ORDER_NOT_SUPPORT_CHAT ->
                                getStringById(R.string.fd_error_order_not_support_chat)
                            ERROR_TOO_SOON_TO_SEND_MESSAGE ->
                                getStringById(R.string.error_too_soon_to_send_message)
                            else -> null
                        }
                        if (errorMessage != null) {
                            callback.showMessage(errorMessage)
                        } else {
                            callback.showErrorDefault()
                        }
                    }
                }
            } catch (throwable: Throwable) {
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    callback.refresh()
                    callback.showErrorDefault()
                }
            }
        }
    }

    /**
     * Loading is shown on the caller's thread before the launch, so every exit path below must
     * hide it. Each call requests DEFAULT_PAGE_SIZE messages starting at cursor.
     */
    fun getMsgList(serviceType: Int, orderCode: String, cursor: Long) {
        callback.showLoading()
        val parameter = MsgListParameter(serviceType, orderCode, 4, DEFAULT_PAGE_SIZE, cursor)
        coroutineScope.launch {
            try {
                val api = FdConversationService.api ?: run {
                    hideLoading()
                    return@launch
                }
                val response = api.getMessages(parameter.queryMap)
                    ?: run {
                        hideLoading()
                        return@launch
                    }
                // Loading is hidden before checking success, so both outcomes clear it. If there
                // is no API or no response, loading is hidden before the coroutine returns.
                hideLoading()
                if (response.isSuccess) {
                    // A success without a messages list returns after loading is already hidden,
                    // so the view gets neither messages nor a warning.
                    val messages = response.data.messages ?: return@launch
                    val wrapperList = buildWrapperList(messages)
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        callback.showMessages(wrapperList)
                    }
                } else {
                    // Only a missing identity code has its own warning; every other failure uses
                    // the generic text.
                    val resId = when (response.errorCode) {
                        ERROR_IDENTITY_CODE_NOT_FOUND -> R.string.fd_error_identity_code_not_found
                        else -> R.string.fd_error
                    }
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        callback.showWarning(getStringById(resId))
                    }
                }
            } catch (throwable: Throwable) {
                hideLoading()
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    callback.showWarning(getStringById(R.string.fd_error))
                }
            }
        }
    }

    /**
     * Used by getMsgList and validateChat to clear the loading state they showed before launching.
     */
    private suspend fun hideLoading() {
        withContext(HandlerDispatchers.getMainDispatcher()) {
            callback.hideLoading()
        }
    }

    /**
     * Fire-and-forget: the response is never read, and no callback is made in any case.
     */
    fun markSeen(serviceType: Int, orderCode: String?) {
        val parameter = MarkSeenParameter(serviceType, orderCode, 4)
        coroutineScope.launch {
            try {
                val service = FdConversationService.api ?: return@launch
                service.markSeenMessages(parameter.body)
            } catch (ignored: Throwable) {
                // marking messages as seen is best effort
            }
        }
    }

    /**
     * Every path hides loading. Unless the status equals SUCCESS_CODE, every path then shows a
     * notice; on success the view's enabled state follows chatImageConfig.
     */
    fun validateChat(serviceType: Int, orderCode: String?) {
        callback.showLoading()
        coroutineScope.launch {
            val parameter = ValidateChatParameter(serviceType, orderCode, 4)
            try {
                val service = FdConversationService.api ?: run {
                    hideLoading()
                    onValidateChatError(getStringById(R.string.fd_error))
                    return@launch
                }
                val response = service.checkChat(parameter.queryMap)
                    ?: run {
                        hideLoading()
                        onValidateChatError(getStringById(R.string.fd_error))
                        return@launch
                    }
                hideLoading()
                if (response.isSuccess) {
                    val statusCode = response.data.statusCode
                    if (statusCode == SUCCESS_CODE) {
                        withContext(HandlerDispatchers.getMainDispatcher()) {
                            val config = response.data.chatImageConfig
                            // A missing image config counts as disabled.
                            val isEnabled = config?.isEnabled ?: false
                            callback.setEnabledState(isEnabled)
                        }
                    } else {
                        // statusCode is an Int checked against the negative constants, unlike the
                        // string errorCode used by sendMsg and getMsgList. For example, -5 gives
                        // the order-not-yours text, while an unlisted -7 gives the generic error.
                        val errorMessage = when (statusCode) {
                            ERROR_ORDER_NOT_FOUND ->
                                getStringById(R.string.fd_error_order_not_found)
                            ERROR_ORDER_NOT_SUPPORT_CHAT_CODE ->
                                getStringById(R.string.fd_error_order_not_support_chat)
                            ERROR_ORDER_NOT_YOURS ->
                                getStringById(R.string.fd_label_order_not_yours)
                            ERROR_ORDER_NOT_ENABLE ->
                                getStringById(R.string.fd_label_order_not_enable)
                            else -> getStringById(R.string.fd_error)
                        }
                        onValidateChatError(errorMessage)
                    }
                } else {
                    onValidateChatError(getStringById(R.string.fd_error))
                }
            } catch (throwable: Throwable) {
                hideLoading()
                onValidateChatError(getStringById(R.string.fd_error))
            }
        }
    }

    private suspend fun onValidateChatError(msg: String) {
        withContext(HandlerDispatchers.getMainDispatcher()) {
            callback.showNotice(msg)
        }
    }

    /**
     * Prefers the cached profile's nowUid and fetches the profile only when that is null. On
     * success driverUid is set and the view scrolls to that uid. A failed fetch leaves driverUid
     * unchanged and makes no callback.
     */
    fun getDriverNowUid() {
        coroutineScope.launch {
            val cachedProfile = userRepo.getCachedUserProfile().profile
            val nowUid = cachedProfile.nowUid
            if (nowUid == null) {
                userRepo.fetchUserProfile { result ->
                    if (result is Result2.Success) {
                        val profileResponse = result.data
                        // A fetched profile that still lacks nowUid stores -1, and scrollToMessage
                        // is still called with that value.
                        driverUid = profileResponse.profile.nowUid?.toLong() ?: -1
                        withContext(HandlerDispatchers.getMainDispatcher()) {
                            callback.scrollToMessage(driverUid)
                        }
                    }
                }
            } else {
                driverUid = nowUid.toLong()
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    callback.scrollToMessage(driverUid)
                }
            }
        }
    }

    /**
     * Each message is wrapped against the one before it in list order, so grouping depends on the
     * order the server returns. Example: A (driver, text), then B (driver, same date, text plus
     * two photos), then C (customer). A gives one row with both flags false. B gives three rows,
     * all flagged as same sender and date. C's first row has isSameBody false.
     */
    private fun buildWrapperList(messages: List<ChatMessage>): ArrayList<MessageWrapper> {
        val wrappers = ArrayList<MessageWrapper>()
        val count = messages.size
        for (i in 0 until count) {
            val message = messages[i]
            wrappers.addAll(
                this.wrapMessages(
                    message,
                    if (i > 0) messages[i - 1] else null
                )
            )
        }
        return wrappers
    }

    /**
     * Returns zero or more rows for one message: a text row first if content is non-empty, then
     * one row per attached file, then one per photo. A message with none of these yields an empty
     * list.
     */
    fun wrapMessages(
        chatMsg: ChatMessage,
        previousMessage: ChatMessage?
    ): ArrayList<MessageWrapper> {

        var isSameBody: Boolean
        var isSameDate: Boolean

        if (previousMessage != null) {
            // Same sender means both userId and userType match. Same date compares the formatDate
            // output of the two sent times, so grouping follows whatever formatDate renders.
            isSameBody = chatMsg.sender.userId == previousMessage.sender.userId &&
                    chatMsg.sender.userType == previousMessage.sender.userType
            isSameDate = formatDate(chatMsg.sentTime) == formatDate(previousMessage.sentTime)
        } else {
            isSameDate = false
            isSameBody = false
        }

        // The sender's userType is passed to every row built from this message.
        val bodyId = chatMsg.sender.userType
        val messageWrappers = ArrayList<MessageWrapper>()
        val hasContent = !TextUtils.isEmpty(chatMsg.content)
        val hasFiles = chatMsg.attachedFiles?.isNotEmpty() == true
        val hasImages = chatMsg.photos?.isNotEmpty() == true

        if (hasContent) {
            // The text row carries the flags computed from the previous message and the value 1;
            // the attachment rows below use 2.
            messageWrappers.add(
                MessageWrapper(
                    chatMsg,
                    isSameBody,
                    isSameDate,
                    bodyId,
                    chatMsg.sender.userId == driverUid.toLong(),
                    1
                )
            )
        }

        if (hasFiles || hasImages) {
            // attachments that follow the text content are grouped with it
            if (hasContent) {
                isSameBody = true
                isSameDate = true
            }

            // When there is no text, the first attachment keeps the flags from the previous
            // message. After each row both flags are forced true, so later attachments always join
            // the row before them.
            if (hasFiles) {
                val files = chatMsg.attachedFiles
                // Reading the list into a local lets the null check narrow its type for the loop.
                if (!files.isNullOrEmpty()) {
                    for (file in files) {
                        val fileWrapper = MessageWrapper(
                            chatMsg,
                            isSameBody,
                            isSameDate,
                            bodyId,
                            chatMsg.sender.userId == driverUid,
                            2
                        )
                        // A file with no url gets an empty string. The thumbnail is built with
                        // fixed 100 and 100 values and a null last argument.
                        fileWrapper.extraInfo = ThumbnailImage(file.url ?: "", 100, 100, null)
                        messageWrappers.add(fileWrapper)
                        isSameBody = true
                        isSameDate = true
                    }
                }
            }

            if (hasImages) {
                val images = chatMsg.photos
                if (!images.isNullOrEmpty()) {
                    for (image in images) {
                        val imageWrapper = MessageWrapper(
                            chatMsg,
                            isSameBody,
                            isSameDate,
                            bodyId,
                            chatMsg.sender.userId == driverUid,
                            2
                        )
                        // Each photo object is set as extraInfo directly, whereas each file is
                        // converted into a ThumbnailImage.
                        imageWrapper.extraInfo = image
                        messageWrappers.add(imageWrapper)
                        isSameBody = true
                        isSameDate = true
                    }
                }
            }
        }
        return messageWrappers
    }

    /**
     * Builds a local text message stamped with the current time in the message-time pattern, with
     * driverUid as the id's first value. It then runs through wrapMessages, so it groups with
     * previousMessage the same way server messages do. If driverUid is still -1, that value goes
     * into the id.
     */
    fun createTextWrappers(
        type: Int,
        content: String,
        contentNote: String,
        previousMessage: ChatMessage?
    ): ArrayList<MessageWrapper> {
        val messageId = MessageId(driverUid, "", 2, "", "")
        val formattedDate = formatTimestamp(System.currentTimeMillis(), FdDateTimeFormat.getMessageTimePattern())
        val newMessage = ChatMessage(type, content, contentNote, formattedDate, messageId, TEXT_MESSAGE)
        return wrapMessages(newMessage, previousMessage)
    }

    /**
     * Builds a local message holding one photo, timestamped now and keyed by driverUid like
     * createTextWrappers. A null photo gives a one-element list containing null. The result is
     * returned as a ChatMessage, not wrapped into rows.
     */
    fun createPhotoMessage(
        id: Long,
        refId: Long,
        photo: ThumbnailImage?
    ): ChatMessage {
        val messageId = MessageId(driverUid, "", 2, "", "")
        val formattedDate = formatTimestamp(System.currentTimeMillis(), FdDateTimeFormat.getMessageTimePattern())
        return ChatMessage(
            id,
            refId,
            arrayListOf(photo),
            formattedDate,
            messageId,
            TEXT_MESSAGE
        )
    }

    companion object {
        /**
         * Page size for each getMessages call made by getMsgList.
         */
        private const val DEFAULT_PAGE_SIZE = 30
        private const val TEXT_MESSAGE = 1
        private const val SUCCESS_CODE = 0
        /**
         * The string codes are compared against response.errorCode in sendMsg and getMsgList. The
         * Int codes below are compared against statusCode in validateChat.
         */
        private const val ERROR_IDENTITY_CODE_NOT_FOUND = "error_identity_code_not_found"
        private const val ERROR_ORDER_NOT_SUPPORT_CHAT = "error_order_not_support_chat"
        private const val ERROR_TOO_SOON_TO_SEND_MESSAGE = "error_too_soon_to_send_message"
        private const val ERROR_ORDER_NOT_SUPPORT_CHAT_CODE = -9
        private const val ERROR_ORDER_NOT_ENABLE = -8
        private const val ERROR_ORDER_NOT_YOURS = -5
        private const val ERROR_ORDER_NOT_FOUND = -6
    }
}
