/*
 * Makes threads named from the factory name and a running count, each recorded by a weak reference
 * so callers can list those still alive. Each thread sets the factory's priority itself at the
 * start of its run, then runs the given runnable.
 */
package com.dalveren.foody.common.threads

import android.os.Process
import android.util.Log
import app.debug.AppContextHolder
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class AThreadFactory @JvmOverloads constructor(
    private val name: String,
    private val priority: AThreadPriority = AThreadPriority.NORMAL
) : ThreadFactory {

    /**
     * Incremented before use, so a factory named "io" makes "io-1", then "io-2".
     */
    private val threadCounter = AtomicInteger(0)
    private val threads = LinkedList<WeakReference<Thread>>()

    private inner class PriorityThread(runnable: Runnable?, name: String) : Thread(runnable, name) {
        // Process.setThreadPriority acts on the calling thread, so it must run here on the new
        // thread and not in newThread; NORMAL makes no call.
        override fun run() {
            val priority = this@AThreadFactory.priority
            when (priority) {
                AThreadPriority.LOW -> Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                AThreadPriority.HIGH -> Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
                else -> {}
            }
            super.run()
        }
    }

    fun getActiveThreadList(): List<WeakReference<Thread>> {
        return synchronized(threads) {
            // Only this prunes, so dead entries stay in the list until it is called; the lock
            // matches the one in newThread.
            threads.removeAll { it.get()?.isAlive != true  }
            threads.toList()
        }
    }

    override fun newThread(r: Runnable?): Thread {
        val threadName = "$name-${threadCounter.incrementAndGet()}"

        if (AppContextHolder.isForeground) {
            Log.i("Thread", "new Thread:$threadName")
        }

        val thread = PriorityThread(r, threadName)
        synchronized(threads) { threads.add(WeakReference(thread)) }

        return thread
    }

    override fun toString(): String {
        return super.toString() + " name = $name"
    }
}
