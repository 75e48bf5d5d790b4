/*
 * Exposes the crash module: it holds the observer through which crash callbacks are registered,
 * and it hands the scheduler a CrashTaskFactory to build its startup task.
 */
package com.dalveren.apm.crash

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.crash.CrashApi
import com.dalveren.apm.base.api.crash.ICrashCallBack
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.observer.CallbackObserver

@SpearImpl
class CrashModule : CrashApi, IApmModule {
    override var crashObserver: CallbackObserver<ICrashCallBack> = CallbackObserver()
    override fun taskFactory(): ITaskFactory {
        return CrashTaskFactory()
    }
}
