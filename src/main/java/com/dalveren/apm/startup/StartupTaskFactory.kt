/*
 * Produces startup tasks that all share one TaskProperty, named "startup" with MAIN dispatch,
 * which is created once per factory.
 */
package com.dalveren.apm.startup

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.startup.StartupApi

class StartupTaskFactory(val startupApi: StartupApi) : ITaskFactory {
    override val property: TaskProperty = TaskProperty("startup", DispatchType.MAIN)

    override fun createTask(): ITask {
        // Each call returns a fresh task but reuses the same property instance.
        return StartupTask(property)
    }
}
