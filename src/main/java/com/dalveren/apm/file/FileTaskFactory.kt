/*
 * Creates a FileTask bound to the "file_info" property on the IO dispatch type; the same key
 * selects FileTask's config entry.
 */
package com.dalveren.apm.file

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class FileTaskFactory : ITaskFactory {
    override val property: TaskProperty = TaskProperty("file_info", DispatchType.IO)
    override fun createTask(): ITask {
        return FileTask(property)
    }
}
