/*
 * Creates a new StorageTask on every createTask call; all tasks share one "storage" TaskProperty
 * dispatched as IO and receive the given StorageApi.
 */
package com.dalveren.apm.storage

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.storage.StorageApi

internal class StorageTaskFactory(val storageApi: StorageApi) : ITaskFactory {
    override val property = TaskProperty("storage", DispatchType.IO)

    override fun createTask(): ITask {
        return StorageTask(property, storageApi)
    }
}
