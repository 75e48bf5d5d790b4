/*
 * Runs a memory-ceiling task that first starts crash monitoring once per instance. The atomic flag
 * lets only the first run call CrashMonitorManager.init, under the version check, and every run
 * then continues into MemoryCeilingTask.run.
 */
package com.dalveren.apm.crash

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.crash.monitor.CrashMonitorManager
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.memory.ceiling.MemoryCeilingTask
import java.util.concurrent.atomic.AtomicBoolean

class CrashAndCeilingTask(property: TaskProperty) : MemoryCeilingTask(property, null) {
    private var inited: AtomicBoolean = AtomicBoolean(false)
    override suspend fun run() {
        if (inited.compareAndSet(false, true)) {
            if (AndroidVersion.isIceScreamSandwich()) {
                CrashMonitorManager.init(CoreConfiguration())
            }
        }
        super.run()
    }
}
