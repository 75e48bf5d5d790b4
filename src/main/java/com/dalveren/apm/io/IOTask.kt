/*
 * Starts IO monitoring. IOMonitor is launched in GlobalScope on ApmDispatcher.IO when
 * AndroidVersion.isKitKat() holds, and IOCloseLeakMonitor starts inline only in debug builds when
 * isIceScreamSandwich() holds.
 */
package com.dalveren.apm.io

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.io.monitor.IOCloseLeakMonitor
import com.dalveren.apm.io.monitor.IOMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class IOTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        if (AndroidVersion.isKitKat()) {
            // launch does not wait, so run can return before IOMonitor.start has loaded its
            // library.
            GlobalScope.launch(ApmDispatcher.IO) {
                IOMonitor.start()
            }
        }

        if (ApmContext.isDebug()) {
            if (AndroidVersion.isIceScreamSandwich()) {
                IOCloseLeakMonitor.start()
            }
        }
    }
}
