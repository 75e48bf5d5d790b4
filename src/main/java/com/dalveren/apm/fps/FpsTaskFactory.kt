/*
 * Supplies fps tasks: each createTask call builds a new FpsTask sharing this single property,
 * named "fps" with MAIN dispatch.
 */
package com.dalveren.apm.fps

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class FpsTaskFactory : ITaskFactory {
    override val property: TaskProperty = TaskProperty("fps", DispatchType.MAIN)
    override fun createTask(): ITask {
        return FpsTask(this.property)
    }
}
