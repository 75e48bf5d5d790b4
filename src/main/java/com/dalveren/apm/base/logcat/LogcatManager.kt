/*
 * Picks an ILogcat by its type constant, and unknown values fall back to the Java reader.
 */
package com.dalveren.apm.base.logcat

object LogcatManager {
  const val JAVA = 1
  const val NATIVE = 2

  @JvmStatic
  fun initLogcat(type: Int): ILogcat {
    return when (type) {
      JAVA -> LogcatFromJava()
      NATIVE -> LogcatFromNative()
      else -> LogcatFromJava()
    }
  }
}
