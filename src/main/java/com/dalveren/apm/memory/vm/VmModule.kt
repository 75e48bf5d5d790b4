/*
 * Exposes virtual memory monitoring as a VmApi and an APM module, whose task factory is a
 * VmTaskFactory bound to this instance.
 */
package com.dalveren.apm.memory.vm

import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.vm.VmApi

@SpearImpl
internal class VmModule : VmApi,
  IApmModule {

  override fun taskFactory(): ITaskFactory {
    return VmTaskFactory(this)
  }

}
