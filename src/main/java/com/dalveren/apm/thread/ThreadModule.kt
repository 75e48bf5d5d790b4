/*
 * Exposes the thread API as an APM module. Thread replacement and thread factories are handed
 * straight to ThreadOptimizeProxy, and each taskFactory call returns a new ThreadTaskFactory for
 * the module's periodic work.
 */
package com.dalveren.apm.thread

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.thread.ThreadApi
import com.dalveren.apm.base.optimize.ThreadOptimizeProxy
import java.util.concurrent.ThreadFactory

@SpearImpl
class ThreadModule : ThreadApi, IApmModule {

    override fun replace(thread: Thread): Thread {
        return ThreadOptimizeProxy.replace(thread)
    }

    override fun factory(
        threadGroup: ThreadGroup?,
        namePrefix: String?
    ): ThreadFactory {
        return ThreadOptimizeProxy.factory(threadGroup, namePrefix)
    }

    override fun taskFactory(): ITaskFactory {
        return ThreadTaskFactory()
    }
}
