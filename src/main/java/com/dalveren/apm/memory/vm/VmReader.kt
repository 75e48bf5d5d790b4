/*
 * Measures how much address space the process has mapped, as a fraction of a 4 GiB 32-bit space.
 * readVmSegments streams /proc/self/maps line by line and passes each start/end pair to a
 * callback. getVmSize adds up those ranges, and getVmRate divides the total by the 32-bit limit.
 */
package com.dalveren.apm.memory.vm

import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.IStreamListener
import com.dalveren.apm.base.utils.OsSystem
import java.io.File

object VmReader {
  private const val TAG = "VmReader"

  private val mapsFile by fastLazy { File(Const.MAPS_FILE_PATH) }
  private fun readVmSegments(function: (Long, Long) -> Unit) {
    // On 64-bit, x86 or YunOS nothing is read, so getVmSize returns 0.
    if (OsSystem.is64Bit() || OsSystem.isX86CPU() || OsSystem.isYunOS()) {
      return
    }

    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
      ApmLog.d(TAG, "begin to read vm")
    }

    FileUtil.readStreamByLine(
        mapsFile,
        object : IStreamListener {
          override fun readLine(line: String) {
            // Each maps line begins with a hex "start-end" range, so "12c00000-12d00000" gives a 1
            // MiB segment.
            line.split(" ").firstOrNull()?.split("-")?.let {
              if (it.size != 2) {
                return
              }

              val startPos = it[0].toLong(16)
              val endPos = it[1].toLong(16)

              function(startPos, endPos)
            }
          }
        })
  }

  fun getVmSize(): Long {
    var result: Long = 0
    // 32bit 才需要检测地址空间是不是够用
    readVmSegments { startPos, endPos ->
      result += (endPos - startPos).coerceAtLeast(0)
    }
    return result
  }

  fun getVmRate(vmSize: Long): Double {
    // A negative size triggers a fresh read; for example, 2 GiB gives 0.5.
    val vmValue = if (vmSize < 0) getVmSize() else vmSize
    return vmValue.toDouble() / Const.VM_32_BIT
  }
}
