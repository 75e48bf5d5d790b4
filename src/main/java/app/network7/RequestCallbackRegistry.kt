/*
 * Maps request ids to response callbacks; register stores a callback under its id, and unregister
 * removes it and hands it back.
 */
package app.network7

import app.network2.ResponseCallback
import com.squareup.wire.Message
import java.util.concurrent.ConcurrentHashMap

object RequestCallbackRegistry {
    private val callbacks = ConcurrentHashMap<String, ResponseCallback<Message>>()

    fun register(requestId: String, callback: ResponseCallback<out Message>) {
        // The cast lets all callbacks share one map, so a callback must only receive messages of
        // its own type.
        @Suppress("UNCHECKED_CAST")
        callbacks[requestId] = callback as ResponseCallback<Message>
    }

    /**
     * Returns null if the id was never registered or has already been removed.
     */
    fun unregister(requestId: String): ResponseCallback<Message>? {
        return callbacks.remove(requestId)
    }
}
