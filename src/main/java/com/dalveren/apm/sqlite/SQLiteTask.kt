/*
 * A task that starts SQLite monitoring on the IO dispatcher only when AndroidVersion.isKitKat()
 * holds.
 */
package com.dalveren.apm.sqlite

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.sqlite.monitor.SQLiteMonitorManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SQLiteTask(property: TaskProperty) : BaseTask(property) {
    override suspend fun run() {
        if (AndroidVersion.isKitKat()) {
            // run returns once the coroutine is launched, so the task completes before monitoring
            // has started.
            GlobalScope.launch(ApmDispatcher.IO) {
                SQLiteMonitorManager.start()
            }
        }
    }
}
