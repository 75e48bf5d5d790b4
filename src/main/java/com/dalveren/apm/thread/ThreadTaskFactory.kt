/*
 * Supplies ThreadTask instances that share one TaskProperty named "thread" with IO dispatch;
 * ThreadTask uses this name for its config lookup and enable check.
 */
package com.dalveren.apm.thread

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class ThreadTaskFactory : ITaskFactory {

    override val property = TaskProperty("thread", DispatchType.IO)

    override fun createTask(): ITask {
        return ThreadTask(property)
    }
}
