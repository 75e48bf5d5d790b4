/*
 * Starts an IO coroutine that collects this conversation's db messages, up to dbFlowSize.
 * Consecutive identical emissions are skipped, and each list goes to updateMessageList on the main
 * thread. A null flow ends it at once.
 */
package com.dalveren.foody.driver.im

import app.log3.LogManager
import app.chat3.ChatLogger
import com.dalveren.foody.driver.im.business.ChatRepo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive

internal suspend fun BaseChatViewModel.readLocalDbMsg() = launchOnIo {
    val dbMsgs = ChatRepo.observeMsgs(conversationId, dbFlowSize)
        ?.distinctUntilChanged() ?: return@launchOnIo
    try {
        dbMsgs.collect {
            if (!isActive) {
                return@collect
            }

            ChatLogger.logLazy { "Db trigger updates, coroutine : $this" }
            switchToMainThread {
                updateMessageList(it ?: emptyList(), dbFlowSize)
            }
        }
    } catch (cause: Throwable) {
        LogManager.logInfo("extension") { "$dbMsgs collect error: ${cause.message}" }
    }
}
