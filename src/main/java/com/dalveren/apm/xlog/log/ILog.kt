/*
 * Defines a logging backend contract. Six level-specific write methods each take an instance
 * handle plus tag, source location, process and thread ids and the text. The remaining methods
 * open, flush, close and configure appenders and instances. getXLogInstance and openLogInstance
 * return Long handles that the per-instance methods take back as logInstancePtr.
 */
package com.dalveren.apm.xlog.log

interface ILog {
  /**
   * DebugLog prepends this directly to each logcat tag.
   */
  var logCatPrefixName: String
  /**
   * DebugLog compares this with LogLevel ordinals and drops messages whose level ordinal is lower.
   */
  var level: Int

  fun logV(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int, tid: Long,
    mainTid: Long, log: String)
  fun logI(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int,
    tid: Long, mainTid: Long, log: String)
  fun logD(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int,
    tid: Long, mainTid: Long, log: String)
  fun logW(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int,
    tid: Long, mainTid: Long, log: String)
  fun logE(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int,
    tid: Long, mainTid: Long, log: String)
  fun logF(logInstancePtr: Long, tag: String, filename: String, funcName: String, line: Int, pid: Int,
    tid: Long, mainTid: Long, log: String)

  fun getXLogInstance(namePrefix: String): Long
  fun releaseXLogInstance(namePrefix: String)
  fun appenderOpen(
    level: Int, syncMode: Boolean, cacheDir: String?, logDir: String, namePrefix: String,
    cacheDays: Int, pubKey: String, flushInterval: Int, flushSize: Int
  )
  fun appenderClose()
  fun appenderFlush(logInstancePtr: Long, isSync: Boolean)
  fun setAppenderMode(logInstancePtr: Long, mode: Int)
  fun openLogInstance(
    level: Int, mode: Int, cacheDir: String?, logDir: String, namePrefix: String, cacheDays: Int,
    flushInterval: Int, flushSize: Int
  ): Long
  fun setMaxFileSize(logInstancePtr: Long, fileSize: Long)
  fun setMaxAliveTime(logInstancePtr: Long, aliveSeconds: Long)
  fun setConsoleLogOpen(logInstancePtr: Long, isOpen: Boolean)
  fun setLogLevels(logLevel: Int)
  fun getLogLevel(logInstancePtr: Long): Int
  /**
   * Returns whether the period extraction succeeded; DebugLog always returns false.
   */
  fun getPeriodLogs(begin: Int, end: Int, sourceLogPath: String, targetLogPath: String): Boolean
}
