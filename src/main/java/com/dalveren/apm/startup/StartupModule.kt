/*
 * Connects startup monitoring to the APM framework. Host hooks for the Application attach and
 * onCreate boundaries go to ApplicationLifecycle, while the custom end and activity marks go to
 * StartupLoadingMonitor, and both write into ApplicationInfo. beginRegister adds AsmLifecycle to
 * the activity lifecycle manager, and install adds a debug-only button that shows the cached
 * startup report as JSON.
 */
package com.dalveren.apm.startup

import android.view.View
import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.activity.IActivityLifecycleManager
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.startup.ActivityType
import com.dalveren.apm.base.api.startup.StartupApi
import com.dalveren.apm.base.api.startup.StartupInfo
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.startup.monitor.StartupLoadingMonitor
import com.dalveren.apm.startup.monitor.lifecycle.ApplicationLifecycle
import com.dalveren.apm.startup.monitor.lifecycle.AsmLifecycle

@SpearImpl
class StartupModule : StartupApi, IApmModule {
    /**
     * Each call builds a new factory bound to this module.
     */
    override fun taskFactory(): ITaskFactory = StartupTaskFactory(this)

    override fun beginRegister(manager: IActivityLifecycleManager) {
        // a lifecycle use for asm
        manager.register(AsmLifecycle)
    }


    override fun customizedStartupEnd() {
        // Forwarded as is; the monitor absorbs repeated calls and keeps only the first end time.
        StartupLoadingMonitor.customizedStartupEnd()
    }

    override fun install() {
        // The debug button is registered only when ApmContext.isDebug() is true.
        if (ApmContext.isDebug()) {
            val api = DebugView.api
            api.updateButton(DebugButtonItem("startup report", View.OnClickListener {
                // The nullable cast gives null when nothing is cached under "startup", and the
                // details view then receives null rather than JSON.
                val startupInfo = api.getCache("startup") as StartupInfo?
                api.showApmDetails(ApmContext.appContext,
                    if (startupInfo != null) startupInfo.toPrintJson() else null)
            }))
        }
    }

    override fun onAttachBegin() {
        ApplicationLifecycle.onAttachBegin()
    }

    override fun onAttachEnd() {
        ApplicationLifecycle.onAttachEnd()
    }

    override fun onAppCreateBegin() {
        ApplicationLifecycle.onAppCreateBegin()
    }

    override fun onAppCreateEnd() {
        ApplicationLifecycle.onAppCreateEnd()
    }


    override fun markActivity(activityName: Class<Any>, type: ActivityType) {
        StartupLoadingMonitor.markActivity(activityName, type)
    }

}
