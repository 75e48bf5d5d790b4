/*
 * Factory whose one TaskProperty, named "sqlite" with IO dispatch, is shared by every SQLiteTask
 * it creates.
 */
package com.dalveren.apm.sqlite

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class SQLiteTaskFactory : ITaskFactory {
    override val property: TaskProperty = TaskProperty("sqlite", DispatchType.IO)

    /**
     * Each call returns a new task.
     */
    override fun createTask(): ITask {
        return SQLiteTask(property)
    }
}
