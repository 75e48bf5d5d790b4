package com.dalveren.apm.memory.ceiling

import com.dalveren.apm.base.api.ceiling.MemoryCeilingApi
import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

/**
 * Makes the memory-ceiling task, named after its config key "memory_ceiling".
 */
internal class MemoryCeilingTaskFactory(private val ceilingApi: MemoryCeilingApi) : ITaskFactory {

    override val property = TaskProperty("memory_ceiling", DispatchType.IO)

    override fun createTask(): ITask = MemoryCeilingTask(property, ceilingApi)
}
