/*
 * Stub implementation: setArgs ignores its input, and both reads return an empty string at once.
 */
package com.dalveren.apm.base.logcat

class LogcatFromNative : ILogcat {
  override fun setArgs(args: List<String>?) {
  }

  override fun readLogcat(
    logcatReadNonBlocking: Boolean,
    bufferName: String?,
    priority: Char?,
    lines: Int?,
  ): String {
    return ""
  }

  override suspend fun getLogcatFile(): String {
    return ""
  }
}
