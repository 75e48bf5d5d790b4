/*
 * Wires the activity module into APM. It supplies the factory that builds its task, registers
 * AsmLifecycle with the lifecycle manager, and passes the custom timing calls straight to
 * ActivityLoadingMonitor.
 */
package com.dalveren.apm.activity

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.activity.monitor.ActivityLoadingMonitor
import com.dalveren.apm.activity.monitor.lifecycle.AsmLifecycle
import com.dalveren.apm.base.api.activity.ActivityApi
import com.dalveren.apm.base.api.activity.IActivityLifecycleManager
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory

@SpearImpl
class ActivityModule : ActivityApi, IApmModule {

    /**
     * Each call returns a new factory instance.
     */
    override fun taskFactory(): ITaskFactory {
        return ActivityTaskFactory()
    }

    override fun beginRegister(manager: IActivityLifecycleManager) {
        manager.register(AsmLifecycle)
    }

    /**
     * Closes the current page's custom timing window.
     */
    override fun customizedActivityEnd() {
        ActivityLoadingMonitor.customizedActivityEnd()
    }

    override fun customizedBegin(msg: String) {
        ActivityLoadingMonitor.customizedBegin(msg)
    }

    override fun customizedEnd(msg: String) {
        ActivityLoadingMonitor.customizedEnd(msg)
    }
}
