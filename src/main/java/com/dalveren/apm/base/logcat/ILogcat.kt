/*
 * Contract for reading logcat output as text or saving it to a file and returning the file's path.
 */
package com.dalveren.apm.base.logcat

interface ILogcat {
  fun setArgs(args: List<String>?)
  fun readLogcat(
    logcatReadNonBlocking: Boolean,
    bufferName: String?,
    priority: Char?,
    lines: Int?,
  ): String
  suspend fun getLogcatFile(): String
}
