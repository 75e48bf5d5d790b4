/*
 * Supplies URLConnectionTask instances sharing one TaskProperty named "url_connection" with IO
 * dispatch; URLConnectionModule uses the same name for its enable check.
 */
package com.dalveren.apm.urlconnection

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

internal class URLConnectionTaskFactory : ITaskFactory {

    override val property = TaskProperty("url_connection", DispatchType.IO)

    override fun createTask(): ITask {
        return URLConnectionTask(property)
    }
}
