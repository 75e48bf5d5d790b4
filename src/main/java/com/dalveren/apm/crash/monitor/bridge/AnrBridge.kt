/*
 * Bridges Java thread state to native deadlock and ANR watchers. Each feature is turned on through
 * its init method, which sets an atomic flag that every later call checks first.
 * relevanceBlockThreads refills the shared deadLock map from BLOCKED threads, and
 * deadLockThreadGroup then walks that map for cycles, so the map must be filled before groups are
 * read.
 */
package com.dalveren.apm.crash.monitor.bridge

import androidx.annotation.Keep

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.ThreadTool

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class AnrBridge {
    companion object {
        const val TAG = "AnrBridge"
        var isInitDeadLock = AtomicBoolean(false)
        var isInitAnrWatch = AtomicBoolean(false)
        val deadLock:ConcurrentHashMap<Int, DeadLockThread> = ConcurrentHashMap()

        @JvmStatic
        @Keep
        private external fun deadLockInit(): Boolean

        @JvmStatic
        @Keep
        private external fun anrWatchInit(crashHandleListener: ICrashListener): Boolean

        @JvmStatic
        @Keep
        private external fun notifyCrashEvent()

        @JvmStatic
        @Keep
        private external fun getContentThreadIdArt(nativeThreadPtr:Long):Int

        @JvmStatic
        @Keep
        private external fun getThreadIdFromThreadPtr(nativeThreadPtr: Long):Int

        /**
         * Looks a thread up by name only, since the delegate passes no native peer.
         */
        @JvmStatic
        @Keep
        fun getThreadByName(threadName: String):Thread? {
            return NativeCrashBridge.getThreadByName(threadName)
        }

        fun initAnrWatch(callback: ICrashListener): Boolean {
            // The native init runs on every call, but compareAndSet only moves the flag from false
            // to true, so a later failed call keeps an earlier success.
            isInitAnrWatch.compareAndSet(false, anrWatchInit(callback))
            return isInitAnrWatch.get()
        }

        fun initDeadLock():Boolean {
            isInitDeadLock.compareAndSet(false, deadLockInit())
            return isInitDeadLock.get()
        }

        /**
         * Shares the companion lock with deadLockThreadGroup, so grouping never reads a
         * half-refilled map. Returns the shared map itself.
         */
        @JvmStatic
        @Synchronized
        fun relevanceBlockThreads(threads:ArrayList<Thread>): ConcurrentHashMap<Int, DeadLockThread> {
            if (isInitDeadLock.get()) {
                deadLock.clear()
                for (thread in threads) {
                    if(thread.state == Thread.State.BLOCKED) {
                        val threadAddress = ThreadTool.getNativeThreadAddress(thread)
                        val blockThreadId = getContentThreadIdArt(threadAddress)
                        val curThreadId = getThreadIdFromThreadPtr(threadAddress)
                        // A zero from either native call leaves the thread out of the map.
                        if(blockThreadId != 0 && curThreadId != 0) {
                            ApmLog.d(TAG, "threadAddress: " + threadAddress, " curThreadId: " + curThreadId, " blockThreadId: " + blockThreadId);
                            deadLock.put(curThreadId, DeadLockThread(curThreadId, blockThreadId, thread))
                        }
                    }
                }
            }
            return deadLock
        }

        @JvmStatic
        @Synchronized
        fun deadLockThreadGroup(): ArrayList<HashMap<Int, Thread>> {
            val result = HashSet<Int>()
            val out = ArrayList<HashMap<Int, Thread>>()
            if (isInitDeadLock.get()) {
                for (curThreadId in deadLock.keys) {
                    if(result.contains(curThreadId)) continue
                    // Threads already placed in an earlier group are skipped above, so each cycle
                    // is reported once.
                    val group = findDeadLockLink(curThreadId, HashMap<Int, Thread>())
                    result.addAll(group.keys)
                    out.add(group)
                }
            }
            return out
        }

        /**
         * Follows blockId links, adding each thread to group. Meeting a thread already in group
         * returns it as a loop, while id 0 or a thread missing from deadLock returns a new empty
         * map. Example: 5 blocked by 7 and 7 by 5 gives {5}, then {5,7}, then 5 repeats and {5,7}
         * is returned.
         */
        private fun findDeadLockLink(curThreadId: Int, group: HashMap<Int, Thread>): HashMap<Int, Thread> {
            val deadLockThread:DeadLockThread? = deadLock[curThreadId]
            if (curThreadId == 0 || deadLockThread == null) return HashMap()
            if (group.containsKey(curThreadId)) return group
            group[curThreadId] = deadLockThread.thread
            return findDeadLockLink(deadLockThread.blockId, group)
        }

        fun notifyCrash() {
            if(isInitAnrWatch.get()) {
                notifyCrashEvent()
            }
        }
    }
    class DeadLockThread(var threadId:Int, var blockId:Int, var thread:Thread)
}
