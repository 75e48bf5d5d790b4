/*
 * Supplies the block-detection task to the task system: its property names the task "block" with
 * IO dispatch, and each createTask call builds a new BlockTask that shares the same blockApi.
 */
package com.dalveren.apm.block

import com.dalveren.apm.base.api.block.BlockApi
import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty

class BlockTaskFactory(
    val blockApi: BlockApi
): ITaskFactory {

    override val property: TaskProperty = TaskProperty("block", DispatchType.IO)

    override fun createTask(): ITask {
        return BlockTask(property, blockApi)
    }
}
