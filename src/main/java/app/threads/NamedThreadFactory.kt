package app.threads

import android.os.Process
import android.util.Log
import com.dalveren.android.base.initmanager.threads.AThreadPriority
import init.manager.InitManager
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    companion object {
        private val threadCounter = AtomicInteger(0)
    }

    /** The index for the current thread.  */
    private val threadIndex = AtomicInteger(0)

    /** The current priority for new threads.  */
    private var priority = AThreadPriority.NORMAL

    /** The name prefix.  */
    private var namePrefix: String

    /** Creates a new named thread factory.  */
    constructor(name: String) {
        namePrefix = name
    }

    /** Creates a new named thread factory.  */
    constructor(name: String, priority: AThreadPriority) : this(name) {
        this.priority = priority
    }

    /** Creates a new thread. */
    @Override
    override fun newThread(runnable: Runnable?): Thread {
        threadCounter.incrementAndGet()
        // The index is per factory and starts at 1, e.g. "io-1", "io-2".
        val threadName: String = namePrefix + "-" + threadIndex.incrementAndGet()
        if (InitManager.enabled) {
            Log.i("Thread", "new Thread:$threadName")
        }
        // The factory itself is passed so that the thread reads its priority when it starts.
        return PriorityThread(runnable, threadName, this)
    }

    /** Returns a string representation of the thread factory.  */
    @Override
    override fun toString(): String {
        return super.toString() + " name = " + namePrefix
    }

    /** Inner class for representing a new named thread.  */
    private class PriorityThread
    /** Creates a new named thread.  */
    (
        runnable: Runnable?,
        name: String?,
        private val factory: NamedThreadFactory
    ) :
        Thread(runnable, name) {
        /** Starts executing the thread.  */
        @Override
        override fun run() {
            // Process.setThreadPriority applies to the calling thread, so it must run inside run()
            // on the new thread. NORMAL keeps the priority the thread inherited.
            when (factory.priority) {
                AThreadPriority.LOW -> Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                AThreadPriority.HIGH -> Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
                else -> { // ignore
                }
            }
            super.run()
        }
    }
}
