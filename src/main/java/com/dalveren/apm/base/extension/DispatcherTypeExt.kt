/*
 * Maps each DispatchType to the coroutine dispatcher it runs on. IDLE has no dispatcher of its own
 * and shares MAIN.
 */
package com.dalveren.apm.base.extension

import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.thread.ApmDispatcher
import kotlinx.coroutines.CoroutineDispatcher

internal fun DispatchType.toDispatcher(): CoroutineDispatcher {
  return when (this) {
    DispatchType.MAIN -> ApmDispatcher.MAIN
    DispatchType.IDLE -> ApmDispatcher.MAIN
    DispatchType.COMPUTE -> ApmDispatcher.CPU
    DispatchType.SINGLE -> ApmDispatcher.SINGLE
    DispatchType.IO -> ApmDispatcher.IO
  }
}
