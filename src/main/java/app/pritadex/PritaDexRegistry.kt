/*
 * Concurrent registry of callbacks grouped by a business id string. Each id maps to a queue that
 * is created on first registration. Lookups return null for unknown ids, and removals leave empty
 * queues in place.
 */
package app.pritadex

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

object PritaDexRegistry {

    private val callbacksByBizId =
        ConcurrentHashMap<String, ConcurrentLinkedQueue<PritaDex<Any, Any>>>()

    fun getCallbacks(bizID: String): ConcurrentLinkedQueue<PritaDex<Any, Any>>? =
        callbacksByBizId[bizID]

    fun registerCallback(bizID: String, callback: PritaDex<Any, Any>) {
        var callbacks: ConcurrentLinkedQueue<PritaDex<Any, Any>>? =
            callbacksByBizId[bizID]
        if (callbacks == null) {
            callbacks = ConcurrentLinkedQueue()
            // putIfAbsent settles a race between threads. If another thread created the queue
            // first, that queue is used, so no callback is lost.
            val existing = callbacksByBizId.putIfAbsent(
                bizID,
                callbacks
            )
            if (existing != null) {
                callbacks = existing
            }
        }
        // The queue allows duplicates, so registering the same callback twice stores it twice.
        callbacks.add(callback)
    }

    fun unregisterCallback(bizID: String, callback: PritaDex<Any, Any>) {
        // Removes one matching entry. An unknown id is ignored.
        callbacksByBizId[bizID]?.remove(callback)
    }
}
