/*
 * Small helpers for the condition-task code: a blank-string check, debug and error logging under
 * one shared tag, and coroutine launchers on GlobalScope, each bound to a different
 * HandlerDispatchers dispatcher.
 */
package com.dalveren.foody.driver.conditiontask.internal.utils

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun invokeIfBlank(str: String?, func: (str: String?) -> Unit) {
    // Runs func for null, empty or whitespace-only input; any other input does nothing.
    if (str.isNullOrEmpty() || str.isBlank()) {
        func.invoke(str)
    }
}

internal fun printLog(msg: String) {
    LogManager.logDebug("CONDITION_TASK_SERVICE") { msg }
}

internal fun printError(msg: String) {
    LogManager.logError("CONDITION_TASK_SERVICE") { msg }
}


/**
 * Jobs are not tied to any lifecycle, so the returned Job is the only way to cancel them.
 */
internal fun launchIo(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(HandlerDispatchers.ioDispatcher, block = block)
}

internal fun launchImmediate(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(HandlerDispatchers.immediateDispatcher, block = block)
}

internal fun launchTertiary(
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher, block = block)
}
