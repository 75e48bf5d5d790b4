/*
 * Repeating task that measures the mapped address space through VmReader and reports the used size
 * and rate as VmInfo. Its repeat interval comes from the "resource" task config.
 */
package com.dalveren.apm.memory.vm

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.api.module.ext.Repeatable
import com.dalveren.apm.base.api.vm.VmApi
import com.dalveren.apm.base.api.vm.VmInfo
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.task.report

internal class VmTask(
  property: TaskProperty,
  private val vmApi: VmApi
) : BaseTask(property),
    Repeatable {

  override suspend fun run() {
    val vmSize = VmReader.getVmSize()
    // Passing the measured size avoids reading the maps file a second time.
    val vmRate = VmReader.getVmRate(vmSize)

    VmInfo().apply {
      this.vmUsed = vmSize
      this.vmRate = vmRate
    }.report()
  }

  private val interval by fastLazy {
    val moduleConfig = ApmContext.config.taskConfig["resource"]
    // A negative or absent repeatInterval falls back to 300 seconds; for example, 60 becomes 60000
    // ms.
    val intervalS = moduleConfig?.run { repeatInterval }?.let {
      if (it < 0) Const.COMMON_MONITOR_DELAY else it
    } ?: Const.COMMON_MONITOR_DELAY

    intervalS * 1000L
  }

  override fun nextInterval(): Long {
    return interval
  }
}
