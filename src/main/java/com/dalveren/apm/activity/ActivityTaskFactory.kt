/*
 * Builds activity tasks. Each createTask call returns a new ActivityTask that shares this one
 * property, named "activity", with dispatch type MAIN.
 */
package com.dalveren.apm.activity

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class ActivityTaskFactory : ITaskFactory {

    override val property: TaskProperty = TaskProperty(
        "activity",
        DispatchType.MAIN
    )

    override fun createTask(): ITask {
        return ActivityTask(property)
    }
}
