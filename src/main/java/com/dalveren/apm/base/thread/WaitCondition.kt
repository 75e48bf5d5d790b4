/*
 * A one-shot latch for coroutines: check suspends until resume has been called, and returns at
 * once every time after that.
 */
package com.dalveren.apm.base.thread

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WaitCondition {

    private val callbackList = ArrayList<Continuation<Boolean>>()

    @Volatile
    var hasResume = false

    suspend fun check() = suspendCoroutine<Boolean> {
        if (hasResume) {
            it.resume(true)
        } else {
            synchronized(callbackList) {
                // Checking again under the lock covers a resume that ran between the first check
                // and add; otherwise the continuation would never be resumed.
                if (hasResume) {
                    it.resume(true)
                } else {
                    callbackList.add(it)
                }
            }
        }
    }

    fun resume() {
        val tmpCbList: List<Continuation<Boolean>>
        synchronized(callbackList) {
            hasResume = true
            tmpCbList = callbackList.toList()
            callbackList.clear()
        }

        tmpCbList.forEach { it.resume(true) }
    }
}
