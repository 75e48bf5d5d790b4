/*
 * Runs a suspending block on the main dispatcher, suspending the caller until the block finishes.
 */
package com.dalveren.foody.driver.im

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseChatViewModel.switchToMainThread(block: suspend CoroutineScope.() -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}
