/*
 * Fetches one conversation through ChatRepo, with fromRemote and saveToLocal set, and publishes
 * the outcome on the main thread into the model's error, conversationInfo and chatState values. On
 * failure only error, and for the not-exists code chatState, are set before returning. On success
 * the order id is read from the content branch that matches bizId. If an order id is found, it is
 * saved as a DB conversation on the immediate dispatcher before the UI state is updated.
 */
package com.dalveren.foody.driver.im

import com.dalveren.foody.driver.im.BaseChatViewModel.ChatState
import com.dalveren.foody.driver.im.business.ChatRepo
import com.dalveren.foody.driver.im.business.network.bff.models.ConversationID
import com.dalveren.foody.driver.im.business.network.error.ServerException
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.withContext
import app.chat3.ChatLogger
import app.upload2.Result2

private suspend fun loadConversationInfo(
    model: BaseChatViewModel,
    conversationId: Long,
    bizId: Int,
) {
    val conversationIdReq = ConversationID(conversationId.toString(), bizId)
    val conversationInfoResponse = ChatRepo.fetchConversation(conversationIdReq, fromRemote = true, saveToLocal = true)
    // Any result other than Success is cast to Failure, so conversationInfo is left unchanged on
    // this path.
    if (conversationInfoResponse !is Result2.Success) {
        val exception = (conversationInfoResponse as Result2.Failure).exception
        model.switchToMainThread {
            model.error.value = exception
            // 15506000: the conversation does not exist
            if (exception is ServerException
                && exception.code == 15506000) {
                ChatLogger.log("getConversationInfo() >>> switch chat state to [DELETED] due to ERROR_CONVERSATION_NOT_EXISTS")
                model.chatState.value = ChatState.DELETED
            }
        }
        return
    }
    val result = conversationInfoResponse.value
    val convInfo = result.convInfo
    // bizId 1: ShopeeFood, bizId 4: SPX Instant
    val orderId = if (bizId == 1) {
        convInfo?.convInfoContent?.foodConvInfo?.orderId
    } else if (bizId == 4) {
        convInfo?.convInfoContent?.spxConvInfo?.orderId
    } else {
        ChatLogger.log("getConversationInfo() >>> unsupported bizId=$bizId")
        null
    }
    orderId?.also {
        withContext(HandlerDispatchers.getImmediateDispatcher()) {
            ChatRepo.saveDbConversation(conversationId, it, bizId)
        }
    }
    model.switchToMainThread {
        // A null convInfo still goes on to the chatState decision, which reads only the result's
        // flags.
        if (convInfo == null) {
            model.conversationInfo.value = Result2.Failure(
                IllegalArgumentException("empty convInfo at response body")
            )
        } else {
            model.conversationInfo.value = Result2.Success(convInfo)
        }
        // Read-only takes precedence over a cleared conversation: isReadOnly true with
        // lastClearTime 5 gives ENDED and sets no error.
        model.chatState.value = when {
            result.isReadOnly -> {
                ChatLogger.log("getConversationInfo() >>> switch chat state to [ENDED] due to read only")
                ChatState.ENDED
            }
            result.lastClearTime > 0L -> {
                ChatLogger.log("getConversationInfo() >>> switch chat state to [DELETED] due to last_clear_time=${result.lastClearTime}")
                // Reports a cleared conversation with the same code as the not-exists server
                // error, setting error before chatState.
                model.error.value = ServerException(
                    "last_clear_time=${result.lastClearTime}",
                    15506000
                )
                ChatState.DELETED
            }
            else -> {
                ChatLogger.log("getConversationInfo() >>> switch chat state to [READY]")
                ChatState.READY
            }
        }
    }
}
