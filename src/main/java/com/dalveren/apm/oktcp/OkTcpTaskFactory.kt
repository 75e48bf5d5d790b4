/*
 * Creates oktcp tasks. The property names the task "oktcp" with IO dispatch, and each createTask
 * call returns a new OkTcpTask that shares that one property instance.
 */
package com.dalveren.apm.oktcp

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

internal class OkTcpTaskFactory : ITaskFactory {

    override val property: TaskProperty = TaskProperty("oktcp", DispatchType.IO)

    override fun createTask(): ITask {
        return OkTcpTask(property)
    }
}
