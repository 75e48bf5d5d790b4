/*
 * Acts both as the memory ceiling API, holding one callback observer for ceiling listeners, and as
 * an APM module whose task factory is built from this same instance on each call.
 */
package com.dalveren.apm.memory.ceiling

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.ceiling.IMemoryCeilingCallBack
import com.dalveren.apm.base.api.ceiling.MemoryCeilingApi
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearImpl
class MemoryCeilingModule : MemoryCeilingApi, IApmModule {

    override var lowMemoryObserver: CallbackObserver<IMemoryCeilingCallBack> = CallbackObserver()

    override fun taskFactory(): ITaskFactory {
        return MemoryCeilingTaskFactory(this)
    }
}
