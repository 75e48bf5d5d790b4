/*
 * Builds each IOTask with the same TaskProperty instance, named "io" with DispatchType.IO, held in
 * a field so every task shares it.
 */
package com.dalveren.apm.io

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

internal class IOTaskFactory : ITaskFactory {

    override val property: TaskProperty = TaskProperty("io", DispatchType.IO)

    override fun createTask(): ITask {
        return IOTask(property)
    }
}
