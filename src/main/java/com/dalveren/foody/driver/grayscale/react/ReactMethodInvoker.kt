/*
 * Lets a coroutine call a React Native method and suspend until the answer comes back
 * asynchronously. invoke waits for the bridge to be ready, then innerInvoke stores the
 * continuation under a fresh request id in pendingRequests and emits an event to RN carrying that
 * id and the argument. onResult, given the id with the answer, removes that continuation and
 * resumes it. A timeout or cancellation removes the entry instead, so a late result is ignored.
 */
package com.dalveren.foody.driver.grayscale.react

import app.util.holder.IdGenerator
import com.dalveren.foody.driver.grayscale.GrayscaleController
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import app.log3.LogManager
import com.google.gson.JsonObject

object ReactMethodInvoker {

    private const val TAG = "ReactMethodInvoker"

    /**
     * Maps each request id to its suspended caller. An entry lives only from emit until its
     * result, timeout or cancellation.
     */
    private val pendingRequests = ConcurrentHashMap<String, Continuation<String>>()

    /**
     * 同步调用 RN 方法
     * @param methodName 方法名
     * @param argument 参数列表
     * @param timeoutMs 超时时间，单位：毫秒。大于0生效。
     * @return 返回 RN 方法的结果，或 null（如果超时或取消）
     */
    suspend fun invoke(methodName: String, argument: JsonObject?, timeoutMs: Long): String? {
        LogManager.logDebug(TAG) {
            "invoke react method. methodName=$methodName, argument=$argument, timeoutMs=$timeoutMs."
        }
        GrayscaleController.reactHelper.awaitReady()
        return try {
            // A zero or negative timeout means waiting with no limit.
            if (timeoutMs <= 0L) {
                innerInvoke(methodName, argument)
            } else {
                withTimeout(timeoutMs) {
                    innerInvoke(methodName, argument)
                }
            }
        } catch (e: TimeoutCancellationException) {
            LogManager.logError(TAG) {
                "invoke react method error because timeout. " +
                    "methodName=$methodName, argument=$argument, timeoutMs=$timeoutMs."
            }
            null
        } catch (e: CancellationException) {
            LogManager.logError(TAG) {
                "invoke react method error because coroutine was cancelled. " +
                    "methodName=$methodName, argument=$argument, timeoutMs=$timeoutMs."
            }
            null
        }
    }

    private suspend fun innerInvoke(methodName: String, argument: JsonObject?): String {
        return suspendCancellableCoroutine { continuation ->
            val requestId = IdGenerator.generateId()
            val event = JsonObject()
            event.addProperty("eventID", requestId)
            event.add("data", argument)
            LogManager.logInfo(TAG) {
                "invoke react method. requestId=$requestId, methodName=$methodName, argument=$argument."
            }
            continuation.invokeOnCancellation {
                LogManager.logInfo(TAG) { "job was cancelled. requestId=$requestId." }
                pendingRequests.remove(requestId)
            }
            // Stored before emitting, so a result that arrives right away still finds its waiter.
            pendingRequests[requestId] = continuation
            val bridge = GrayscaleController.reactHelper
            bridge.emitEventToRN(methodName, event.toString())
        }
    }

    fun onResult(requestId: String, result: String) {
        // An unknown, cancelled or already answered id returns with no effect, so a duplicate
        // result is ignored.
        val request = pendingRequests.remove(requestId) ?: return
        request.resume(result)
        LogManager.logInfo(TAG) { "on receive react method result. requestId=$requestId, result=$result." }
    }

}
