/*
 * Routes server traffic to coroutine callers and to listeners registered by message type. start
 * installs a push processor and the request processors in ProcessorRegistry. Pushed messages
 * arrive with a type and are handed to every listener stored for that type in the callbacks map.
 * request and sendAndAwait suspend the caller until the submitted request's callback reports
 * success or error. The listener map is shared between the push path and addCallback and
 * removeCallback, and every access takes the same lock.
 */
package com.dalveren.foody.driver.im.business.network.coreserver

import app.network2.ResponseCallback
import com.dalveren.foody.driver.im.business.network.coreserver.processors.BizChatArrivedProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.ChatReadyProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.ClearChatMsgProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.GetMsgIdsProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.GetMsgProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.SendMsgProcessor
import com.dalveren.foody.driver.im.business.network.coreserver.processors.SetChatLastReadProcessor
import com.dalveren.foody.driver.im.business.network.error.ServerException
import com.squareup.wire.Message
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.wire.MessageListener
import app.network8.ProcessorRegistry
import app.network.request.BaseRequest
import app.common.result.ResultCode
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OkTcpServiceImpl {
    /**
     * Keyed by message type; each list keeps listeners in the order they were added. Only reached
     * while holding lock.
     */
    private val callbacks = hashMapOf<Int, ArrayList<MessageListener>>()

    private val lock = ReentrantLock()

    fun start() {
        registerProcessors()
    }

    fun registerProcessors() {
        val registry = ProcessorRegistry

        // 注册业务消息推送处理器（监听器模式，转发到回调列表）
        registry.addProcessor(
            BizChatArrivedProcessor { type, msg ->
                lock.lock()
                try {
                    // A push whose type has no listeners is dropped without notice. Listeners run
                    // while the lock is held, and the lock is reentrant, so a listener may call
                    // addCallback or removeCallback on the same thread without deadlock.
                    val list = callbacks[type]
                    if (list != null) {
                        for (valList in list) {
                            valList.onMessage(msg)
                        }
                    }
                } finally {
                    lock.unlock()
                }
            })

        registry.registerProcessor(ChatReadyProcessor())
        registry.registerProcessor(GetMsgIdsProcessor())
        registry.registerProcessor(GetMsgProcessor())
        registry.registerProcessor(SendMsgProcessor())
        registry.registerProcessor(ClearChatMsgProcessor())
        registry.registerProcessor(SetChatLastReadProcessor())
    }

    // The answer's type is the one the request's command is answered with.
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Message> request(request: BaseRequest): T {
        return sendAndAwait(request) as T
    }

    suspend fun sendAndAwait(request: BaseRequest): Message =
        suspendCancellableCoroutine { cont ->
            request.submit(ResumeCallback(cont))
        }

    fun addCallback(type: Int, callback: MessageListener) {
        lock.lock()
        try {
            // The first listener for a type creates its list, so two adds for type 5 leave one
            // list holding both, in that order.
            var list = callbacks[type]
            if (list == null) {
                list = ArrayList()
            }
            list.add(callback)
            callbacks[type] = list
        } finally {
            lock.unlock()
        }
    }

    fun removeCallback(callback: MessageListener) {
        lock.lock()
        try {
            // Only the first list found holding the listener loses it, because the loop stops
            // there. A list left empty stays in the map.
            for (entry in callbacks) {
                if (entry.value.contains(callback)) {
                    entry.value.remove(callback)
                    break
                }
            }
        } finally {
            lock.unlock()
        }
    }

    private class ResumeCallback(
        private val continuation: CancellableContinuation<Message>
    ) : ResponseCallback<Message> {
        override fun onSuccess(response: Message) {
            continuation.resume(response)
        }

        override fun onError(error: ResultCode?) {
            // A null result code becomes a ServerException with code -1 and an empty message.
            val message = error?.message ?: ""
            val code = error?.code ?: -1
            continuation.resumeWithException(ServerException(message, code))
        }
    }
}
