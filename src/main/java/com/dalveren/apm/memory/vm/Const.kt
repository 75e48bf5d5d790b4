/*
 * Shared limits, the default interval and the maps path for virtual memory monitoring.
 */
package com.dalveren.apm.memory.vm

object Const {
  // 32位虚拟空间最大值, 4G
  const val VM_32_BIT = 1024 * 1024 * 1024 * 4L

  const val COMMON_MONITOR_DELAY = 300L // 300秒

  const val MAPS_FILE_PATH = "/proc/self/maps"
}
