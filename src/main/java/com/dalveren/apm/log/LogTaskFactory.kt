/*
 * Creates a new LogTask on each request, all sharing one property that names the task "log" and
 * dispatches it with MAIN.
 */
package com.dalveren.apm.log

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class LogTaskFactory : ITaskFactory {
    override val property: TaskProperty = TaskProperty("log", DispatchType.MAIN)

    override fun createTask(): ITask {
        return LogTask(property)
    }
}
