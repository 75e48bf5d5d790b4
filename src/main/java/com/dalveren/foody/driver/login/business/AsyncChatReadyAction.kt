/*
 * Runs the repository's chat-ready step and discards any exception it throws.
 */
package com.dalveren.foody.driver.login.business

internal class AsyncChatReadyAction {

    suspend fun run() {
        runCatching {
            LoginRepository.runChatReady()
        }
    }
}
