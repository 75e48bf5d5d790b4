/*
 * Runs a Runnable in GlobalScope on the receiver dispatcher after delayMs; run passes zero, so the
 * block is still dispatched rather than run inline.
 */
package com.dalveren.apm.base.thread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineDispatcher.delay(delayMs: Long, runnable: Runnable): Job = GlobalScope.launch(this) {
    delay(delayMs)
    runnable.run()
}

fun CoroutineDispatcher.run(runnable: Runnable): Job = delay(0, runnable)
