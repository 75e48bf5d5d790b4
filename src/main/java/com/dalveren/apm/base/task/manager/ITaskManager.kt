/*
 * Contract for managing tasks: factories are added, then tasks are dispatched or cancelled all at
 * once or by name.
 */
package com.dalveren.apm.base.task.manager

import com.dalveren.apm.base.api.module.ITaskFactory

interface ITaskManager {
    fun addTask(taskFactory: ITaskFactory)

    fun dispatchAll()

    fun cancelAll()

    fun isTaskCreated(taskName: String): Boolean

    fun isTaskRunning(taskName: String): Boolean

    fun isTaskDeploy(taskName: String): Boolean

    fun cancelTask(taskName: String)
}
