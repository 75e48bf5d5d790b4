/*
 * Starts crash monitoring alone, with a fresh default CoreConfiguration, when
 * AndroidVersion.isIceScreamSandwich() holds; unlike CrashAndCeilingTask, it runs no
 * memory-ceiling work afterwards.
 */
package com.dalveren.apm.crash

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.crash.monitor.CrashMonitorManager
import com.dalveren.apm.crash.monitor.config.CoreConfiguration

class CrashTask(property: TaskProperty) : BaseTask(property) {
    override suspend fun run() {
        if (AndroidVersion.isIceScreamSandwich()) {
            CrashMonitorManager.init(CoreConfiguration())
        }
    }
}
