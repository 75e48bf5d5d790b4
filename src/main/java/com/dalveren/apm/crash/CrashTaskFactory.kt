/*
 * Builds the crash task, registered under the name "crash" with the IO dispatch type.
 */
package com.dalveren.apm.crash

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class CrashTaskFactory : ITaskFactory{
    override val property: TaskProperty = TaskProperty("crash", DispatchType.IO)

    override fun createTask(): ITask {
        // If "memory_ceiling" is enabled, the plain CrashTask is built; otherwise
        // CrashAndCeilingTask is built, which adds memory-ceiling work.
        return if (ApmContext.isTaskEnable("memory_ceiling")) {
            CrashTask(property)
        } else {
            CrashAndCeilingTask(property)
        }
    }

}
