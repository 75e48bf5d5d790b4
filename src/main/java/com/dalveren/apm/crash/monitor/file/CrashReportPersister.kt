package com.dalveren.apm.crash.monitor.file

import com.dalveren.apm.crash.monitor.bridge.EnvBridge
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File

/**
 * Reads and writes crash reports as JSON text; the bridge gets the first chance to write.
 */
class CrashReportPersister {
  fun load(file: File): CrashReportData {
    val content = file.readText()
    // A blank or whitespace-only file gives an empty report instead of being parsed.
    return if (content.isNotBlank()) CrashReportData(content) else CrashReportData()
  }

  fun store(crashData: CrashReportData, file: File) {
    val content = crashData.toJSONString()
    // Let the bridge write the report first.
    if (!EnvBridge.trace(file.absolutePath, content)) {
      // The bridge did not handle it, so write the file directly.
      file.writeText(content)
    }
  }

}
