/*
 * Runs the block only after NetQualityManager reports hasInit. Earlier calls just log a warning
 * and skip the block.
 */
package com.dalveren.apm.base.extension

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.netquality.NetQualityManager

internal inline fun NetQualityManager.ifInited(block: NetQualityManager.() -> Unit) {
  if (hasInit) {
    block.invoke(this)
  } else {
    ApmLog.w("NetQualityManager", "call before init")
  }
}
