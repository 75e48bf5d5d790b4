/*
 * Keeps one concurrent queue per key, created the first time that key is asked for. enqueueUnique
 * adds a value only when that key's queue holds no equal value.
 */
package app.notification.push

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class MultiQueueMap<K, V> {
    @JvmField
    var queues = hashMapOf<K, ConcurrentLinkedQueue<V>>()

    fun queueFor(key: K): Queue<V> {
        val existing = queues[key]
        if (existing != null) return existing
        val queue = ConcurrentLinkedQueue<V>()
        queues[key] = queue
        return queue
    }

    fun enqueueUnique(key: K, value: V) {
        val queue = queueFor(key)
        if (!queue.contains(value)) {
            queue.add(value)
        }
    }
}
