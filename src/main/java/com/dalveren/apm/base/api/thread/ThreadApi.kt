/*
 * Service contract that builds named thread factories and can swap a given thread for another.
 */
package com.dalveren.apm.base.api.thread

import com.dalveren.android.spear.SpearService
import java.util.concurrent.ThreadFactory

@SpearService
interface ThreadApi {
    fun factory(threadGroup: ThreadGroup?, namePrefix: String?): ThreadFactory

    fun replace(thread: Thread): Thread
}
