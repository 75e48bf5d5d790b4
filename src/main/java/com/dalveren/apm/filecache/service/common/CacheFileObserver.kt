/*
 * Wraps an Android FileObserver so that every registered listener lambda receives each event for
 * the watched file, and logs an error when events arrive too close together. register and
 * unRegister run under a coroutine Mutex. Watching starts when the first listener is added and
 * stops when the list becomes empty. clearRegister drops every listener and stops watching. Each
 * onEvent records a timestamp in a sliding window, then passes the event to the listeners while
 * holding a lock on the list.
 */
package com.dalveren.apm.filecache.service.common

import android.os.FileObserver
import com.dalveren.apm.base.log.ApmLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.LinkedList

class CacheFileObserver(
    private val file: File,
    private val mask: Int,
    private val warningCount: Int = 10,
    private val warningInterval: Long = 1000L
) : FileObserver(file, mask) {

    private val eventListeners = arrayListOf<(event: Int, path: String?) -> Unit>()
    /**
     * Sliding window of event timestamps. It never grows beyond warningCount, because the oldest
     * entry is removed each time the window fills.
     */
    private val eventTimes = LinkedList<Long>()

    private val mutex: Mutex by lazy { Mutex() }

    override fun onEvent(event: Int, path: String?) {
        checkEventFrequently()
        invokeListeners(event, path)
    }

    // Logs an error when warningCount events arrive within warningInterval milliseconds
    private fun checkEventFrequently() {
        eventTimes.add(System.currentTimeMillis())
        // Example: with the defaults 10 and 1000, ten events whose first and last times differ by
        // 800 ms log 800. Removing the oldest entry then leaves nine, so the next event checks
        // again.
        if (eventTimes.size == warningCount) {
            val interval = eventTimes.last - eventTimes.first
            if (interval < warningInterval) {
                ApmLog.e(TAG, "[checkEventFrequently] $interval")
            }
            eventTimes.removeFirst()
        }
    }

    private fun handleEvent(event: Int, path: String?) {
        invokeListeners(event, path)
    }

    private fun invokeListeners(event: Int, path: String?) {
        // Listeners run while the lock is held, so another thread adding or removing a listener
        // waits until dispatch finishes.
        synchronized(eventListeners) {
            for (listener in eventListeners) {
                listener.invoke(event, path)
            }
        }
    }

    suspend fun register(listener: (Int, String?) -> Unit): CacheFileObserver {
        mutex.withLock {
            synchronized(eventListeners) { eventListeners.add(listener) }
            // Watching starts only on the transition from no listeners to one.
            if (eventListeners.size == 1) {
                startWatching()
            }
        }
        return this
    }

    suspend fun unRegister(listener: (Int, String?) -> Unit): CacheFileObserver {
        mutex.withLock {
            synchronized(eventListeners) { eventListeners.remove(listener) }
            if (eventListeners.isEmpty()) {
                stopWatching()
            }
        }
        return this
    }

    suspend fun clearRegister(): CacheFileObserver {
        mutex.withLock {
            synchronized(eventListeners) { eventListeners.clear() }
            stopWatching()
        }
        return this
    }

    companion object {
        private const val TAG = "CacheFileObserver"
    }
}
