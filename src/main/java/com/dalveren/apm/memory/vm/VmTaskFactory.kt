/*
 * Builds VmTask instances for the "vm" task, each sharing one TaskProperty dispatched on IO and
 * the VmApi supplied at construction.
 */
package com.dalveren.apm.memory.vm

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.vm.VmApi

internal class VmTaskFactory(private val vmApi: VmApi) :
  ITaskFactory {
  override val property: TaskProperty = TaskProperty("vm", DispatchType.IO)

  override fun createTask(): ITask {
    return VmTask(property, vmApi)
  }
}
