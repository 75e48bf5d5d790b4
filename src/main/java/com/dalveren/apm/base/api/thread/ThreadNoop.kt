/*
 * Fallback ThreadApi that adds no tracking: its factories make plain threads and replace returns
 * its argument unchanged.
 */
package com.dalveren.apm.base.api.thread

import com.dalveren.android.spear.SpearNoop
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

@SpearNoop
class ThreadNoop : ThreadApi {

    /**
     * One counter shared by every factory this instance makes, so numbering keeps rising across
     * factories.
     */
    @JvmField
    val threadIdIncrementer = AtomicInteger(0)

    override fun factory(threadGroup: ThreadGroup?, namePrefix: String?): ThreadFactory {

        return object : ThreadFactory {
            override fun newThread(r: Runnable?): Thread {
                // A name is the prefix plus the counter: prefix "io-" gives "io-1", then "io-2",
                // and a null prefix gives "null1".
                return Thread(threadGroup, r, namePrefix + threadIdIncrementer.incrementAndGet())
            }
        }
    }

    override fun replace(thread: Thread): Thread {
        return thread
    }
}
