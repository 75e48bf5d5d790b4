/*
 * Supplies the okhttp module's task. Each createTask call returns a new OkHttpTask that shares
 * this one TaskProperty, named "okhttp" with IO dispatch.
 */
package com.dalveren.apm.okhttp3

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class OkHttpTaskFactory : ITaskFactory {

    override val property = TaskProperty("okhttp", DispatchType.IO)

    override fun createTask(): ITask {
        return OkHttpTask(property)
    }

}
